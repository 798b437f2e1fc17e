/*
 * Runs the home screen: it fills a country picker from the country list, starts a random
 * connection, opens feature screens, and handles the navigation drawer items. onCreate must run
 * first, because it wires the drawer and consent request and assigns the five ad fields that every
 * click handler and onBackPressed later read. Clicks that check an ad object either call its b()
 * or act at once, and the ad's listener repeats that action in c(). The connection status button
 * is set in onCreate and again in onResume. A first-run dialog is gated by a flag in the "config"
 * preferences.
 */
package com.brarolio.ProUnblockHotproxyVpn.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.f;
import com.c.a.a.d;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.google.android.gms.ads.h;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.a.i;
import com.brarolio.ProUnblockHotproxyVpn.R;
import com.brarolio.ProUnblockHotproxyVpn.model.VpnCountry;
import com.brarolio.ProUnblockHotproxyVpn.util.AppPreferences;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Receives navigation drawer item clicks through a(MenuItem), because setupNavigationView
 * registers this activity as the listener.
 */
public class MainActivity extends BaseActivity implements NavigationView.a_2 {


    /**
     * Shows the server-count text, set once in onCreate and again from the arc event callback.
     */
    TextView centerText;
    /**
     * Gets the arc series and both events, yet onCreate hides it with GONE.
     */
    DecoView hiddenArcView;

    /**
     * Clicking it opens the battery saver feature with no ad check, unlike the drawer's battery
     * item.
     */
    CardView batteryCard;

    /**
     * Made VISIBLE in onCreate, but no series or events are added to it here.
     */
    DecoView visibleArcView;
    /**
     * Custom PopupWindow for displaying the country list
     */
    private PopupWindow popupWindow;
    /**
     * Anchor view for showAtLocation, so the country popup is centred over the home layout.
     */
    private RelativeLayout homeContainer;
    //Ads
    private g randomAd;
    private g boosterAd;
    private g speedTestAd;
    private g batteryAd;
    private g exitAd;
    /**
     * Loaded once in onCreate, so the picker shows the countries as they were at that point. Must
     * not be null when showCountryPicker runs.
     */
    private List<VpnCountry> countryList;
  /**
   * Log tag for the consent flow; it is the runtime simple class name.
   */
  private String tag = getClass().getSimpleName();
    /**
     * Stays null until showConsentForm builds it, which is why showConsentFormIfLoaded checks it.
     */
    private ConsentForm consentForm;


    /**
     * Setup the {@link ConsentForm} to show ads depending the user options.
     */

