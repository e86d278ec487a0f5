// Stand-in for the web translation service, which can't be reached here: the REST shape of Cloud
// Translation v2 on 127.0.0.1, driven by words.txt beside it (its first line names the languages,
// each further line is one meaning in each). Missing key: 403; unknown language pair: 400.
package translationservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslationServer {
    private static final Pattern WORD = Pattern.compile("\\p{L}+");
    private static final List<String> languages = new ArrayList<String>();
    private static final List<String[]> meanings = new ArrayList<String[]>();

    static {
        Scanner words = new Scanner(TranslationServer.class.getResourceAsStream("words.txt"), "UTF-8");
        languages.addAll(Arrays.asList(words.nextLine().split(" ")));
        while (words.hasNextLine()) {
            meanings.add(words.nextLine().split(" "));
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/language/translate/v2");
    }

    /** Starts the server on 127.0.0.1 at the port, or at a free one for 0. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            boolean detect = exchange.getRequestURI().getPath().endsWith("/detect");
            Map<String, String> query = new HashMap<String, String>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] keyValue = pair.split("=", 2);
                query.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
            }
            // A missing source gives -1 and so a 400, while the public service would detect the
            // source language itself.
            int from = languages.indexOf(query.get("source"));
            int to = languages.indexOf(query.get("target"));
            // Any key value is accepted here, while the public service checks the key and rejects
            // an invalid one.
            int status = !query.containsKey("key") ? 403 : detect || from >= 0 && to >= 0 ? 200 : 400;
            // Detections carry only "language", without the public service's confidence and
            // isReliable fields, and errors carry only a code, with no message.
            String json = status != 200 ? "{\"error\":{\"code\":" + status + "}}"
                    : detect ? "{\"data\":{\"detections\":[[{\"language\":\"" + detect(query.get("q")) + "\"}]]}}"
                    : "{\"data\":{\"translations\":[{\"translatedText\":\""
                    + translate(query.get("q"), from, to).replace("\\", "\\\\").replace("\"", "\\\"") + "\"}]}}";
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The language with the most known words in the text, "und" (undetermined) when none is known. */
    static String detect(String text) {
        int[] counts = new int[languages.size()];
        Matcher word = WORD.matcher(text);
        while (word.find()) {
            for (String[] meaning : meanings) {
                for (int i = 0; i < counts.length; i++) {
                    if (meaning[i].equalsIgnoreCase(word.group())) {
                        counts[i]++;
                    }
                }
            }
        }
        int best = 0;
        for (int i = 1; i < counts.length; i++) {
            if (counts[i] > counts[best]) {
                best = i;
            }
        }
        return counts[best] > 0 ? languages.get(best) : "und";
    }

    /** Replaces each word known in the source language with its meaning in the target; keeps the others. */
    static String translate(String text, int from, int to) {
        // Translation here goes word by word through words.txt, with no grammar or reordering,
        // unlike the public service.
        Matcher word = WORD.matcher(text);
        StringBuffer out = new StringBuffer();
        while (word.find()) {
            String replacement = word.group();
            for (String[] meaning : meanings) {
                if (meaning[from].equalsIgnoreCase(word.group())) {
                    replacement = meaning[to];
                }
            }
            word.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        return word.appendTail(out).toString();
    }
}
