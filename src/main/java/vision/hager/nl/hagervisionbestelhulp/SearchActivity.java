/*
 * Searches the board table on each edit of the search field and lists the matches, each with its
 * reference as title, its description as subtitle and its product image. The TextWatcher calls
 * search with the full text after every change. search clears and refills the list the adapter
 * shares, then notifies the adapter. A tap opens GroepenverdelersDetailActivity with the tapped
 * board's id, under the same extra the order list uses.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.FilterResultListAdapter;
import vision.hager.nl.hagervisionbestelhulp.classes.ListData;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.database.GroepenverdelersDB;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

/**
 * Finds boards by part of their reference number while the user types; a tap opens the board.
 */
public class SearchActivity extends AppCompatActivity {
    Tracker mTracker;
    GroepenverdelersDB groepenverdelersDB;
    FilterResultListAdapter adapter;
    /**
     * Shared with the adapter; search refills it in place.
     */
    public ArrayList<ListData> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(getResources().getString(R.string.title_search));

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_search));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        groepenverdelersDB = new GroepenverdelersDB(getApplicationContext());

        adapter = new FilterResultListAdapter(this, data);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchActivity.this, GroepenverdelersDetailActivity.class);
                // Read at tap time, so the id comes from the latest search results.
                intent.putExtra("groepenverdelerId", data.get(position).getId());
                startActivity(intent);
            }
        });

        ((EditText) findViewById(R.id.etxtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on the main thread after every change, so each character typed triggers one
                // database query.
                search(s.toString());
            }
        });
    }

    private void search(String text) {
        // Cleared first, so results never pile up across edits.
        data.clear();
        for (Groepenverdeler groepenverdeler : groepenverdelersDB.searchGroepenverdelers(text)) {
            // The count column stays empty because search results carry no order amount; the
            // board's id is kept for the tap.
            data.add(new ListData(R.mipmap.placeholder_thumb, groepenverdeler.hager_reference_number, groepenverdeler.enclosure_description, Util.getImageUrlGroepenverdelers(groepenverdeler.hager_reference_number), "", groepenverdeler.id));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
