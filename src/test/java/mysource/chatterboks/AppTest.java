/*
 * Robolectric tests that drive the app as a user would. Each test builds MainActivity, follows
 * each started intent with next() to build the following activity, clicks buttons, and checks
 * toasts, list rows and the phrase files on disk. phrases() reads those files from the app's
 * external files folder, so file order is what is asserted. The translation tests point Translate
 * at a local TranslationServer through the system property, then feed hand-written HTML straight
 * to the bridge registered on the web view.
 */
package mysource.chatterboks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import translationservice.TranslationServer;

/** The app's jobs, each reached as the app reaches it: from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * These are the first and third default phrases of romeophrases.xml, as the copy and delete
     * tests assert.
     */
    static final String FIRST = "Hello, how are you?", THIRD = "Call me later, please.";

    /** The README's start: launches the manifest's launcher and prints its title and buttons. */
    @Test
    public void startsTheLauncher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // This only prints; nothing about the title or the button labels is asserted.
        System.out.println(main.getTitle() + ": [" + ((Button) main.findViewById(R.id.translate)).getText()
                + "] [" + ((Button) main.findViewById(R.id.settings)).getText() + "]");
    }

    /** Builds the next activity that from started; null when none. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from the queue, so a second call gives the
        // activity started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The activity is built from the started intent itself, so its extras, such as the
        // bridge's "test" list, reach it; setup runs create, start and resume.
        return intent == null ? null : Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    static MainActivity start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This builds the phrasecopy2sd that a first start launches, so the default files exist
        // before a test touches them; the result is discarded.
        next(main);
        return main;
    }

    /** Starts the app and opens phraseedit through Settings. */
    static phraseedit phraseedit() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.settings).performClick();
        settingsClass settings = next(main);
        settings.findViewById(R.id.buttoneditquicktexts).performClick();
        return next(settings);
    }

    static List<String> phrases(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // A regex on name="..." replaces an XML parser, giving every name attribute in file order,
        // the order deletePhraseActivity numbers; entities such as &amp; stay undecoded.
        Matcher item = Pattern.compile("name=\"([^\"]*)\"").matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        List<String> names = new ArrayList<String>();
        while (item.find()) {
            names.add(item.group(1));
        }
        return names;
    }

    static void type(Activity activity, int field, String text, int button) {
        ((EditText) activity.findViewById(field)).setText(text);
        activity.findViewById(button).performClick();
    }

    @Test
    public void firstStartCopiesTheDefaultPhrasesOnce() throws Exception {
        // On a fresh app the first start launches phrasecopy2sd, and building it through next
        // performs the copy.
        assertTrue(next(Robolectric.buildActivity(MainActivity.class).setup().get()) instanceof phrasecopy2sd);
        assertEquals(FIRST, phrases("romeophrases.xml").get(0));
        // A second start finds the file and starts nothing.
        assertEquals(null, next(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void addPutsThePhraseFirstAndRefusesThreeCharacters() throws Exception {
        phraseedit edit = phraseedit();
        // Three characters are refused with a toast, and the file keeps its five default phrases.
        type(edit, R.id.newphrasetext, "abc", R.id.addphrasebutton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Field can not be empty"));
        assertEquals(5, phrases("romeophrases.xml").size());
        // Four characters are accepted, and the new phrase becomes the first item.
        type(edit, R.id.newphrasetext, "abcd", R.id.addphrasebutton);
        assertEquals("abcd has been added to Quick Phrases", ShadowToast.getTextOfLatestToast());
        assertEquals("abcd", phrases("romeophrases.xml").get(0));
    }

    @Test
    public void deleteRemovesTheRowAndRefusesThreeDigits() throws Exception {
        phraseedit edit = phraseedit();
        // Three digits are refused before anything is deleted, so the third row is still THIRD.
        type(edit, R.id.deletenumber, "100", R.id.realdeletebutton);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error!"));
        assertEquals(THIRD, phrases("romeophrases.xml").get(2));
        // Rows are 1-based, so "3" removes THIRD.
        type(edit, R.id.deletenumber, "3", R.id.realdeletebutton);
        assertEquals("Quick phrase 3 has been deleted!", ShadowToast.getTextOfLatestToast());
        assertFalse(phrases("romeophrases.xml").contains(THIRD));
    }

    @Test
    public void listShowsTheRowsNumberedInFileOrder() throws Exception {
        phraseedit edit = phraseedit();
        type(edit, R.id.newphrasetext, "Good morning", R.id.addphrasebutton);
        edit.findViewById(R.id.deletephrase).performClick();
        ListView list = ((deletePhraseActivity) next(edit)).getListView();
        // The added phrase is row 1 and the former first default moves to row 2, following the
        // file order.
        assertEquals("1. Good morning", list.getItemAtPosition(0));
        assertEquals("2. " + FIRST, list.getItemAtPosition(1));
    }

    @Test
    public void resetBringsTheDefaultsBackAfterYes() throws Exception {
        phraseedit edit = phraseedit();
        // Deleting row 1 removes FIRST, so the check below proves that the reset restored it.
        type(edit, R.id.deletenumber, "1", R.id.realdeletebutton);
        edit.findViewById(R.id.resetphrases).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the Yes click queued; next then builds the activity
        // that the reset started, before the file is read.
        shadowOf(Looper.getMainLooper()).idle();
        next(edit);
        assertEquals(FIRST, phrases("romeophrases.xml").get(0));
    }

    @Test
    @Config(qualifiers = "de")
    public void germanEditsTheGermanFile() throws Exception {
        // With the "de" qualifier R.string.lang gives "de", so the edit goes to the German file
        // and the English one keeps FIRST.
        type(phraseedit(), R.id.newphrasetext, "Guten Morgen", R.id.addphrasebutton);
        assertEquals("Guten Morgen", phrases("romeophrases-de.xml").get(0));
        assertEquals(FIRST, phrases("romeophrases.xml").get(0));
    }

    @Test
    public void switchStoresTheIconStateThatTheNextStartFollows() throws Exception {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        start();
        // On the first start the default state is on, so one notification is posted.
        assertEquals(1, shadowOf(notifications).size());
        ToggleButton toggle = Robolectric.buildActivity(settingsClass.class).setup().get().findViewById(R.id.toggleButton1);
        // A click turns the toggle off, and the toast confirms the icon is disabled.
        toggle.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("disabled"));
        start();
        // The next start reads the stored false and cancels notification 1.
        assertEquals(0, shadowOf(notifications).size());
        toggle = Robolectric.buildActivity(settingsClass.class).setup().get().findViewById(R.id.toggleButton1);
        // A fresh settings screen shows the stored off state, and a further click stores true
        // again.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        assertTrue(toggle.getContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("notbariconstate", false));
    }

    /** Translate hands the page's HTML to the bridge; tapping a listed German text shows it in English. */
    @Test
    public void bridgeListsThePageTextsAndATapTranslatesOne() throws Exception {
        // Port 0 lets the server pick a free port, which translationlist() reads back.
        HttpServer server = TranslationServer.start(0);
        ListView list = translationlist(server);
        // Of the three marked texts the blank one is dropped, leaving "Good morning" and "Hallo
        // mein Freund".
        assertEquals(2, list.getCount());
        // Tapping row 1 shows one toast at once; result() then waits for the second toast, posted
        // after the background call.
        list.performItemClick(null, 1, 1);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("hello my friend", result());
        server.stop(0);
    }

    @Test
    public void tapWithTheServiceDownShowsTheError() throws Exception {
        HttpServer server = TranslationServer.start(0);
        // The server is stopped before use, so the connection is refused and the toast carries the
        // exception's name.
        server.stop(0);
        translationlist(server).performItemClick(null, 1, 1);
        assertTrue(result().contains("ConnectException"));
    }

    /** Waits for the tap's thread to post its toast. */
    static String result() throws Exception {
        // This polls up to 200 times, 20 ms apart (about 4 seconds), idling the main looper so
        // posted toasts appear; the latest toast is returned even if the second never came.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    static ListView translationlist(HttpServer server) throws Exception {
        // Translate reads this property on every request, so it must be set before the tap; "/v2"
        // works because the server's context is "/" and only a "/detect" ending matters.
        System.setProperty("chatterboks.translate.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v2");
        MainActivity main = start();
        main.findViewById(R.id.translate).performClick();
        // Robolectric's web view records the script without running it, so the test then calls the
        // registered bridge itself.
        assertTrue(shadowOf(main.xWalkView).getLastEvaluatedJavascript().startsWith("bridge.showHTML("));
        ((htmlbridge) shadowOf(main.xWalkView).getJavascriptInterface("bridge")).showHTML("<p class=\"selectable-text\">"
                + "Good morning</p><p class=\"selectable-text\"> </p><b class=\"selectable-text\">Hallo mein Freund</b>");
        return ((translationlist) next(main)).getListView();
    }
}
