/*
 * Shows the detail page of one toebehore, looked up in the local database by the id passed in the
 * intent: its reference number, gross price, description and image, plus links that open documents
 * through ACTION_VIEW intents. The amount field and order-list button insert a new order-list row
 * for this article, or update the count of the existing row matched by reference number. The first
 * menu item's bookmark icon shows whether the order list has any rows. That icon is refreshed when
 * the menu is created, on resume and after every button press, and is left alone while the menu is
 * not yet built.
 */
package vision.hager.nl.hagervisionbestelhulp;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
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
import vision.hager.nl.hagervisionbestelhulp.database.DataBase;
import vision.hager.nl.hagervisionbestelhulp.database.ToebehorenDB;
import vision.hager.nl.hagervisionbestelhulp.models.Bestellijst;
import vision.hager.nl.hagervisionbestelhulp.models.Toebehore;

public class ToebehorenDetailActivity extends AppCompatActivity {

    Toebehore toebehore;
    /**
     * The order-list row for this article, or null when it has not been added.
     * changeOrderlistAmount reloads it before choosing between insert and update.
     */
    Bestellijst bestellijstItem;

    TextView txtTitle;
    TextView txtSubtitle;
    TextView txtDescription;
    TextView txtDocumentation;
    TextView txtBrochure;
    TextView txtInstruction;
    TextView txtPocket;
    TextView txtManual;
    EditText etxtAmount;
    Button btnOrderlist;
    ImageView imageView;

    Bundle extras;

    DataBase db;
    ToebehorenDB toebehorenDB;
    BestellijstDB bestellijstDB;

    // Toebehore id from the intent extras
    Integer toebehorenId;

    Tracker mTracker;

