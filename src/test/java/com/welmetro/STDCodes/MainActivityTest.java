/*
 * Robolectric tests that launch MainActivity and check its list, search box, row buttons and back
 * dialog through real views and the shadowed application. The helpers share one path: start
 * returns a launched activity, list and row read the adapter of list1 and inflate a row, and
 * clickAndGetStarted returns the intent the click asked the application to start. The last test
 * drives MyListAdapterClass directly with four fixed rows, so it does not depend on the CSV.
 */
package com.welmetro.STDCodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so
        // tests see it as it stands after launch.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ListAdapter list(MainActivity activity) {
        return ((ListView) activity.findViewById(R.id.list1)).getAdapter();
    }

    private static View row(MainActivity activity, int position) {
        ListView list = activity.findViewById(R.id.list1);
        // A null convertView makes the adapter inflate a new row; position must be below getCount.
        return list.getAdapter().getView(position, null, list);
    }

    private static Intent clickAndGetStarted(View row, int buttonId) {
        row.findViewById(buttonId).performClick();
        // Returns null if the click started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertRow(View row, String code, String cityState, float codeSize, float cityStateSize) {
        TextView codetxt = row.findViewById(R.id.codetxt);
        TextView statecitytxt = row.findViewById(R.id.statecitytxt);
        assertEquals(code, codetxt.getText().toString());
        assertEquals(cityState, statecitytxt.getText().toString());
        // getTextSize is in pixels, and at Robolectric's default mdpi density one pixel is one sp,
        // so 20f checks a 20sp size with zero tolerance.
        assertEquals(codeSize, codetxt.getTextSize(), 0f);
        assertEquals(cityStateSize, statecitytxt.getTextSize(), 0f);
    }

    @Test
    public void startsAndListsEveryRowOfTheDataFile() throws Exception {
        List<String> lines = new ArrayList<String>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getAssets().open("stdcodes.csv"), "UTF-8"));
        // The asset is read here only to know how many rows and which last row to expect.
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line);
        }
        MainActivity activity = start();
        assertEquals("STD CODES OF INDIA", activity.getSupportActionBar().getTitle().toString().trim());
        // One row per CSV line, so the counts match only if no line was skipped or merged.
        assertEquals(lines.size(), list(activity).getCount());
        String[] last = lines.get(lines.size() - 1).split(",");
        View row = row(activity, lines.size() - 1);
        // Field 2 is shown as the code, and city and state are joined with a comma and a newline:
        // a line Pune,Maharashtra,20 would be expected as 20 and Pune,\nMaharashtra.
        assertRow(row, last[2], last[0] + ",\n" + last[1], 20f, 15f);

        // A second start reads the same database and adds no rows twice.
        assertEquals(lines.size(), list(start()).getCount());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void textSizesFollowTheScreenSizeBucket() {
        // The xlarge bucket raises the sizes from 20 and 15 to 25 and 20; row 0 must be the CSV's
        // Delhi line with code 11.
        assertRow(row(start(), 0), "11", "Delhi,\nDelhi", 25f, 20f);
    }

    @Test
    public void typingInTheSearchBoxFiltersAndClearingRestores() {
        MainActivity activity = start();
        int all = list(activity).getCount();
        EditText search = activity.findViewById(R.id.autocompletetext);
        // The upper-case query still finds the city Kolkata, so matching ignores case.
        search.setText("KOLKATA");
        assertEquals(1, list(activity).getCount());
        assertEquals("Kolkata", ((populatedata) list(activity).getItem(0)).getCity());
        // Clearing the query must bring back the full count taken before filtering.
        search.setText("");
        assertEquals(all, list(activity).getCount());
    }

    @Test
    public void callButtonDialsTheRowsCodeWithTheTrunkZero() {
        Intent intent = clickAndGetStarted(row(start(), 1), R.id.callbtn);
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // Position 1 holds code 22, and the dialed number puts the trunk 0 in front: 22 becomes
        // tel:022.
        assertEquals("tel:022", intent.getData().toString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void shareButtonOpensAChooserWithTheRowsText() {
        Intent chooser = clickAndGetStarted(row(start(), 1), R.id.sharebtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("STD code of India", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // startsWith leaves whatever text follows the prefix unchecked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(
                "STD Code for Mumbai,\nMaharashtra is 22. \nShare such useful android app by :  "));
    }

    @Test
    public void backAsksAndNoKeepsTheScreen() {
        MainActivity activity = start();
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to exit?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismissal that the button click posts, so isShowing is
        // read after it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void filterMatchesCityStateOrCodeOnceInOrder() {
        MyListAdapterClass adapter = new MyListAdapterClass(RuntimeEnvironment.getApplication(), new ArrayList<populatedata>(Arrays.asList(
                new populatedata("Delhi", "Delhi", "11"),
                new populatedata("Mumbai", "Maharashtra", "22"),
                new populatedata("Pune", "Maharashtra", "20"),
                new populatedata("Lucknow", "Uttar Pradesh", "522"))));
        adapter.filter("dElHi");
        // Delhi matches both the city and the state of one row, yet the row is listed once.
        assertCities(adapter, "Delhi");
        adapter.filter("MAHA");
        // MAHA matches the state of two rows, which stay in their original order.
        assertCities(adapter, "Mumbai", "Pune");
        adapter.filter("22");
        // 22 matches code 22 and also the substring in 522, so codes match by containment.
        assertCities(adapter, "Mumbai", "Lucknow");
        adapter.filter("chennai");
        // No match leaves an empty list, not the full one.
        assertCities(adapter);
    }

    private static void assertCities(MyListAdapterClass adapter, String... cities) {
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // This adapter's getItem returns populatedata directly, so no cast is needed.
            shown.add(adapter.getItem(i).getCity());
        }
        assertEquals(Arrays.asList(cities), shown);
    }
}
