/*
 * Serves both as the Gson model for a client app and as the Room row stored in
 * client_search_history. A nested DAO writes and reads that table. Room stores every field except
 * links, which is marked Ignore.
 */
package com.qualaro.robin.kotlin.app.model

import androidx.room.ColumnInfo
import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.PrimaryKey
import androidx.room.Query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "client_search_history")
data class Client(
    @SerializedName("appid")
    @PrimaryKey
    @Expose
    var appid: String = "",
    @SerializedName("code")
    @Expose
    @ColumnInfo(name = "code")
    var code: String = "",
    @SerializedName("name")
    @Expose
    @ColumnInfo(name = "name")
    var name: String = "",
    @SerializedName("logo")
    @ColumnInfo(name = "logo")
    @Expose
    var logo: String = "",
    @SerializedName("website")
    @ColumnInfo(name = "website")
    @Expose
    var website: String = "",
    @SerializedName("platform")
    @ColumnInfo(name = "platform")
    @Expose
    var platform: String = "",
    @SerializedName("desc")
    @ColumnInfo(name = "desc")
    @Expose
    var desc: String = "",
    @SerializedName("customer_name")
    @ColumnInfo(name = "customer_name")
    @Expose
    var customer_name: String = "",
    @SerializedName("email")
    @ColumnInfo(name = "email")
    @Expose
    var email: String = "",
    @SerializedName("android_link")
    @ColumnInfo(name = "android_link")
    @Expose
    var android_link: String = "",
    @SerializedName("links")
    @Expose
    @Ignore
    var links: ClientLinks,
) {
    /**
     * No-argument constructor that sets every string to empty and creates a fresh ClientLinks, so
     * an instance can be built before its fields are filled.
     */
    constructor() : this("", "", "", "", "", "", "", "", "", "", ClientLinks())

    @Dao
    interface ClientDao {
        // Replaces any existing row with the same appid, so inserting one client repeatedly keeps
        // a single entry.
        @Insert(onConflict = OnConflictStrategy.REPLACE)
        fun insert(client: Client)

        // Returns every stored row; the query has no ORDER BY, so it does not fix the row order.
        @Query("SELECT * FROM client_search_history")
        fun getAllClientHistory(): List<Client>
    }
}
