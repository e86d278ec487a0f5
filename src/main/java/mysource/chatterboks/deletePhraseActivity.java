/*
 * Parses the phrase file with DOM and shows one row per "item" element, its 1-based position
 * followed by its "name" attribute. phraseFile is the shared rule for which file that is, and
 * MainActivity uses it too, to decide whether the defaults must be copied.
 */
package mysource.chatterboks;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the quick phrases of the file that phraseedit edits, numbered from 1 in file order: the row
 * numbers that its delete field takes.
 */
public class deletePhraseActivity extends ListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> rows = new ArrayList<String>();
        // Any read or parse failure is only printed, so a missing or broken file gives an empty
        // list instead of a crash.
        try {
            NodeList items = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(phraseFile(this)).getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                // An item without a name still gets its number, because getAttribute returns an
                // empty string, for example "3. ".
                rows.add((i + 1) + ". " + ((Element) items.item(i)).getAttribute("name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    /** The phrase file that phraseedit's handlers pick: the German one when R.string.lang is "de". */
    static File phraseFile(Context context) {
        String contextfromsettings = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("contextfromsettings", "");
        // Any lang value other than "de", English included, selects romeophrases.xml.
        return new File(contextfromsettings,
                "de".equals(context.getString(R.string.lang)) ? "romeophrases-de.xml" : "romeophrases.xml");
    }
}
