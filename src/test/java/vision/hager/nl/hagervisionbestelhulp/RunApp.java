/*
 * Starts the app from SplashActivity under Robolectric against the running catalogue server and
 * follows the screens it opens, one after another. For each screen it waits in rounds for the next
 * started intent, printing the screen once. On the slider it prints the current slide and presses
 * its button in every round. The walk ends at the first screen that starts nothing within its
 * rounds, and the printout is the screen's class, its title and every visible non-empty text.
 */
package vision.hager.nl.hagervisionbestelhulp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the running catalogue stand-in (see README), follows
 * the screens it opens and prints each one with its title and the texts it shows. Not part of the
 * test run: start it with -Dtest=RunApp.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        // Turns off the platform's warnings about resources left unclosed.
        dalvik.system.CloseGuard.setEnabled(false);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        while (screen != null) {
            Intent next = null;
            // Each round lets 50 ms of real time pass for background requests and 200 ms of looper
            // time, for at most 200 rounds per screen.
            for (int i = 0; i < 200 && next == null; i++) {
                if (screen instanceof SliderActivity) {
                    // Each slide is shown, then its button pressed.
                    ViewPager pager = screen.findViewById(R.id.view_pager);
                    // Slides are found by the tag of their layout, and any page other than the
                    // first is taken to be slide two.
                    View slide = pager.findViewWithTag(pager.getCurrentItem() == 0 ? R.layout.welcome_slide1 : R.layout.welcome_slide2);
                    print(screen, slide);
                    slide.findViewById(R.id.btn_next).performClick();
                } else if (i == 0) {
                    print(screen, screen.getWindow().getDecorView());
                }
                LockSupport.parkNanos(50_000_000L);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                next = shadowOf(screen).getNextStartedActivity();
            }
            // No started intent ends the walk.
            screen = next == null ? null : Robolectric.buildActivity(classOf(next), next).setup().get();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Fails with an exception if the started class cannot be loaded.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity screen, View content) {
        // Runs pending work first so that texts set after layout are printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + screen.getTitle());
        printTexts(content);
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
