package com.qualaro.robin.kotlin.data.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.qualaro.robin.kotlin.app.model.Client;

/**
 * The app's local database: the history of stores opened in the store picker.
 */
@Database(entities = {Client.class}, version = 1, exportSchema = false)
public abstract class RobinDatabase extends RoomDatabase {
    public static final RobinDatabaseCompanion Companion = new RobinDatabaseCompanion();
    // volatile together with the lock below makes every thread get the same single database.
    private static volatile RobinDatabase instance;

    public abstract Client.ClientDao getDao();

    public static final class RobinDatabaseCompanion {
        private RobinDatabaseCompanion() {
        }

        /**
         * The one database of the app, opened on first use.
         */
        public RobinDatabase getInstance(Context context) {
            // The lock is taken on every call, so two threads racing on first use cannot each
            // build a database.
            synchronized (RobinDatabase.class) {
                if (instance == null) {
                    // The application context keeps the database from holding an activity.
                    // Changing the Client table needs a higher version and a migration.
                    instance = Room.databaseBuilder(context.getApplicationContext(), RobinDatabase.class, "robin.db").build();
                }
                return instance;
            }
        }
    }
}
