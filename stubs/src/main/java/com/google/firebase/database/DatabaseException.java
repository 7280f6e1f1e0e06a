// Stand-in for the Firebase Realtime Database: a value that can't be mapped to the asked class.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
