package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.commonassets.widget.CircleIndicator;
import it.galrivex.mobile.ecommerce.component.EncryptedSharedPreferencesManager;

/** The tutorials as a user pages through them: the generic one, the steps carousel, the home's sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TutorialTest extends FreshApp {

    @Test
    public void tutorialMovesOnToItsEnd() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // as the drawer's "Come funziona" opens it
        open(screen, "/tutorial");
        see(screen, "GenericTutorialFragment", "Come funziona", "Fai la spesa", "Inizia");
        // the toolbar says the screen's title, not the app's name
        assertFalse(visibleTexts(screen).contains("Galrivex Spesa"));
        ViewPager pager = screen.findViewById(ResourceIds.tutorial_pager);
        CircleIndicator indicator = screen.findViewById(ResourceIds.tutorial_indicator);
        assertEquals(3, indicator.getChildCount());

        // "Inizia" moves on a slide at a time; after the last one the tutorial closes
        int slide = pager.getCurrentItem();
        while (slide < 2) {
            find(screen.getWindow().getDecorView(), "Inizia").performClick();
            assertEquals(slide + 1, pager.getCurrentItem());
            slide++;
        }
        find(screen.getWindow().getDecorView(), "Inizia").performClick();
        assertTrue(waitFor(screen, a -> homeShown(a) && !shown(a, "GenericTutorialFragment")));
    }

    @Test
    public void carouselStepsNameTheirButton() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/tutorial/steps");
        see(screen, "CarouselFragment", "Primi passi", "Fai la spesa", "Avanti");
        ViewPager pager = screen.findViewById(ResourceIds.carouselSteps);
        TextView jump = screen.findViewById(ResourceIds.jumpButton);

        // each step names the button (jumpButtonText): "Avanti", then "Inizia" on the last
        jump.performClick();
        assertEquals(1, pager.getCurrentItem());
        jump.performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Inizia", jump.getText().toString());
        jump.performClick();
        assertTrue(waitFor(screen, a -> homeShown(a) && !shown(a, "CarouselFragment")));
    }

    @Test
    public void homeTutorialShowsUntilUnderstood() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // the drawer's "Home" asks for the home with the device's tutorial flag in place of {showTutorial}: still on
        open(screen, HOME_ROW);
        assertTrue(waitFor(screen, a -> find(a.getWindow().getDecorView(), TUTORIAL_ROW) != null));
        assertTrue(tapRow(screen, TUTORIAL_ROW));
        assertTrue(waitFor(screen, a -> dialog("Ho capito") != null));
        // the sheet may show its texts before the answer's delayed delivery (SirenEntityUtils.postDelayedUpdate, 100 ms)
        // has run; the user reads it before tapping, so that delivery does not come to a sheet already closed
        settle(screen);
        Dialog sheet = dialog("Ho capito");
        for (String text : new String[]{"Come funziona", "Fai la spesa", "Prenota una fascia oraria per la consegna.",
                "Rivedi questi consigli dal menu, alla voce Come funziona."}) {
            assertTrue(text, find(sheet.getWindow().getDecorView(), text) != null);
        }

        // seen: the flag is off, and "Ho capito" closes the sheet on a home without the tutorial's row
        EncryptedSharedPreferencesManager preferences = InjectorLocator.fromContext(screen).getInstance(EncryptedSharedPreferencesManager.class);
        assertFalse(preferences.getBoolean("{showTutorial}", true));
        int before = server.requests().size();
        find(sheet.getWindow().getDecorView(), "Ho capito").performClick();
        assertTrue(waitFor(screen, a -> !sheet.isShowing() && requestsSince(before).contains("GET /home") && homeShown(a)
                && !visibleTexts(a).contains(TUTORIAL_ROW)));
    }

    /** The link of the drawer's "Home" row. */
    private static final String HOME_ROW = "/home?tutorial={showTutorial}";

    /** The home's row that leads to its tutorial while the device has not seen it. */
    private static final String TUTORIAL_ROW = "Come funziona: scopri l'app in tre passi";
}
