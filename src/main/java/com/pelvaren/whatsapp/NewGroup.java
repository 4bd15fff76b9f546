/*
 * Lets the user add a WhatsApp group through a form that takes a name, an invite link and a
 * category chosen from a spinner. The save button hands the entry to FirebaseHelper, which stores
 * it under the chosen category. On each click the name must be non-empty and the link must start
 * with the chat.whatsapp.com invite prefix, and a toast reports which check failed. The spinner's
 * choice is echoed into a label, and the close button or the toolbar's up arrow ends the activity.
 */
package com.pelvaren.whatsapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.pelvaren.whatsapp.m_FireBase.FirebaseHelper;

public class NewGroup extends AppCompatActivity  {

    /**
     * Holds the link read by the most recent save click and is reassigned on every click.
     */
    String url;
    DatabaseReference db;
    FirebaseHelper helper;
    EditText nameEdit,urlEdit;
    TextView listName;
    /**
     * Required link prefix, compared character by character against the start of the entered link.
     */
    String check = "https://chat.whatsapp.com/";
    /**
     * Set by the save handler: 0 means the link passed the prefix check and -1 means it failed.
     */
    int flag=0;
    /**
     * Spinner positions 0 to 14 index into this array, and the switch in onItemSelected maps the
     * same positions to the same strings, so the two must stay in the same order. The selected
     * string also becomes the database child key the group is saved under.
     */
    String categories[] = {"Latest","Business & Earning","Buy and Sell","Community","School & Education",
            "Food & Drinks","Funny","Games","Health","News & Politics","Social","Spiritual","Sports",
            "Technology & Science","Others"};
    Spinner chooseCatagorySpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        Toolbar myToolbar = findViewById(R.id.toolbarnew);
        myToolbar.setTitle("Add New Group");
        setSupportActionBar(myToolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        //reference to  firebaseDatabase;
        db = FirebaseDatabase.getInstance().getReference();
        // The helper is rooted at the database root, so category names become top-level children.
        helper = new FirebaseHelper(db);

        //reference to components
        nameEdit  = findViewById(R.id.nameEditText);
        urlEdit = findViewById(R.id.editText11);
        Button saveBtn = findViewById(R.id.saveBtn);
        Button close = findViewById(R.id.closeBtn);
        chooseCatagorySpinner = findViewById(R.id.choose_catagory_spinner);
        listName = findViewById(R.id.list_name);



        // Raw ArrayAdapter over plain strings, so getSelectedItem().toString() in the save handler
        // yields the category text itself.
        ArrayAdapter spinAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,categories);
        chooseCatagorySpinner.setAdapter(spinAdapter);

        chooseCatagorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the category at the chosen position, for example position 5 shows "Food &
                // Drinks". A position outside 0 to 14 leaves the label unchanged.
                switch (position){
                    case 0:
                        listName.setText("Latest");
                        break;
                    case 1:
                        listName.setText("Business & Earning");
                        break;
                    case 2:
                        listName.setText("Buy and Sell");
                        break;
                    case 3:
                        listName.setText("Community");
                        break;
                    case 4:
                        listName.setText("School & Education");
                        break;
                    case 5:
                        listName.setText("Food & Drinks");
                        break;
                    case 6:
                        listName.setText("Funny");
                        break;
                    case 7:
                        listName.setText("Games");
                        break;
                    case 8:
                        listName.setText("Health");
                        break;
                    case 9:
                        listName.setText("News & Politics");
                        break;
                    case 10:
                        listName.setText("Social");
                        break;
                    case 11:
                        listName.setText("Spiritual");
                        break;
                    case 12:
                        listName.setText("Sports");
                        break;
                    case 13:
                        listName.setText("Technology & Science");
                        break;
                    case 14:
                        listName.setText("Others");
                        break;
                }
    }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the first category's text when the selection is cleared.
                listName.setText("Latest");
    }
    });

        //save data into db
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = nameEdit.getText().toString();
                // The category is read from the spinner rather than from the label, so the label
                // only displays the choice.
                String category = chooseCatagorySpinner.getSelectedItem().toString();
                url = urlEdit.getText().toString();

                // The model is built before validation but only reaches the helper when both
                // checks pass.
                Model model = new Model();

                model.setTitle(name);
                model.setUrl(url);

                // validate the link prefix afresh on every click
                flag=0;
                if(url.length() < check.length())
                {
                    flag=-1;
                }
                else
                {
                    for(int i=0; i<check.length();i++)
                    {
                        if(url.charAt(i)!=check.charAt(i)) {
                            flag=-1;
                            break;
                        }
                    }
                }


                //save method
                if(!(name.length() > 0))
                {
                    // The name is checked first, so an empty name is reported even when the link
                    // is also invalid.
                    Toast.makeText(NewGroup.this, "Empty Group Name", Toast.LENGTH_SHORT).show();
                }
                else if(flag == 0)
                {
                    // The fields are cleared and the toast shown only when save returns true. A
                    // false result leaves the input in place and shows nothing.
                    if(helper.save(model,category))
                    {
                        nameEdit.setText("");
                        urlEdit.setText("");
                        Toast.makeText(NewGroup.this, "Added Successfully", Toast.LENGTH_SHORT).show();

                    }
                }
                else
                {
                    // Reached only when the name is non-empty and flag is -1.
                    Toast.makeText(NewGroup.this, "Invalid Group Link", Toast.LENGTH_SHORT).show();
                }
            }
        });
    close.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Leaves the form without saving.
            finish();
        }
    });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This id is the up arrow enabled in onCreate. The item is still passed to the superclass
        // afterwards.
        if(item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

}
