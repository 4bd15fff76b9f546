/*
 * In-memory stand-in for the Firebase Realtime Database: one tree of maps for the whole process,
 * with no persistence and no network. Only the members that this app calls.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    //a write puts a new root in place of the old one, so that snapshots keep what they saw
    Object root = new TreeMap<String,Object>();
    //listeners by the path of the location they listen at
    final Map<List<String>,List<ChildEventListener>> listeners = new HashMap<>();
    long pushed = 0;

    /**
     * Firebase throws here when no default app is initialised; this stub always returns its one
     * instance.
     */
    public static FirebaseDatabase getInstance(){
        return instance;
    }

    public DatabaseReference getReference(){
        return new DatabaseReference(this, new ArrayList<String>());
    }
}
