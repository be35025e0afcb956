package app.text.filter;

/**
 * Removes the two trailing newlines that formatting leaves after a text whose html source is one
 * h1 element.
 */
public class HeadingTrimFilter implements TextFilter {

    @Override
    public CharSequence filter(String source, CharSequence text) {
        // Needs more than two characters, so charAt(length - 2) is in range and at least one
        // character is left after trimming.
        if (text.length() > 2) {
            boolean heading = source.startsWith("<h1>") && source.endsWith("</h1>");
            boolean cr = text.charAt(text.length() - 1) == '\n' && text.charAt(text.length() - 2) == '\n';

            if(heading && cr) {
                // For example, source "<h1>Title</h1>" with text "Title\n\n" (length 7) gives
                // subSequence(0, 5), which is "Title".
                return text.subSequence(0, text.length() - 2);
            }
        }

        return text;
    }

}
