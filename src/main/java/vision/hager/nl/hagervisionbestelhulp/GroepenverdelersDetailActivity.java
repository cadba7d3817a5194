/*
 * Loads one distribution board by its id, fills the accessory detail layout with the board's
 * reference, gross price, description and image, and lets the user put an amount of it on the
 * order list. onCreate reads the board and any existing order row once, to set the button text and
 * the starting amount. changeOrderlistAmount reads the row again on every tap before choosing
 * between insert and update. The menu field is set only in onCreateOptionsMenu, so
 * toggleOrderlistIcon does nothing until the menu exists. It is called when the menu is created,
 * on every resume and after every tap, so the bookmark icon follows the order list.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.InputFilterMinMax;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.database.BestellijstDB;
import vision.hager.nl.hagervisionbestelhulp.database.GroepenverdelersDB;
import vision.hager.nl.hagervisionbestelhulp.models.Bestellijst;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

/**
 * Detail screen for one distribution board, opened with the extra "groepenverdelerId". From here
 * it is added to the order list, or its amount there is changed, as ToebehorenDetailActivity does
 * for an accessory.
 */
public class GroepenverdelersDetailActivity extends AppCompatActivity {

    /**
     * The board shown; loaded once in onCreate and never reloaded.
     */
    Groepenverdeler groepenverdeler;
    /**
     * The order row for this board, or null when there is none. It is read again at each tap,
     * because the copy read in onCreate stays null after the first insert.
     */
    Bestellijst bestellijstItem;

    EditText etxtAmount;
    Button btnOrderlist;

    GroepenverdelersDB groepenverdelersDB;
    BestellijstDB bestellijstDB;

    Tracker mTracker;

    /**
     * Null until onCreateOptionsMenu runs; toggleOrderlistIcon checks for that.
     */
    Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The accessory detail layout is reused here; its documentation views are hidden further
        // down.
        setContentView(R.layout.activity_toebehoren_detail);

        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_groepenverdelers_detail));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        groepenverdelersDB = new GroepenverdelersDB(getApplicationContext());
        bestellijstDB = new BestellijstDB(getApplicationContext());

        // Without the extra, id 0 is looked up.
        groepenverdeler = groepenverdelersDB.getGroepenverdeler(getIntent().getIntExtra("groepenverdelerId", 0));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(groepenverdeler.hager_reference_number);
        }

        ((TextView) findViewById(R.id.txtTitle)).setText(groepenverdeler.hager_reference_number);
        ((TextView) findViewById(R.id.txtSubtitle)).setText(getResources().getString(R.string.bruto_price) + String.format("%.2f", Double.parseDouble(groepenverdeler.adviesprijs.replace(",", "."))));
        ((TextView) findViewById(R.id.txtDescription)).setText(groepenverdeler.enclosure_description);

        // The documentation links belong to the accessories.
        for (int id : new int[]{R.id.txtDocumentation, R.id.txtBrochure, R.id.txtInstruction, R.id.txtPocket, R.id.txtManual}) {
            findViewById(id).setVisibility(View.GONE);
        }

        etxtAmount = findViewById(R.id.etxtAmount);
        etxtAmount.setFilters(new InputFilter[]{new InputFilterMinMax("1", "100")});

        // The same URL is stored in a new order row, so the order list shows the same picture.
        final String imageUrl = Util.getImageUrlGroepenverdelers(groepenverdeler.hager_reference_number);
        ImageView imageView = findViewById(R.id.imageView);
        // Picasso loads the image asynchronously; the placeholder stays until the image arrives.
        Picasso.with(this).load(imageUrl).placeholder(R.mipmap.placeholder_thumb_2).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroepenverdelersDetailActivity.this, ImageViewActivity.class);
                intent.putExtra(ImageViewActivity.IMAGE_URL, imageUrl);
                startActivity(intent);
            }
        });

        btnOrderlist = findViewById(R.id.btn_orderlist);
        // Matched by reference number, the same key changeOrderlistAmount uses.
        bestellijstItem = bestellijstDB.getBestellijstByArticleNumber(groepenverdeler.hager_reference_number);

        // With no row yet, adding is offered with an amount of 1. Otherwise the stored count is
        // shown so that a tap overwrites it; for example, a stored 4 shows "4".
        if (bestellijstItem == null) {
            btnOrderlist.setText(getResources().getString(R.string.btn_add_orderlist));
            etxtAmount.setText("1");
        } else {
            btnOrderlist.setText(getResources().getString(R.string.btn_update_orderlist));
            etxtAmount.setText("" + bestellijstItem.item_count);
        }

        btnOrderlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeOrderlistAmount();
            }
        });
    }

    /**
     * Item 0 of menu_main shows the active icon when the order list has any row.
     */
    private void toggleOrderlistIcon() {
        if (menu != null) {
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, bestellijstDB.numberOfRowsBestellijst() > 0 ? R.mipmap.icon_menu_bookmark_active : R.mipmap.icon_menu_bookmark_default));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menu = menu;
        toggleOrderlistIcon();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_bestellijst:
                startActivity(new Intent(this, OrderListActivity.class));
                return true;
            case android.R.id.home:
                // Up finishes rather than starting a parent screen, so the user returns to
                // whichever screen opened this one, such as search or the order list.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows may have been removed on the order list screen while this screen was in the
        // background.
        toggleOrderlistIcon();
    }

    /**
     * Adds the board to the order list, or updates the count of its row, matched by article
     * number. An empty amount writes nothing.
     */
    public void changeOrderlistAmount() {
        // The field is empty when the user has cleared it; nothing is written then, but the icon
        // is still refreshed below.
        if (!etxtAmount.getText().toString().equals("")) {
            // Read again so that a second tap updates the row the first tap inserted instead of
            // adding a duplicate. With 3 and then 7 typed, the first tap inserts a row with count
            // 3 and the second sets it to 7.
            bestellijstItem = bestellijstDB.getBestellijstByArticleNumber(groepenverdeler.hager_reference_number);

            if (bestellijstItem == null) {
                // The reference is passed both as article number and as title. The type string is
                // what OrderListActivity compares to send a tap on this row back to this screen.
                bestellijstDB.insertBestellijst(
                        0,
                        getResources().getString(R.string.orderlist_item_groepenverdeler),
                        groepenverdeler.id,
                        Integer.parseInt(etxtAmount.getText().toString()),
                        groepenverdeler.hager_reference_number,
                        groepenverdeler.hager_reference_number,
                        groepenverdeler.adviesprijs,
                        Util.getImageUrlGroepenverdelers(groepenverdeler.hager_reference_number)
                );

                Util.makeToast(getResources().getString(R.string.notification_orderlist_add));
            } else {
                bestellijstDB.updateItemCount(bestellijstItem.id, Integer.parseInt(etxtAmount.getText().toString()));

                Util.makeToast(getResources().getString(R.string.notification_orderlist_update));
            }

            // After either branch the row exists, so the button now offers an update.
            btnOrderlist.setText(getResources().getString(R.string.btn_update_orderlist));
        }

        toggleOrderlistIcon();
    }
}
