/*
 * Drives FilterActivity through its three steps by tapping list rows, value buttons and dialog
 * buttons. Each check compares the shown filter count, or the board id that a started detail
 * screen receives, with the loaded catalogue. The shared helpers idle the main looper after each
 * click, so fragment changes, count updates and dialogs have all run before the assertions.
 * Further tests cover a recreated activity, the Next and Results menu items, a ListData parcel
 * round trip, search, and adding a board to the order list from its detail screen.
 */
package vision.hager.nl.hagervisionbestelhulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import vision.hager.nl.hagervisionbestelhulp.classes.ListData;
import vision.hager.nl.hagervisionbestelhulp.fragments.FilterFragmentStepThree;

public class FilterTest extends AppTestBase {
    /**
     * Kept so that a test can recreate the same activity.
     */
    ActivityController<FilterActivity> controller;
    FilterActivity activity;

    @Before
    public void openFilter() throws Exception {
        loadCatalogue();
        controller = Robolectric.buildActivity(FilterActivity.class).setup();
        activity = controller.get();
        // Lets the first fragment and the count appear before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void choose(int group, int value) {
        // Each value button is found by an id equal to its value, as clickValue expects.
        clickValue((ViewGroup) activity.findViewById(group), value);
    }

    private String count() {
        return activity.filterCount.getText().toString();
    }

    /** Step one with the given phase and type, then its button on to step two. */
    private void stepOne(int phases, int type) {
        clickRow((ListView) activity.findViewById(R.id.list), 0);
        choose(R.id.layoutPhases, phases);
        choose(R.id.layoutTypes, type);
        activity.findViewById(R.id.btn_return).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpensBoard(int which, int id) {
        // When two boards remain, the positive and the negative dialog buttons each open a
        // different board.
        clickDialog(which);
        assertEquals(id, nextStarted(activity, GroepenverdelersDetailActivity.class).getIntExtra("groepenverdelerId", 0));
    }

    @Test
    public void stepTwoDownToOneBoardShowsItsPopupAndTheCountFollows() {
        // Nothing chosen yet, so the count is the whole table.
        assertEquals("11", count());
        clickRow((ListView) activity.findViewById(R.id.list), 0);
        choose(R.id.layoutPhases, 1);
        // Phase 1 narrows the boards to 3, and type 1 below narrows them to 2.
        assertEquals("3", count());
        choose(R.id.layoutTypes, 1);
        assertEquals("2", count());
        activity.findViewById(R.id.btn_return).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        choose(R.id.layoutRows, 2);

        // Two rows leave a single board, so its popup is shown and offers board 1.
        assertEquals("1", count());
        assertOpensBoard(DialogInterface.BUTTON_POSITIVE, 1);
    }

    @Test
    public void twoBoardsThatDifferOnlyInTypeOfferBothInStepTwo() {
        stepOne(3, 1);
        // Phase 3, type 1 and 3 rows leave boards 3 and 4, the same pair that FilterRulesTest
        // finds.
        choose(R.id.layoutRows, 3);

        assertOpensBoard(DialogInterface.BUTTON_POSITIVE, 3);
        assertOpensBoard(DialogInterface.BUTTON_NEGATIVE, 4);
    }

    @Test
    public void stepThreeNarrowsTheOptionsToOneBoardOrToAPair() {
        stepOne(3, 1);
        choose(R.id.layoutRows, 4);
        // Four rows leave five boards.
        assertEquals("5", count());
        // One board without options is left: view it, or go on to choose options.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        choose(R.id.layoutBell_transformer, 1);
        // A bell transformer leaves boards 7 and 8, one on each dialog button.
        assertEquals("2", count());
        assertOpensBoard(DialogInterface.BUTTON_POSITIVE, 7);
        assertOpensBoard(DialogInterface.BUTTON_NEGATIVE, 8);

        choose(R.id.layoutBell_transformer, 0);
        choose(R.id.layoutCookinggroup_16a, 1);
        // With the bell transformer back at 0, a 16 A cooking group leaves only board 5.
        assertEquals("1", count());
        assertOpensBoard(DialogInterface.BUTTON_POSITIVE, 5);
    }

    @Test
    public void aRotatedFilterKeepsItsStepsAndChoices() {
        clickRow((ListView) activity.findViewById(R.id.list), 0);
        choose(R.id.layoutPhases, 1);

        // Recreation runs the activity again as after a rotation.
        activity = controller.recreate().get();

        // Two back stack entries mean the step that was reached survives recreation, and the count
        // of 3 from phase 1 is kept.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("3", count());
    }

    @Test
    public void nextAfterTheResultsWidenAgainOpensNoEarlierBoard() {
        stepOne(3, 1);
        choose(R.id.layoutRows, 4);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // Turning the cooking group on and off again widens the results before the bell
        // transformer narrows them.
        choose(R.id.layoutCookinggroup_16a, 1);
        choose(R.id.layoutCookinggroup_16a, 0);
        choose(R.id.layoutBell_transformer, 1);
        shadowOf(activity).clickMenuItem(R.id.action_next);
        // Next must not start a detail screen here.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        stepOne(3, 1);
        choose(R.id.layoutRows, 4);
        // Changing rows from 4 to 3 leaves two boards, and the step button then lands on step
        // three without starting any screen.
        choose(R.id.layoutRows, 3);
        activity.findViewById(R.id.btn_return).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FilterFragmentStepThree);
    }

