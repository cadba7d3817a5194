/*
 * Fills grid cells with an image and a title from ListData items. Unlike the list adapters, it
 * reuses a recycled cell when one is passed in, and sizes the image only when a cell is first
 * inflated. It then binds the image and title for the current position. A non-empty URL loads
 * through Picasso; an empty one cancels any pending load on that view and shows the placeholder.
 */
package vision.hager.nl.hagervisionbestelhulp.classes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.R;

/**
 * simpele grid van een imageview en een title.
 */
public class GridAdapter extends ArrayAdapter<ListData> {
    private Context context;
    public GridAdapter(Context context, ArrayList<ListData> data) {
        super(context, 0, data);
        this.context = context;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        float scale = context.getResources().getDisplayMetrics().density;
        // 160 density-independent pixels converted to pixels; at density 2.0 that gives 320.
        int image_height = (int) (160 * scale);
        // The image fills the cell's width.
        int image_width = ViewGroup.LayoutParams.MATCH_PARENT;

        View grid;

        // Only a fresh cell gets its image size and scale type; a recycled one already has them.
        if(view == null) {
            grid = inflater.inflate(R.layout.row_grid, null);

            ImageView imageView = grid.findViewById(R.id.image);

            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(image_width, image_height));
        } else {
            grid = view;
        }

        // ook hergebruikte views krijgen de data van deze positie
        ImageView imageView = grid.findViewById(R.id.image);
        TextView textView = grid.findViewById(R.id.title);

        ListData data = getItem(position);

        if (!"".equals(data.getImageUrl()))
        {
            // Picasso loads into the cell and shows the placeholder until the image arrives.
            Picasso.with(context).load(data.getImageUrl()).placeholder(R.mipmap.placeholder_thumb).into(imageView);
        } else {
            // A reused view drops the earlier item's load and image as well.
            Picasso.with(context).cancelRequest(imageView);
            imageView.setImageResource(R.mipmap.placeholder_thumb);
        }

        // Set on every call, so a recycled cell never keeps the earlier item's title.
        textView.setText(data.getTitle());

        return grid;
    }
}
