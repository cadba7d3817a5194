/*
 * Shows the second filter step for choosing a groepenverdeler. It draws one row of value buttons
 * for each count property of the Filter held by FilterActivity. Each press stores the chosen value
 * in that Filter, runs filter() and redraws every row. filter() asks the Filter for matching
 * groepenverdelers and shows a PopupManager dialog that can open the detail screen in three cases:
 * one result, two results that differ only in type, or one option-free result once the second step
 * is complete. The next menu action and the return button both call openNext(), which leaves this
 * step and opens either the detail screen or step three, depending on id.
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

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.FilterActivity;
import vision.hager.nl.hagervisionbestelhulp.GroepenverdelersDetailActivity;
import vision.hager.nl.hagervisionbestelhulp.R;
import vision.hager.nl.hagervisionbestelhulp.classes.Filter;
import vision.hager.nl.hagervisionbestelhulp.classes.PopupManager;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

public class FilterFragmentStepTwo extends Fragment {
    Activity activity;
    /**
     * Application context taken in onCreate and passed to Filter.newButton for every button.
     */
    Context context;
    View view;
    Filter filter;
    /**
     * Shared by every row builder. Each one points it at its own container before clearing and
     * refilling it, so after buildView it holds the row built last.
     */
    LinearLayout layout;
    LinearLayout btnMargin;
    Button btnReturn;
    /**
     * Null until onCreateOptionsMenu runs, and buildMenu does nothing while it is null.
     */
    Menu menu;
    /**
     * Key of the row whose button was pressed last, such as "rows" or "rcbos", and empty until the
     * first press. It is also passed to newButton for every button.
     */
    String lastFilterAction;
    ArrayList<Integer> lastAvailableNumbers;
    /**
     * Result of the latest filter() call; its length decides which dialog, if any, appears.
     */
    Groepenverdeler[] filterResults;
    /**
     * filter() sets it to 0 unless it finds a single groepenverdeler; openNext() opens the detail
     * screen only when it is nonzero, otherwise step three.
     */
    Integer id = 0;
    /**
     * Used only by the two-result branch of filter(). popupIdTwo starts at 0 and popupIdFour at
     * null until that branch sets both.
     */
    Integer popupIdTwo = 0;
    Integer popupIdFour;

    /**
     * setHasOptionsMenu(true) is what makes onCreateOptionsMenu get called; without it neither
     * menu action would appear.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        activity.setTitle(getResources().getString(R.string.filter_basic_contents_title));

        // Add menu
        setHasOptionsMenu(true);
    }

    /**
     * Redraws the rows, return button and menu from the shared Filter, so changes made while this
     * step was hidden show up again.
     */
    @Override
    public void onResume() {
        super.onResume();

        buildView();
    }

    /**
     * view must be assigned before filter(false) runs, because filter() calls buildView, which
     * finds every row layout through view. This first run can already show a result dialog before
     * the view is on screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Root view
        view = inflater.inflate(R.layout.fragment_filter_step_two, container, false);

        // Get margin for return button
        btnMargin = view.findViewById(R.id.btn_margin);

        // Get return button
        btnReturn = view.findViewById(R.id.btn_return);
        // The return button is only visible once filter.completedSecond() is true (see
        // buildButton), and then it acts like the next menu action.
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNext();
            }
        });
        
        lastFilterAction = "";

        lastAvailableNumbers = new ArrayList<>();

        // The host must be a FilterActivity. The Filter belongs to that activity, so selections
        // made here stay in it after this fragment is popped.
        filter = ((FilterActivity) getActivity()).getFilter();

        filter(false);

        return view;
    }

    /**
     * Open the next step in the filter task.
     */
    public void openNext() {
        // Hide this fragment.
        getActivity().getSupportFragmentManager().popBackStack();

        // Open the groepenverdeler
        if (id != 0) {
            // id is nonzero only when the last filter() call took the single-result or option-free
            // branch. The two-result branch leaves it at 0, so openNext then goes to step three.
            Intent intent = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
            intent.putExtra("groepenverdelerId", this.id);
            startActivity(intent);
        } else {
            // Open the next filter step
            ((FilterActivity) getActivity()).openFilterStepThree();
        }
    }

    /**
     * The stored menu lets buildMenu switch between action_next and action_none later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Add the menu to toolbar.
        inflater.inflate(R.menu.menu_next, menu);

        // Add a class instance of the menu.
        this.menu = menu;

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only action_next is handled; any other item, action_none included, goes to the
        // superclass.
        if (item.getItemId() == R.id.action_next) {
            openNext();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * reselect is true when the press was in the same row as the previous press, and it reaches
     * Filter.filterResults as lastSelectedOnly. The branches are tested in order, so one result
     * takes precedence over the option-free check and at most one dialog appears per call.
     * Whichever branch runs, the rows are redrawn and the activity's filter count is updated
     * afterwards.
     */
    public void filter(Boolean reselect) {
        // Get the filter results.
        filterResults = filterResults(reselect);

        // A groepenverdeler found by an earlier run no longer counts.
        id = 0;

        // If filter return a single Groepenverdeler show a message.
        if (filterResults.length == 1) {
            // Get the id from the returned Groepenverdeler.
            id = filterResults[0].id;

            // Define action for the OK button.
            Runnable onOk = new Runnable() {
                @Override
                public void run() {
                    // Reads the id field when OK is pressed, not when the dialog is built, so a
                    // later filter() call that changes id also changes what this opens.
                    Intent intent = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
                    intent.putExtra("groepenverdelerId", id);
                    startActivity(intent);
                }
            };

            // Show a dialog telling a groepenverdeler was found.
            new PopupManager(
                getActivity(),
                getResources().getString(R.string.filter_result_title),
                getResources().getString(R.string.filter_result_message),
                getResources().getString(R.string.filter_result_btn_ok),
                onOk
            );
        } else if (filterResults.length == 2 && filter.isEqualExceptTypeId(filterResults[0], filterResults[1])) { // Check if the two types are equal expect the type.
            // Get the ids and sort them based on type.
            if (filterResults[0].als_typen_id.equals(2) && filterResults[1].als_typen_id.equals(3)) {
                // Example: results with als_typen_id 2 then 3 give popupIdFour the first (type 2)
                // and popupIdTwo the second (type 3). Every other combination, such as 3 then 2,
                // takes the else branch, which gives popupIdTwo the first and popupIdFour the
                // second.
                popupIdTwo = filterResults[1].id;
                popupIdFour = filterResults[0].id;
            } else {
                popupIdTwo = filterResults[0].id;
                popupIdFour = filterResults[1].id;
            }

            // Define action for the option two button.
            Runnable onFirst = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
                    // This runnable is attached to the button labelled filter_result_two_btn_two
                    // and opens popupIdFour. onSecond, labelled filter_result_two_btn_four, opens
                    // popupIdTwo.
                    intent.putExtra("groepenverdelerId", popupIdFour);
                    startActivity(intent);
                }
            };

            // Define action for the option four button.
            Runnable onSecond = new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
                    intent.putExtra("groepenverdelerId", popupIdTwo);
                    startActivity(intent);
                }
            };

            // Show a dialog telling a groepenverdeler was found.
            new PopupManager(
                getActivity(),
                getResources().getString(R.string.filter_result_two_title),
                getResources().getString(R.string.filter_result_two_message),
                getResources().getString(R.string.filter_result_two_btn_two),
                onFirst,
                getResources().getString(R.string.filter_result_two_btn_four),
                onSecond
            );
        } else if (filter.completedSecond() && filter.filterResultsOptionsZero().length == 1) { // Check if a Groepenverdeler is found.
            // Get the id from the returned Groepenverdeler.
            id = filter.filterResultsOptionsZero()[0].id;

            // Define action for the OK button.
            Runnable onOk = new Runnable() {
                @Override
                public void run() {
                    // Reached only when filter.completedSecond() holds and
                    // filterResultsOptionsZero() returns exactly one groepenverdeler. As in the
                    // single-result case, id is read when the button is pressed.
                    Intent intent = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
                    intent.putExtra("groepenverdelerId", id);
                    startActivity(intent);
                }
            };

            // Define action for the edit options button.
            Runnable onCancel = new Runnable() {
                // The second dialog button moves on to step three instead of the detail screen,
                // with id still set from this branch.
                @Override
                public void run() {
                    ((FilterActivity) getActivity()).openFilterStepThree();
                }
            };

            // Show a dialog telling a groepenverdeler was found.
            new PopupManager(
                getActivity(),
                getResources().getString(R.string.filter_result_no_options_title),
                getResources().getString(R.string.filter_result_no_options_message),
                getResources().getString(R.string.filter_result_no_options_btn_ok),
                onOk,
                getResources().getString(R.string.filter_result_no_options_btn_cancel),
                onCancel
            );
        }

        // Rebuild the view after filtering.
        buildView();

        // Update the filter count text based on the filter state.
        ((FilterActivity) getActivity()).updateFilterCount();
    }

    /**
     * The button and its margin always share one visibility, and GONE also removes the space they
     * take. Both depend only on filter.completedSecond().
     */
    private void buildButton() {
        if (filter.completedSecond()) {
            btnReturn.setVisibility(View.VISIBLE);
            btnMargin.setVisibility(View.VISIBLE);
        } else {
            btnReturn.setVisibility(View.GONE);
            btnMargin.setVisibility(View.GONE);
        }
    }

    /**
     * Refills all eight button rows from the Filter's current lists, then syncs the return button
     * and menu. It runs from onResume and at the end of every filter() call.
     */
    private void buildView() {
        buildRows();
        buildRccbs();
        buildTotalMcbsBehindRccbs();
        buildMcbsBehindFirstRccb();
        buildMcbsBehindSecondRccb();
        buildMcbsBehindThirdRccb();
        buildRcbos();
        buildMcbsDirect();

        buildButton();

        buildMenu();
    }

    /**
     * Shows action_next once the second step is complete and action_none otherwise, so exactly one
     * of the two is visible.
     */
    public void buildMenu() {
        if (this.menu != null) {
            MenuItem actionNext = this.menu.findItem(R.id.action_next);
            MenuItem actionNone = this.menu.findItem(R.id.action_none);

            if (filter.completedSecond()) {
                actionNext.setVisible(true);
                actionNone.setVisible(false);
            } else {
                actionNext.setVisible(false);
                actionNone.setVisible(true);
            }
        }
    }

    /**
     * Passes through to the shared Filter; lastSelectedOnly is the reselect flag that filter()
     * received.
     */
    public Groepenverdeler[] filterResults(Boolean lastSelectedOnly) {
        return filter.filterResults(lastSelectedOnly);
    }

    /**
     * All eight row builders follow the same pattern. For each value the Filter lists, newButton
     * builds a button from that value, the available values, the current selection, the last
     * action key and the previous list. A press stores the value, records "rows" and reruns
     * filter(), which rebuilds every row, so these buttons last only until the next press.
     */
    private void buildRows() {
        layout = view.findViewById(R.id.layoutRows);
        layout.removeAllViews();
        for (final Integer i: filter.getListExt_number_of_rows()) {
            final Button btn = filter.newButton(context, "rows", i, filter.getListAvailableExt_number_of_rows(), filter.ext_number_of_rows, lastFilterAction, filter.getListLastExt_number_of_rows());
            // A button that newButton already gave a click listener keeps that listener and gets
            // none here.
            if (!btn.hasOnClickListeners()) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must be read before lastFilterAction is overwritten just below, or every
                        // press would count as a reselect. The key compared here must equal the
                        // one passed to newButton.
                        Boolean reselect = lastFilterAction.equals("rows");
                        filter.setExt_number_of_rows(i);
                        lastFilterAction = "rows";
                        filter(reselect);
                    }
                });
            }
            layout.addView(btn);
        }
    }

    /**
     * Same pattern as buildRows, using key "rccbs" and setExt_number_of_rccbs.
     */
    private void buildRccbs() {
        layout = view.findViewById(R.id.layoutRccbs);
        layout.removeAllViews();
        for (final Integer i: filter.getListExt_number_of_rccbs()) {
            final Button btn = filter.newButton(context, "rccbs", i, filter.getListAvailableExt_number_of_rccbs(), filter.ext_number_of_rccbs, lastFilterAction, filter.getListLastExt_number_of_rccbs());
            if (!btn.hasOnClickListeners()) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean reselect = lastFilterAction.equals("rccbs");
                        filter.setExt_number_of_rccbs(i);
                        lastFilterAction = "rccbs";
                        filter(reselect);
                    }
                });
            }
            layout.addView(btn);
        }
    }

    /**
     * Same pattern, using key "totalmcbsbehindrccbs" and the total count of mcbs behind rccbs.
     */
    private void buildTotalMcbsBehindRccbs() {
        layout = view.findViewById(R.id.layoutMcbsBehindRccbs);
        layout.removeAllViews();
        for (final Integer i: filter.getListExt_total_number_of_mcbs_behind_rccbs()) {
            final Button btn = filter.newButton(context, "totalmcbsbehindrccbs", i, filter.getListAvailableExt_total_number_of_mcbs_behind_rccbs(), filter.ext_total_number_of_mcbs_behind_rccbs, lastFilterAction, filter.getListLastExt_total_number_of_mcbs_behind_rccbs());
            if (!btn.hasOnClickListeners()) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean reselect = lastFilterAction.equals("totalmcbsbehindrccbs");
                        filter.setExt_total_number_of_mcbs_behind_rccbs(i);
                        lastFilterAction = "totalmcbsbehindrccbs";
                        filter(reselect);
                    }
                });
            }
            layout.addView(btn);
        }
    }

    /**
     * Same pattern, using key "mcbsbehindfirstrccb" for the first rccb's mcb count.
     */
    private void buildMcbsBehindFirstRccb() {
        layout = view.findViewById(R.id.layoutMcbsBehindFirstRccb);
        layout.removeAllViews();
        for (final Integer i: filter.getListExt_number_of_mcbs_behind_first_rccb()) {
            final Button btn = filter.newButton(context, "mcbsbehindfirstrccb", i, filter.getListAvailableExt_number_of_mcbs_behind_first_rccb(), filter.ext_number_of_mcbs_behind_first_rccb, lastFilterAction, filter.getListLastExt_number_of_mcbs_behind_first_rccb());
            if (!btn.hasOnClickListeners()) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean reselect = lastFilterAction.equals("mcbsbehindfirstrccb");
                        filter.setExt_number_of_mcbs_behind_first_rccb(i);
                        lastFilterAction = "mcbsbehindfirstrccb";
                        filter(reselect);
                    }
                });
            }
            layout.addView(btn);
        }
    }

    /**
     * Same pattern, using key "mcbsbehindsecondrccb" for the second rccb.
     */
    private void buildMcbsBehindSecondRccb() {
        layout = view.findViewById(R.id.layoutMcbsBehindSecondRccb);
        layout.removeAllViews();
        for (final Integer i: filter.getListExt_number_of_mcbs_behind_second_rccb()) {
            final Button btn = filter.newButton(context, "mcbsbehindsecondrccb", i, filter.getListAvailableExt_number_of_mcbs_behind_second_rccb(), filter.ext_number_of_mcbs_behind_second_rccb, lastFilterAction, filter.getListLastExt_number_of_mcbs_behind_second_rccb());
            if (!btn.hasOnClickListeners()) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean reselect = lastFilterAction.equals("mcbsbehindsecondrccb");
                        filter.setExt_number_of_mcbs_behind_second_rccb(i);
                        lastFilterAction = "mcbsbehindsecondrccb";
                        filter(reselect);
                    }
                });
            }
            layout.addView(btn);
        }
    }

    /**
     * Same pattern, using key "mcbsbehindthirdrccb" for the third rccb.
     */
    private void buildMcbsBehindThirdRccb() {
        layout = view.findViewById(R.id.layoutMcbsBehindThirdRccb);
        layout.removeAllViews();
        for (final Integer i: filter.getListExt_number_of_mcbs_behind_third_rccb()) {
            final Button btn = filter.newButton(context, "mcbsbehindthirdrccb", i, filter.getListAvailableExt_number_of_mcbs_behind_third_rccb(), filter.ext_number_of_mcbs_behind_third_rccb, lastFilterAction, filter.getListLastExt_number_of_mcbs_behind_third_rccb());
            if (!btn.hasOnClickListeners()) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean reselect = lastFilterAction.equals("mcbsbehindthirdrccb");
                        filter.setExt_number_of_mcbs_behind_third_rccb(i);
                        lastFilterAction = "mcbsbehindthirdrccb";
                        filter(reselect);
                    }
                });
            }
            layout.addView(btn);
        }
    }

    /**
     * Same pattern, using key "rcbos" and setExt_number_of_rcbos.
     */
    private void buildRcbos() {
        layout = view.findViewById(R.id.layoutRcbos);
        layout.removeAllViews();
        for (final Integer i: filter.getListExt_number_of_rcbos()) {
            final Button btn = filter.newButton(context, "rcbos", i, filter.getListAvailableExt_number_of_rcbos(), filter.ext_number_of_rcbos, lastFilterAction, filter.getListLastExt_number_of_rcbos());
            if (!btn.hasOnClickListeners()) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean reselect = lastFilterAction.equals("rcbos");
                        filter.setExt_number_of_rcbos(i);
                        lastFilterAction = "rcbos";
                        filter(reselect);
                    }
                });
            }
            layout.addView(btn);
        }
    }

    /**
     * Last row built, using key "mcbsdirect" and setExt_number_of_mcbs_direct.
     */
    private void buildMcbsDirect() {
        layout = view.findViewById(R.id.layoutMcbsDirect);
        layout.removeAllViews();
        for (final Integer i: filter.getListExt_number_of_mcbs_direct()) {
            final Button btn = filter.newButton(context, "mcbsdirect", i, filter.getListAvailableExt_number_of_mcbs_direct(), filter.ext_number_of_mcbs_direct, lastFilterAction, filter.getListLastExt_number_of_mcbs_direct());
            if (!btn.hasOnClickListeners()) {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Boolean reselect = lastFilterAction.equals("mcbsdirect");
                        filter.setExt_number_of_mcbs_direct(i);
                        lastFilterAction = "mcbsdirect";
                        filter(reselect);
                    }
                });
            }
            layout.addView(btn);
        }
    }
}
