/*
 * Shows the home screen as a list of three entries (groepenverdelers, toebehoren and order list)
 * and opens the matching activity when one is tapped. onCreateView fills homeData and hands it to
 * a HomeListAdapter. It also sets the click handler, which picks the target by comparing the
 * tapped entry's title with the string resources used to build it.
 */
package vision.hager.nl.hagervisionbestelhulp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.FilterActivity;
import vision.hager.nl.hagervisionbestelhulp.OrderListActivity;
import vision.hager.nl.hagervisionbestelhulp.R;
import vision.hager.nl.hagervisionbestelhulp.ToebehorenListActivity;
import vision.hager.nl.hagervisionbestelhulp.classes.HomeListAdapter;
import vision.hager.nl.hagervisionbestelhulp.classes.ListData;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;

public class HomeFragment extends Fragment {
    Activity activity;
    Context context;
    View view;
    ListView list;
    /**
     * Filled only in onCreateView. The click handler reads it by position, so its order must match
     * what the adapter shows.
     */
    public ArrayList<ListData> homeData = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = activity.getApplicationContext();
        activity.setTitle(getResources().getString(R.string.title_home));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Root view
        view = inflater.inflate(R.layout.fragment_home, container, false);

        // The entries are added anew on every onCreateView call.
        homeData.clear();
        // Each entry holds an icon, a title and a subtitle; the title is also what the click
        // handler dispatches on.
        homeData.add(new ListData(R.mipmap.icon_group_distributor_primary,
                getResources().getString(R.string.home_groepenverdeler_title),
                getResources().getString(R.string.home_groepenverdeler_sub)));

        homeData.add(new ListData(R.mipmap.icon_to_belong_primary,
                getResources().getString(R.string.home_toebehoren_title),
                getResources().getString(R.string.home_toebehoren_sub)));

        homeData.add(new ListData(R.mipmap.icon_bookmark_primary,
                getResources().getString(R.string.home_bestellijst_title),
                getResources().getString(R.string.home_bestellijst_sub)));

        // The adapter receives this same list, so list positions and homeData indexes line up.
        HomeListAdapter adapter = new HomeListAdapter(getActivity(), homeData);

        // main_list must exist in fragment_home, otherwise list is null and setAdapter throws.
        list = view.findViewById(R.id.main_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View listView, int position, long l) {
                // Matching uses the title text, not the position, so reordering the three add
                // calls keeps each entry opening its own activity. A title that matches none of
                // the three strings shows a toast instead.
                if (homeData.get(position).getTitle().equals(getResources().getString(R.string.home_bestellijst_title))) {
                    // Open activity order list
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    startActivity(intent);
                } else if (homeData.get(position).getTitle().equals(getResources().getString(R.string.home_groepenverdeler_title))) {
                    // Open activity filter list
                    Intent intent = new Intent(getActivity(), FilterActivity.class);
                    startActivity(intent);
                } else if (homeData.get(position).getTitle().equals(getResources().getString(R.string.home_toebehoren_title))) {
                    // Open activity toebehoren list
                    Intent intent = new Intent(getActivity(), ToebehorenListActivity.class);
                    startActivity(intent);
                } else {
                    // Something went wrong
                    Util.makeToast(getResources().getString(R.string.notification_something_went_wrong));
                }
            }
        });

        return view;
    }
}
