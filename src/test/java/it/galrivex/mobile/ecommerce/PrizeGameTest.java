/*
 * Plays the prize game as a signed-in user: the game screen lists its prizes, and the play button
 * brings up a result sheet with a code beginning LR and one known prize. The prize is then booked
 * at a shop, which must post a booking and show a pickup code beginning PR. The prize is not fixed
 * in advance, so the test reads it from the sheet and carries it into the later expectations.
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

import java.util.Arrays;
import java.util.List;

import app.resources.ResourceIds;

/** The prize game, played like a user after signing in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrizeGameTest extends FreshApp {
    @Test
    public void playShowsResultThenThePrizeIsBooked() throws Exception {
        Activity screen = signedIn();
        open(screen, "/game");
        // the game shows its prizes
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "LanreRoFragment") && visibleTexts(a).contains("Caffe omaggio")));
        // Clicking the play button stands for the user's play, and the result sheet must follow.
        screen.findViewById(ResourceIds.playerActionButton).performClick();
        // the played card hands over to the result sheet (its own dialog window): the prize and its code
        View sheet = sheet(screen, "LanreRoResultDialogFragment", "Hai vinto!");
        List<String> texts = visibleTexts(sheet);
        // The sheet must hold both a code and one of the known prizes, and the visible texts
        // become the failure message.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("LR")) && texts.stream().anyMatch(PRIZES::contains));
        // findFirst cannot come back empty here, because the assertion above proved that a match
        // exists.
        String prize = texts.stream().filter(PRIZES::contains).findFirst().get();

        find(sheet, "Dettagli del premio").performClick();
        see(screen, "LanreRoDetailsFragment", prize, "Prenota il ritiro");
        find(screen.getWindow().getDecorView(), "Prenota il ritiro").performClick();
        see(screen, "PrizeBookFragment", "Scegli il negozio dove ritirare: " + prize, "Galrivex Milano Centro");
        int from = server.requests().size();
        assertTrue(tapRow(screen, "Galrivex Milano Centro"));
        // The booking must reach the server as a post on the signed-in user's behalf.
        assertTrue(waitFor(screen, a -> requestsSince(from).contains("POST /game/book mario.rossi")));
        // The confirmation must name the prize won and the chosen shop, followed by a code
        // beginning PR.
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "BookConfirmedFragment")
                && visibleTexts(a).stream().anyMatch(t -> t.startsWith("Ritira " + prize + " da Galrivex Milano Centro con il codice PR"))));
    }

    /**
     * Every prize the game may award; a result outside this list fails the check on the result
     * sheet.
     */
    private static final List<String> PRIZES = Arrays.asList("Buono 5 euro", "100 punti", "Caffe omaggio", "Spedizione gratuita", "Buono 2 euro", "50 punti");
}
