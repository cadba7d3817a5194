/*
 * Shows a splash screen and, when a network is available, asks the "update" endpoint for the
 * server's last-change date. If that date differs from the stored one, or the toebehoren or
 * groepenverdelers table is empty, it clears the order list, requests both catalogues and stores
 * the new date. Each catalogue response replaces all rows of its table. The offline path and the
 * update callback both end in nextActivity, which opens SliderActivity after a one-second delay
 * and closes the splash. The activity also exposes the application context through a static
 * getter.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.ApiHandler;
import vision.hager.nl.hagervisionbestelhulp.classes.PrefManager;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.database.BestellijstDB;
import vision.hager.nl.hagervisionbestelhulp.database.DataBase;
import vision.hager.nl.hagervisionbestelhulp.database.GroepenverdelersDB;
import vision.hager.nl.hagervisionbestelhulp.database.ToebehorenDB;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;
import vision.hager.nl.hagervisionbestelhulp.models.Toebehore;
import vision.hager.nl.hagervisionbestelhulp.models.Update;

public class SplashActivity extends AppCompatActivity {

    /**
     * Holds the application context, not the activity. It is null until this onCreate has run in
     * the process.
     */
    static Context context;

    ProgressBar progressBar;

    PrefManager prefManager;

    Update update;
    /**
     * Hold the most recently parsed catalogue responses; they are filled in updateGroepenverdelers
     * and updateToebehoren.
     */
    Groepenverdeler[] groepenverdelers;
    Toebehore[] toebehores;

    /**
     * localDate is read from preferences in checkUpdate, and remoteDate comes from the update
     * response; the refresh decision compares the two.
     */
    String localDate;
    String remoteDate;

    Gson gson;
    DataBase db;

    GroepenverdelersDB groepenverdelersDB;
    ToebehorenDB toebehorenDB;
    BestellijstDB bestellijstDB;

    ApiHandler apiHandlerUpdate;
    ApiHandler apiHandlerGroepenverdelers;
    ApiHandler apiHandlerToebehoren;

    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.actionbar_slide_layout);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f7f7f7")));
        }

        // Stored before checkUpdate runs, because checkUpdate builds its PrefManager and database
        // helpers from this static context.
        context = getApplicationContext();

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_splash));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        progressBar = findViewById(R.id.progressBar);
        // Stays hidden until checkUpdate finds a network, so the offline path never shows it.
        progressBar.setVisibility(View.GONE);

        checkUpdate();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Posts the start of SliderActivity 1000 ms later on the calling thread's looper, then
     * finishes so back navigation skips the splash.
     */
    public void nextActivity() {
        // Open the slider after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, SliderActivity.class);
                startActivity(i);
                finish();
            }
        }, 1000);
    }

    /**
     * Without a network, the stored data are used as they are and the app moves on immediately.
     */
    public void checkUpdate() {
        if(!Util.isNetworkAvailable()) {
            nextActivity();
            return;
        }

        progressBar.setVisibility(View.VISIBLE);

        prefManager = new PrefManager(context);
        localDate = prefManager.getLastUpdateDate();

        gson = new Gson();

        db = new DataBase(context);

        groepenverdelersDB = new GroepenverdelersDB(context);
        toebehorenDB = new ToebehorenDB(context);
        bestellijstDB = new BestellijstDB(context);

        // The catalogue requests are created only inside this callback, after remoteDate is known.
        apiHandlerUpdate = new ApiHandler(new ApiHandler.AsyncResponse() {
            @Override
            public void processFinish(String response) {
                // Reads the response as JSON into Update, whose updated field is the server date
                // compared below.
                update = gson.fromJson(response, Update.class);

                remoteDate = update.updated;

                // Check empty DB's, if they are empty, update.
                // If they have records but localDate is different from remoteDate, then update.
                // If they have records and the lastUpdate match local/remote, then skip update.
                if (!localDate.equals(remoteDate) || toebehorenDB.numberOfRowsToebehoren() < 1 || groepenverdelersDB.numberOfRowsGroepenverdelers() < 1) {
                    // Clean bestellijst
                    bestellijstDB.deleteAllBestellijst();

                    // Get Groepenverdelers
                    apiHandlerGroepenverdelers = new ApiHandler(new ApiHandler.AsyncResponse() {
                        @Override
                        public void processFinish(String response) {
                            updateGroepenverdelers(response);
                        }
                    });

                    // The string passed to setUrl selects the resource. Each catalogue has its own
                    // handler, so the two responses reach separate update methods.
                    apiHandlerGroepenverdelers.setUrl("groepenverdelers");
                    apiHandlerGroepenverdelers.execute();

                    // Get Toebehoren
                    apiHandlerToebehoren = new ApiHandler(new ApiHandler.AsyncResponse() {
                        @Override
                        public void processFinish(String response) {
                            updateToebehoren(response);
                        }
                    });

                    apiHandlerToebehoren.setUrl("toebehoren");
                    apiHandlerToebehoren.execute();

                    // The remote date is saved in the same branch, so the next launch skips the
                    // download when the dates match and both tables hold rows. Example: matching
                    // dates with zero toebehoren rows still trigger a refresh.
                    prefManager.setSharedPreference("LastUpdateDate", remoteDate);
                }

                // Reached whether or not a refresh was started.
                nextActivity();
            }
        });

        apiHandlerUpdate.setUrl("update");
        apiHandlerUpdate.execute();
    }

    /**
     * Parses the response as an array of Toebehore, empties the table, then inserts one row per
     * entry, so the table mirrors the server list. An empty array leaves the table empty.
     */
    private void updateToebehoren(String response) {
        toebehores = gson.fromJson(response, Toebehore[].class);

        toebehorenDB.deleteAllToebehoren();

        // The arguments are positional, so their order has to match the parameter order of
        // insertToebehoren.
        for (Toebehore entry : toebehores) {
            toebehorenDB.insertToebehoren(
                    entry.id,
                    entry.toebehoren_typen_id,
                    entry.hager_reference_number,
                    entry.description,
                    entry.ean_code,
                    entry.adviesprijs,
                    entry.afbeelding,
                    entry.volgorde
            );
        }
    }

    /**
     * Uses the same replace-all scheme as updateToebehoren, for the groepenverdelers table.
     */
    private void updateGroepenverdelers(String response) {
        groepenverdelers = gson.fromJson(response, Groepenverdeler[].class);

        groepenverdelersDB.deleteAllGroepenverdelers();

        for (Groepenverdeler entry : groepenverdelers) {
            // These 28 arguments are positional. Reordering them here would store values under the
            // wrong columns in insertGroepenverdelers.
            groepenverdelersDB.insertGroepenverdelers(
                    entry.id,
                    entry.hager_reference_number,
                    entry.enclosure_description,
                    entry.ean_code,
                    entry.bas_groepenverdelers_typen_id,
                    entry.bas_phases,
                    entry.ext_number_of_rows,
                    entry.ext_number_of_rccbs,
                    entry.ext_total_number_of_mcbs_behind_rccbs,
                    entry.ext_number_of_mcbs_behind_first_rccb,
                    entry.ext_number_of_mcbs_behind_second_rccb,
                    entry.ext_number_of_mcbs_behind_third_rccb,
                    entry.ext_number_of_rcbos,
                    entry.ext_number_of_mcbs_direct,
                    entry.opt_number_of_rcbos,
                    entry.opt_number_of_mcb_3p_c_kar_behind_rccb,
                    entry.opt_number_of_mcb_3p_b_kar_direct,
                    entry.opt_cookinggroup_16a,
                    entry.opt_direct_mcbs,
                    entry.opt_number_of_mcb_3p_b_kar_behind_rccb,
                    entry.opt_bell_transformer,
                    entry.opt_cookinggroup_20a,
                    entry.opt_socket_16a_schuko,
                    entry.opt_number_of_rcbos_4,
                    entry.adviesprijs,
                    entry.afbeelding,
                    entry.als_typen_id,
                    entry.volgorde
            );
        }
    }
}
