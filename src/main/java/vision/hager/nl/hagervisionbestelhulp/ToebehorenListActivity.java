/*
 * Entry list for accessories with two fixed rows. The rows are built in a set order, so the tapped
 * position maps straight to an accessory type. ToebehorenSubListActivity receives that type as an
 * int extra.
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

/**
 * The two kinds of accessories. Position 0 opens type 1 (expansion sets), position 1 type 2
 * (components) in ToebehorenSubListActivity.
 */
public class ToebehorenListActivity extends AppCompatActivity {
    Tracker mTracker;
    ListView list;
    public ArrayList<ListData> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toebehoren_list);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_toebehoren_list));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(getResources().getString(R.string.home_toebehoren_title));
        }

        // Rows are added in type order; inserting a row above them would shift the type every tap
        // passes.
        data.add(new ListData(R.mipmap.icon_to_belong_primary, getResources().getString(R.string.title_toebehoren_list_expansionsets), ""));
        data.add(new ListData(R.mipmap.icon_to_belong_primary, getResources().getString(R.string.title_toebehoren_list_components), ""));

        list = findViewById(R.id.toebehoren_list);
        // The data list does not change after this, so the adapter never needs notifying.
        list.setAdapter(new HomeListAdapter(this, data));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(ToebehorenListActivity.this, ToebehorenSubListActivity.class);
                // Position 0 gives type 1 and position 1 gives type 2.
                i.putExtra("type", position + 1);
                startActivity(i);
            }
        });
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
