/*
 * Shows every order row, accessories and boards alike, and lets the user open or remove one.
 * getResults fills two parallel collections from the database: the Bestellijst array that the
 * click handlers index by position, and the ListData list the adapter draws. It runs on every
 * resume, so counts changed on a detail screen and the rows left after a deletion appear without
 * recreating the screen. The adapter holds the same data list object, so that list is cleared and
 * refilled in place and never replaced.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.ListData;
import vision.hager.nl.hagervisionbestelhulp.classes.OrderListAdapter;
import vision.hager.nl.hagervisionbestelhulp.classes.PopupManager;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.database.BestellijstDB;
import vision.hager.nl.hagervisionbestelhulp.models.Bestellijst;

/**
 * The order list. A tap opens the item's detail screen, where its amount is changed; a long press
 * asks to remove the row.
 */
public class OrderListActivity extends AppCompatActivity {
    Tracker mTracker;
    BestellijstDB bestellijstDB;
    OrderListAdapter adapter;
    /**
     * Kept in the same order as data, so a list position indexes this array.
     */
    Bestellijst[] bestellijst;
    /**
     * Handed to the adapter in onCreate; assigning a new list here would leave the adapter drawing
     * the old one.
     */
    public ArrayList<ListData> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        setTitle(getResources().getString(R.string.title_orderlist));

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_order_list));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        bestellijstDB = new BestellijstDB(getApplicationContext());

        adapter = new OrderListAdapter(this, data);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The row's type string decides which detail screen opens. It must equal the
                // resource string that the board detail screen stores, or else the row opens as an
                // accessory.
                if (bestellijst[position].type.equals(getResources().getString(R.string.orderlist_item_groepenverdeler))) {
                    intent = new Intent(OrderListActivity.this, GroepenverdelersDetailActivity.class);
                    // Each detail screen reads its own extra name, so the key must match the
                    // chosen class.
                    intent.putExtra("groepenverdelerId", bestellijst[position].item_id);
                } else {
                    intent = new Intent(OrderListActivity.this, ToebehorenDetailActivity.class);
                    intent.putExtra("toebehoreId", bestellijst[position].item_id);
                }
                startActivity(intent);
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken at press time, since the dialog callbacks run later, once the user
                // answers.
                final Integer rowId = bestellijst[position].id;
                new PopupManager(OrderListActivity.this,
                        getResources().getString(R.string.orderlist_delete_title),
                        getResources().getString(R.string.orderlist_delete_message),
                        getResources().getString(R.string.orderlist_delete_btn_ok), new Runnable() {
                            @Override
                            public void run() {
                                bestellijstDB.deleteBestellijst(rowId);
                                // Reloads so that the array matches the table again; otherwise
                                // positions would still point at the deleted row.
                                getResults();
                            }
                        },
                        getResources().getString(R.string.orderlist_delete_btn_cancel), new Runnable() {
                            @Override
                            public void run() {
                                Util.log("No delete");
                            }
                        });
                // Returning true consumes the long press, so the item click does not fire as well.
                return true;
            }
        });
    }

    /**
     * Reloaded on every return, so a count changed on a detail screen shows.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getResults();
    }

    private void getResults() {
        // Both collections are rebuilt from this one array in the same order, which keeps position
        // indexes valid.
        bestellijst = bestellijstDB.getAllBestellijst();

        data.clear();
        for (Bestellijst item : bestellijst) {
            // The count is shown as text, so 7 becomes "7"; the image URL stored with the row is
            // passed along.
            data.add(new ListData(R.mipmap.placeholder_thumb, item.item_title, item.type, item.item_image, "" + item.item_count, item.id));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
