/*
 * Defines the attributes a view annotation exposes and turns a view's String tag into one. A tag
 * such as 'online: user.name | GONE, offline: none | VISIBLE' is matched against PATTERN. Each
 * side yields an expression (normalised to 'none' or a path starting with 'this.'), a fallback
 * visibility and a run flag, and the builder assembles an ImmutableViewAnnotation. format writes
 * the same layout back from expressions and visibility constants.
 */
package app.elements;

import android.view.View;

import it.galrivex.mobile.commonassets.util.StringUtils;
import logging.Logger;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Interface which defines an annotation contract for {@link android.view.View}.
 * <p>
 * Through this it is possible to set a visibility configuration for the online mode
 * and for the offline mode. Each mode has an expression, a fallback visibility and
 * a flag telling whether its configuration is run.
 * </p>
 */
public interface ViewAnnotation {
    View getView();

    int getOnlineFallbackVisibility();

    String getOfflineExpression();

    String getOnlineExpression();

    boolean isRunOnlineConfiguration();

    int getOfflineFallbackVisibility();

    boolean isRunOfflineConfiguration();

    Map getData();

    abstract class VisibilityExpressions {
        /**
         * Groups read by the parser: 1 and 9 hold the optional '$' before each expression, and 2
         * and 10 hold the expression ('none', or dot-separated segments of word characters and
         * hyphens, each optionally followed by '@' and digits). Groups 8 and 16 hold the
         * visibility word.
         */
        public static final Pattern PATTERN = Pattern
                .compile("\\s*online\\s*:\\s*\\s*(\\$)?(none|(([\\w-]+(@\\d+)?)(\\.[\\w-]+(@\\d+)?)*)?)\\s*" +
                        "\\|\\s*(\\w+)\\s*,\\s*offline\\s*:" +
                        "\\s*\\s*(\\$)?(none|(([\\w-]+(@\\d+)?)(\\.[\\w-]+(@\\d+)?)*)?)" +
                        "\\s*\\|\\s*(\\w+)\\s*");

        /**
         * An empty or null expression gives 'none'. One starting neither with 'none' nor 'this'
         * gets 'this.' prepended, so 'user.name' becomes 'this.user.name'. Parsed annotations and
         * index lookups both pass through this, so their keys agree.
         */
        static String normalizeExpression(String expression) {
            if (StringUtils.isNullOrEmpty(expression)) {
                return "none";
            }
            if (!expression.startsWith("none") && !expression.startsWith("this")) {
                return "this." + expression;
            }
            return expression;
        }

    }

    class ViewAnnotationParser {
        public static AbstractViewAnnotation parse(View view) {
            // A view without a String tag, including a null tag, yields null with no warning.
            if (view.getTag() instanceof String) {
                String annotationDefinition = (String) view.getTag();

                Matcher matcher = VisibilityExpressions.PATTERN.matcher(annotationDefinition);
                if (matcher.matches()) {
                    // Group 2 always takes part in a match, possibly as an empty string, which
                    // normalizeExpression later turns into 'none'.
                    String onlineExpression = orNone(matcher.group(2));
                    String onlineFallbackVisibilityString = matcher.group(8);
                    // parseFlag maps an absent '$' to true and a present one to false, so '$'
                    // switches the online configuration off.
                    String runOnlineConfigurationString = matcher.group(1);
                    int onlineFallbackVisibility = parseVisibility(onlineFallbackVisibilityString);
                    boolean runOnlineConfiguration = parseFlag(runOnlineConfigurationString);
                    // \w+ accepts any word, so a misspelt visibility still parses as View.VISIBLE
                    // and is only reported in the log.
                    if (!isValidVisibility(onlineFallbackVisibilityString)) {
                        Logger.warn(
                                "The online fallback visibility in '%s' is not spelled correctly.",
                                annotationDefinition
                        );
                    }

                    String offlineExpression = orNone(matcher.group(10));
                    String offlineFallbackVisibilityString = matcher.group(16);
                    int offlineFallbackVisibility = parseVisibility(offlineFallbackVisibilityString);
                    boolean runOfflineConfiguration = parseFlag(matcher.group(9));
                    if (!isValidVisibility(offlineFallbackVisibilityString)) {
                        Logger.warn(
                                "The offline fallback visibility in '%s' is not spelled correctly.",
                                annotationDefinition
                        );
                    }

                    return AbstractViewAnnotation.AbstractViewAnnotationBuilder.builder()
                            .setView(view)
                            .setOnlineExpression(VisibilityExpressions.normalizeExpression(onlineExpression))
                            .setOnlineFallbackVisibility(onlineFallbackVisibility)
                            .setRunOnlineConfiguration(runOnlineConfiguration)
                            .setOfflineExpression(VisibilityExpressions.normalizeExpression(offlineExpression))
                            .setOfflineFallbackVisibility(offlineFallbackVisibility)
                            .setRunOfflineConfiguration(runOfflineConfiguration)
                            .build();
                }
                else {
                    // A malformed tag is logged and the method falls through to return null.
                    Logger.warn(
                            "The annotation definition '%s' of view %s is malformed. No " +
                            "annotation has been created.",
                            annotationDefinition,
                            view
                    );
                }
            }

            return null;
        }

        public static String format(
                String onlineExpression,
                int onlineVisibility,
                String offlineExpression,
                int offlineVisibility
        ) {
            // Writes the layout PATTERN accepts, without spaces or '$'. For example ('this.a',
            // View.GONE, 'none', View.VISIBLE) gives 'online:this.a|GONE,offline:none|VISIBLE'.
            return "online:"                    +
                    onlineExpression            +
                    "|"                         +
                    formatVisibility(onlineVisibility)      +
                    "," +
                    "offline:"                  +
                    offlineExpression           +
                    "|"                         +
                    formatVisibility(offlineVisibility);
        }

        private static boolean parseFlag(String flag) {
            if (flag == null) {
                return true;
            }

            // Only '$' reaches this line, and Boolean.parseBoolean gives false for it.
            return Boolean.parseBoolean(flag);
        }

        private static int parseVisibility(String visibility) {
            // Case-insensitive; anything other than GONE or INVISIBLE becomes View.VISIBLE.
            return "GONE".equalsIgnoreCase(visibility) ?
                    View.GONE :
                    "INVISIBLE".equalsIgnoreCase(visibility) ? View.INVISIBLE : View.VISIBLE;
        }
        
        private static String formatVisibility(int visibility) {
            switch (visibility) {
                case View.GONE:
                    return "GONE";
                case View.INVISIBLE:
                    return "INVISIBLE";
                case View.VISIBLE:
                default:
                    return "VISIBLE";
            }
        }
        
        private static String orNone(String group) {
            return group == null ? "none" : group;
        }
        
        private static boolean isValidVisibility(String visibility) {
            return "GONE".equalsIgnoreCase(visibility) ||
                   "INVISIBLE".equalsIgnoreCase(visibility) ||
                   "VISIBLE".equalsIgnoreCase(visibility);
        }
    }
}
