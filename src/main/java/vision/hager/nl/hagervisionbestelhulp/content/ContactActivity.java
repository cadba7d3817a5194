/*
 * Shows a contact screen that reports a screen view to analytics and has one button that opens the
 * device's contact editor, prefilled with a work email, a work phone number and a name. A button
 * tap goes to insertContactWrapper. On Android 6.0 and later, insertContactWrapper first makes
 * sure WRITE_CONTACTS is granted, using the system prompt and, when Android asks for it, an
 * explanatory dialog before that. The permission answer arrives in onRequestPermissionsResult,
 * which goes on to insertContact only when the permission is granted.
 */
package vision.hager.nl.hagervisionbestelhulp.content;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import vision.hager.nl.hagervisionbestelhulp.R;
import vision.hager.nl.hagervisionbestelhulp.classes.AnalyticsApplication;
import vision.hager.nl.hagervisionbestelhulp.classes.Util;

public class ContactActivity extends AppCompatActivity {
	Tracker mTracker;
	Button addToContact;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_content_contact);
		final ActionBar ab = getSupportActionBar();
		if(ab != null) {
			ab.setHomeButtonEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setTitle(getResources().getString(R.string.title_contact));
		}

		// The cast requires the app's Application class to be AnalyticsApplication; any other
		// class throws ClassCastException here, before the button is wired.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		// The screen name is set on the tracker before the hit is built, so the screen view sent
		// next carries the name "Contact".
		mTracker.setScreenName("Contact");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		addToContact = findViewById(R.id.addToContact);
		addToContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				insertContactWrapper();
			}
		});
	}

	/**
	 * Below API level 23, permissions are granted at install time, so the contact editor opens
	 * straight away. On 23 and later, a missing WRITE_CONTACTS grant leads to a request instead,
	 * and insertContact then runs only from onRequestPermissionsResult.
	 */
	public void insertContactWrapper(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
				Util.log("Permission to record denied");

				// This is true when the user has denied the permission before without choosing not
				// to be asked again. Only the dialog's OK button makes the request, so closing the
				// dialog any other way ends the flow without asking.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this,
						Manifest.permission.WRITE_CONTACTS)) {


					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(
									"Permission to access the contacts is required for this app to add a contact.")
									.setTitle("Permission required");

					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							makeRequest();
						}
					});

					AlertDialog dialog = builder.create();
					dialog.show();

				} else {
					makeRequest();
				}
			} else {
				insertContact();
			}
		} else {
			insertContact();
		}

	}

	/**
	 * Hands an insert action for a raw contact to whichever app handles it, with the fields filled
	 * in. The user confirms and saves there, and no result comes back to this activity.
	 */
	public void insertContact(){

		Intent intent = new Intent(Intent.ACTION_INSERT)
							.setType(ContactsContract.RawContacts.CONTENT_TYPE)
							.putExtra(ContactsContract.Intents.Insert.EMAIL, "info@vendor.example")
							.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK)
							.putExtra(ContactsContract.Intents.Insert.PHONE, "0600000000")
							.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
							.putExtra(ContactsContract.Intents.Insert.NAME, "Vendor Whatsapp productvragen");
		startActivity(intent);

	}

	/**
	 * Request code 10 must match the case in onRequestPermissionsResult, or the answer is ignored
	 * there.
	 */
	protected void makeRequest() {
		ActivityCompat.requestPermissions(this,
				new String[]{Manifest.permission.WRITE_CONTACTS},
				10);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 10: {
				// An empty result array means the request was interrupted. It is treated as a
				// denial, so nothing is inserted.
				if (grantResults.length == 0
						|| grantResults[0] !=
						PackageManager.PERMISSION_GRANTED) {
					Util.log("Permission has been denied by user");
				} else {
					Util.log("Permission has been granted by user");
					insertContact();
				}
				return;
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The up arrow enabled in onCreate simply closes this activity.
			case android.R.id.home:
				finish();
				return true;

		}
		return super.onOptionsItemSelected(item);
	}
}