    private void setupConsent(){
        //Setup the ConsentInfo object to requedt VendorList data.
        ConsentInformation consentInformation = ConsentInformation.a(this);
        // A single-element array holding the publisher id from resources.
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.a(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void a(ConsentStatus consentStatus) {
                switch(consentStatus){
                    case UNKNOWN:
                        Log.d(tag,"Requesting Consent");
                        // Asks through the base context rather than the activity, then shows the
                        // form only if this call returns true.
                        if(ConsentInformation.a(getBaseContext()).e()){
                            showConsentForm();
                        }
                        break;
                    case PERSONALIZED:
                        Log.d(tag,"Showing Personalized ads");
                        break;
                }
            }

            @Override
            public void a(String errorDescription) {

            }
        });
    }

    private void showConsentForm(){

        URL url = null;

        try {
            // If the resource string is not a valid URL, the exception is printed and url stays
            // null when passed to the builder.
            url = new URL(getString(R.string.privacy_policy));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        // The form is assigned to the field so the loaded callback can reach it through
        // showConsentFormIfLoaded. The closed callback only logs and takes no other action for any
        // status.
        consentForm = new ConsentForm.Builder(this,url)
                .a(new ConsentFormListener() {
                    @Override
                    public void a() {
                        Log.d(tag,"Requesting Consent: onConsentFormLoaded");
                        showConsentFormIfLoaded();
                    }

                    @Override
                    public void b() {
                        Log.d(tag,"Requesting Consent: onConsentFormOpened");

                    }

                    @Override
                    public void a(String errorDescription) {
                        Log.d(tag,"Requesting Consent: onConsentFormError. Error - "+errorDescription);

                    }

                    @Override
                    public void a(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(tag,"Requesting Consent: onConsentFormClosed");
                        if (userPrefersAdFree) {
                            Log.d(tag,"Requesting Consent: User prefers AdFree");


                        } else {
                            Log.d(tag,"Requesting Consent: Requesting consent again");

                            switch (consentStatus){
                                case UNKNOWN:
                                    break;
                                case EXPLICIT_YES:

                                    break;
                            }

                        }
                    }
                })
                .a()
                .b()
                .c()
                .d();

        // The builder's result is stored before this call. The loaded callback can only reach the
        // form once the field has been set.
        consentForm.a();

    }
    /**
     * Called from the form's loaded callback, which logs "onConsentFormLoaded". It calls b() on
     * the form only when the field is non-null.
     */
    private void showConsentFormIfLoaded(){
        if(consentForm == null)
            Log.d(tag,"Consent form is null");
        if(consentForm != null) {
            Log.d(tag,"Showing consent form");
            consentForm.b();

        } else {
            Log.d(tag,"Not Showing consent form");

        }
    }


    /**
     * Generic method to create a custom Popup
     *
     * @param resId the layout resource id
     * @param lscale width scale for landscape mode
     * @param lhscale height scale for landscape mode
     * @param scale width scale for portrait mode
     * @param hscale height scale for portrait mode
     * @return the view that was created
     */
    private View createPopup(int resId, float lscale, float lhscale, float scale, float hscale) {
        View parent = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        // Chooses the landscape or portrait scale pair. For example, in portrait with screenWidth
        // 1080, screenHeight 1920 and the country picker's 0.8 and 0.7, the window is (int)864.0
        // by (int)1344.0 pixels. Casting truncates any fraction.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(
                    parent,
                    (int) (screenWidth * lscale),
                    (int) (screenHeight * lhscale));
        } else {
            popupWindow = new PopupWindow(
                    parent,
                    (int) (screenWidth * scale),
                    (int) (screenHeight * hscale));
        }
        // Each call replaces the popupWindow field, so dismiss in the item listener acts on the
        // most recently created popup.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Sets an empty BitmapDrawable as the window background so the popup has a background
        // drawable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return parent;
    }




    private void openDeveloperApps(@NonNull f materialDialog, @NonNull com.afollestad.materialdialogs.b_2 which) {
        // Tries the market: scheme first. If no activity can handle it, the catch below opens the
        // same search as a web URL. The moreapp drawer item repeats this exact logic.
        Uri uri = Uri.parse("market://search?q=pub:SampleAppsPublisher");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/search?q=pub:SampleAppsPublisher")));
        }
    }

    /**
     * Setup the Navigation Drawer & the Toggle
     */
    private void setupDrawer(Toolbar toolbar) {
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar with open and close description strings. Both listener
        // callbacks below are empty, so the toggle is the only thing reacting to drawer movement.
        android.support.v7.app.b_2 drawerToggle = new android.support.v7.app.b_2(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.a(drawerToggle);
        drawerLayout.a(new DrawerLayout.f() {
            @Override
            public void a(View drawerView) {

            }

            @Override
            public void b(View drawerView) {

            }
        });
        // Run after the toggle has been added to the drawer layout.
        drawerToggle.a();
    }

    /**
     * Open the Country that was clicked in the Popup list
     * @param country the country model that was opened
     */
    private void openCountry(VpnCountry country){

        Intent intent = new Intent(getApplicationContext(), VPNListActivity.class);
        // VPNListActivity gets only the country code, under the extra key "country", not the whole
        // model.
        intent.putExtra("country",country.getCountryCode());
        startActivity(intent);
    }

    private void openFeature(String code){
        Intent intent = new Intent(getApplicationContext(), FragmentWrapperActivity.class);
        // One activity hosts every feature. The code string chooses which one, as in
        // "PHONEBOOSTER" or "BATTERYSAVER".
        intent.putExtra("CODE_ACTIVITY",code);
        startActivity(intent);
    }

    /**
     * Show the country picker
     *
     */
    private void showCountryPicker(){
        // Landscape uses 0.6 of the width and 0.8 of the height; portrait uses 0.8 and 0.7.
        View view = createPopup(R.layout.choose_country,0.6f,0.8f,0.8f,0.7f);
        List<String> countries = new ArrayList<String>();
        for(VpnCountry country: countryList){
            // Adds exactly one label per country, in list order, so a list position maps straight
            // back to countryList.get(position). A name found in countryNames under the country
            // code wins; otherwise the model's own name is used.
            countries.add(countryNames.get(country.getCountryCode())!=null?countryNames.get(country.getCountryCode()): country.getCountryName());
        }
        final ListView listView = (ListView)view.findViewById(R.id.homeCountryList);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, countries);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Dismisses before leaving, so the popup does not stay open over the home screen
                // when the user returns.
                popupWindow.dismiss();
                openCountry(countryList.get(position));
            }
        });
        // Draws at the centre of homeContainer with zero offsets.
        popupWindow.showAtLocation(homeContainer, Gravity.CENTER,0,0);

    }

    private void setupNavigationView() {

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Sends drawer item selections to a(MenuItem) in this class.
        navigationView.setNavigationItemSelectedListener(this);
    }



    private void showAboutDialog()
    {

        final f alertDialog;

        // The positive button uses the primary dark colour, and the "MORE APPS" button's click
        // goes to openDeveloperApps.
        alertDialog = new f.a_2 (this)
                .a(R.string.app_name)
                .a(R.layout.about, true)
                .e(getResources().getColor(R.color.colorPrimaryDark))
                .c(android.R.color.white)
                .b("MORE APPS")
                .d(getResources().getColor(android.R.color.white))
                .a(getResources().getDrawable(R.mipmap.ic_launcher))
                .b()
                .a((materialDialog, which) -> openDeveloperApps(materialDialog,which))
                .c();

        TextView version_code = (TextView)alertDialog.findViewById(R.id.version_code);
        TextView version_name = (TextView)alertDialog.findViewById(R.id.version_name);
        // Both version labels are fixed strings rather than values read from the package.
        version_code.setText("Version Code : 18");
        version_name.setText("Version Name : 2.7");
        alertDialog.show();
    }

    private Toolbar setupToolbar() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarr);
        // Passes the toolbar to a() and returns it so setupDrawer can link the toggle to it.
        a(toolbar);
        return toolbar;
    }

    @Override
    public boolean a(MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent switchActivityIntent;

        // Checks the opposite way from the battery item, with the same result: if a() is false the
        // speed test opens at once. Otherwise b() is called, and the speedTestAd listener's c()
        // opens SpeedTestActivity.
        if (id == R.id.nav_speedtest) {
            if (!speedTestAd.a()) {
                switchActivityIntent = new Intent(this, SpeedTestActivity.class);
                startActivity(switchActivityIntent);
            } else {
                speedTestAd.b();
            }
        } else if (id == R.id.nav_home) {
            // Starts a new MainActivity on top of this one, which runs onCreate again, including
            // the consent request and ad setup.
            switchActivityIntent = new Intent(this, MainActivity.class);
            startActivity(switchActivityIntent);

        } else if (id == R.id.nav_vpnlist) {

        } else if (id == R.id.nav_share) {

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // Appends the runtime package name, so the shared link points to whichever package is
            // installed.
            String shareBody = "Best Free Vpn app download now. https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            switchActivityIntent = Intent.createChooser(sharingIntent, "Share via");
            startActivity(switchActivityIntent);

        } else if (id == R.id.rate_us) {

            // Same market-then-web fallback as openDeveloperApps, but for this package's details
            // page.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
            }

        } else if (id == R.id.about_me) {

            showAboutDialog();

        } else if (id == R.id.nav_speedbooster) {
            openFeature("PHONEBOOSTER");

        } else if (id == R.id.nav_batterysaver) {
            // Opens the feature here only when a() is false. Otherwise the batteryAd listener's
            // c() opens it.
            if (batteryAd.a()) {
                batteryAd.b();
            } else {
                openFeature("BATTERYSAVER");
            }

        } else if (id == R.id.privacypolicy) {
            switchActivityIntent = new Intent(this, TOSActivity.class);
            startActivity(switchActivityIntent);


        } else if (id == R.id.moreapp) {
            // Does the same as openDeveloperApps without the dialog arguments.
            Uri uri = Uri.parse("market://search?q=pub:SampleAppsPublisher");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/search?q=pub:SampleAppsPublisher")));
            }

        }
        // Runs after every branch, including unmatched ids, so the drawer always closes. Returning
        // true marks the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.f(GravityCompat.START);
        return true;
    }

    // When a button in the Home section is clicked
    public void homeOnClick(View view) {

        // Same ids as the cards given listeners in onCreate. The random branch here has no ad
        // check, unlike randomCard's listener.
        switch (view.getId()) {
            case R.id.homeBtnChooseCountry:

                trackButtonClick("homeBtnChooseCountry");
                showCountryPicker();
                break;
            case R.id.homeBtnRandomConnection:

                trackButtonClick("homeBtnRandomConnection");
                // Start a random country
                VpnCountry vpnc = getRandomCountry();
                // A null result means no country was available. The toast then fills the error
                // string's placeholder with the selected country preference.
                if (vpnc!= null) {
                    connectToCountry(vpnc, true, true); // Start the country
                }
                else
                {
                    Toast.makeText(this,String.format(getResources().getString(R.string.error_random_country), AppPreferences.getSelectedCountry()),Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected boolean isNavigationDrawerEnabled() {
        return true;
    }

    /**
     * Called when the Back button is pressed
     */
    @Override
    public void onBackPressed() {

        // Back never returns to a previous screen. It either calls exitAd.b(), whose listener's
        // c() ends the process, or ends the process at once.
        if (exitAd.a()) {
            exitAd.b();
        } else {
            System.exit(0);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be set before any country picker opens, since showAtLocation uses it as the anchor.
        homeContainer = (RelativeLayout)findViewById(R.id.homeContextRL);

        // Get the countries from the database helper
        countryList = dbHelper.getCountries();
        // setupToolbar runs first so the toggle in setupDrawer gets the toolbar.
        setupDrawer(setupToolbar());
        setupNavigationView();
        // Starts the consent request before any ad object is created.
        setupConsent();
        h.a(this,   getString(R.string.admob_app_id));
        //ADS
        AdView bannerAd = (AdView) findViewById(R.id.admob_adview);
        // The banner gets a fresh request built with no extra options.
        bannerAd.a(new c_2.a_2().a());

        // Load "Random Country" ad
        randomAd = new g(this);
        randomAd.a(getString(R.string.interstitial_ad_unit));
        // Each ad object pairs a click check with a deferred action. The click handler calls b()
        // only when a() is true, and this listener's c() then does what the click would otherwise
        // have done at once. Keep the body here in step with the else branch of the matching click
        // handler, which is randomCard for this one.
        randomAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
                loadRandomAd();
                // Start a random country
                trackButtonClick("homeBtnRandomConnection");
                VpnCountry vpnc = getRandomCountry();
                if (vpnc != null) {
                    connectToCountry(vpnc, true, true); // Start the country
                } else {
                    Toast.makeText(MainActivity.this,
                            String.format(getResources().getString(R.string.error_random_country), AppPreferences.getSelectedCountry()), Toast.LENGTH_LONG).show();
                }

            }
        });
        // First load call for randomAd. It is repeated at the start of c() for the next click.
        loadRandomAd();

        // Booster ad
        boosterAd = new g(this);
        boosterAd.a(getString(R.string.interstitial_ad_unit));
        boosterAd.a(new com.google.android.gms.ads.a_2() {

            @Override
            public void c() {
               // loadBoosterAd is called before and after opening the feature, and each call
               // repeats the a() check.
               loadBoosterAd();
                openFeature("PHONEBOOSTER");
                loadBoosterAd();
            }
        });
        loadBoosterAd();

        //Speed Test ad

        speedTestAd = new g(this);
        speedTestAd.a(getString(R.string.interstitial_ad_unit));
        speedTestAd.a(new com.google.android.gms.ads.a_2() {

            @Override
            public void c() {
                // Loads again before starting the activity, so the next drawer click has something
                // to check.
                loadSpeedTestAd();

                Intent i = new Intent(MainActivity.this, SpeedTestActivity.class);
                startActivity(i);

            }
        });
        loadSpeedTestAd();

        // Battery ad
        batteryAd = new g(this);
        batteryAd.a(getString(R.string.interstitial_ad_unit));
        batteryAd.a(new com.google.android.gms.ads.a_2() {

            @Override
            public void c() {
                // Reloads, then opens the same feature the battery drawer item opens when a() is
                // false.
                loadBatteryAd();
                openFeature("BATTERYSAVER");

            }
        });
        loadBatteryAd();

        // Exit ad
        exitAd = new g(this);
        exitAd.a(getString(R.string.interstitial_ad_unit));
        // c() ends the whole process, matching the else branch of onBackPressed.
        exitAd.a(new com.google.android.gms.ads.a_2() {
            @Override
            public void c() {
                System.exit(0);
            }
        });
        // Unlike the other four, exitAd's listener never calls loadExitAd, so this is its only
        // load call.
        loadExitAd();
        Button statusButton;

        // Same logic as onResume. A null connectedServer means the "No VPN Connected" text and the
        // button2 background.
        if (connectedServer == null) {
            statusButton = (Button) findViewById(R.id.elapse2);
            statusButton.setText("No VPN Connected");
            statusButton.setBackgroundResource(R.drawable.button2);
        } else {
            statusButton = (Button) findViewById(R.id.elapse2);
            statusButton.setText("Connected");
            statusButton.setBackgroundResource(R.drawable.button3);
        }


        centerText = (TextView) findViewById(R.id.centree);
        hiddenArcView = (DecoView) findViewById(R.id.dynamicArcView2);
        visibleArcView = (DecoView) findViewById(R.id.dynamicArcView3);

        // Read once here for the first text, and again when the arc event's b() fires.
        Long serverCount = dbHelper.getServerCount();

        // Runs on every onCreate, but shows the dialog only while the "evpnhomeint" flag is false.
        showFirstRunDialog();

        String serverText = String.format(getResources().getString(R.string.total_servers),serverCount);

        centerText.setText(serverText);

        // Only the visible arc view is shown, while the series and both events go to the view
        // hidden here.
        visibleArcView.setVisibility(View.VISIBLE);
        hiddenArcView.setVisibility(View.GONE);

        //Create background arcs
        i backSeriesItem = new i.a_2(Color.argb(255, 218, 218, 218))
                .a(0f, 100f, 0f)
                .a(new AccelerateInterpolator())
                .a();
        hiddenArcView.a(backSeriesItem);

        new i.a_2(Color.parseColor("#00000000"))
                .a(0f, 100f, 0f)
                .a(32f)
                .a();

        i trackSeries = new i.a_2(Color.parseColor("#ffffff"))
                .a(0f, 100f, 0f)
                .a(32f)
                .a();

        int trackIndex = hiddenArcView.a(trackSeries);


        // nextInt(10) gives 0 to 9, so delay is 5 to 14. For example, a draw of 3 gives 8.
        final int delay = new Random().nextInt(10) + 5;

        hiddenArcView.a(new com.hookedonplay.decoviewlib.b.a_2.a_3(com.hookedonplay.decoviewlib.b.a_2.b_2.EVENT_SHOW, true)
                .a(0L)
                .b(600L)
                .a());


        // Given the random delay, the track series index and 2000L. Its b() callback rereads the
        // server count and rewrites centerText.
        hiddenArcView.a(new com.hookedonplay.decoviewlib.b.a_2.a_3(delay)
                .a(trackIndex)
                .a(2000L)
                .a(new com.hookedonplay.decoviewlib.b.a_2.c_2() {
                    @Override
                    public void a(com.hookedonplay.decoviewlib.b.a_2 event) {

                    }

                    @Override
                    public void b(com.hookedonplay.decoviewlib.b.a_2 event) {

                        // A new local that shadows the count from onCreate, so the text shows the
                        // count as of this callback.
                        Long serverCount = dbHelper.getServerCount();

                        String serverText = String.format(getResources().getString(R.string.total_servers),serverCount);

                        centerText.setText(serverText);
                    }
                })
                .a());

        // The battery card opens the feature directly, so batteryAd is only used by the drawer
        // item.
        batteryCard = (CardView) findViewById(R.id.CardViewShare);

        batteryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeature("BATTERYSAVER");
            }
        });

        // Assigned after randomAd is built above, so the a() check in this listener never sees a
        // null field.
        final CardView randomCard = (CardView) findViewById(R.id.homeBtnRandomConnection);
        randomCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The random connection runs here only when a() is false. Otherwise it is left to
                // the c() callback registered on randomAd above.
                if (randomAd.a()) {
                    randomAd.b();
                } else {
                    // Start a random country
                    trackButtonClick("homeBtnRandomConnection");
                    VpnCountry vpnc = getRandomCountry();
                    if (vpnc != null) {
                        connectToCountry(vpnc, true, true); // Start the country
                    } else {
                        Toast.makeText(MainActivity.this,
                                String.format(getResources().getString(R.string.error_random_country), AppPreferences.getSelectedCountry()), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // No ad check: always tracks the click and opens the picker.
        final CardView countryCard = (CardView) findViewById(R.id.homeBtnChooseCountry);
        countryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackButtonClick("homeBtnChooseCountry");
                showCountryPicker();
            }
        });

        // boosterAd's c() opens "PHONEBOOSTER", the same feature the else branch opens at once.
        final CardView boosterCard = (CardView) findViewById(R.id.button);
        boosterCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boosterAd.a()) {
                    boosterAd.b();
                } else {
                    openFeature("PHONEBOOSTER");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only calls through to the superclass; the ad objects and popup get no cleanup here.
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();


        // Runs after onCreate and on each return to this screen, so the button follows
        // connectedServer as it is at that moment.
        if (connectedServer == null) {
            Button statusButton = (Button) findViewById(R.id.elapse2);
            statusButton.setText("No VPN Connected");
            statusButton.setBackgroundResource(R.drawable.button2);
        } else {
            Button statusButton = (Button) findViewById(R.id.elapse2);
            statusButton.setText("Connected");
            statusButton.setBackgroundResource(R.drawable.button3);
        }

        // Asks the system to rebuild the options menu.
        invalidateOptionsMenu();
    }

    public void showFirstRunDialog(){

        // Mode 0 opens the private "config" file. A missing "evpnhomeint" key counts as false, so
        // a fresh install shows the dialog.
        SharedPreferences mPrefs2 = getSharedPreferences("config",0);
        boolean welcomeAnswered = mPrefs2.getBoolean("evpnhomeint",false);
        // The flag is set only by the two button callbacks. If the dialog closes without either
        // one running, it shows again on the next onCreate.
        if (welcomeAnswered == false) {
            showWelcomeDialog();
        }

    }

    public void showWelcomeDialog()
    {

        String title = getApplicationContext().getResources().getString(R.string.app_name);
        String message = getApplicationContext().getResources().getString(R.string.mainText);


        // Builds a dialog with the app name as title and mainText as message, with "Ok" and
        // "Cancel" labels, then shows it through the final a().
        new com.c.a.a.b_2.a_2(MainActivity.this)
                .a(title)
                .a(Color.parseColor("#0c7944"))
                .b(message)
                .b(Color.parseColor("#FF4081"))
                .c("Ok")
                .c(Color.parseColor("#FFA9A7A8"))
                .d("Cancel")
                .a(com.c.a.a.a_2.POP)
                .a(false)
                .a(R.mipmap.ic_launcher, d.Visible)
                .a(new com.c.a.a.c_2() {
                    @Override
                    public void a() {

                        // Writes with apply, which commits in the background and does not block
                        // the UI thread.
                        SharedPreferences mPrefs = getSharedPreferences("config",0);
                        SharedPreferences.Editor mEditor = mPrefs.edit();
                        mEditor.putBoolean("evpnhomeint", true).apply();

                    }
                })
                .b(new com.c.a.a.c_2() {
                    @Override
                    public void a() {

                        // Writes the same flag as the other button, so either choice stops the
                        // dialog from returning.
                        SharedPreferences mPrefs = getSharedPreferences("config",0);
                        SharedPreferences.Editor mEditor = mPrefs.edit();
                        mEditor.putBoolean("evpnhomeint", true).apply();

                    }
                }).a();

    }
    /**
     * Load the "Random Country" ad
     */
    void loadRandomAd() {
        // Builds and passes a new request only when a() is false. The other four load methods
        // follow this same pattern for their own field.
        if (!randomAd.a()) {
            c_2 ar = new c_2.a_2().a();
            randomAd.a(ar);
        }
    }
    /**
     * Called from onCreate and twice from boosterAd's c().
     */
    void loadBoosterAd() {
        if (!boosterAd.a()) {
            c_2 ar = new c_2.a_2().a();
            boosterAd.a(ar);
        }
    }
    void loadSpeedTestAd() {
        if (!speedTestAd.a()) {
            c_2 ar = new c_2.a_2().a();
            speedTestAd.a(ar);
        }
    }
    void loadBatteryAd() {
        if (!batteryAd.a()) {
            c_2 ar = new c_2.a_2().a();
            batteryAd.a(ar);
        }
    }


    /**
     * Called only once, from onCreate.
     */
    void loadExitAd() {
        if (!exitAd.a()) {
            c_2 ar = new c_2.a_2().a();
            exitAd.a(ar);
        }
    }
}
