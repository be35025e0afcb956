/*
 * Parses a string into a DeepLink when its scheme starts with "galrivex", and returns
 * DeepLink.NONE otherwise. The URI authority acts as the command and the query string carries its
 * arguments. Every method reads the command again and compares it case-insensitively.
 * openSirenLink commands become INavigableEntity objects, and the store, URL, map and mail
 * commands become Intents built by IntentUtils.
 */
package it.galrivex.mobile.commonassets.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.ISirenObject;
import it.galrivex.mobile.commonassets.security.TwoFactorAuthenticator;

import java.util.regex.Pattern;

import logging.Logger;

/**
 * the default implementation for parsing a Url assumed of the form galrivex[....]://command?parameters
 */
public class DeepLinkUri implements DeepLink {

    public static final Pattern SCHEME_PATTERN = Pattern.compile("^esselunga.*:\\/\\/(.*?)\\?(.*)");
    private Uri uri;
    /**
     * Receives the full link text whenever an openSirenLink command is turned into a navigable
     * entity.
     */
    TwoFactorAuthenticator securityValidator;

    /**
     * the uri
     * @param uri the URI
     */
    private DeepLinkUri(Uri uri, TwoFactorAuthenticator securityValidator) {
        this.uri = uri;
        this.securityValidator = securityValidator;
    }

    /**
     * parse the uri path. A Url must have the schema galrivex.*:// to be considered a deep link.
     * if not, the method returns NONE
     *
     * @param url
     * @return the link or {@link DeepLink#NONE} if the parse could not interpret the url as a link.
     */
    public static DeepLink parse(String url, TwoFactorAuthenticator securityValidator) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme != null && scheme.startsWith("galrivex")) {
            return new DeepLinkUri(uri, securityValidator);
        } else {
            return DeepLink.NONE;
        }
    }

    @Override
    public String getParameter(String name) {
        // Android decodes the value and returns null when the parameter is absent.
        return uri.getQueryParameter(name);
    }

    @Override
    public boolean isExternal() {
        String command = getCommand();
        // These are exactly the four commands for which toIntent can build an Intent.
        return "openStore".equalsIgnoreCase(command) || "openURL".equalsIgnoreCase(command) ||
                "openMap".equalsIgnoreCase(command) || "mailto".equalsIgnoreCase(command);

    }

    @Override
    public INavigableEntity toNavigableEntity() {
        INavigableEntity result = null;
        String command = getCommand();
        if ("openSirenLink".equalsIgnoreCase(command)) {
            String url = getParameter("url");
            if (url != null) {
                // Runs before the rel is resolved, and only when a url parameter is present.
                securityValidator.captureToken(uri.toString());
                ISirenObject.DefaultTransitionType rel = ISirenObject.DefaultTransitionType.safeValueOf(getParameter("rel"));
                if (rel == null) {
                    rel = ISirenObject.DefaultTransitionType.next;
                }
                result = ISirenLink.Builder.builder().href(url).addRel(rel.name()).build();
            } else {
                Logger.d("Malformed url with command %s: %s", command, uri.toString());
            }

        }

        // Null for any command other than openSirenLink, and also when url is missing.
        return result;
    }

    @Override
    public Intent toIntent(Context context) {
        Intent result = null;
        String command = getCommand();
        if ("openStore".equalsIgnoreCase(command)) {
            String appId = getParameter("appId");
            // openStore and openURL produce an Intent only when their parameter is non-empty;
            // otherwise result stays null and the malformed message is logged below.
            if (!StringUtils.isNullOrEmpty(appId)) {
                result = IntentUtils.createPlayStoreIntent(context, appId);
            }

        } else if ("openURL".equalsIgnoreCase(command)) {
            String someUrl = getParameter("url");
            if (!StringUtils.isNullOrEmpty(someUrl)) {
                result = IntentUtils.createBrowserIntent(context, someUrl);
            }
        } else if ("openMap".equalsIgnoreCase(command)) {
            String title = getParameter("title");
            float latitude = ParseUtils.parseFloat(getParameter("lat"), 0.0F);
            float longitude = ParseUtils.parseFloat(getParameter("lon"), 0.0F);

            // Returns directly, so openMap and mailto never reach the malformed-url log.
            return IntentUtils.createMapsIntent(context, title, latitude, longitude);
        } else if ("mailto".equalsIgnoreCase(command)) {
            String recipient = getParameter("recipient");
            // The recipient may be null when the parameter is absent.
            return IntentUtils.createEmailIntent(recipient);
        }

        // Reached for unknown commands, and for openStore or openURL without their parameter.
        if (result == null) {
            Logger.d("Malformed url: %s", uri.toString());
        }

        return result;
    }

    @Override
    public boolean isSirenLink() {
        String command = getCommand();
        return "openSirenLink".equalsIgnoreCase(command);
    }

    /**
     * get the command of the url, that is its authority.
     *
     * @return the command
     */
    public String getCommand() {
        return uri.getAuthority();
    }
}
