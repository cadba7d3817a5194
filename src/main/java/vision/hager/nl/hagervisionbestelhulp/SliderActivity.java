/*
 * Shows a two-page welcome slider with a row of dot indicators, unless
 * prefManager.isFirstTimeLaunch() returns false and the intent's forceShow extra is not true, in
 * which case it opens MainActivity straight away. onCreate builds the page list, draws the dots
 * for page 0 and attaches the pager adapter. The page-change listener then redraws the dots on
 * every page change. Each page's next button either moves the pager on or, on the last page,
 * stores false under "IsFirstTimeLaunch" and opens MainActivity.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.PrefManager;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;

public class SliderActivity extends AppCompatActivity {

    Tracker mTracker;

    /**
     * Set from the "forceShow" intent extra. When true, the slider is shown even when
     * isFirstTimeLaunch() reports false.
     */
    private boolean forceShow = false;

    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private Button btnNext;
    private Button btnSkip;
    private ActionBar actionBar;

    private int[] layouts;
    private PrefManager prefManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_slide_layout);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#f7f7f7")));

        Bundle extras = getIntent().getExtras();

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_slider));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (extras != null) {
            // Bundle.getBoolean returns false when the key is absent, so an extras bundle without
            // "forceShow" keeps the default.
            this.forceShow = extras.getBoolean("forceShow");
        }

        prefManager = new PrefManager(this);
        // Both conditions must hold to skip the slider, so a repeat launch with forceShow set to
        // true still shows the slides.
        if (!prefManager.isFirstTimeLaunch() && !this.forceShow) {
            launchHomeScreen();
            finish();

            Util.log("Skipping slider, going home.");
        }

        setContentView(R.layout.activity_slider);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        // The array order is the page order. Its length sets the adapter's page count, the number
        // of dots and the point where the next button stops advancing.
        layouts = new int[]{
                R.layout.welcome_slide1,
                R.layout.welcome_slide2
        };

        // The page-change listener is attached only below, so page 0 gets its dots here.
        addBottomDots(0);

        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
    }

    /**
     * Rebuilds the indicator from scratch. Every dot first takes the inactive color at index
     * currentPage, then the dot for currentPage takes the active color at the same index, so each
     * page has its own color pair. Both color arrays need at least layouts.length entries.
     * Example: on page 1, all dots take colorsInactive[1] and dot 1 takes colorsActive[1].
     */
    private void addBottomDots(int currentPage) {
        TextView[] dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        // Clearing first keeps the row at exactly layouts.length dots instead of appending a new
        // set on each page change.
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(" \u2022");
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Returns the pager index offset by i from the current page, so getItem(+1) on page 0 gives 1.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Stores false under "IsFirstTimeLaunch" before starting MainActivity, then finishes so the
     * back button does not return to the slider.
     */
    private void launchHomeScreen() {
        prefManager.setSharedPreference("IsFirstTimeLaunch", false);
        startActivity(new Intent(SliderActivity.this, MainActivity.class));
        finish();
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };


    /**
     * Inflates one layout per position from layouts. The view that instantiateItem returns doubles
     * as the page key, which isViewFromObject compares by identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(layouts[position], container, false);

            // Set tags (ids) and layout view for swipe event
            int tag = 0;

            // Tags the page with its layout resource id so it can be found in the container below.
            // Positions other than 0 and 1 get tag 0.
            switch(position) {
                case 0:
                    tag = R.layout.welcome_slide1;
                    break;
                case 1:
                    tag = R.layout.welcome_slide2;
                    break;
            }

            view.setTag(tag);
            container.addView(view);

            // Looks up the page just added by its tag. Each slide layout must contain a btn_next
            // view, because the click listener is set on it without a null check.
            View tagView = viewPager.findViewWithTag(tag);

            // btnNext is overwritten by every page the pager creates, so it holds the button of
            // the most recently instantiated page.
            btnNext = tagView.findViewById(R.id.btn_next);
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int current = getItem(+1);
                    // With two layouts, page 0 yields 1 and moves on. Page 1 yields 2, which is
                    // not below 2, so the home screen opens.
                    if (current < layouts.length) {
                        // move to next screen
                        viewPager.setCurrentItem(current);
                    } else {
                        launchHomeScreen();
                    }
                }
            });

            return view;
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned from instantiateItem, so removing it undoes the
            // addView done there.
            View view = (View) object;
            container.removeView(view);
        }
    }
}
