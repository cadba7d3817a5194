/*
 * Displays the results its caller passes as a parcelable "data" extra and returns the tapped
 * item's id to that caller through setResult. The caller must start it for a result to receive the
 * id.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.GridAdapter;
import vision.hager.nl.hagervisionbestelhulp.classes.ListData;

/**
 * The filter's results as a grid. A tap returns RESULT_OK with the board's id in "id"; Back
 * returns RESULT_CANCELED.
 */
public class PopupActivity extends AppCompatActivity {
    Tracker mTracker;
    ArrayList<ListData> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        setTitle(getResources().getString(R.string.title_results));

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_popup));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // This same list backs the adapter and the click handler, so a tapped position indexes it
        // directly.
        data = getIntent().getParcelableArrayListExtra("data");

        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new GridAdapter(this, data));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra("id", data.get(position).getId());
                // Set before finish, so the caller receives RESULT_OK with the id.
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }
}
