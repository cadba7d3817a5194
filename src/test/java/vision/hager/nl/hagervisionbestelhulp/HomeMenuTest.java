/*
 * Opens MainActivity after the splash has run and checks where three of its menu items lead.
 * Contact must ask for the contacts permission before it offers the insert intent. The
 * introduction opens the slider even after the first launch has been marked done, and the order
 * list item starts OrderListActivity.
 */
package vision.hager.nl.hagervisionbestelhulp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import vision.hager.nl.hagervisionbestelhulp.classes.PrefManager;
import vision.hager.nl.hagervisionbestelhulp.content.ContactActivity;

public class HomeMenuTest extends AppTestBase {
    MainActivity main;

    @Before
    public void openHome() throws Exception {
        // Runs the splash start, which also starts the catalogue server, without waiting for the
        // tables to fill.
        startApp();
        main = start(MainActivity.class, null);
    }

    @Test
    public void contactOpensTheContactScreenWhoseButtonAddsTheContactOnlyWithPermission() {
        shadowOf(main).clickMenuItem(R.id.action_contact);
        ContactActivity contact = start(ContactActivity.class, nextStarted(main, ContactActivity.class));

        contact.findViewById(R.id.addToContact).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(contact).getLastRequestedPermission();
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(contact).getNextStartedActivity().getAction());
        contact.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied request starts nothing further.
        assertNull(shadowOf(contact).getNextStartedActivity());

        // Once the permission is held, the same button starts the insert intent straight away.
        shadowOf(contact.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        contact.findViewById(R.id.addToContact).performClick();
        Intent insert = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Vendor Whatsapp productvragen", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("0600000000", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("info@vendor.example", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
    }

    @Test
    public void theIntroductionOpensTheSliderEvenAfterTheFirstLaunch() {
        // Marks the first launch as done, which makes a slider started at app start finish at
        // once, as StartPathTest shows.
        new PrefManager(RuntimeEnvironment.getApplication()).setSharedPreference("IsFirstTimeLaunch", false);

        shadowOf(main).clickMenuItem(R.id.action_introduction);
        SliderActivity slider = start(SliderActivity.class, nextStarted(main, SliderActivity.class));

        // Reached from the menu, the slider stays open and starts no other screen.
        assertFalse(slider.isFinishing());
        assertNull(shadowOf(slider).getNextStartedActivity());
    }

    @Test
    public void theOrderListItemOpensTheOrderList() {
        shadowOf(main).clickMenuItem(R.id.action_bestellijst);
        nextStarted(main, OrderListActivity.class);
    }
}
