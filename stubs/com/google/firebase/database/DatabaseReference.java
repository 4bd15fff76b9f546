/*
 * In-memory stand-in for the Firebase Realtime Database: a location in FirebaseDatabase's tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    final FirebaseDatabase db;
    final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path){
        this.db = db;
        this.path = path;
    }

    /**
     * Firebase reads a slash as a path separator here; this stub keeps it inside one key.
     */
    public DatabaseReference child(String key){
        if(key.isEmpty() || key.matches(".*[.#$\\[\\]].*")){
            throw new DatabaseException("Invalid key: " + key);
        }
        List<String> childPath = new ArrayList<>(path);
        childPath.add(key);
        return new DatabaseReference(db, childPath);
    }

    //keys are numbered, so they sort in the order they were made
    public DatabaseReference push(){
        // Firebase push keys are built from the time plus random characters, not a counter.
        return child(String.format("-%019d", ++db.pushed));
    }

    //stores the object's bean properties (getTitle() gives title) in place of what was here
    public void setValue(Object value){
        // Firebase also stores maps, lists and plain values and deletes on null; this stub takes
        // only getter properties.
        TreeMap<String,Object> properties = new TreeMap<>();
        try {
            for(Method m : value.getClass().getMethods()){
                String name = m.getName();
                if(name.startsWith("get") && name.length() > 3 && m.getParameterTypes().length == 0 && !name.equals("getClass")){
                    properties.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), m.invoke(value));
                }
            }
        }catch (ReflectiveOperationException e){
            throw new DatabaseException(e.toString());
        }
        if(properties.isEmpty()){
            throw new DatabaseException("No properties in " + value.getClass().getName());
        }
        Object old = db.root;
        db.root = put(old, path, properties);
        //each listening location on the way down hears of its child that the write added or changed
        for(int i = 0; i < path.size(); i++){
            List<ChildEventListener> listening = db.listeners.get(path.subList(0, i));
            Object before = get(old, path.subList(0, i + 1));
            Object after = get(db.root, path.subList(0, i + 1));
            if(listening != null && !after.equals(before)){
                for(ChildEventListener listener : listening){
                    post(listener, after, before == null);
                }
            }
        }
    }

    //the listener hears of each child here now, then of each write below here
    public void addChildEventListener(ChildEventListener listener){
        Object node = get(db.root, path);
        if(node instanceof Map){
            for(Object child : ((Map<?,?>) node).values()){
                post(listener, child, true);
            }
        }
        db.listeners.computeIfAbsent(path, k -> new ArrayList<>()).add(listener);
    }

    //events come later on the main thread, never inside the call
    private static void post(ChildEventListener listener, Object child, boolean added){
        DataSnapshot snapshot = new DataSnapshot(child);
        new Handler(Looper.getMainLooper()).post(() -> {
            if(added){
                // Firebase passes the previous sibling's key; this stub always passes null.
                listener.onChildAdded(snapshot, null);
            }else{
                listener.onChildChanged(snapshot, null);
            }
        });
    }

    static Object get(Object node, List<String> path){
        for(String key : path){
            node = node instanceof Map ? ((Map<?,?>) node).get(key) : null;
        }
        return node;
    }

    //copies each map on the way down and leaves the old ones as they were
    static Object put(Object node, List<String> path, Object value){
        if(path.isEmpty()){
            return value;
        }
        TreeMap<String,Object> copy = new TreeMap<>();
        if(node instanceof Map){
            copy.putAll((Map<String,Object>) node);
        }
        copy.put(path.get(0), put(copy.get(path.get(0)), path.subList(1, path.size()), value));
        return copy;
    }
}
