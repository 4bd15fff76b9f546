/*
 * Wraps a Firebase DatabaseReference to write Model entries under a category child and to read
 * entries back as a flat list of strings. save appends the model under a generated push key.
 * retrieve attaches a child listener and returns a list that the listener refills through
 * fetchData whenever a child is added or changed.
 */
package com.pelvaren.whatsapp.m_FireBase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.pelvaren.whatsapp.Model;

import java.util.ArrayList;

public class FirebaseHelper {

    DatabaseReference db;
    /**
     * Result of the last save. It is null until the first call and is set on every path before
     * save returns.
     */
    Boolean saved = null;


    public FirebaseHelper(DatabaseReference db){
        this.db = db;
    }


    //WRITE Data
    public boolean save(Model model,String category){
        if(model == null){
            saved = false;
        }else{
            try {
                // push() generates a new unique key, so saving the same title twice stores two
                // entries. setValue completes asynchronously, so true here only means the call did
                // not throw.
                db.child(category).push().setValue(model);
                saved = true;
            }catch (DatabaseException e){
                e.printStackTrace();
                saved = false;
            }
        }
        return saved;
    }

    //READ

    public ArrayList<String> retrieve() {
        // Returned empty right away and filled later by listener callbacks, so callers see it
        // change after retrieve returns.
        final ArrayList<String> modelClasses = new ArrayList<>();
        db.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                fetchData(dataSnapshot,modelClasses);
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                fetchData(dataSnapshot,modelClasses);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return modelClasses;
    }

    private void fetchData(DataSnapshot dataSnapshot, ArrayList<String> modelClasses){
        // Each callback replaces the list with the children of its own snapshot instead of
        // appending. With several categories, the list holds whichever category was reported last.
        modelClasses.clear();
        for(DataSnapshot ds : dataSnapshot.getChildren()){
            //get title and url of each child
            String title = ds.getValue(Model.class).getTitle();
            String url = ds.getValue(Model.class).getUrl();
            //add strings to array list
            modelClasses.add(title);
            // Stored as flat pairs, a title at an even index followed by its url, e.g. [t0, u0,
            // t1, u1].
            modelClasses.add(url);
        }
    }



}
