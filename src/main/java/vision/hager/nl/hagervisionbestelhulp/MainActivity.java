/*
 * Entry screen that hosts HomeFragment in content_frame and routes its three menu items to the
 * order list, contact and introduction screens.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.content.ContactActivity;
import vision.hager.nl.hagervisionbestelhulp.fragments.HomeFragment;

/**
 * Home screen: shows HomeFragment; its menu leads to the order list, contact and the introduction.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Shared tracker from the application; used only for the one screen view sent in onCreate.
     */
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_main));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // On recreation the fragment manager restores HomeFragment by itself. Replacing it again
        // would discard the restored fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bestellijst:
                startActivity(new Intent(this, OrderListActivity.class));
                return true;
            case R.id.action_contact:
                startActivity(new Intent(this, ContactActivity.class));
                return true;
            case R.id.action_introduction:
                Intent intent = new Intent(this, SliderActivity.class);
                // Only this menu path sets "forceShow"; the extra is always true here.
                intent.putExtra("forceShow", true);
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
