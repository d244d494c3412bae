/*
 * Opens or creates stdcodes.db, fills its one table from the bundled CSV on the first start that
 * finds it empty, and later returns every row as a map. The constructor's call to
 * getWritableDatabase runs onCreate when the file is new, so the table exists before its rows are
 * counted; getalldetails only reads what the constructor loaded.
 */
package com.welmetro.STDCodes;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The app's SQLite database of STD codes. While its table is empty it is filled from the
 * assets file stdcodes.csv (lines of city,state,code), so a later start adds no rows twice.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "stdcodes.db";
    private static final String TABLE = "stdcodes";

    public DataBaseHelper(Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        SQLiteDatabase db = getWritableDatabase();
        // A nonzero count means an earlier import finished, because a failed import rolls back to
        // zero rows.
        if (DatabaseUtils.queryNumEntries(db, TABLE) > 0) {
            return;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("stdcodes.csv"), "UTF-8"));
        // One transaction makes the import all or nothing: if any insert throws, endTransaction
        // runs without setTransactionSuccessful, every row rolls back, and the next start tries
        // again.
        db.beginTransaction();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line's split fields bind to the three placeholders in the order city,
                // state, code.
                db.execSQL("INSERT INTO " + TABLE + " (city, state, code) VALUES (?, ?, ?)", line.split(","));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            reader.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (city TEXT, state TEXT, code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<HashMap<String, String>> getalldetails() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
        // Ordering by rowid returns rows in insertion order, which is the CSV's line order.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT city, state, code FROM " + TABLE + " ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("city", cursor.getString(0));
            row.put("state", cursor.getString(1));
            row.put("code", cursor.getString(2));
            rows.add(row);
        }
        cursor.close();
        return rows;
    }
}
