/*
 * Shows the three steps of the filter kept by the hosting FilterActivity as a list, taking each
 * row's icon and flags from the shared Filter's completion checks. onCreate keeps the activity and
 * sets the title, and onCreateView inflates the layout and fetches the Filter before renderList
 * builds the rows and wires clicks. A click is routed by its row title: step one opens at once, or
 * asks in a popup to reset the filter first if it is already completed. Steps two and three open
 * only once the step before them is completed, and the hosting activity must be a FilterActivity
 * because it is cast to one.
 */
package vision.hager.nl.hagervisionbestelhulp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.FilterActivity;
import vision.hager.nl.hagervisionbestelhulp.R;
import vision.hager.nl.hagervisionbestelhulp.classes.Filter;
import vision.hager.nl.hagervisionbestelhulp.classes.FilterListAdapter;
import vision.hager.nl.hagervisionbestelhulp.classes.ListData;
import vision.hager.nl.hagervisionbestelhulp.classes.PopupManager;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;

public class FilterFragment extends Fragment {
    /**
     * Rows shown by the list. renderList clears and refills it, so building the view again does
     * not duplicate the three rows.
     */
    public ArrayList<ListData> data = new ArrayList<>();
    View view;
    ListView list;
    Filter filter;
    FilterListAdapter adapter;
    Context context;
    Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        activity.setTitle(getResources().getString(R.string.title_filter));
        // Without this the fragment's onCreateOptionsMenu is not called and the search menu does
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_filter, container, false);
        // Fetched before renderList, which reads the filter's completion state to build the rows.
        filter = ((FilterActivity) getActivity()).getFilter();
        // onCreate runs once per instance but onCreateView runs again when the view is rebuilt, so
        // the title is restored after a step fragment such as step one has set its own.
        activity.setTitle(getResources().getString(R.string.title_filter));
        renderList();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void renderList() {
        data.clear();
        // The first row always gets false where later rows pass the negation of the previous
        // step's completion, so step one is never locked.
        data.add(new ListData(R.mipmap.icon_step_1_default, getResources().getString(R.string.filter_start_title), getResources().getString(R.string.filter_start_sub), false, filter.completedFirst()));
        // Example: step one completed and step two not gives row two the default icon, false then
        // false, while row three gets the disabled icon and true.
        data.add(new ListData((filter.completedFirst()) ? R.mipmap.icon_step_2_default : R.mipmap.icon_step_2_disabled, getResources().getString(R.string.filter_basic_contents_title), getResources().getString(R.string.filter_basic_contents_sub), !filter.completedFirst(), filter.completedSecond()));
        data.add(new ListData((filter.completedSecond()) ? R.mipmap.icon_step_3_default : R.mipmap.icon_step_3_disabled, getResources().getString(R.string.filter_options_title), getResources().getString(R.string.filter_options_sub), !filter.completedSecond(), filter.completedThird()));

        adapter = new FilterListAdapter(getActivity(), data);
        list = view.findViewById(R.id.list);
        list.setAdapter(adapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are matched by title text rather than position, so the three title strings
                // must differ.
                if (data.get(position).getTitle().equals(getResources().getString(R.string.filter_start_title))) {
                    // Reopening a completed step one first asks whether the filter should be
                    // reset.
                    if (filter.completedFirst()) {
                        Runnable actionOk = new Runnable() {
                            @Override
                            public void run() {
                                // The reset comes before opening step one, so that step starts
                                // with no earlier choices.
                                filter.reset();
                                ((FilterActivity) getActivity()).openFilterStepOne();
                            }
                        };

                        Runnable actionNo = new Runnable() {
                            @Override
                            public void run() {
                                // Cancelling only logs, and the filter keeps its choices.
                                Util.log("No reset");
                            }
                        };

                        // The ok label is passed with actionOk and the cancel label with actionNo.
                        new PopupManager(getActivity(), getResources().getString(R.string.filter_reset_basic_title),
                                getResources().getString(R.string.filter_reset_basic_message),
                                getResources().getString(R.string.filter_reset_basic_btn_ok), actionOk,
                                getResources().getString(R.string.filter_reset_basic_btn_cancel), actionNo);
                    } else {
                        ((FilterActivity) getActivity()).openFilterStepOne();
                    }
                } else if (data.get(position).getTitle().equals(getResources().getString(R.string.filter_basic_contents_title))) {
                    // A click on a locked row does nothing, with no message.
                    if (filter.completedFirst()) {
                        ((FilterActivity) getActivity()).openFilterStepTwo();
                    }
                } else if (data.get(position).getTitle().equals(getResources().getString(R.string.filter_options_title))) {
                    if (filter.completedSecond()) {
                        ((FilterActivity) getActivity()).openFilterStepThree();
                    }
                } else {
                    // Reached only if a row's title matches none of the three step titles.
                    Util.makeToast(getResources().getString(R.string.notification_something_went_wrong));
                }
            }
        });

    }
}
