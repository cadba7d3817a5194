/*
 * Checks the start path through SplashActivity. A first start fills both catalogue tables, empties
 * the order list, stores a last update date and leads to the slider. A second start with full
 * tables fetches nothing, and an offline start goes on without loading. The tests also follow the
 * slider's two slides to the home screen with its three entries, check that a later slider
 * finishes at once, and check where each home entry leads.
 */
package vision.hager.nl.hagervisionbestelhulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import vision.hager.nl.hagervisionbestelhulp.classes.PrefManager;

public class StartPathTest extends AppTestBase {

    @Test
    public void firstStartFillsBothTablesEmptiesTheOrderListAndOpensTheSlider() throws Exception {
        // An order row is put in before the first start, so the test can check that the start
        // empties the list.
        bestellijst().insertBestellijst(0, "Onderdeel", 1, 2, "XT1101", "XT1101", "34,95", "");

        Intent next = startApp();
        // startApp returns as soon as the next screen starts, so the loading is waited for
        // separately.
        waitUntil(() -> groepenverdelers().numberOfRowsGroepenverdelers() == 11 && toebehoren().numberOfRowsToebehoren() == 6);

        assertEquals(SliderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, bestellijst().numberOfRowsBestellijst());
        assertTrue(new PrefManager(RuntimeEnvironment.getApplication()).getLastUpdateDate().length() > 0);
    }

    @Test
    public void aSecondStartWithTheSameServerDateAndFullTablesFetchesNothing() throws Exception {
        loadCatalogue();
        bestellijst().insertBestellijst(0, "Onderdeel", 1, 2, "XT1101", "XT1101", "34,95", "");
        // The removed accessory row serves as a marker, since any reload would bring it back.
        toebehoren().deleteToebehoren(6);

        startApp();

        // Nothing was reloaded: the order list is kept and the removed row stays removed.
        assertEquals(1, bestellijst().numberOfRowsBestellijst());
        assertEquals(5, toebehoren().numberOfRowsToebehoren());
    }

    @Test
    public void offlineTheSplashGoesStraightOnWithoutLoading() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device looks offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Intent next = startApp();

        assertEquals(SliderActivity.class.getName(), next.getComponent().getClassName());
        // Nothing is loaded, so the boards table stays empty.
        assertEquals(0, groepenverdelers().numberOfRowsGroepenverdelers());
    }

    @Test
    public void theSliderButtonLeadsToSlideTwoThenHomeAndLaterStartsSkipTheSlider() throws Exception {
        loadCatalogue();
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class).setup().get();
        ViewPager pager = slider.findViewById(R.id.view_pager);

        pager.findViewWithTag(R.layout.welcome_slide1).findViewById(R.id.btn_next).performClick();
        // The first slide's button moves to the second slide.
        assertEquals(1, pager.getCurrentItem());
        pager.findViewWithTag(R.layout.welcome_slide2).findViewById(R.id.btn_next).performClick();

        MainActivity main = start(MainActivity.class, nextStarted(slider, MainActivity.class));
        // The home list has three entries.
        assertEquals(3, ((ListView) main.findViewById(R.id.main_list)).getCount());

        SliderActivity later = Robolectric.buildActivity(SliderActivity.class).setup().get();
        // After the slider has been passed once, a later slider finishes at once and starts
        // MainActivity.
        assertTrue(later.isFinishing());
        nextStarted(later, MainActivity.class);
    }

    @Test
    public void homeEntriesOpenTheFilterTheAccessoriesAndTheOrderList() throws Exception {
        loadCatalogue();
        MainActivity main = start(MainActivity.class, null);
        ListView list = main.findViewById(R.id.main_list);

        // Row 0 leads to the filter, row 1 to the accessories list and row 2 to the order list.
        clickRow(list, 0);
        nextStarted(main, FilterActivity.class);
        clickRow(list, 1);
        nextStarted(main, ToebehorenListActivity.class);
        clickRow(list, 2);
        nextStarted(main, OrderListActivity.class);
    }
}
