/*
 * Covers what a user meets before shopping: the terms check reached through a login deep link, the
 * cookie policy dialog and preferences screen, and the profile rules after logging in. The tests
 * drive each screen and then check the server's request log. For cookies they also read the
 * CookieConsentRepository from the app's injector and the consent map Firebase Analytics holds.
 * The terms tests depend on the server's account needing new terms, and the cookie test on a fresh
 * install with no stored policy version.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

import app.resources.ResourceIds;
import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.ecommerce.activity.EcommerceSplashActivity;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.AccordionItemView;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

/** Consent and onboarding as a new user meets them from the start: terms, cookie policy and preferences, tutorials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsentTest extends FreshApp {
    @Test
    public void termsAtStartAccepted() throws Exception {
        // giulia.bianchi has not accepted the current terms: the start shows them first
        String ticket = server.login("giulia.bianchi", "Carrello#7");
        // The server's login returns a ticket, which the splash screen gets through the sso deep
        // link; the test waits until the terms screen shows.
        Activity screen = follow(EcommerceSplashActivity.class, "galrivex://sso?ticket=" + ticket, a -> shown(a, "TermsConditionCheckFragment"));
        see(screen, "TermsConditionCheckFragment", "Termini e condizioni", "Accetto le condizioni", "Accetto l'informativa privacy", "Accetta");
        Button accept = (Button) find(screen.getWindow().getDecorView(), "Accetta");
        // Accept stays disabled until both boxes are ticked.
        assertFalse(accept.isEnabled());

        screen.findViewById(ResourceIds.idFirstIcon).performClick();
        // One box is not enough: the first icon alone leaves Accept disabled.
        assertFalse(accept.isEnabled());
        screen.findViewById(ResourceIds.idSecondIcon).performClick();
        assertTrue(accept.isEnabled());
        int before = server.requests().size();
        accept.performClick();

        // Home must show and the terms post must be logged, so acceptance reached the server
        // before navigation.
        assertTrue(waitFor(screen, a -> homeShown(a) && requestsSince(before).contains("POST /terms giulia.bianchi")));
        CookieConsentRepository cookies = InjectorLocator.fromContext(screen).getInstance(CookieConsentRepository.class);
        // The header map built by addVersions now carries execution cookie version "2".
        assertEquals("2", cookies.addVersions(null).get("X-Execution-Cookie-Version"));
    }

    @Test
    public void termsShownAgainWaitForBothBoxes() throws Exception {
        // giulia.bianchi ticks both boxes, then the terms show again: one box is not enough
        String ticket = server.login("giulia.bianchi", "Carrello#7");
        Activity screen = follow(EcommerceSplashActivity.class, "galrivex://sso?ticket=" + ticket, a -> shown(a, "TermsConditionCheckFragment"));
        see(screen, "TermsConditionCheckFragment", "Accetto le condizioni", "Accetta");
        screen.findViewById(ResourceIds.idFirstIcon).performClick();
        screen.findViewById(ResourceIds.idSecondIcon).performClick();
        // The old view is kept so that a different instance proves the terms screen was built
        // again.
        View before = screen.findViewById(ResourceIds.idFirstIcon);
        open(screen, "/terms");
        assertTrue(waitFor(screen, a -> a.findViewById(ResourceIds.idFirstIcon) != before && shown(a, "TermsConditionCheckFragment")));
        // settle lets the new screen finish binding before Accept's state is read.
        settle(screen);
        Button accept = (Button) find(screen.getWindow().getDecorView(), "Accetta");
        // The boxes ticked earlier are not carried into the reopened screen.
        assertFalse(accept.isEnabled());
        screen.findViewById(ResourceIds.idFirstIcon).performClick();
        assertFalse(accept.isEnabled());
    }

    @Test
    public void cookiePreferencesSaved() throws Exception {
        // Taken before launch so that home's own requests are counted.
        int start = server.requests().size();
        Activity screen = launch(AppStart::homeShown);
        // a new installation has no policy version: the home raises the policy over it, reading home no more than its
        // refresh 0 asks (twice)
        assertTrue(waitFor(screen, a -> dialog("Accetta tutti") != null && dialog("Gestisci preferenze") != null));
        // At most two GET /home lines since start, so the dialog did not set off further home
        // reloads.
        assertTrue(requestsSince(start).toString(), requestsSince(start).stream().filter("GET /home"::equals).count() <= 2);
        // The button is found inside the dialog's own window, not the activity's.
        find(dialog("Gestisci preferenze").getWindow().getDecorView(), "Gestisci preferenze").performClick();
        see(screen, "CookiesPreferencesFragment", "Cookie tecnici", "Cookie statistici", "Cookie di profilazione", "Salva preferenze");

        View row = find(screen.getWindow().getDecorView(), "Cookie statistici");
        // Walks up from the label until the enclosing accordion row that also holds its switch.
        while (!(row instanceof AccordionItemView)) {
            row = (View) row.getParent();
        }
        // Turns statistics on and leaves profiling off, which gives analytics granted and ad
        // storage denied.
        first(row, SirenSwitch.class).performClick();
        find(screen.getWindow().getDecorView(), "Salva preferenze").performClick();

        assertTrue(waitFor(screen, AppStart::homeShown));
        Map<ConsentType, ConsentStatus> consent = FirebaseAnalytics.getInstance(screen).getConsent();
        assertEquals(ConsentStatus.GRANTED, consent.get(ConsentType.ANALYTICS_STORAGE));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_STORAGE));
        // the policy version, stored, goes with every later request
        CookieConsentRepository cookies = InjectorLocator.fromContext(screen).getInstance(CookieConsentRepository.class);
        // Saving stores policy version "3", which now appears among the request headers.
        assertEquals("3", cookies.addVersions(null).get("X-Policy-Cookie-Version"));
    }

    @Test
    public void savedCookiePreferencesReachTheShop() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/cookies");
        see(screen, "CookiesPreferencesFragment", "Cookie statistici", "Salva preferenze");
        statisticsSwitch(screen).performClick();
        int before = server.requests().size();
        find(screen.getWindow().getDecorView(), "Salva preferenze").performClick();
        // the button runs its save action too: the shop gets the choice
        assertTrue(waitFor(screen, a -> homeShown(a) && requestsSince(before).contains("POST /cookies")));
    }

    private static SirenSwitch statisticsSwitch(Activity screen) {
        View row = find(screen.getWindow().getDecorView(), "Cookie statistici");
        // Same walk as above: up from the label to the accordion row holding the switch.
        while (!(row instanceof AccordionItemView)) {
            row = (View) row.getParent();
        }
        return first(row, SirenSwitch.class);
    }

    @Test
    public void profileRulesAgreedAfterTheLogin() throws Exception {
        // sara.conti registered without agreeing the profile's rules: the login shows them first
        Activity screen = launch(AppStart::homeShown);
        // The login itself sends the user to the rules screen instead of home.
        logIn(screen, "sara.conti", "Regole#5");
        see(screen, "ProfileRuleAgreementFragment", "Vuoi scegliere adesso un indirizzo di consegna?",
                "Accetto le condizioni", "Accetto le specifiche", "Conferma");
        for (String rule : new String[]{"Vuoi scegliere adesso un indirizzo di consegna?", "Accetto le condizioni", "Accetto le specifiche"}) {
            View row = find(screen.getWindow().getDecorView(), rule);
            // Each rule's switch sits in the parent of its label, so all three are turned on.
            first((View) row.getParent(), SirenSwitch.class).performClick();
        }
        int before = server.requests().size();
        find(screen.getWindow().getDecorView(), "Conferma").performClick();

        // agreed, and the address asked for now: the new address form
        see(screen, "DeliveryEditFragment", "Nuovo indirizzo", "Salva indirizzo");
        // The rules post must be the very first request after Conferma, not just any later one.
        assertEquals("POST /profile/rules sara.conti", requestsSince(before).get(0));
        // and the drawer now lists the user's rows
        openDrawer(screen);
        see(screen, "MenuFragment", "Il mio account");
    }
}
