/*
 * In-memory stand-in for the Firebase Realtime Database: an error that ends a listener.
 */
package com.google.firebase.database;

/**
 * Firebase's DatabaseError carries a code and message; this stub has neither.
 */
public class DatabaseError {
}