    /**
     * Stays null until onCreateOptionsMenu runs, which is why toggleOrderlistIcon checks it.
     */
    Menu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toebehoren_detail);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getResources().getString(R.string.title_toebehoren_detail));
        }

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName(getResources().getString(R.string.analytics_view_activity_toebehoren_detail));
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        db = new DataBase(getApplicationContext());
        toebehorenDB = new ToebehorenDB(getApplicationContext());
        bestellijstDB = new BestellijstDB(getApplicationContext());

        extras = getIntent().getExtras();

        // Get the toebehore id from the extras
        if (extras != null) {
            // Bundle.getInt returns 0 when "toebehoreId" is missing, so toebehorenId is null only
            // when the intent carries no extras at all.
            toebehorenId = extras.getInt("toebehoreId");
        }

        // The return is needed because finish() does not stop this method; without it, the lookup
        // below would run with no id.
        if (toebehorenId == null) {
            Util.makeToast(getResources().getString(R.string.notification_something_went_wrong));
            finish();
            return;
        }

        // This record feeds every view below and the click listeners, which read its fields at
        // click time.
        toebehore = toebehorenDB.getToebehore(toebehorenId);

        if (actionBar != null) {
            actionBar.setTitle(toebehore.hager_reference_number);
        }

        txtTitle = findViewById(R.id.txtTitle);
        txtSubtitle = findViewById(R.id.txtSubtitle);
        txtDescription = findViewById(R.id.txtDescription);
        etxtAmount = findViewById(R.id.etxtAmount);
        btnOrderlist = findViewById(R.id.btn_orderlist);

        txtDocumentation = findViewById(R.id.txtDocumentation);
        txtBrochure = findViewById(R.id.txtBrochure);
        txtInstruction = findViewById(R.id.txtInstruction);
        txtPocket = findViewById(R.id.txtPocket);
        txtManual = findViewById(R.id.txtManual);

        txtBrochure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iBrochure = new Intent(Intent.ACTION_VIEW);
                iBrochure.setData(Uri.parse(getResources().getString(R.string.url_brochure)));
                startActivity(iBrochure);
            }
        });

        txtInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iInstruction = new Intent(Intent.ACTION_VIEW);
                iInstruction.setData(Uri.parse(getResources().getString(R.string.url_instruction)));
                startActivity(iInstruction);
            }
        });

        txtPocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iPocket = new Intent(Intent.ACTION_VIEW);
                iPocket.setData(Uri.parse(getResources().getString(R.string.url_pocket)));
                startActivity(iPocket);
            }
        });

        txtManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent iManual = new Intent(Intent.ACTION_VIEW);
                // Type id 1 picks the uitbreidingssets manual, and any other type picks the
                // onderdelen manual. The same test chooses the order-list label in
                // changeOrderlistAmount.
                if (toebehore.toebehoren_typen_id == 1) {
                    iManual.setData(Uri.parse(getResources().getString(R.string.url_manual_uitbreidingssets)));
                } else {
                    iManual.setData(Uri.parse(getResources().getString(R.string.url_manual_onderdelen)));
                }

                startActivity(iManual);
            }
        });

        txtTitle.setText(toebehore.hager_reference_number);
        // The stored price may use a decimal comma, so it is turned into a dot for
        // Double.parseDouble, then printed with two decimals. Example: "12,5" becomes 12.5 and is
        // shown as 12.50, using the default locale's separator.
        txtSubtitle.setText(getResources().getString(R.string.bruto_price) + String.format("%.2f", Double.parseDouble(toebehore.adviesprijs.replace(",", "."))));
        txtDescription.setText(toebehore.description);

        // Set min max amount
        etxtAmount.setFilters(new InputFilter[]{new InputFilterMinMax("1", "100")});

        etxtAmount.setSelected(false);

        imageView = findViewById(R.id.imageView);
        // Shows the placeholder mipmap until the image at the reference-number URL has loaded. The
        // same URL is passed to ImageViewActivity on tap.
        Picasso.with(this).load(Util.getImageUrlToebehoren(toebehore.hager_reference_number)).placeholder(R.mipmap.placeholder_thumb_2).into(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToebehorenDetailActivity.this, ImageViewActivity.class);
                intent.putExtra(ImageViewActivity.IMAGE_URL, Util.getImageUrlToebehoren(toebehore.hager_reference_number));
                startActivity(intent);
            }
        });


        // Sets the initial button label and amount: an article not yet listed starts at 1, and a
        // listed one shows its stored count.
        bestellijstItem = bestellijstDB.getBestellijstByArticleNumber(toebehore.hager_reference_number);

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

        // Toggle orderlist icon color
        toggleOrderlistIcon();
    }

    /**
     * Swaps the icon of the menu's first item between the active and default bookmark images,
     * depending on whether the order list has at least one row. On N and newer it loads the
     * drawable through ContextCompat.getDrawable; older versions use Resources.getDrawable.
     */
    private void toggleOrderlistIcon() {

        if (menu != null) {
            if (bestellijstDB.numberOfRowsBestellijst() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.mipmap.icon_menu_bookmark_active));
                } else {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.mipmap.icon_menu_bookmark_active));
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.mipmap.icon_menu_bookmark_default));
                } else {
                    menu.getItem(0).setIcon(getResources().getDrawable(R.mipmap.icon_menu_bookmark_default));
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Kept so toggleOrderlistIcon can reach the item later, from onResume and after order-list
        // changes.
        this.menu = menu;

        toggleOrderlistIcon();

        return true;
    }

    /**
     * Starts OrderListActivity without finishing, so back returns to this detail page.
     */
    public void openBestellijstActivity() {
        // Open bestellijst
        Intent iBestellijst = new Intent(this, OrderListActivity.class);
        startActivity(iBestellijst);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The home arrow closes this screen rather than starting a parent activity. Unhandled ids
        // go to the superclass.
        switch (id) {
            case R.id.action_bestellijst:
                openBestellijstActivity();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Refreshes the icon, because the order list can change in another activity while this one is
     * paused.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Toggle orderlist icon color
        toggleOrderlistIcon();
    }

    /**
     * When the amount field is empty, only refreshes the icon. Otherwise it re-reads the row by
     * reference number, then inserts a new row with the entered count or updates the count of the
     * existing row. Example: "3" for an unlisted article inserts a row with count 3, and pressing
     * again with "5" updates that row to 5.
     */
    public void changeOrderlistAmount() {
        if (!etxtAmount.getText().toString().equals("")) {
            this.bestellijstItem = bestellijstDB.getBestellijstByArticleNumber(toebehore.hager_reference_number);

            if(this.bestellijstItem == null) {
                // The reference number fills two consecutive positional arguments. The image URL
                // is built the same way as for the image view.
                bestellijstDB.insertBestellijst(
                        0,
                        toebehore.toebehoren_typen_id.equals(1) ? getResources().getString(R.string.orderlist_item_uitbreidingsset) : getResources().getString(R.string.orderlist_item_onderdeel),
                        toebehore.id,
                        Integer.parseInt(etxtAmount.getText().toString()),
                        toebehore.hager_reference_number,
                        toebehore.hager_reference_number,
                        toebehore.adviesprijs,
                        Util.getImageUrlToebehoren(toebehore.hager_reference_number)
                );

                Util.makeToast(getResources().getString(R.string.notification_orderlist_add));
            } else {
                bestellijstDB.updateItemCount(bestellijstItem.id, Integer.parseInt(etxtAmount.getText().toString()));

                Util.makeToast(getResources().getString(R.string.notification_orderlist_update));
            }

            // After either branch the row exists, so the button switches to the update label.
            btnOrderlist.setText(getResources().getString(R.string.btn_update_orderlist));
        }

        // Toggle orderlist icon color
        toggleOrderlistIcon();
    }
}
