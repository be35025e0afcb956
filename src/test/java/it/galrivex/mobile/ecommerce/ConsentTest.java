package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentStatus;
import com.google.firebase.analytics.FirebaseAnalytics.ConsentType;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import it.galrivex.mobile.commonassets.ServiceInjector.InjectorLocator;
import it.galrivex.mobile.ecommerce.component.CookieConsentRepository;
import it.galrivex.mobile.ecommerce.ui.widget.accordion.AccordionItemView;
import it.galrivex.mobile.ecommerce.ui.widget.sirenSwitch.SirenSwitch;

/** Consent and onboarding as a new user meets them from the start: terms, cookie policy and preferences, tutorials. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsentTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    /** The shown dialog's view that shows the text, or null. */
    static View inDialog(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View found = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cookiePolicyAtStartAndPreferences() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // a new installation has no policy version: the home raises the policy
        assertTrue(waitFor(screen, a -> inDialog("Accetta tutti") != null && inDialog("Cookie") != null));
        inDialog("Gestisci preferenze").performClick();
        see(screen, "CookiesPreferencesFragment", "Cookie tecnici", "Cookie statistici", "Cookie di profilazione", "Salva preferenze");

        View row = find(screen.getWindow().getDecorView(), "Cookie statistici");
        while (!(row instanceof AccordionItemView)) {
            row = (View) row.getParent();
        }
        first(row, SirenSwitch.class).performClick();
        int before = server.requests().size();
        find(screen.getWindow().getDecorView(), "Salva preferenze").performClick();

        assertTrue(waitFor(screen, AppStart::homeShown));
        Map<ConsentType, ConsentStatus> consent = FirebaseAnalytics.getInstance(screen).getConsent();
        assertEquals(ConsentStatus.GRANTED, consent.get(ConsentType.ANALYTICS_STORAGE));
        assertEquals(ConsentStatus.DENIED, consent.get(ConsentType.AD_STORAGE));
        // the policy version, stored, goes with every later request
        CookieConsentRepository cookies = InjectorLocator.fromContext(screen).getInstance(CookieConsentRepository.class);
        assertEquals("3", cookies.addVersions(null).get("X-Policy-Cookie-Version"));
    }
}
