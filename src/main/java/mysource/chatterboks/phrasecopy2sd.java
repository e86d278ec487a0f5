/*
 * Runs as a short-lived activity that MainActivity starts when the phrase file is missing: it
 * copies both language files from the assets into the stored folder, overwriting them, and closes
 * without showing anything.
 */
package mysource.chatterboks;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies the default quick phrase files from the assets into the "contextfromsettings" folder,
 * replacing what is there, and finishes.
 */
public class phrasecopy2sd extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String contextfromsettings = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("contextfromsettings", "");
        // Both languages are copied whichever one is in use, so switching the language later finds
        // its file.
        for (String name : new String[] {"romeophrases.xml", "romeophrases-de.xml"}) {
            // A failed copy is only printed and the loop goes on, so one missing asset does not
            // stop the other from being copied.
            try {
                Files.copy(getAssets().open(name), new File(contextfromsettings, name).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The activity closes straight away, which returns the user to MainActivity.
        finish();
    }
}
