/*
 * Shows a searchable list of STD codes. onCreate loads every database row as a map, turns each row
 * into a populatedata record and hands that list to MyListAdapterClass. Each edit in the search
 * box lower-cases the query and passes it to the adapter's filter, which rewrites that same list
 * in place. Pressing back asks for confirmation before leaving.
 */
package com.welmetro.STDCodes;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    DataBaseHelper mydb;
    MyListAdapterClass mylistadap;
    ArrayAdapter<String> adapter;
    ArrayList<String> cityarr, cityarr1;
    ArrayList<String> statearr;
    ArrayList<String> codearr;
    ArrayList<HashMap<String, String>> alldetails;
    ArrayList<HashMap<String, String>> alldetailsbycity;
    ListView list1;
    Button Submitbtn;
    EditText editsearch;
    ArrayList<populatedata> pdarraylist = new ArrayList<populatedata>();
    RelativeLayout searchrelate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The title goes through fromHtml so that the font colour tag is applied as styling rather
        // than shown as text.
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#585858\"> STD CODES OF INDIA</font>"));

        // The SDK is initialised before the banner in the layout is asked to load.
        InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID");
        InMobiBanner banner = findViewById(R.id.banner);
        banner.load();

        // The helper's constructor can throw IOException, which is only printed here.
        try {
            mydb = new DataBaseHelper(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        alldetails = new ArrayList<HashMap<String, String>>();
        alldetailsbycity = new ArrayList<HashMap<String, String>>();
        statearr = new ArrayList<>();
        codearr = new ArrayList<>();
        cityarr = new ArrayList<>();
        cityarr1 = new ArrayList<String>();

        // This replaces the empty list created just above, and each map is read by the keys
        // "city", "code" and "state".
        alldetails = mydb.getalldetails();

        // Builds three index-aligned lists and one populatedata per row, so position i in every
        // list refers to the same database row.
        for (int i = 0; i < alldetails.size(); i++) {
            cityarr.add(i, alldetails.get(i).get("city"));
            codearr.add(i, alldetails.get(i).get("code"));
            statearr.add(i, alldetails.get(i).get("state"));

            populatedata pd = new populatedata(cityarr.get(i), statearr.get(i), codearr.get(i));
            pdarraylist.add(pd);
        }

        list1= findViewById(R.id.list1);

        // The application context is passed here, so the adapter has to add FLAG_ACTIVITY_NEW_TASK
        // when it starts activities.
        mylistadap = new MyListAdapterClass(getApplicationContext(),pdarraylist);
        list1.setAdapter(mylistadap);


        editsearch = findViewById(R.id.autocompletetext);

        editsearch.addTextChangedListener(new TextWatcher()
        {
            public void afterTextChanged(Editable s)
            {
                // Reads the field's whole current text rather than the edit, so each change
                // filters again from the full set of rows.
                String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                mylistadap.filter(text);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }





    @Override
    public void onBackPressed() {
        // "No" has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setMessage("Are you sure you want to exit?")

                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Moves the task to the background, finishes this activity and then ends
                        // the process.
                        moveTaskToBack(true);
                        MainActivity.this.finish();
                        System.exit(0);

                    }
                }).setNegativeButton("No", null).show();

    }
}