    @Test
    public void aResultRowKeepsItsCountAndAMissingIdThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        new ListData(R.mipmap.placeholder_thumb, "XG1208A", "Groepenverdeler", "", "3").writeToParcel(parcel, 0);
        // Reading has to start at the beginning of the written data.
        parcel.setDataPosition(0);
        ListData copy = (ListData) ListData.CREATOR.createFromParcel(parcel);

        assertEquals("3", copy.getCount());
        // The row is built with an empty fourth argument. After the round trip the count is kept
        // and getId gives null.
        assertNull(copy.getId());
    }

    @Test
    public void theResultsGridReturnsTheTappedBoard() {
        shadowOf(activity).clickMenuItem(R.id.action_results);
        Intent request = nextStarted(activity, PopupActivity.class);
        Activity popup = start(PopupActivity.class, request);

        // The third cell of the grid stands for board 3, which comes back with RESULT_OK.
        clickRow((AdapterView<?>) popup.findViewById(R.id.grid), 2);

        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        Intent result = shadowOf(popup).getResultIntent();
        assertEquals(3, result.getIntExtra("id", 0));
        // Handing that result back to the filter makes it open the detail screen for board 3.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        assertEquals(3, nextStarted(activity, GroepenverdelersDetailActivity.class).getIntExtra("groepenverdelerId", 0));
    }

    @Test
    public void searchFindsABoardByPartOfItsReferenceNumber() {
        shadowOf(activity).clickMenuItem(R.id.action_search);
        Activity search = start(SearchActivity.class, nextStarted(activity, SearchActivity.class));
        ListView list = search.findViewById(R.id.list);

        ((EditText) search.findViewById(R.id.etxtSearch)).setText("3415");
        // "3415" matches part of five reference numbers, while "1208" below matches only one.
        assertEquals(5, list.getCount());
        ((EditText) search.findViewById(R.id.etxtSearch)).setText("1208");
        assertEquals(1, list.getCount());

        clickRow(list, 0);
        assertEquals(1, nextStarted(search, GroepenverdelersDetailActivity.class).getIntExtra("groepenverdelerId", 0));
    }

    @Test
    public void theDetailScreenAddsTheBoardToTheOrderListAndThenUpdatesItsCount() {
        Activity detail = start(GroepenverdelersDetailActivity.class, new Intent().putExtra("groepenverdelerId", 2));
        assertEquals("XG1312A", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());
        // The subtitle ends with the board's price.
        assertEquals(true, ((TextView) detail.findViewById(R.id.txtSubtitle)).getText().toString().endsWith("245.60"));

        detail.findViewById(R.id.btn_orderlist).performClick();
        EditText amount = detail.findViewById(R.id.etxtAmount);
        amount.setText("");
        amount.setText("4");
        // The first press adds the board and the second updates it with amount 4, so the table
        // still holds a single row.
        detail.findViewById(R.id.btn_orderlist).performClick();

        assertEquals(1, bestellijst().numberOfRowsBestellijst());
        assertEquals(Integer.valueOf(4), bestellijst().getBestellijstByArticleNumber("XG1312A").item_count);
        assertEquals(detail.getString(R.string.orderlist_item_groepenverdeler), bestellijst().getBestellijstByArticleNumber("XG1312A").type);
    }
}
