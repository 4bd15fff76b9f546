/*
 * Checks FirebaseHelper on the in-memory database. A save refuses a null group or a category key
 * the database rejects, and leaves retrieved data unchanged. Accepted saves return true at once
 * but reach retrieve's list only after the main looper idles, as title then url for each group in
 * the order saved.
 */
package com.pelvaren.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.FirebaseDatabase;
import com.pelvaren.whatsapp.m_FireBase.FirebaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FirebaseHelperTest {

    FirebaseHelper helper = new FirebaseHelper(FirebaseDatabase.getInstance().getReference());

    /**
     * Also used by NewGroupTest to build groups.
     */
    static Model group(String title, String url){
        Model model = new Model();
        model.setTitle(title);
        model.setUrl(url);
        return model;
    }

    @Test
    public void saveRefusesNullAndBadKey(){
        assertFalse(helper.save(null, "Funny"));
        ArrayList<String> stored = helper.retrieve();
        NewGroupTest.idle();
        ArrayList<String> before = new ArrayList<>(stored);
        // The dot makes the stub's child reject the key, so save returns false and nothing is
        // written.
        assertFalse(helper.save(group("Cats", "c"), "Cats.Dogs"));
        NewGroupTest.idle();
        assertEquals(before, stored);
    }

    @Test
    public void retrieveFillsLaterInOrderSaved(){
        ArrayList<String> stored = helper.retrieve();
        assertTrue(helper.save(group("Jokes", "j"), "Funny"));
        assertTrue(helper.save(group("Memes", "m"), "Funny"));
        assertTrue(stored.isEmpty());
        NewGroupTest.idle();
        assertEquals(Arrays.asList("Jokes", "j", "Memes", "m"), stored);
    }
}
