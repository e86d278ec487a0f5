/*
 * Wraps a language code so that Translate and Detect pass languages as values; toString returns
 * the code unchanged for use as a query parameter.
 */
package mysource.chatterboks.language;

/** A language, known by its two-letter code such as "de". */
public final class Language {
    private final String code;

    private Language(String code) {
        this.code = code;
    }

    public static Language fromString(String code) {
        // The string is accepted unchecked, as the service or caller gave it.
        return new Language(code);
    }

    @Override
    public String toString() {
        return code;
    }
}
