/*
 * Watches incoming Siren entities and, when SirenRequestUtil identifies one as the menu, stores
 * the href of its self link in the shared preferences under MENU_SIREN_KEY. Entities that are not
 * the menu, and menu entities without a self link, are ignored silently.
 */
package app.client;

import android.content.SharedPreferences;

import app.location.SirenRequestUtil;

import siren.SirenEntityHandler;

import it.galrivex.mobile.commonassets.model.ISirenEntity;
import it.galrivex.mobile.commonassets.model.ISirenLink;
import it.galrivex.mobile.commonassets.model.SirenModelUtil;
import it.galrivex.mobile.commonassets.util.StringUtils;

import logging.Logger;

public class MenuSirenSaver implements SirenEntityHandler {
    private final SharedPreferences preferences;

    public MenuSirenSaver(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    // Remembers the self link of the menu siren.
    @Override
    public void handle(ISirenEntity entity) {
        if (SirenRequestUtil.isMenuSiren(entity)) {
            ISirenLink selfLink = SirenModelUtil.getSelf(entity);
            if (selfLink != null) {
                String href = selfLink.getHref();
                if (!StringUtils.isNullOrEmpty(href)) {
                    SharedPreferences.Editor editor = this.preferences.edit();
                    // Each handled menu overwrites the previous href; apply updates the in-memory
                    // preferences at once and writes to disk in the background.
                    editor.putString("MENU_SIREN_KEY", href);
                    editor.apply();
                } else {
                    // Only a null or empty href is logged; a missing self link is skipped without
                    // a warning.
                    Logger.warn("The menu's siren has no self!!");
                }
            }
        }
    }
}
