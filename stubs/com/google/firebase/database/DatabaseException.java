/*
 * In-memory stand-in for the Firebase Realtime Database: a refused key or value.
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message){
        super(message);
    }
}
