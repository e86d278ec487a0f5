/*
 * Sends the text to the service's "/detect" path through Translate.get and wraps the reported
 * language code in a Language; Translate.setKey must have run first.
 */
package mysource.chatterboks.detect;

import java.io.IOException;

import mysource.chatterboks.language.Language;
import mysource.chatterboks.translate.Translate;

import org.json.JSONException;

/** Asks the translation service, with the key that Translate.setKey set, which language a text is in. */
public class Detect {
    public static Language execute(String text) throws IOException, JSONException {
        // Only the first candidate for the first input is read, and an empty array throws
        // JSONException.
        return Language.fromString(Translate.get("/detect", "q", text).getJSONArray("detections")
                .getJSONArray(0).getJSONObject(0).getString("language"));
    }
}
