/*
 * Lets the user choose phases and a board type as the first step of the shared Filter, rebuilding
 * its buttons after each choice. filter narrows the results through Filter.filterResults, redraws
 * the phase buttons, type views, continue button and menu, then asks the activity to update its
 * count. lastFilterAction records which group was clicked last and is handed to the Filter's view
 * builders, and whether a click repeats it is passed on as sameAction. Continuing, by the button
 * or the menu item, pops the back stack and then opens step two, or the detail screen when id is
 * not 0.
 */
package vision.hager.nl.hagervisionbestelhulp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import vision.hager.nl.hagervisionbestelhulp.FilterActivity;
import vision.hager.nl.hagervisionbestelhulp.GroepenverdelersDetailActivity;
import vision.hager.nl.hagervisionbestelhulp.R;
import vision.hager.nl.hagervisionbestelhulp.classes.Filter;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

public class FilterFragmentStepOne extends Fragment {
    /**
     * Holds "" before any click and then "phases" or "types", naming the group clicked last.
     */
    String lastFilterAction;
    View view;
    LinearLayout layout;
    Button btnReturn;
    LinearLayout btnMargin;
    Integer i;
    Filter filter;
    Context context;
    Activity activity;
    /**
     * Kept so buildMenu can toggle items. It is null until onCreateOptionsMenu runs, and buildMenu
     * skips its work until then.
     */
    Menu menu;

    /**
     * openNext opens the detail activity with this value when it is not 0, and step two when it is
     * 0.
     */
    Integer id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        activity.setTitle(getResources().getString(R.string.filter_start_title));
        // Fetched in onCreate so it is ready when onCreateView calls filter(false).
        filter = ((FilterActivity) getActivity()).getFilter();
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds on every resume so the buttons show the filter's current state, which means the
        // first showing builds the views twice.
        buildView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_filter_step_one, container, false);
        btnMargin = view.findViewById(R.id.btn_margin);
        btnReturn = view.findViewById(R.id.btn_return);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNext();
            }
        });
        // Cleared on each view creation so the first pass has no previous group.
        lastFilterAction = "";
        // Must come after view, btnReturn and btnMargin are assigned, since buildView looks up
        // layouts in view and buildButton toggles those two.
        filter(false);

        return view;
    }

    public void openNext(){
        FragmentManager manager = getActivity().getSupportFragmentManager();
        // The top back stack entry is popped before the next screen opens.
        manager.popBackStack();

        if ( !id.equals(0) ){
            Intent intent = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
            intent.putExtra("groepenverdelerId", id);
            startActivity(intent);
        } else {
            ((FilterActivity) getActivity()).openFilterStepTwo();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_next, menu);
        this.menu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id shadows the field id, so the field has no part in this check.
        int id = item.getItemId();
        if (id == R.id.action_next) {
            openNext();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void filter(Boolean sameAction) {
        // Results are narrowed before the views are built so the availability lists used by the
        // builders reflect the new choice.
        filterResults(sameAction);
        buildView();
        ((FilterActivity) getActivity()).updateFilterCount();
    }

    private void buildView(){
        buildPhases();
        buildTypes();
        buildButton();
        buildMenu();
    }

    public void buildMenu(){
        if( menu != null ){
            MenuItem item = menu.findItem(R.id.action_next);
            MenuItem item2 = menu.findItem(R.id.action_none);

            // Next shows only once step one is completed, and action_none takes its place
            // otherwise.
            if( filter.completedFirst() ){
                item.setVisible(true);
                item2.setVisible(false);
            } else {
                item.setVisible(false);
                item2.setVisible(true);
            }
        }
    }

    public Groepenverdeler[] filterResults(Boolean sameAction) {
        return filter.filterResults(sameAction);
    }

    private void buildButton(){
        if (filter.completedFirst()){
            btnReturn.setVisibility(View.VISIBLE);
            btnMargin.setVisibility(View.VISIBLE);
        } else {
            btnReturn.setVisibility(View.GONE);
            btnMargin.setVisibility(View.GONE);
        }
    }

    private void buildPhases() {
        layout = view.findViewById(R.id.layoutPhases);
        // Cleared first so each rebuild does not stack new buttons on the old ones.
        layout.removeAllViews();

        for (Integer i : filter.getListBas_phases()) {
            Button button = filter.newButton(context, "phases", i, filter.getListAvailableBas_phases(), filter.bas_phases, lastFilterAction, filter.getListLastBas_phases());

            // A listener is set when newButton gave none, and is always replaced right after a
            // phase click.
            if (!button.hasOnClickListeners() || lastFilterAction.equals("phases")) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read before lastFilterAction is overwritten, so it is true only when the
                        // previous click was also a phase.
                        Boolean sameAction = lastFilterAction.equals("phases");
                        filter.setBas_phases(i);
                        lastFilterAction = "phases";
                        filter(sameAction);
                    }
                });
            }

            layout.addView(button);
        }
    }

    private void buildTypes() {
        layout = view.findViewById(R.id.layoutTypes);
        layout.removeAllViews();
        layout.removeAllViewsInLayout();
        for (Integer i : filter.getListBas_groepenverdelers_typen_id()) {
            // Text is looked up by names built from the type id: id 3 reads "filter_bas_type_3"
            // and "filter_bas_type_desc_3".
            View filterView = filter.newView(context, "types", i, filter.getListAvailableBas_groepenverdelers_typen_id(), filter.bas_groepenverdelers_typen_id, getResources().getString(Util.getResId("filter_bas_type_" + i, R.string.class)), getResources().getString(Util.getResId("filter_bas_type_desc_" + i, R.string.class)), lastFilterAction, filter.getListLastBas_groepenverdelers_typen_id());
            filterView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Unlike the phase buttons, a listener from newView is kept whatever the last action
            // was.
            if( !filterView.hasOnClickListeners() ) {
                filterView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Boolean sameAction = lastFilterAction.equals("types");
                        filter.setBas_groepenverdelers_typen_id(i);
                        lastFilterAction = "types";
                        filter(sameAction);
                    }
                });
            }

            layout.addView(filterView);
        }
    }
}
