/*
 * Exercises the Filter class directly against the catalogue that loadCatalogue loads, 11 boards
 * and 6 accessories. A fresh Filter is built before each test. Fields are set through its setters,
 * and filterResults is called before the completion flags, result ids or the count are read. The
 * last test calls newButton for one value at a time and tells the button's state from its
 * background drawable and from whether it has a click listener.
 */
package vision.hager.nl.hagervisionbestelhulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import vision.hager.nl.hagervisionbestelhulp.classes.Filter;
import vision.hager.nl.hagervisionbestelhulp.models.Groepenverdeler;

public class FilterRulesTest extends AppTestBase {
    /**
     * Rebuilt before each test, so choices never carry over from one test to the next.
     */
    Filter filter;

    @Before
    public void newFilter() throws Exception {
        loadCatalogue();
        filter = new Filter(RuntimeEnvironment.getApplication());
    }

    /**
     * Keeps the ids in the order filterResults returns them, so the list comparisons below check
     * order as well as membership.
     */
    private static List<Integer> ids(Groepenverdeler[] boards) {
        List<Integer> ids = new ArrayList<>();
        for (Groepenverdeler board : boards) {
            ids.add(board.id);
        }
        return ids;
    }

    @Test
    public void aStepIsCompleteWhenEachOfItsFieldsIsChosenOrLeftWithOneValue() {
        // With nothing chosen, step one does not count as complete.
        assertFalse(filter.completedFirst());

        filter.setBas_groepenverdelers_typen_id(1);
        filter.setExt_number_of_rows(4);
        filter.filterResults();
        // No phase was chosen, but every board left has three.
        assertTrue(filter.completedFirst());
        assertTrue(filter.completedSecond());
        // Step three stays incomplete until one of its options, here the bell transformer, is
        // given a value.
        assertFalse(filter.completedThird());

        filter.setOpt_bell_transformer(1);
        filter.filterResults();
        assertTrue(filter.completedThird());

        // After reset no step is complete and the count is again the whole table of 11 boards.
        filter.reset();
        assertFalse(filter.completedFirst());
        assertEquals(Integer.valueOf(11), filter.resultCount());
    }

    @Test
    public void theQueryUsesOnlyTheChosenFieldsAndPinsOpenOptionsToZeroOnlyOnRequest() {
        filter.setBas_phases(3);
        filter.setExt_number_of_rows(3);
        // Phase 3 with 3 rows leaves only boards 3 and 4.
        assertEquals(Arrays.asList(3, 4), ids(filter.filterResults()));

        filter.setExt_number_of_rows(null);
        // Setting rows back to null drops that field from the query, so phase 3 alone leaves eight
        // boards.
        assertEquals(Arrays.asList(3, 4, 5, 6, 7, 8, 9, 11), ids(filter.filterResults()));

        filter.setBas_groepenverdelers_typen_id(1);
        filter.setExt_number_of_rows(4);
        filter.filterResults();
        filter.setOpt_cookinggroup_20a(0);
        // An option given a value, even 0, is left out of the zero clause, while an option left
        // open, such as the bell transformer, is pinned to 0.
        assertFalse(filter.getWhereOptionsZero().contains("opt_cookinggroup_20a"));
        assertTrue(filter.getWhereOptionsZero().contains(" and opt_bell_transformer = 0"));
        assertEquals(Arrays.asList(9), ids(filter.filterResultsOptionsZero()));
        // With phase 3, type 1 and 4 rows, the count stays 5 from the last filterResults, not the
        // single board of the zero-pinned query.
        assertEquals(Integer.valueOf(5), filter.resultCount());
    }

    private static void assertState(Button button, int background, boolean ownListener) {
        // Compares the drawable resource the background was created from, then whether any click
        // listener is set.
        assertEquals(background, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(ownListener, button.hasOnClickListeners());
    }

    @Test
    public void newButtonGivesEachValueItsState() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<Integer> available = new ArrayList<>(Arrays.asList(2));
        ArrayList<Integer> before = new ArrayList<>(Arrays.asList(2, 3));

        // Value 2 is available and nothing is selected, so the button is preselected.
        assertState(filter.newButton(context, "rows", 2, available, null, "", before), R.drawable.btn_round_preselect, true);
        // Value 2 is the selected value in the field changed last, so the button is active.
        assertState(filter.newButton(context, "rows", 2, available, 2, "rows", before), R.drawable.btn_round_active, true);
        // Value 4 is not available and a different field changed last, so the button is disabled.
        assertState(filter.newButton(context, "rows", 4, available, null, "rccbs", before), R.drawable.btn_round_disabled, true);
        // In the field just changed, a value that was there before the change stays selectable.
        assertState(filter.newButton(context, "rows", 3, available, 2, "rows", before), R.drawable.btn_round_default, false);
        // Value 4 was not in the earlier list either, so it is disabled even in the field just
        // changed.
        assertState(filter.newButton(context, "rows", 4, available, 2, "rows", before), R.drawable.btn_round_disabled, true);
    }
}
