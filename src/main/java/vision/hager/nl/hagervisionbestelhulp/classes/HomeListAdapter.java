/*
 * Builds the plain home-style rows, each showing an icon, a title and a description from a
 * ListData item. Every call inflates a new row from the home row layout. A non-empty image URL is
 * loaded over the resource icon, and an empty description hides its line. The accessory sub-list
 * screen uses this adapter for its rows.
 */
package vision.hager.nl.hagervisionbestelhulp.classes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.R;

/**
 *
 * Simpele standaard list
 *
 * type    : homelayout
 * order   : 1 icon, 2 title, 3, description.
 * bijzonder: kan icon inladen
 *
 */
public class HomeListAdapter extends ArrayAdapter<ListData> {
    private final Activity context;

    public HomeListAdapter(Activity context, ArrayList<ListData> data) {
        super(context, 0, data);
        this.context = context;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater  inflater = context.getLayoutInflater();

        // Inflated fresh each time, ignoring the recycled view, so no earlier item's state carries
        // over.
        View rowView = inflater.inflate(R.layout.row_home_layout, null, true);

        ListData data = getItem(position);

        String title        = data.getTitle();
        String description  = data.getDescription();
        Integer icon        = data.getImage();

        TextView titleText          = rowView.findViewById(R.id.item);
        TextView descriptionText    = rowView.findViewById(R.id.desc);
        ImageView iconImage         = rowView.findViewById(R.id.icon);

        titleText.setText(title);
        descriptionText.setText(description);
        // The resource icon shows first and stays when the URL is empty; otherwise Picasso
        // replaces it.
        iconImage.setImageResource(icon);

        if(!"".equals(data.getImageUrl())) {
            Picasso.with(context).load(data.getImageUrl()).placeholder(R.mipmap.placeholder_thumb).into(iconImage);
        }

        // An empty description hides its line; a null one leaves the line visible with no text.
        if("".equals(data.getDescription())) {
            descriptionText.setVisibility(View.GONE);
        }

        return rowView;
    }
}
