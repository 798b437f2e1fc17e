package com.brarolio.ProUnblockHotproxyVpn.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.brarolio.ProUnblockHotproxyVpn.database.DBHelper;
import com.brarolio.ProUnblockHotproxyVpn.model.Server;
import com.brarolio.ProUnblockHotproxyVpn.model.VpnCountry;
import com.brarolio.ProUnblockHotproxyVpn.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The screens' common part. Connecting records a server of the country; it opens no VPN tunnel.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** One for the whole app, so every screen sees it. */
    protected static Server connectedServer;
    protected DBHelper dbHelper;
    protected int screenWidth;
    protected int screenHeight;
    protected Map<String, String> countryNames = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferences.init(this);
        dbHelper = new DBHelper(this);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        for (String code : Locale.getISOCountries()) {
            countryNames.put(code, new Locale("", code).getDisplayCountry());
        }
    }

    protected boolean isNavigationDrawerEnabled() {
        return false;
    }

    /** Analytics is a service that is not rebuilt: the click is only logged. */
    protected void trackButtonClick(String button) {
        Log.d("Analytics", "click " + button);
    }

    /** A random country other than the selected one, or null when there is none. */
    protected VpnCountry getRandomCountry() {
        List<VpnCountry> countries = dbHelper.getCountries();
        countries.removeIf(country -> country.getCountryCode().equals(AppPreferences.getSelectedCountry()));
        return countries.isEmpty() ? null : countries.get(new Random().nextInt(countries.size()));
    }

    /** Connects to a random server of the country; select stores it, notify names the server. */
    protected void connectToCountry(VpnCountry country, boolean select, boolean notify) {
        List<Server> servers = dbHelper.getServers(country.getCountryCode());
        connectedServer = servers.get(new Random().nextInt(servers.size()));
        if (select) {
            AppPreferences.setSelectedCountry(country.getCountryCode());
        }
        if (notify) {
            Toast.makeText(this, "Connected to " + connectedServer.getHostName(), Toast.LENGTH_LONG).show();
        }
    }
}
