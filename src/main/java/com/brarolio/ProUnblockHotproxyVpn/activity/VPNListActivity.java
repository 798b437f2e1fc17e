/*
 * Takes the country code from the "country" extra and asks DBHelper for that country's servers. It
 * shows their host names as plain one-line rows in the list view of the choose_country layout. A
 * code with no rows gives an empty list, and the rows have no click handling.
 */
package com.brarolio.ProUnblockHotproxyVpn.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brarolio.ProUnblockHotproxyVpn.R;
import com.brarolio.ProUnblockHotproxyVpn.model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the servers of the country whose code the extra "country" gives.
 */
public class VPNListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_country);
        List<String> hostNames = new ArrayList<>();
        for (Server server : dbHelper.getServers(getIntent().getStringExtra("country"))) {
            hostNames.add(server.getHostName());
        }
        ListView listView = (ListView) findViewById(R.id.homeCountryList);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, hostNames));
    }
}
