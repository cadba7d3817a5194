/*
 * Shows the third step of a product filter as rows of option buttons, one row per option group,
 * and reacts to how many products still match. A tap stores the choice in the Filter object owned
 * by the hosting FilterActivity, records which group was tapped, and reruns filter(). filter()
 * asks the Filter for the matches and offers a popup when one or two products remain. It then
 * rebuilds every button row, the return button and the menu, and asks the activity to refresh its
 * count. The Filter state is shared with the activity, so choices made here stay in the activity's
 * filter.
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

import vision.hager.nl.hagervisionbestelhulp.FilterActivity;
import vision.hager.nl.hagervisionbestelhulp.GroepenverdelersDetailActivity;
import vision.hager.nl.hagervisionbestelhulp.R;
import vision.hager.nl.hagervisionbestelhulp.classes.Filter;
import vision.hager.nl.hagervisionbestelhulp.classes.PopupManager;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

/**
 * Must be hosted by a FilterActivity, since several methods cast getActivity() to it without a
 * check.
 */
public class FilterFragmentStepThree extends Fragment {

    /**
     * Scratch reference reused by each row builder. It points at whichever row container was built
     * last.
     */
    LinearLayout layout;
    View view;
    Activity activity;
    Context context;

    /**
     * Taken from the activity in onCreateView, not created here, so option setters change the
     * activity's filter state.
     */
    Filter filter;
    /**
     * Key of the option group tapped last. It is compared with the next tap's group to work out
     * sameAction, and it is handed to Filter.newButton when buttons are drawn.
     */
    String lastFilterAction;
    Button btnReturn;
    /**
     * Spacer shown and hidden together with btnReturn.
     */
    LinearLayout btnMargin;

    /**
     * Holds the id of the single matching product. filter() sets it to 0 unless it finds exactly
     * one match, and openNext() only opens a detail screen when it is not 0.
     */
    Integer id = 0;
    /**
     * Ids of the two products offered in the two-match popup. They are read by its callbacks only
     * when a popup button is tapped.
     */
    Integer popupIdTwo;
    Integer popupIdFour = id;
    Integer i;

    /**
     * Kept from onCreateOptionsMenu. It stays null until the options menu has been created, which
     * can be after the first buildView.
     */
    Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Get the global context.
        activity = getActivity();
        context = activity.getApplicationContext();

        // Sets the activity title whenever this step is created.
        activity.setTitle(getResources().getString(R.string.filter_options_title));

