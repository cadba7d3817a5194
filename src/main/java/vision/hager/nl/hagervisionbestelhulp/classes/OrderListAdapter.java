/*
 * Builds order-list rows with an icon, a title, a description and a count text from a ListData
 * item. Every call inflates a new row. An empty count hides the count field. A non-empty image URL
 * loads with Picasso; otherwise the icon gets a white background. An empty description hides its
 * line.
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
 * type    : orderlistlayout
 * order   : 1 icon, 2 title, 3, description. 4 count
 *
 */
public class OrderListAdapter extends ArrayAdapter<ListData> {
    private final Activity context;

    public OrderListAdapter(Activity context, ArrayList<ListData> data) {
        super(context, 0, data);
        this.context = context;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        // Same row layout as the filter result adapter, including the count view.
        View rowView = inflater.inflate(R.layout.row_orderlist_layout, null, true);

        ListData data = getItem(position);

        String title = data.getTitle();
        String description = data.getDescription();
        Integer icon = data.getImage();
        String count = data.getCount();

        TextView titleText = rowView.findViewById(R.id.item);
        TextView descriptionText = rowView.findViewById(R.id.desc);
        ImageView iconImage = rowView.findViewById(R.id.icon);
        TextView countText = rowView.findViewById(R.id.count);

        titleText.setText(title);
        descriptionText.setText(description);
        // The count shows as given; the ListData constructors without a count set it to empty,
        // which hides the field below.
        countText.setText(count);

        // The resource image id is unboxed here, so it must be set on the item.
        iconImage.setImageResource(icon);

        // Only an empty count is hidden; a null count leaves the field shown with no text.
        if ("".equals(count)) {
            countText.setVisibility(View.GONE);
        }

        // A non-empty URL loads over the resource icon, with the placeholder shown until it
        // arrives.
        if (!"".equals(data.getImageUrl())) {
            Picasso.with(context).load(data.getImageUrl()).placeholder(R.mipmap.placeholder_thumb).into(iconImage);
        } else {
            // Without a URL the resource icon stays, drawn over a white background.
            iconImage.setBackgroundResource(R.drawable.background_white);
        }

        if ("".equals(data.getDescription())) {
            descriptionText.setVisibility(View.GONE);
        }

        return rowView;
    }
}
