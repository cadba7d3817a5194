/*
 * Fills the order list through the real detail screens before each test, with 2 of accessory 4 and
 * then 1 of board 1, and then checks OrderListActivity. The tests cover the listed rows and where
 * a tapped row leads, a count changed while the list is paused, and deleting or keeping a row
 * through the long-press dialog. The last test checks that each table's lookup gives an object
 * with a null id when no row matches.
 */
package vision.hager.nl.hagervisionbestelhulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class OrderListTest extends AppTestBase {

    @Before
    public void fillTheOrderList() throws Exception {
        loadCatalogue();
        // Using the detail screens means each row gets the type text and the count that the list
        // shows.
        order(start(ToebehorenDetailActivity.class, new Intent().putExtra("toebehoreId", 4)), "2");
        order(start(GroepenverdelersDetailActivity.class, new Intent().putExtra("groepenverdelerId", 1)), "1");
    }

    private static void order(Activity detail, String amount) {
        ((EditText) detail.findViewById(R.id.etxtAmount)).setText("");
        ((EditText) detail.findViewById(R.id.etxtAmount)).setText(amount);
        detail.findViewById(R.id.btn_orderlist).performClick();
    }

    private static String row(OrderListActivity orderList, int position) {
        // Joins title, description and count from the activity's data list, so one string checks
        // all three.
        return orderList.data.get(position).getTitle() + " " + orderList.data.get(position).getDescription() + " " + orderList.data.get(position).getCount();
    }

    @Test
    public void theRowsAreListedWithTheirCountsAndACountChangedOnTheDetailScreenShowsOnReturn() {
        ActivityController<OrderListActivity> controller = Robolectric.buildActivity(OrderListActivity.class).setup();
        OrderListActivity orderList = controller.get();
        ListView list = orderList.findViewById(R.id.list);
        assertEquals(2, list.getCount());
        // The board, though ordered second, is listed first.
        assertEquals("XG1208A Groepenverdeler 1", row(orderList, 0));
        assertEquals("XT2201 Onderdeel 2", row(orderList, 1));

        clickRow(list, 0);
        Intent board = nextStarted(orderList, GroepenverdelersDetailActivity.class);
        assertEquals(1, board.getIntExtra("groepenverdelerId", 0));
        clickRow(list, 1);
        // An accessory row opens the accessory detail screen with its own id.
        assertEquals(4, nextStarted(orderList, ToebehorenDetailActivity.class).getIntExtra("toebehoreId", 0));

        controller.pause();
        order(start(GroepenverdelersDetailActivity.class, board), "5");
        // The count was changed to 5 while the list was paused, and the row shows it after resume.
        controller.resume();
        assertEquals("XG1208A Groepenverdeler 5", row(orderList, 0));
    }

    @Test
    public void aConfirmedDeleteRemovesOnlyThatRowAndACancelledOneNothing() {
        OrderListActivity orderList = start(OrderListActivity.class, null);
        ListView list = orderList.findViewById(R.id.list);

        // The long-press listener is called directly, with no view, for row 0, the board row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // The negative button cancels and leaves both rows.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, bestellijst().numberOfRowsBestellijst());

        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, bestellijst().numberOfRowsBestellijst());
        assertEquals(1, list.getCount());
        // Only the board row was deleted, and the accessory row moves up to position 0.
        assertEquals("XT2201 Onderdeel 2", row(orderList, 0));
    }

    @Test
    public void aLookupOfAMissingRowGivesAnEmptyObject() {
        // A lookup for a missing id gives an object with a null id, not null itself.
        assertNull(bestellijst().getBestellijst(999).id);
        assertNull(groepenverdelers().getGroepenverdeler(999).id);
        assertNull(toebehoren().getToebehore(999).id);
    }
}
