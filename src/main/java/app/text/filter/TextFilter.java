/*
 * Single-step transform of formatted text that also takes the html source the text came from.
 */
package app.text.filter;

public interface TextFilter {
    /**
     * @param source the original html source of the text
     * @param text the formatted text which may need a fix
     * @return the filtered text
     */
    CharSequence filter(String source, CharSequence text);
}
