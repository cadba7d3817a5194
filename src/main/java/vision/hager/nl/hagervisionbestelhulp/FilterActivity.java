/*
 * Runs a multi-step filter wizard whose fragments replace each other in one content frame, with
 * each step pushed onto the back stack, while all steps share the single Filter held here. The
 * Filter survives configuration changes as the retained non-configuration instance, and its result
 * count is shown in an action-bar view refreshed by updateFilterCount. Results become ListData
 * rows sent to PopupActivity for a result; an OK result opens the detail screen for the chosen id.
 * Back and Up both go through back(), which pops steps until one entry is left and then closes,
 * asking first once the first step is completed.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.Filter;
import vision.hager.nl.hagervisionbestelhulp.classes.ListData;
import vision.hager.nl.hagervisionbestelhulp.classes.PopupManager;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.fragments.FilterFragment;
import vision.hager.nl.hagervisionbestelhulp.fragments.FilterFragmentStepOne;
import vision.hager.nl.hagervisionbestelhulp.fragments.FilterFragmentStepThree;
import vision.hager.nl.hagervisionbestelhulp.fragments.FilterFragmentStepTwo;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

public class FilterActivity extends AppCompatActivity {

    // Private
    private ArrayList<ListData> filterData = new ArrayList<>();

    FragmentManager fragmentManager;
    Tracker mTracker;
    TextView filterCount;
    Menu menu;
    View menu_filterCount;
    Filter filter;

    /**
     * Request code used by startActivityForResult in openResultsActivity and matched again in
     * onActivityResult.
     */
    public static final int GRID_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A recreated activity, e.g. after a rotation, keeps the Filter of the one before. It is
        // set before super.onCreate, which already creates the restored steps that read it.
        filter = (Filter) getLastCustomNonConfigurationInstance();
        if(filter == null) {
            filter = new Filter(getApplicationContext());
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_filter));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        fragmentManager = getSupportFragmentManager();

        // This adds the first back-stack entry, the one that back() counts as 1 to decide when to
        // close rather than pop. A recreated activity gets its back stack restored instead.
        if (savedInstanceState == null) {
            openFilter();
        }
    }

    /**
     * Hands the Filter to the next instance of this activity, which reads it back at the top of
     * onCreate; without this a rotation would start a fresh Filter and lose the choices made so
     * far.
     */
    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return filter;
    }

    public Filter getFilter() {
        return filter;
    }

    public void openSearchActivity() {
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GRID_REQUEST) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, GroepenverdelersDetailActivity.class);
                // A result with no "id" extra yields 0 from getIntExtra, and that 0 is passed on
                // as groepenverdelerId.
                intent.putExtra("groepenverdelerId", data.getIntExtra("id", 0));
                startActivity(intent);
            }
            if (resultCode == RESULT_CANCELED) {
                Util.log("The selection was cancelled");
            }
        }
    }

    public void openResult() {
        openResultsActivity();
    }

    public void openResultsActivity() {
        // The list is rebuilt on each call so repeated opens do not pile up rows; each result
        // gives one row with a placeholder thumbnail, its reference number, description, an image
        // URL derived from the reference number, and its id.
        filterData = new ArrayList<>();
        for(Groepenverdeler groepenverdeler : filter.getResults()){
            filterData.add(new ListData(R.mipmap.placeholder_thumb, groepenverdeler.hager_reference_number, groepenverdeler.enclosure_description, Util.getImageUrlGroepenverdelers(groepenverdeler.hager_reference_number), groepenverdeler.id));
        }
        Intent intent = new Intent(this, PopupActivity.class);
        intent.putParcelableArrayListExtra("data", filterData);
        // PopupActivity is expected to answer with RESULT_OK and an "id" extra, which
        // onActivityResult turns into the detail screen.
        startActivityForResult(intent, GRID_REQUEST);
    }

    FilterFragment filterFragment;
    public void openFilter() {
        filterFragment = new FilterFragment();
        // Each open method replaces whatever is in content_frame and pushes the transaction under
        // its own name, so Back returns to the previous step; none of them checks what is showing,
        // so calling one twice pushes two entries.
        fragmentManager.beginTransaction().replace(R.id.content_frame, filterFragment).addToBackStack("filter").commit();
    }

    FilterFragmentStepOne filterFragmentStepOne;
    public void openFilterStepOne() {
        filterFragmentStepOne = new FilterFragmentStepOne();
        fragmentManager.beginTransaction().replace(R.id.content_frame, filterFragmentStepOne).addToBackStack("filterStepOne").commit();
    }

    FilterFragmentStepTwo filterFragmentStepTwo;
    public void openFilterStepTwo() {
        filterFragmentStepTwo = new FilterFragmentStepTwo();
        fragmentManager.beginTransaction().replace(R.id.content_frame, filterFragmentStepTwo).addToBackStack("filterStepTwo").commit();
    }

    FilterFragmentStepThree filterFragmentStepThree;
    public void openFilterStepThree() {
        filterFragmentStepThree = new FilterFragmentStepThree();
        fragmentManager.beginTransaction().replace(R.id.content_frame, filterFragmentStepThree).addToBackStack("filterStepThree").commit();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_results, menu);

        this.menu = menu;

        // Add a filter count to the menu
        menu_filterCount = menu.findItem(R.id.action_results).getActionView();
        filterCount = menu_filterCount.findViewById(R.id.count);
        // Fills the count right away, because updateFilterCount calls made before the menu existed
        // returned early with no view to update.
        updateFilterCount();

        menu_filterCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResultsActivity();
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            back();
            return true;
        }

        if (id == R.id.action_search) {
            openSearchActivity();
            return true;
        }

        if (id == R.id.action_results) {
            openResultsActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void updateFilterCount() {
        // Before onCreateOptionsMenu has run there is no count view, so the update is dropped;
        // menu creation refreshes it later.
        if (filterCount == null) return;
        // Posting through runOnUiThread lets this be called from any thread; on the UI thread it
        // runs immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                filterCount.setText(filter.resultCount() + "");
            }
        });
    }

    public void back() {
        // One entry means only the first filter screen is left, and popping it would leave an
        // empty frame, so the activity is closed instead. Example: filter, step one, step two
        // gives 3 entries; two Back presses pop down to the filter screen and the third calls
        // finishPopup. An empty stack is closed the same way.
        if(getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finishPopup();
        } else if(getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishPopup();
        }
    }

    public void finishPopup() {

        Runnable yes = new Runnable() {
            @Override
            public void run() {
                FilterActivity.this.finish();
            }
        };

        Runnable no = new Runnable() {
            @Override
            public void run() {
                Util.log("No reset");
            }
        };

        // Asks for confirmation only once the first step is completed, since finishing then drops
        // the Filter with its choices; "yes" finishes, "no" just logs and stays on the current
        // step.
        if(filter.completedFirst()) {
            new PopupManager(this, getResources().getString(R.string.filter_reset_title), getResources().getString(R.string.filter_reset_message),
                    getResources().getString(R.string.filter_reset_btn_ok), yes, getResources().getString(R.string.filter_reset_btn_cancel), no);
        } else {
            finish();
        }
    }

}
