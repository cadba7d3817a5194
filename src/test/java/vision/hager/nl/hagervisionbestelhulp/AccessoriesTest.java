/*
 * Robolectric tests that walk the accessory screens: the type list, each sub-list, the detail
 * screen, its order button, its manual link and its image. Each test starts with the catalogue
 * loaded and starts each next activity itself from the intent the previous screen fired. It then
 * checks views, started intents or order rows. The expected references, counts and prices come
 * from that catalogue.
 */
package vision.hager.nl.hagervisionbestelhulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;

import vision.hager.nl.hagervisionbestelhulp.classes.Util;
import vision.hager.nl.hagervisionbestelhulp.models.Toebehore;

public class AccessoriesTest extends AppTestBase {

    @Before
    public void load() throws Exception {
        // Runs before every test, so each test sees the same catalogue.
        loadCatalogue();
    }

    /**
     * Taps a row, then starts the sub-list from the intent that tap fired, as the system would.
     */
    private ToebehorenSubListActivity openSubList(Activity list, int position) {
        clickRow((ListView) list.findViewById(R.id.toebehoren_list), position);
        return start(ToebehorenSubListActivity.class, nextStarted(list, ToebehorenSubListActivity.class));
    }

    /**
     * Opens a fresh type list on each call, so calls do not depend on each other; row picks the
     * accessory within the sub-list.
     */
    private ToebehorenDetailActivity openDetail(int position, int row) {
        ToebehorenSubListActivity subList = openSubList(start(ToebehorenListActivity.class, null), position);
        clickRow((ListView) subList.findViewById(R.id.toebehoren_list), row);
        return start(ToebehorenDetailActivity.class, nextStarted(subList, ToebehorenDetailActivity.class));
    }

    @Test
    public void eachEntryOpensTheSubListOfItsTypeOnly() {
        Activity list = start(ToebehorenListActivity.class, null);
        // Both positions are checked on the same type list, each expecting three rows whose type
        // id is the position plus one.
        for (int position = 0; position < 2; position++) {
            ToebehorenSubListActivity subList = openSubList(list, position);
            assertEquals(3, ((ListView) subList.findViewById(R.id.toebehoren_list)).getCount());
            for (Toebehore toebehore : subList.toebehoren) {
                assertEquals(Integer.valueOf(position + 1), toebehore.toebehoren_typen_id);
            }
        }
    }

    @Test
    public void aRowOpensItsDetailWithTheReferenceAndThePriceInTwoDecimals() {
        Activity detail = openDetail(1, 0);

        assertEquals("XT2201", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        // Only the end is checked, because the subtitle begins with the gross price label.
        assertTrue(((TextView) detail.findViewById(R.id.txtSubtitle)).getText().toString().endsWith(" 12.50"));
    }

    @Test
    public void theButtonAddsTheTypedAmountThenUpdatesThatRowAndAnEmptyAmountWritesNothing() {
        Activity detail = openDetail(0, 0);
        EditText amount = detail.findViewById(R.id.etxtAmount);

        amount.setText("");
        amount.setText("3");
        detail.findViewById(R.id.btn_orderlist).performClick();
        assertEquals(Integer.valueOf(3), bestellijst().getBestellijstByArticleNumber("XT1101").item_count);
        assertEquals(detail.getString(R.string.orderlist_item_uitbreidingsset), bestellijst().getBestellijstByArticleNumber("XT1101").type);

        // The second amount must update the row the first tap inserted, and the empty amount after
        // it must leave 7 in place.
        amount.setText("");
        amount.setText("7");
        detail.findViewById(R.id.btn_orderlist).performClick();
        amount.setText("");
        detail.findViewById(R.id.btn_orderlist).performClick();

        // A single row shows that the second tap updated the row rather than inserting another.
        assertEquals(1, bestellijst().numberOfRowsBestellijst());
        assertEquals(Integer.valueOf(7), bestellijst().getBestellijstByArticleNumber("XT1101").item_count);

        // A selected amount is checked as it will read once replaced.
        amount.setText("10");
        // Both characters of "10" are replaced, so the result "5" must be accepted.
        amount.getText().replace(0, 2, "5");
        assertEquals("5", amount.getText().toString());
    }

    @Test
    public void aDetailThatTheSystemRestoresBeforeAnyOtherScreenShowsAndOpensItsImage() {
        // Clearing the splash screen's static context mimics a process that the system restored
        // straight into the detail screen.
        SplashActivity.context = null;
        // Accessory 4 is opened directly with its extra, without going through the lists.
        Activity detail = start(ToebehorenDetailActivity.class, new Intent().putExtra("toebehoreId", 4));

        detail.findViewById(R.id.imageView).performClick();
        // The image tap must still start the viewer.
        nextStarted(detail, ImageViewActivity.class);
    }

    @Test
    public void theManualLinkFollowsTheTypeAndTheImageOpensFullScreen() {
        for (int position = 0; position < 2; position++) {
            Activity detail = openDetail(position, 0);
            detail.findViewById(R.id.txtManual).performClick();
            Intent manual = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, manual.getAction());
            // Position 0 expects the expansion set manual URL and position 1 the components manual
            // URL.
            assertEquals(detail.getString(position == 0 ? R.string.url_manual_uitbreidingssets : R.string.url_manual_onderdelen), manual.getDataString());
        }

        Activity detail = openDetail(0, 1);
        detail.findViewById(R.id.imageView).performClick();
        Intent image = nextStarted(detail, ImageViewActivity.class);
        // Row 1 of type 1 is XT1102, so the extra must hold that reference's image URL.
        assertEquals(Util.getImageUrlToebehoren("XT1102"), image.getStringExtra(ImageViewActivity.IMAGE_URL));
        // Starting the viewer from that intent checks that it opens without failing.
        start(ImageViewActivity.class, image);
    }
}
