/*
 * Receives a page's HTML from script, parses it with Jsoup, keeps the non-blank texts of elements
 * with class "selectable-text" in document order, and starts translationlist with them. The
 * context given at construction, the MainActivity in practice, is the one that starts the
 * activity.
 */
package mysource.chatterboks;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.xwalk.core.JavascriptInterface;

/**
 * Bridge that page script calls with HTML. It collects the texts of "selectable-text" elements and
 * hands them to translationlist.
 */
class htmlbridge {
    private Context ctx;

    htmlbridge(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Page script calls this through the name that the web view registered, and the annotation is
     * what exposes the method to script.
     */
    @JavascriptInterface
    public void showHTML(String html) {

        Document doc = Jsoup.parse(html);
        // Nested elements are matched too, and text() includes descendants' text, so a marked
        // parent and a marked child give overlapping entries.
        Elements descs = doc.getElementsByClass("selectable-text");

        ArrayList<String> myArrayList = new ArrayList<String>();

        for (Element desc : descs) {
            Log.d("", "wart aaaaaadddddding full:  " + desc.text());

            // Blank texts are skipped, but kept texts are stored untrimmed.
            if (!desc.text().trim().isEmpty()) {
                myArrayList.add(desc.text());

            }
        }

        // The list is never null here and its text is at least "[]", so translationlist starts
        // even when nothing was found.
        if ((myArrayList != null && myArrayList.toString().trim() != "")) {

            // No flags are added, so this works only because the context is an activity.
            Intent i1 = new Intent(ctx, translationlist.class);

            // "test" is the extra key that translationlist reads.
            i1.putStringArrayListExtra("test", myArrayList);
            ctx.startActivity(i1);
        }
    }
}
