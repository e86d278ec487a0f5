/*
 * Builds GET URLs for the translation service and returns the "data" object of the JSON answer.
 * execute requests a plain-text translation and takes the first result, while Detect uses get for
 * "/detect". The key is static state shared by every call and must be set with setKey first.
 */
package mysource.chatterboks.translate;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import mysource.chatterboks.language.Language;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the web translation service (the REST shape of Cloud Translation v2). Its address is the
 * system property "chatterboks.translate.url", the public service when that is unset.
 */
public class Translate {
    /**
     * This stays null until setKey runs, and every request reads it.
     */
    private static String key;

    public static void setKey(String key) {
        Translate.key = key;
    }

    public static String execute(String text, Language from, Language to) throws IOException, JSONException {
        // A format of "text" tells the service to treat q as plain text, not HTML.
        return get("", "q", text, "source", from.toString(), "target", to.toString(), "format", "text")
                .getJSONArray("translations").getJSONObject(0).getString("translatedText");
    }

    /** GETs the address plus path with the key and the name, value pairs; returns the answer's "data". */
    public static JSONObject get(String path, String... parameters) throws IOException, JSONException {
        StringBuilder url = new StringBuilder(System.getProperty("chatterboks.translate.url",
                "https://translation.googleapis.com/language/translate/v2"));
        // setKey must have run first, because encoding a null key throws NullPointerException.
        url.append(path).append("?key=").append(URLEncoder.encode(key, "UTF-8"));
        // Arguments come as name and value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException; names are appended raw and only values are encoded, so
        // ("q", "a b") appends "&q=a+b".
        for (int i = 0; i < parameters.length; i += 2) {
            url.append('&').append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            // The \A delimiter makes next() return the whole body as one token; an HTTP error
            // status makes openStream throw IOException before any JSON is read, and an answer
            // without "data" throws JSONException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONObject("data");
        }
    }
}