        // Without this, onCreateOptionsMenu is not called for this fragment and the next/none menu
        // items never appear.
        setHasOptionsMenu(true);
    }

    /**
     * Redraws the rows each time the fragment returns to the foreground, so choices made elsewhere
     * in the shared Filter show up.
     */
    @Override
    public void onResume() {

        super.onResume();

        buildView();
    }

    /**
     * Runs after onCreate, so context is already set when filter(false) builds the buttons here.
     * onResume later builds them a second time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_filter_step_three, container, false);

        // A fresh view starts with no last group, so the first tap always gives sameAction false.
        lastFilterAction = "";

        btnMargin = view.findViewById(R.id.btn_margin);

        btnReturn = view.findViewById(R.id.btn_return);
        // The return button leaves the steps and shows the results list via the activity.
        btnReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                openResults();
            }
        });


        filter = ((FilterActivity) getActivity()).getFilter();

        // First pass with sameAction false. It can show a popup straight away if the choices
        // already in the filter leave one or two products.
        filter(false);

        return view;
    }

    private void openResults() {

        ((FilterActivity) getActivity()).openResultsActivity();
    }

    /**
     * Reached from the next menu item, which buildMenu only makes visible once
     * filter.completedThird() is true.
     */
    public void openNext() {

        // Pops this step off the fragment back stack first, so returning from the detail screen
        // lands on the previous step.
        getActivity().getSupportFragmentManager().popBackStack();

        if (id != 0) {
            Intent groepenverdelersDetailActivity = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
            groepenverdelersDetailActivity.putExtra("groepenverdelerId", id);
            startActivity(groepenverdelersDetailActivity);
        }
    }

    /**
     * Inflates the next menu and stores it so buildMenu can switch its items later.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_next, menu);
        this.menu = menu;

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Handles only action_next and passes every other item to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_next) {
            openNext();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * sameAction is true when the tap was in the same option group as the previous tap, and it is
     * forwarded unchanged to Filter.filterResults. Every option tap and the first view build end
     * up here.
     */
    public void filter(Boolean sameAction) {

        // The result count picks the branch below. Exactly one match offers a direct jump, two
        // matches that Filter.isEqualExceptTypeId treats as equal offer a choice, and any other
        // count only redraws.
        Groepenverdeler[] results = filterResults(sameAction);

        // A product found by an earlier run no longer counts.
        id = 0;

        if (results.length == 1) {

            id = results[0].id;

            // The runnable reads the id field when the popup button is tapped, not when the popup
            // is made, so it opens whatever id holds at that moment.
            Runnable callbackPositive = new Runnable() { public void run() {
                Intent groepenverdelersDetailActivity = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
                groepenverdelersDetailActivity.putExtra("groepenverdelerId", id);
                startActivity(groepenverdelersDetailActivity);
            }};
            // Shows a one-button popup whose button runs callbackPositive to open the detail
            // screen for the single match.
            new PopupManager(getActivity(), getResources().getString(R.string.filter_result_title), getResources().getString(R.string.filter_result_message), getResources().getString(R.string.filter_result_btn_ok), callbackPositive);

        } else if (results.length == 2 && filter.isEqualExceptTypeId(results[0], results[1])) { //in this case it is a three phase with and without N

            // Only the exact order of type 2 first and type 3 second swaps the ids. Example: ids
            // 10 with type 2 and 11 with type 3 give popupIdTwo 11 and popupIdFour 10. Types 3
            // then 2 with the same ids give popupIdTwo 10 and popupIdFour 11, and so does any
            // other pair of types.
            if (results[0].als_typen_id.equals(2) && results[1].als_typen_id.equals(3)) {
                popupIdTwo = results[1].id;
                popupIdFour = results[0].id;
            } else {
                popupIdTwo = results[0].id;
                popupIdFour = results[1].id;
            }

            // Both runnables read popupIdFour and popupIdTwo when tapped, so a later filter() run
            // before the tap changes which product opens.
            Runnable callbackPositive = new Runnable() { public void run() {
                Intent groepenverdelersDetailActivity = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
                groepenverdelersDetailActivity.putExtra("groepenverdelerId", popupIdFour);
                startActivity(groepenverdelersDetailActivity);
            }};
            Runnable callbackNegative = new Runnable() { public void run() {
                Intent groepenverdelersDetailActivity = new Intent(getActivity(), GroepenverdelersDetailActivity.class);
                groepenverdelersDetailActivity.putExtra("groepenverdelerId", popupIdTwo);
                startActivity(groepenverdelersDetailActivity);
            }};
            // Two-button popup. The text after the title and message is followed by
            // callbackPositive, which opens popupIdFour. The second button text is followed by
            // callbackNegative, which opens popupIdTwo.
            new PopupManager(getActivity(), getResources().getString(R.string.filter_result_two_title), getResources().getString(R.string.filter_result_two_message), getResources().getString(R.string.filter_result_two_btn_two), callbackPositive, getResources().getString(R.string.filter_result_two_btn_four), callbackNegative);

        } else {

            if (filter.completedThird()) { }
        }

        // Redraws after the popup has been started, so the rows, return button and menu match the
        // new filter state in every branch.
        buildView();

        ((FilterActivity) getActivity()).updateFilterCount();
    }

    /**
     * Rebuilds all nine option rows in layout order, then the return button and the menu. Each row
     * is cleared and refilled, so the method can run many times.
     */
    private void buildView() {

        buildMcb_3p_c_kar_behind_rccb();
        buildMcb_3p_b_kar_direct();
        buildCookinggroup_16a();
        buildDirect_mcbs();
        buildMcb_3p_b_kar_behind_rccb();
        buildBell_transformer();
        buildCookinggroup_20a();
        buildSocket_16a_schuko();
        buildRcbos_4();
        buildButton();
        buildMenu();
    }

    /**
     * Shows next and hides none once filter.completedThird() is true, and the reverse otherwise.
     */
    public void buildMenu() {

        // Skipped while the menu has not been created yet. onCreateOptionsMenu does not call
        // buildMenu itself, so the items keep their inflated visibility until the next buildView.
        if (menu != null) {
            MenuItem next = menu.findItem(R.id.action_next);
            MenuItem none = menu.findItem(R.id.action_none);
            if (filter.completedThird()) {
                next.setVisible(true);
                none.setVisible(false);
            } else {
                next.setVisible(false);
                none.setVisible(true);
            }
        }
    }

    /**
     * The return button and its spacer appear only once filter.completedThird() is true.
     */
    private void buildButton() {

        if (filter.completedThird()) {

            btnReturn.setVisibility(View.VISIBLE);
            btnMargin.setVisibility(View.VISIBLE);

        } else {

            btnReturn.setVisibility(View.GONE);
            btnMargin.setVisibility(View.GONE);
        }
    }

    /**
     * Every row builder follows this pattern: clear the container, ask Filter for the row's
     * values, make one button per value and add it. Filter.newButton gets the value, the values
     * still available, the current choice, the last tapped group and the previous list, so it can
     * style the button.
     */
    private void buildMcb_3p_c_kar_behind_rccb() {

        layout = view.findViewById(R.id.layoutMcb_3p_c_kar_behind_rccb);
        // Clearing first stops a rebuild from appending a second copy of the row.
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_number_of_mcb_3p_c_kar_behind_rccb()) {

            // The loop variable is final so the click listener below can capture the value the
            // button stands for.
            Button btn = filter.newButton(
                    context,
                    "mcb_3p_c_kar_behind_rccb",
                    i,
                    filter.getListAvailableOpt_number_of_mcb_3p_c_kar_behind_rccb(),
                    filter.opt_number_of_mcb_3p_c_kar_behind_rccb,
                    lastFilterAction,
                    filter.getListLastOpt_number_of_mcb_3p_c_kar_behind_rccb()
            );

            // A listener is added only when newButton returned a button without one, so any
            // listener Filter already attached is kept.
            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // Compared before lastFilterAction is overwritten on the next line. If the
                        // order were swapped, sameAction would always be true.
                        Boolean sameAction = lastFilterAction.equals("mcb_3p_c_kar_behind_rccb");

                        filter.setOpt_number_of_mcb_3p_c_kar_behind_rccb(i);
                        lastFilterAction = "mcb_3p_c_kar_behind_rccb";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }

    private void buildMcb_3p_b_kar_direct() {

        layout = view.findViewById(R.id.layoutMcb_3p_b_kar_direct);
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_number_of_mcb_3p_b_kar_direct()) {

            Button btn = filter.newButton(
                    context,
                    "mcb_3p_b_kar_direct",
                    i,
                    filter.getListAvailableOpt_number_of_mcb_3p_b_kar_direct(),
                    filter.opt_number_of_mcb_3p_b_kar_direct,
                    lastFilterAction,
                    filter.getListLastOpt_number_of_mcb_3p_b_kar_direct()
            );

            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Boolean sameAction = lastFilterAction.equals("mcb_3p_b_kar_direct");

                        filter.setOpt_number_of_mcb_3p_b_kar_direct(i);
                        lastFilterAction = "mcb_3p_b_kar_direct";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }

    private void buildCookinggroup_16a() {

        layout = view.findViewById(R.id.layoutCookinggroup_16a);
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_cookinggroup_16a()) {

            Button btn = filter.newButton(
                    context,
                    "cookinggroup_16a",
                    i,
                    filter.getListAvailableOpt_cookinggroup_16a(),
                    filter.opt_cookinggroup_16a,
                    lastFilterAction,
                    filter.getListLastOpt_cookinggroup_16a()
            );

            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Boolean sameAction = lastFilterAction.equals("cookinggroup_16a");

                        filter.setOpt_cookinggroup_16a(i);
                        lastFilterAction = "cookinggroup_16a";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }

    private void buildDirect_mcbs() {

        layout = view.findViewById(R.id.layoutDirect_mcbs);
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_direct_mcbs()) {

            Button btn = filter.newButton(
                    context,
                    "direct_mcbs",
                    i,
                    filter.getListAvailableOpt_direct_mcbs(),
                    filter.opt_direct_mcbs,
                    lastFilterAction,
                    filter.getListLastOpt_direct_mcbs()
            );

            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Boolean sameAction = lastFilterAction.equals("direct_mcbs");

                        filter.setOpt_direct_mcbs(i);
                        lastFilterAction = "direct_mcbs";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }

    private void buildMcb_3p_b_kar_behind_rccb() {

        layout = view.findViewById(R.id.layoutMcb_3p_b_kar_behind_rccb);
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_number_of_mcb_3p_b_kar_behind_rccb()) {

            // This row uses the key "number_of_mcb_3p_b_kar_behind_rccb" for newButton, the
            // sameAction check and lastFilterAction alike, so the three stay consistent.
            Button btn = filter.newButton(
                    context,
                    "number_of_mcb_3p_b_kar_behind_rccb",
                    i,
                    filter.getListAvailableOpt_number_of_mcb_3p_b_kar_behind_rccb(),
                    filter.opt_number_of_mcb_3p_b_kar_behind_rccb,
                    lastFilterAction,
                    filter.getListLastOpt_number_of_mcb_3p_b_kar_behind_rccb()
            );

            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Boolean sameAction = lastFilterAction.equals("number_of_mcb_3p_b_kar_behind_rccb");

                        filter.setOpt_number_of_mcb_3p_b_kar_behind_rccb(i);
                        lastFilterAction = "number_of_mcb_3p_b_kar_behind_rccb";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }

    private void buildBell_transformer() {

        layout = view.findViewById(R.id.layoutBell_transformer);
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_bell_transformer()) {

            Button btn = filter.newButton(
                    context,
                    "bell_transformer",
                    i,
                    filter.getListAvailableOpt_bell_transformer(),
                    filter.opt_bell_transformer,
                    lastFilterAction,
                    filter.getListLastOpt_bell_transformer()
            );

            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Boolean sameAction = lastFilterAction.equals("bell_transformer");

                        filter.setOpt_bell_transformer(i);
                        lastFilterAction = "bell_transformer";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }

    private void buildCookinggroup_20a() {

        layout = view.findViewById(R.id.layoutCookinggroup_20a);
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_cookinggroup_20a()) {

            Button btn = filter.newButton(
                    context,
                    "cookinggroup_20a",
                    i,
                    filter.getListAvailableOpt_cookinggroup_20a(),
                    filter.opt_cookinggroup_20a,
                    lastFilterAction,
                    filter.getListLastOpt_cookinggroup_20a()
            );

            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Boolean sameAction = lastFilterAction.equals("cookinggroup_20a");

                        filter.setOpt_cookinggroup_20a(i);
                        lastFilterAction = "cookinggroup_20a";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }

    private void buildSocket_16a_schuko() {

        layout = view.findViewById(R.id.layoutSocket_16a_schuko);
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_socket_16a_schuko()) {

            Button btn = filter.newButton(
                    context,
                    "socket_16a_schuko",
                    i,
                    filter.getListAvailableOpt_socket_16a_schuko(),
                    filter.opt_socket_16a_schuko,
                    lastFilterAction,
                    filter.getListLastOpt_socket_16a_schuko()
            );

            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Boolean sameAction = lastFilterAction.equals("socket_16a_schuko");

                        filter.setOpt_socket_16a_schuko(i);
                        lastFilterAction = "socket_16a_schuko";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }

    /**
     * Last row builder, for the "number_of_rcbos_4" group, in the same pattern as the others.
     */
    private void buildRcbos_4() {

        layout = view.findViewById(R.id.layoutRcbos_4);
        layout.removeAllViews();

        for (final Integer i : filter.getListOpt_number_of_rcbos_4()) {

            Button btn = filter.newButton(
                    context,
                    "number_of_rcbos_4",
                    i,
                    filter.getListAvailableOpt_number_of_rcbos_4(),
                    filter.opt_number_of_rcbos_4,
                    lastFilterAction,
                    filter.getListLastOpt_number_of_rcbos_4()
            );

            if (!btn.hasOnClickListeners()) {

                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        Boolean sameAction = lastFilterAction.equals("number_of_rcbos_4");

                        filter.setOpt_number_of_rcbos_4(i);
                        lastFilterAction = "number_of_rcbos_4";

                        filter(sameAction);
                    }
                });
            }

            layout.addView(btn);
        }
    }



    /**
     * Passes sameAction straight through to the shared Filter and returns its matching products.
     * filter() reads only the array's length and its first two entries.
     */
    public Groepenverdeler[] filterResults(Boolean sameAction) {

        return filter.filterResults(sameAction);
    }
}
