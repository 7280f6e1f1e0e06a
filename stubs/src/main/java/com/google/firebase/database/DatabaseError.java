// Stand-in for the Firebase Realtime Database: a read that the server refused. The in-memory tree
// refuses none.
package com.google.firebase.database;

public class DatabaseError {
}
