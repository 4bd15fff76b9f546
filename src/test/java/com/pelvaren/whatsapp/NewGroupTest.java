/*
 * Drives the NewGroup screen under Robolectric as a user would. launch starts whichever activity
 * the manifest marks as launcher and idles the main looper; save types a name and link, clicks
 * save, idles and returns the latest toast. The tests check that both close controls finish the
 * screen and that a valid group goes under the chosen spinner category and clears the fields. They
 * also check that an empty name or an http or empty link is refused with the fields kept, and that
 * choosing a category names it in a label. Database events land only when idle runs, so each test
 * idles after retrieve before taking a baseline.
 */
package com.pelvaren.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NewGroupTest {

    /**
     * The https link the screen accepts; the same link over http is refused in checksBeforeSaving.
     */
    static final String LINK = "https://chat.whatsapp.com/abc";

    //starts the app as a launcher does, from the manifest's MAIN/LAUNCHER entry
    static NewGroup launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast below fails with ClassCastException unless the launcher activity is NewGroup.
        Class<? extends Activity> start = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and visible.
        NewGroup screen = (NewGroup) Robolectric.buildActivity(start, intent).setup().get();
        idle();
        return screen;
    }

    static void idle(){
        // Runs what has been posted to the main looper, where the database stub delivers its child
        // events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(NewGroup screen, int id){
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String save(NewGroup screen, String name, String link){
        ((TextView) screen.findViewById(R.id.nameEditText)).setText(name);
        ((TextView) screen.findViewById(R.id.editText11)).setText(link);
        screen.findViewById(R.id.saveBtn).performClick();
        // Idling lets any database events from the save reach retrieve's list before the toast is
        // read.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void start() throws Exception {
        NewGroup screen = launch();
        Toolbar toolbar = screen.findViewById(R.id.toolbarnew);
        assertEquals("Add New Group", toolbar.getTitle().toString());
        screen.findViewById(R.id.closeBtn).performClick();
        assertTrue(screen.isFinishing());

        screen = launch();
        toolbar = screen.findViewById(R.id.toolbarnew);
        // The toolbar's navigation button has no id, so it is found as an ImageButton child.
        for(int i = 0; i < toolbar.getChildCount(); i++){
            if(toolbar.getChildAt(i) instanceof ImageButton){
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void saveStoresUnderChosenCategory() throws Exception {
        NewGroup screen = launch();
        ((Spinner) screen.findViewById(R.id.choose_catagory_spinner)).setSelection(13);
        ArrayList<String> stored = screen.helper.retrieve();
        idle();
        assertEquals("Added Successfully", save(screen, "Cats", LINK));
        // Joining both texts checks that each field was cleared after a successful save.
        assertEquals("", text(screen, R.id.nameEditText) + text(screen, R.id.editText11));
        assertEquals(Arrays.asList("Cats", LINK), stored);
        //a group saved under item 13's name joins it
        screen.helper.save(FirebaseHelperTest.group("Dogs", LINK), "Technology & Science");
        idle();
        assertEquals(Arrays.asList("Cats", LINK, "Dogs", LINK), stored);
    }

    @Test
    public void checksBeforeSaving() throws Exception {
        NewGroup screen = launch();
        ArrayList<String> stored = screen.helper.retrieve();
        idle();
        ArrayList<String> before = new ArrayList<>(stored);
        assertEquals("Empty Group Name", save(screen, "", LINK));
        assertEquals(LINK, text(screen, R.id.editText11));
        assertEquals("Invalid Group Link", save(screen, "Cats", "http://chat.whatsapp.com/abc"));
        assertEquals("Invalid Group Link", save(screen, "Cats", ""));
        assertEquals("Cats", text(screen, R.id.nameEditText));
        assertEquals(before, stored);
    }

    @Test
    public void choosingCategorySetsListName() throws Exception {
        NewGroup screen = launch();
        ((Spinner) screen.findViewById(R.id.choose_catagory_spinner)).setSelection(13);
        idle();
        //the label names the category that a save goes under
        assertEquals("Technology & Science", text(screen, R.id.list_name));
    }
}
