/*
 * Fills order-list rows for filter results with an icon, a title, a description and a count. Every
 * call inflates a new row. A null or empty count hides the count field, and a null or empty image
 * URL skips Picasso and keeps the resource icon.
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

public class FilterResultListAdapter extends ArrayAdapter<ListData> {
    private final Activity context;

    public FilterResultListAdapter(Activity context, ArrayList<ListData> data) {
        super(context, 0, data);
        this.context = context;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater  inflater = context.getLayoutInflater();

        // Shares the order-list row layout, which carries the count view.
        View rowView = inflater.inflate(R.layout.row_orderlist_layout, null, true);

        ListData data = getItem(position);

        String title        = data.getTitle();
        String description  = data.getDescription();
        Integer icon        = data.getImage();
        String  count       = data.getCount();

        TextView titleText          = rowView.findViewById(R.id.item);
        TextView descriptionText    = rowView.findViewById(R.id.desc);
        ImageView iconImage         = rowView.findViewById(R.id.icon);
        TextView countText          = rowView.findViewById(R.id.count);

        titleText.setText(title);
        descriptionText.setText(description);
        countText.setText(count);
        // The resource image id is unboxed here, so it must be set on the item.
        iconImage.setImageResource(icon);

        // Both null and empty counts hide the count field.
        if(count == null) {
            countText.setVisibility(View.GONE);
        } else if("".equals(count)) {
            countText.setVisibility(View.GONE);
        }

        // Only a non-empty URL is loaded, with the placeholder shown while it downloads.
        if(data.getImageUrl() != null && !"".equals(data.getImageUrl())) {
            Picasso.with(context).load(data.getImageUrl()).placeholder(R.mipmap.placeholder_thumb).into(iconImage);
        }

        // Only an empty description hides its line; a null one leaves the line visible with no
        // text.
        if("".equals(data.getDescription())) {
            descriptionText.setVisibility(View.GONE);
        }

        return rowView;
    }
}
