/*
 * Keeps a searchable city table in a local SQLite file, seeded from a CSV asset. Each call opens
 * the database afresh and closes it when done. load must have run before search can find anything.
 * search writes into a shared static list that callers read afterwards.
 */
package com.mm.weather.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.mm.base.app.AppContextHolder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The city list for the city search: load() puts the shipped list (assets/cities.csv: province,
 * name, pinyin per line) into the table city of china_city_name.db once; search() fills
 * searchResults with the cities whose name or pinyin contains the keyword.
 */
public class CityRepository {
    /**
     * This list is shared, mutable and not synchronized. Each search clears it first, so it holds
     * only the latest results.
     */
    public static final List<CityItem> searchResults = new ArrayList<>();
    private static final CityRepository instance = new CityRepository();

    public static CityRepository getInstance() {
        return instance;
    }

    private SQLiteDatabase open() {
        // The first use of StoragePaths builds databaseDir, which needs the application context to
        // be set already.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(StoragePaths.databaseDir + "/china_city_name.db", null);
        // Creating the table here lets both load and search work on a fresh file without a
        // separate setup step.
        db.execSQL("CREATE TABLE IF NOT EXISTS city (province TEXT, name TEXT, pinyin TEXT)");
        return db;
    }

    public void load() {
        try (SQLiteDatabase db = open()) {
            // Any existing row means the list was seeded already. A half-filled table cannot be
            // left behind, because all the inserts commit together or not at all.
            if (DatabaseUtils.queryNumEntries(db, "city") > 0) return;
            // One transaction for every insert is far faster than a commit per row, and nothing is
            // kept unless the whole file is read.
            db.beginTransaction();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    AppContextHolder.getContext().getAssets().open("cities.csv"), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    String[] fields = line.split(",");
                    // Blank lines and lines with fewer than three comma fields are skipped, and
                    // fields after the third are ignored.
                    if (fields.length < 3) continue;
                    ContentValues row = new ContentValues();
                    row.put("province", fields[0]);
                    row.put("name", fields[1]);
                    row.put("pinyin", fields[2]);
                    db.insert("city", null, row);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            // A missing asset, an I/O error or an SQL error is only printed. The table then stays
            // empty, and the next load tries again.
            e.printStackTrace();
        }
    }

    /** A null keyword clears the results. */
    public void search(String keyword) {
        searchResults.clear();
        if (keyword == null) return;
        // For example, keyword "Bei" gives %Bei% for name and %bei% for pinyin. A % or _ inside
        // the keyword acts as a wildcard.
        String like = "%" + keyword + "%";
        try (SQLiteDatabase db = open();
             Cursor c = db.rawQuery("SELECT province, name FROM city WHERE name LIKE ? OR pinyin LIKE ?", new String[]{like, like.toLowerCase()})) {
            while (c.moveToNext()) searchResults.add(new CityItem(c.getString(0), c.getString(1)));
        }
    }
}
