package vision.hager.nl.hagervisionbestelhulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import java.net.URL;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import catalogue.CatalogueServer;
import vision.hager.nl.hagervisionbestelhulp.database.BestellijstDB;
import vision.hager.nl.hagervisionbestelhulp.database.GroepenverdelersDB;
import vision.hager.nl.hagervisionbestelhulp.database.ToebehorenDB;

/**
 * Shared steps: the catalogue stand-in from stubs/ on the port of the api_url setting, the app's
 * start through SplashActivity, and waiting for the screens that an action opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static boolean serverStarted;

    static synchronized void startServer() throws Exception {
        if (!serverStarted) {
            int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.api_url)).getPort();
            CatalogueServer.start(port, Paths.get("stubs/data"));
            serverStarted = true;
        }
    }

    /** Runs the main looper, letting real time pass for the background requests, until done. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 500 && !reached; i++) {
            LockSupport.parkNanos(20_000_000L);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            reached = done.getAsBoolean();
        }
        assertTrue("waited too long", reached);
    }

    /** Starts the app as its launcher does and returns the intent that the splash screen starts. */
    static Intent startApp() throws Exception {
        startServer();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A first start: the catalogue is loaded into both tables. */
    static void loadCatalogue() throws Exception {
        startApp();
        waitUntil(() -> groepenverdelers().numberOfRowsGroepenverdelers() == 11 && toebehoren().numberOfRowsToebehoren() == 6);
    }

    static GroepenverdelersDB groepenverdelers() {
        return new GroepenverdelersDB(RuntimeEnvironment.getApplication());
    }

    static ToebehorenDB toebehoren() {
        return new ToebehorenDB(RuntimeEnvironment.getApplication());
    }

    static BestellijstDB bestellijst() {
        return new BestellijstDB(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    static Intent nextStarted(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void clickRow(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The child of a button group whose id is the value it stands for. */
    static void clickValue(ViewGroup group, int value) {
        View child = group.findViewById(value);
        assertNotNull("no value " + value, child);
        child.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the dialog that is shown last. */
    static void clickDialog(int which) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
