/*
 * Robolectric tests that drive MainActivity and the screens it opens through Screen. They tap
 * visible texts and check what shows, the intents started, stored preferences, toasts and the
 * static connected server. The db helper opens the same servers.db file the app reads, so tests
 * change server rows directly and then expect the screens to reflect them. Each test begins with a
 * fresh MainActivity and no connected server.
 */
package com.brarolio.ProUnblockHotproxyVpn.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brarolio.ProUnblockHotproxyVpn.R;
import com.brarolio.ProUnblockHotproxyVpn.database.DBHelper;
import com.brarolio.ProUnblockHotproxyVpn.util.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This app's package, expected in the store links and used as the app's own process in the
     * booster test.
     */
    private static final String APP = "com.brarolio.ProUnblockHotproxyVpn";
    /**
     * The developer-page link that "More apps" and About's button are expected to open while
     * market links resolve.
     */
    private static final String DEVELOPER = "market://search?q=pub:SampleAppsPublisher";
    /**
     * DBHelper fixes the file name, so this helper and the activities' helpers share one database.
     */
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
    private Screen screen;

    @Before
    public void start() {
        // connectedServer is static and outlives activities, so it is cleared so that no earlier
        // connection reaches the null checks.
        BaseActivity.connectedServer = null;
        screen = new Screen(MainActivity.class);
    }

    /**
     * Opens the drawer through the toolbar button's content description, then taps the item. It
     * returns the intent the item started, or null.
     */
    private Intent drawer(String item) throws Exception {
        screen.tap("Open navigation drawer");
        return screen.tap(item);
    }

    @Test
    public void homeShowsServerCountLabelAndBanner() {
        // The shipped CSV is expected to give 8 rows; deleting its CA rows is expected to leave 7,
        // i.e. one CA server.
        assertTrue(screen.shows("No VPN Connected", "8 Servers", "Ad"));
        db.getWritableDatabase().execSQL("DELETE FROM servers WHERE countryCode = 'CA'");
        // Advances the main looper 5 s so posted and delayed work runs before the count is read
        // again.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(screen.shows("7 Servers"));
    }

    @Test
    public void welcomeShowsUntilEitherAnswerIsStored() throws Exception {
        // Each answer is checked from a fresh start: after the tap, a new MainActivity must not
        // show the welcome text. Clearing the "config" preferences, not the "app" file
        // AppPreferences uses, must bring the welcome text back.
        String welcome = screen.activity.getString(R.string.mainText);
        for (String answer : new String[]{"Ok", "Cancel"}) {
            screen.tap(answer);
            assertFalse(new Screen(MainActivity.class).shows(welcome));
            screen.activity.getSharedPreferences("config", 0).edit().clear().commit();
            screen = new Screen(MainActivity.class);
            assertTrue(screen.shows(welcome));
        }
    }

    @Test
    public void consentFormStoresTheChoice() throws Exception {
        assertTrue(screen.shows("Personalised ads", "Non-personalised ads", "Ad-free"));
        screen.tap("Personalised ads");
        // A new MainActivity must not offer the form again once a choice is stored.
        assertFalse(new Screen(MainActivity.class).shows("Ad-free"));
    }

    @Test
    public void chooseCountryListsCountriesAndOpensTheirServers() throws Exception {
        // Adds a country absent from the CSV, and the new MainActivity must list it.
        db.getWritableDatabase().execSQL("INSERT INTO servers VALUES ('xx.example.net', 'XX', 'Atlantis')");
        screen = new Screen(MainActivity.class);
        screen.tap("Choose country");
        assertTrue(screen.shows("Atlantis", "Germany", "United States"));
        // The tap returns the intent with the code; Screen then starts VPNListActivity with it,
        // whose rows must be only German hosts.
        assertEquals("DE", screen.tap("Germany").getStringExtra("country"));
        assertTrue(screen.shows("de1.vpn.example.net", "de2.vpn.example.net"));
        assertFalse(screen.shows("us1.vpn.example.net"));
    }

    @Test
    public void randomConnectionConnectsToAnotherCountry() throws Exception {
        // With DE selected, getRandomCountry excludes DE.
        AppPreferences.setSelectedCountry("DE");
        screen.tap("Random connection");
        String country = AppPreferences.getSelectedCountry();
        String host = BaseActivity.connectedServer.getHostName();
        assertFalse(country.equals("DE"));
        // Relies on the CSV's host names starting with the lower-cased country code, as
        // de1.vpn.example.net does.
        assertTrue(host.startsWith(country.toLowerCase()));
        assertEquals("Connected to " + host, ShadowToast.getTextOfLatestToast());
        ((MainActivity) screen.activity).onResume();
        assertTrue(screen.shows("Connected"));
    }

    @Test
    public void randomConnectionWithNoOtherCountrySaysSo() {
        // Leaving only DE rows, with DE selected, makes getRandomCountry return null. A toast must
        // say so, and connectedServer must stay at the null set in start().
        db.getWritableDatabase().execSQL("DELETE FROM servers WHERE countryCode <> 'DE'");
        AppPreferences.setSelectedCountry("DE");
        MainActivity home = (MainActivity) screen.activity;
        home.homeOnClick(home.findViewById(R.id.homeBtnRandomConnection));
        assertEquals("No other country than DE to connect to", ShadowToast.getTextOfLatestToast());
        assertNull(BaseActivity.connectedServer);
    }

    @Test
    public void phoneBoosterShowsMemoryAndClosesBackgroundApps() throws Exception {
        ActivityManager manager = screen.activity.getSystemService(ActivityManager.class);
        // One process holds this app's package and one another package. The booster skips its own,
        // so the count is 1 and the only package killed is com.other.
        shadowOf(manager).setProcesses(java.util.Arrays.asList(new RunningAppProcessInfo(APP, 1, new String[]{APP}),
                new RunningAppProcessInfo("other", 2, new String[]{"com.other"})));
        assertEquals("PHONEBOOSTER", screen.tap("Phone booster").getStringExtra("CODE_ACTIVITY"));
        // The memory line must be the first shown text; its numbers depend on the host, so only
        // the pattern is checked.
        assertTrue(screen.texts().get(0).matches("Free memory: \\d+ MB of \\d+ MB"));
        screen.tap("Boost");
        assertTrue(screen.shows("Closed 1 background apps"));
        assertEquals("com.other", shadowOf(manager).getBackgroundPackage());
    }

    @Test
    public void batterySaverShowsLevelAndOpensSettings() throws Exception {
        assertEquals("BATTERYSAVER", drawer("Battery saver").getStringExtra("CODE_ACTIVITY"));
        // Screen's sticky broadcast reports level 40 of scale 50, which the screen must show as 40
        // * 100 / 50 = 80%.
        assertTrue(screen.shows("Battery level: 80%"));
        // The settings intent has an action but no component, so Screen returns it without
        // starting anything.
        assertEquals(Settings.ACTION_BATTERY_SAVER_SETTINGS, screen.tap("Battery saver settings").getAction());
    }

    @Test
    public void speedTestShowsTheSpeedOrTheFailure() throws Exception {
        // Port 0 lets the system pick a free port, read back at 498.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            // A length of 0 makes the server send a chunked body; here it is 1 MiB of zeros.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[1 << 20]);
            exchange.close();
        });
        server.start();
        drawer("Speed test");
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        assertTrue(speedTest(url + "/file").matches("\\d+\\.\\d\\d Mbit/s"));
        // No context serves /missing, so the server answers 404, and URL.openStream throws
        // FileNotFoundException for that.
        assertTrue(speedTest(url + "/missing").startsWith("Download failed: java.io.FileNotFoundException"));
        server.stop(0);
    }

    private String speedTest(String url) throws Exception {
        // SpeedTestActivity reads the URL at tap time, so it must be stored before the tap.
        AppPreferences.setSpeedTestUrl(url);
        screen.tap("Start speed test");
        TextView text = screen.activity.findViewById(R.id.featureText);
        // Polls for up to 100 * 50 ms = 5 s. Each pass idles the main looper so the text posted by
        // runOnUiThread is applied. After the limit, whatever text shows is returned.
        for (int i = 0; i < 100 && text.getText().equals("Testing..."); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return text.getText().toString();
    }

    @Test
    public void shareOffersTheStoreLink() throws Exception {
        // The share intent is expected to be a chooser; the send intent with the text sits in its
        // EXTRA_INTENT.
        Intent share = drawer("Share").getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://play.google.com/store/apps/details?id=" + APP));
    }

    @Test
    public void rateUsAndMoreAppsOpenTheStoreOrElseTheWeb() throws Exception {
        assertEquals("market://details?id=" + APP, drawer("Rate us").getDataString());
        assertEquals(DEVELOPER, drawer("More apps").getDataString());
        String web = "http://play.google.com/store/search?q=pub:SampleAppsPublisher", rate = "http://play.google.com/store/apps/details?id=" + APP;
        for (String page : new String[]{web, rate})
            shadowOf(screen.activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        // With activity checks on, starting an intent that nothing resolves throws. Only the two
        // http pages resolve, so both items must fall back to the web addresses.
        shadowOf(screen.activity.getApplication()).checkActivities(true);
        assertEquals(web, drawer("More apps").getDataString());
        assertEquals(rate, drawer("Rate us").getDataString());
    }

    @Test
    public void aboutShowsVersionsAndOpensDeveloperApps() throws Exception {
        drawer("About");
        assertTrue(screen.shows("Version Code : 18", "Version Name : 2.7"));
        assertEquals(DEVELOPER, screen.tap("MORE APPS").getDataString());
        // After the tap the About view must no longer show.
        assertFalse(screen.shows("MORE APPS"));
    }

    @Test
    public void privacyPolicyShowsTheShippedPage() throws Exception {
        drawer("Privacy policy");
        // TOSActivity sets a bare WebView as its content, so it is the content frame's first
        // child.
        WebView page = (WebView) ((ViewGroup) screen.activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws IOException if the page is not in the assets.
        screen.activity.getAssets().open("privacy_policy.html").close();
    }

    @Test
    public void drawerOpensClosesAndEachItemClosesIt() throws Exception {
        screen.tap("Open navigation drawer");
        screen.tap("Close navigation drawer");
        // The drawer is hidden again, so its items, such as "Home", are not shown.
        assertFalse(screen.shows("Home"));
        // "VPN list" must start nothing and still close the drawer.
        assertNull(drawer("VPN list"));
        assertFalse(screen.shows("Home"));
        assertEquals(MainActivity.class.getName(), drawer("Home").getComponent().getClassName());
    }

    @Test
    public void backExitsThroughTheExitAdOrAtOnce() {
        // Grants every permission but turns System.exit into a SecurityException, so an exit can
        // be asserted without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        // Both back presses must reach an exit, the first through the exit ad and the second at
        // once, as the test's name states.
        assertThrows(SecurityException.class, screen.activity::onBackPressed);
        assertThrows(SecurityException.class, screen.activity::onBackPressed);
        System.setSecurityManager(null);
    }
}
