/*
 * Sets up the start screen: it stores the app's external files folder under "contextfromsettings",
 * starts phrasecopy2sd when the phrase file for the current language is missing there, loads the
 * chat page into the web view with an htmlbridge registered as "bridge", and posts or cancels
 * notification 1 according to "notbariconstate" in "MyPref". The folder must be stored before
 * phraseFile runs, because phraseFile and phrasecopy2sd both read it from the preferences. The
 * Translate button then runs page script that calls back into that bridge.
 */
package mysource.chatterboks;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.xwalk.core.XWalkView;

/**
 * Start screen: keeps the quick phrase folder under "contextfromsettings", hosts the chat page with
 * the HTML bridge, and shows the notification bar icon unless settingsClass switched it off.
 */
public class MainActivity extends AppCompatActivity {
    XWalkView xWalkView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // This is written on every start and before phraseFile reads it, so a first start already
        // has the folder that the check below and phrasecopy2sd use.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("contextfromsettings", getExternalFilesDir(null).getPath()).apply();
        // Only the current language's file is checked, but phrasecopy2sd rewrites both files, so
        // the other language's edits are lost too when this one is missing.
        if (!deletePhraseActivity.phraseFile(this).exists()) {
            startActivity(new Intent(this, phrasecopy2sd.class));
        }

        xWalkView = findViewById(R.id.xwalkview);
        // The name "bridge" must match the script in translate() and the name the tests look the
        // interface up by.
        xWalkView.addJavascriptInterface(new htmlbridge(this), "bridge");
        xWalkView.loadUrl(getString(R.string.chaturl));

        NotificationManager manager = getSystemService(NotificationManager.class);
        // The default is true, so the icon shows until settingsClass stores false.
        if (getSharedPreferences("MyPref", MODE_PRIVATE).getBoolean("notbariconstate", true)) {
            manager.createNotificationChannel(
                    new NotificationChannel("icon", "Notification bar icon", NotificationManager.IMPORTANCE_LOW));
            // Id 1 is shared with cancel below, so a later start with the icon switched off
            // removes this notification.
            manager.notify(1, new Notification.Builder(this, "icon")
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setOngoing(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0,
                            new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE))
                    .build());
        } else {
            manager.cancel(1);
        }
    }

    /** The Translate button: page script hands the page's HTML to the bridge. */
    public void translate(View view) {
        // The result callback is null because the HTML comes back through htmlbridge.showHTML,
        // which starts translationlist.
        xWalkView.evaluateJavascript("bridge.showHTML(document.documentElement.outerHTML)", null);
    }

    public void settings(View view) {
        startActivity(new Intent(this, settingsClass.class));
    }
}
