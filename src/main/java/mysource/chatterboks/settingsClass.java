/*
 * Shows the settings screen: a button that opens the phrase-editing screen and a toggle that
 * stores whether a notification-bar icon is wanted. The toggle reads and writes the boolean
 * "notbariconstate" in the private "MyPref" preferences, defaulting to true when unset. Like the
 * phrase screen, it creates and loads an interstitial ad in onCreate, shows it from the ready
 * callback and releases it in onDestroy.
 */
package mysource.chatterboks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;

public class settingsClass extends AppCompatActivity implements InterstitialAdListener {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferences);



	interstitial = new Interstitial(this);
	interstitial.setInterstitialAdListener(this);
	// ad account ids
	interstitial.getAdSettings().setPublisherId(0L);
	interstitial.getAdSettings().setAdspaceId(0L);
	interstitial.asyncLoadNewBanner();





	Button clickButton = findViewById(R.id.buttoneditquicktexts);
	clickButton.setOnClickListener(new View.OnClickListener() {
	   @Override
	   public void onClick(View v) {
			startActivity(new Intent(settingsClass.this, phraseedit.class));
	   }
	});
	// One editor instance is made final so the toggle's listener can reuse it for every change.
	SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
	final SharedPreferences.Editor editor = pref.edit();

	ToggleButton icontoggle = findViewById(R.id.toggleButton1);



	boolean iconstate = pref.getBoolean("notbariconstate", true);

	// The stored state is applied before the listener is attached, so setting it does not fire the
	// callback, write the preference or show a toast.
	icontoggle.setChecked(iconstate);

	icontoggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			// apply() stores the flag without blocking the UI; the toast notes that the change
			// only takes effect after a restart, and nothing here changes the icon itself.
			if (isChecked){

				editor.putBoolean("notbariconstate", true);
				editor.apply();
				Toast.makeText(settingsClass.this, "Notificationbar icon enabled. Effective after restart of the app", Toast.LENGTH_LONG).show();

			} else {
				editor.putBoolean("notbariconstate", false);
				editor.apply();
				Toast.makeText(settingsClass.this, "Notificationbar icon disabled. Effective after restart of the app", Toast.LENGTH_LONG).show();

			}
		}

	});

	}
	
	@Override
	public void onWillShow() {
	
	}

	@Override
	public void onFailedToLoadAd() {
		// No Fill Interstitial Ad
	}

	@Override
	public void onWillOpenLandingPage() {

	}

	@Override
	public void onWillClose() {

	}

	Interstitial interstitial;

	@Override
	protected void onDestroy() {
		interstitial.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onReadyToShow() {
		interstitial.show();
	}
	
}
