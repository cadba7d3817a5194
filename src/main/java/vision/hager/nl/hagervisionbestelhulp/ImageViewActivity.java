/*
 * Full-screen viewer opened from the detail screens. The URL travels in the IMAGE_URL extra, and
 * Picasso loads it into the single image view, showing the placeholder until it arrives. Up
 * finishes back to the screen that opened it.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;

/**
 * Shows the image whose URL comes in the extra IMAGE_URL, filling the screen.
 */
public class ImageViewActivity extends AppCompatActivity {
    /**
     * Prefixed with the package name so the key stays distinct from other extras; callers must use
     * this constant.
     */
    public static final String IMAGE_URL = "vision.hager.nl.hagervisionbestelhulp.image_url";

    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_image_view));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ImageView imageView = findViewById(R.id.imageView);
        Picasso.with(this).load(getIntent().getStringExtra(IMAGE_URL)).placeholder(R.mipmap.placeholder_thumb_2).into(imageView);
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
