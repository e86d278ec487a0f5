/*
 * Lists the strings passed in the "test" intent extra and, when one is tapped, translates it into
 * the device's language. The tap handler shows a toast, then starts a worker thread that detects
 * the phrase's language with Detect and translates from that language into the one named by the
 * default Locale, using Translate. Results and errors are posted back to the UI thread as toasts.
 */
package mysource.chatterboks;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

import mysource.chatterboks.detect.Detect;
import mysource.chatterboks.language.Language;
import mysource.chatterboks.translate.Translate;

public class translationlist extends ListActivity {
    TextView selection2;
    ArrayList<String> items=new ArrayList<String>();

    @Override
    public void onCreate(Bundle icicle2) {
        super.onCreate(icicle2);
        setContentView(R.layout.translationlist);

        selection2=findViewById(R.id.selection2);

        // The adapter shows exactly the list passed under the "test" key by the starting intent,
        // in its given order.
        ArrayList<String> phrases = getIntent().getStringArrayListExtra("test");

        ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, phrases);

        setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        String selection=l.getItemAtPosition(position).toString();

        // The key is set before each translation, immediately before any call to Detect or
        // Translate.
        Translate.setKey("YOUR_TRANSLATE_API_KEY");
        // getLanguage() yields the bare language code of the device locale, for example "de" for
        // German, which is then passed to Language.fromString as the translation target.
        String currentlocal = Locale.getDefault().getLanguage();
        Toast.makeText(this, getString(R.string.detectinglanguage), Toast.LENGTH_SHORT).show();
        // Off the main thread, where Android refuses network calls.
        new Thread(() -> {
        try {
            // The detected language becomes the source language. If detection or translation
            // fails, the error is shown.
            Language detectedLanguage = Detect.execute(selection);
            try {
                String translatedText = Translate.execute(selection, detectedLanguage, Language.fromString(currentlocal));
                // Toasts cannot be shown from the worker thread, so both the result and the error
                // messages are posted back with runOnUiThread.
                runOnUiThread(() -> Toast.makeText(this, translatedText, Toast.LENGTH_LONG).show());
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show());
            }
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show());
        }
        }).start();
    }


}
