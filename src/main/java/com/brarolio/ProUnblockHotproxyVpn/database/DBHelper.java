/*
 * Builds servers.db on the first open by loading the CSV into one table. After that it answers
 * three reads: the distinct countries ordered by name, the host names for one country code, and
 * the total row count. Each read opens the readable database and returns a new list, which the
 * caller may change; BaseActivity removes entries from the countries list.
 */
package com.brarolio.ProUnblockHotproxyVpn.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarolio.ProUnblockHotproxyVpn.R;
import com.brarolio.ProUnblockHotproxyVpn.model.Server;
import com.brarolio.ProUnblockHotproxyVpn.model.VpnCountry;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The servers database: one table, filled from res/raw/servers.csv (host name, country code,
 * country name) when it is created.
 */
public class DBHelper extends SQLiteOpenHelper {
    private final Context context;

    public DBHelper(Context context) {
        // The name and version are fixed, and onCreate runs only when the file does not exist yet.
        // While the version stays 1 and onUpgrade is empty, edits to the CSV never reach a
        // database that is already installed.
        super(context, "servers.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE servers (hostName TEXT, countryCode TEXT, countryName TEXT)");
        Scanner lines = new Scanner(context.getResources().openRawResource(R.raw.servers), "UTF-8");
        while (lines.hasNextLine()) {
            // Each line must split into exactly three fields, in the order host, code, name (e.g.
            // de1.vpn.example.net,DE,Germany), because the three values are bound to the three
            // placeholders.
            db.execSQL("INSERT INTO servers VALUES (?, ?, ?)", lines.nextLine().split(","));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<VpnCountry> getCountries() {
        List<VpnCountry> countries = new ArrayList<>();
        // DISTINCT covers both columns, so one code stored with two different name spellings shows
        // up as two countries.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT DISTINCT countryCode, countryName FROM servers ORDER BY countryName", null);
        while (cursor.moveToNext()) {
            countries.add(new VpnCountry(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return countries;
    }

    public long getServerCount() {
        // Counts every row, and each row is one server.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), "servers");
    }

    public List<Server> getServers(String countryCode) {
        List<Server> servers = new ArrayList<>();
        // The code is bound as a parameter rather than concatenated into the SQL.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT hostName FROM servers WHERE countryCode = ?", new String[]{countryCode});
        while (cursor.moveToNext()) {
            servers.add(new Server(cursor.getString(0)));
        }
        cursor.close();
        return servers;
    }
}
