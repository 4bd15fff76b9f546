/*
 * In-memory stand-in for the Firebase Realtime Database: a child as it stood at an event.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    final Object value;

    DataSnapshot(Object value){
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren(){
        List<DataSnapshot> children = new ArrayList<>();
        if(value instanceof Map){
            for(Object child : ((Map<?,?>) value).values()){
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    //makes a T and sets each stored property through its setter (title through setTitle)
    public <T> T getValue(Class<T> valueType){
        try {
            // Firebase returns null for a missing value and converts numbers to the setter's type;
            // here each setter must take the stored value's exact class.
            T object = valueType.getConstructor().newInstance();
            for(Map.Entry<?,?> property : ((Map<?,?>) value).entrySet()){
                String name = property.getKey().toString();
                valueType.getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
                        property.getValue().getClass()).invoke(object, property.getValue());
            }
            return object;
        }catch (ReflectiveOperationException | ClassCastException e){
            throw new DatabaseException(e.toString());
        }
    }
}
