package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;

/** The prize game, played like a user after signing in, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PrizeGameTest extends FreshApp {
    @Test
    public void gameShowsPrizes() throws Exception {
        Activity screen = signedIn("giulia.bianchi", "Carrello#7");
        open(screen, "/game");
        assertTrue(visibleTexts(screen).toString(), waitFor(screen, a -> shown(a, "LanreRoFragment") && visibleTexts(a).contains("Caffe omaggio")));
    }

    @Test
    public void playShowsResult() throws Exception {
        Activity screen = signedIn();
        open(screen, "/game");
        waitFor(screen, a -> shown(a, "LanreRoFragment") && visibleTexts(a).contains("Caffe omaggio"));
        screen.findViewById(ResourceIds.playerActionButton).performClick();
        // the played card hands over to the result sheet (its own dialog window)
        assertTrue(waitFor(screen, a -> ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("lanreRoResult@/game") != null
                && ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("lanreRoResult@/game").getView().isShown()));
    }
}
