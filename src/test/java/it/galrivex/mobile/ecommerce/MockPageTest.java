/*
 * Opens the settings page, taps its short-help entry and checks that the MockFragment sheet shows
 * both its text line and the Aiuto title among its own views.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mock page (MockFragment's fixed layout) shows its entity's title and line of text. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MockPageTest extends FreshApp {

    @Test
    public void mockPageShowsTitleAndText() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // as the drawer's "Impostazioni" opens the settings
        open(screen, "/settings/page");
        see(screen, "SettingsFragment", "Aiuto in breve");
        // The tap is retried inside waitFor until the row exists and accepts it.
        assertTrue(waitFor(screen, a -> tapRow(a, "Aiuto in breve")));
        // the page's own views, not only the toolbar's title
        View page = sheet(screen, "MockFragment", "Per assistenza scrivi a aiuto@example.com.");
        // The search starts from the page view, not the window, so the title must belong to the
        // fragment's layout and not to the toolbar.
        assertTrue(find(page, "Aiuto") != null);
    }
}
