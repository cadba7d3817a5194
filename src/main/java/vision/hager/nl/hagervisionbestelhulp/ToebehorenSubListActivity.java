/*
 * Shows the accessories of one type, read from the local database, and opens a detail screen for
 * the row that is tapped. onCreate logs a screen view and opens the database helpers. It then
 * reads the type from the intent extras and closes the screen if there is none, sets the title,
 * wires up the list and calls getResults. getResults fills both the data list the adapter was
 * built on and the toebehoren array the click handler indexes, so the two always match in order
 * and length.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.HomeListAdapter;
import vision.hager.nl.hagervisionbestelhulp.classes.ListData;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.database.DataBase;
import vision.hager.nl.hagervisionbestelhulp.database.ToebehorenDB;
import vision.hager.nl.hagervisionbestelhulp.models.Toebehore;

/**
 *
 *  Haalt de subitems uit de database
 *
 *  TYPES:
 *  - EXPANSIONSETS
 *  - COMPONENTEN
 *
 */
public class ToebehorenSubListActivity extends AppCompatActivity {
    DataBase db;
    Tracker mTracker;
    Bundle extras;
    HomeListAdapter adapter;
    ListView results;
    ToebehorenDB toebehorenDB;
    /**
     * Rows of the last query in list order; a tapped row's position maps straight to an entry
     * here.
     */
    Toebehore[] toebehoren;
    Integer type;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the current rows.
     */
    public ArrayList<ListData> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toebehoren_list);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_toebehoren_sub_list));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The shared static context is set before the database helpers are built with it.
        SplashActivity.context = getApplicationContext();
        db = new DataBase(SplashActivity.context);
        toebehorenDB = new ToebehorenDB(SplashActivity.context);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        extras = getIntent().getExtras();
        // type stays null only when the intent carries no extras at all; getInt gives 0 for a
        // missing key.
        if (extras != null) {
            type = extras.getInt("type");
        }

        if (type == null) {
            Util.makeToast(getResources().getString(R.string.notification_something_went_wrong));
            this.finish();
            return;
        }

        /**
         * BOVENSTE BALK LAYOUT
         */
        ActionBar ab = getSupportActionBar();
        if(ab != null) {
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // Type 1 gets the expansion-set title; every other value, 0 included, gets the
            // components title.
            if (type == 1) {
                ab.setTitle(getResources().getString(R.string.title_toebehoren_list_expansionsets));
            } else {
                ab.setTitle(getResources().getString(R.string.title_toebehoren_list_components));
            }
        }

        /**
         * LISTVIEW
         */
        adapter = new HomeListAdapter(this, data);
        results = findViewById(R.id.toebehoren_list);

        results.setAdapter(adapter);
        results.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent i = new Intent(ToebehorenSubListActivity.this, ToebehorenDetailActivity.class);
                // Position indexes toebehoren directly, which holds because getResults added each
                // data row from that array in the same order.
                i.putExtra("toebehoreId", toebehoren[position].id);
                startActivity(i);
            }
        });

        /**
         * RESULTATEN
         */
        getResults();
    }

    /**
     * Queries the current type and rebuilds the rows; notifyDataSetChanged makes the list redraw
     * from the refilled data.
     */
    private void getResults() {
        toebehoren = toebehorenDB.getToebehorenByType(type);

        // reset huidige items
        data.clear();

        for (Toebehore toebehore: toebehoren) {
            // Each row takes the reference number as title, the description as subtitle, an image
            // URL derived from the reference number, an empty count and the accessory id.
            data.add(new ListData(R.mipmap.placeholder_thumb, toebehore.hager_reference_number, toebehore.description, Util.getImageUrlToebehoren(toebehore.hager_reference_number), "",toebehore.id));
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow in the action bar just finishes this screen, returning to whatever
            // started it.
            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
