/*
 * Builds the rows of a filter list from ListData items, each with an icon, a title, an optional
 * description and a status image. Every call inflates a fresh row; the recycled view passed in is
 * not used. A completed item shows a check and others an arrow. A disabled item overrides either
 * with a disabled arrow and greyed text styles.
 */
package vision.hager.nl.hagervisionbestelhulp.classes;

import android.app.Activity;
import android.os.Build;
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
 * ArrayAdapter voor het vullen van de filterlijst
 * heel simpele layout
 */
public class FilterListAdapter extends ArrayAdapter<ListData> {
    private final Activity context;

    public FilterListAdapter(Activity context, ArrayList<ListData> data) {
        super(context, 0, data);
        this.context = context;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater  inflater = context.getLayoutInflater();

        // A new row is inflated on each call, so no state from an earlier item carries over.
        View rowView = inflater.inflate(R.layout.row_filter_layout, null, true);

        ListData data = getItem(position);

        String title        = data.getTitle();
        String description  = data.getDescription();
        Integer icon        = data.getImage();
        // Completed and Disabled are unboxed below, so both must be set, as the ListData
        // constructor taking disabled and completed does.
        Boolean completed   = data.getCompleted();
        Boolean disabled   = data.getDisabled();

        TextView titleText          = rowView.findViewById(R.id.item);
        TextView descriptionText    = rowView.findViewById(R.id.desc);
        ImageView iconImage         = rowView.findViewById(R.id.icon);
        ImageView completedImage    = rowView.findViewById(R.id.image_row);

        titleText.setText(title);
        descriptionText.setText(description);
        iconImage.setImageResource(icon);
        if(completed) {
            completedImage.setImageResource(R.mipmap.icon_check_accent);
        } else {
            completedImage.setImageResource(R.mipmap.icon_arrow_right_accent);
        }

        // Runs after the completed check, so a disabled item shows the disabled arrow whatever its
        // completed state.
        if(disabled) {
            completedImage.setImageResource(R.mipmap.icon_list_arrow_accent_disabled);
            // API 23 and up have setTextAppearance without a context; older versions need the
            // context form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                titleText.setTextAppearance(R.style.txt_list_title_disabled);
                descriptionText.setTextAppearance(R.style.txt_list_text_disabled);
            } else {
                titleText.setTextAppearance(this.context, R.style.txt_list_title_disabled);
                descriptionText.setTextAppearance(this.context, R.style.txt_list_text_disabled);
            }
        }

        // A non-empty URL loads over the resource icon with Picasso, showing the placeholder until
        // it arrives; an empty URL keeps the resource icon.
        if(!"".equals(data.getImageUrl())) {
            Picasso.with(context).load(data.getImageUrl()).placeholder(R.mipmap.placeholder_thumb).into(iconImage);
        }

        // An empty description hides its line so the title stands alone.
        if("".equals(data.getDescription())) {
            descriptionText.setVisibility(View.GONE);
        }

        return rowView;
    }
}
