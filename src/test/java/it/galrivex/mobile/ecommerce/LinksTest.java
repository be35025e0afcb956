/*
 * Each Robolectric test starts the app through one outside entry point and checks where it leads.
 * Most tests poll with AppStart.waitFor until a screen, dialog or request appears, then read what
 * the shadowed application started. Links arrive as ACTION_VIEW intents for
 * EcommerceSplashActivity or DeepLinkActivity, and a web view redirect arrives through
 * shouldOverrideUrlLoading. Push tokens and messages arrive through EcommerceTokenRefreshListener.
 * Server calls are read back from AppStart.server, so several checks count requests before an
 * action and look only at the calls made after it.
 */
package it.galrivex.mobile.ecommerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.deeplink.DeepLinkActivity;
import it.galrivex.mobile.commonassets.model.IAccessibility;
import it.galrivex.mobile.commonassets.model.INavigableEntity;
import it.galrivex.mobile.commonassets.model.ISirenAction;
import it.galrivex.mobile.commonassets.model.ISirenActionField;
import it.galrivex.mobile.commonassets.net.business.SimpleNavigationRequest;
import it.galrivex.mobile.ecommerce.activity.EcommerceSplashActivity;
import it.galrivex.mobile.ecommerce.gcm.EcommerceRegistrationIntentService;
import it.galrivex.mobile.ecommerce.gcm.EcommerceTokenRefreshListener;

/** Ways into the app from outside and out of it: the SSO link, deep links, external links, push registration and push messages. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest extends FreshApp {
    @Test
    public void ssoLinkLogsInWithItsTicketAndShowsHome() throws Exception {
        // The ticket comes from logging in on the server first, and the test passes it to the app
        // as the link's ticket parameter.
        String ticket = AppStart.server.login("mario.rossi", "Spesa2024!");
        AppStart.follow(EcommerceSplashActivity.class, "galrivex://sso?ticket=" + ticket, AppStart::homeShown);
        // the ticket's session came back from /sso and rides on the next calls
        assertTrue(AppStart.server.requests().contains("GET /home mario.rossi"));
    }

    @Test
    public void deepLinkOpensTheLinkedScreen() throws Exception {
        // The url parameter /products/p001 must end on ProductDetailFragment, which means
        // DeepLinkActivity, not the splash screen, takes openSirenLink links.
        AppStart.follow(DeepLinkActivity.class, "galrivex://openSirenLink?url=/products/p001", a -> AppStart.shown(a, "ProductDetailFragment"));
    }

    @Test
    public void deepLinkWhileTheAppRunsOpensTheLinkedScreen() throws Exception {
        // The cold start finishes on home before the link arrives, so this case checks the link
        // against a task that already exists.
        AppStart.launch(AppStart::homeShown);
        // home shows; the link's activity starts over it, home pausing and stopping as on a device
        AppStart.launchWhileRunning(new Intent(Intent.ACTION_VIEW, Uri.parse("galrivex://openSirenLink?url=/products/p001"))
                        .setClass(RuntimeEnvironment.getApplication(), DeepLinkActivity.class),
                a -> AppStart.shown(a, "ProductDetailFragment"));
    }

    @Test
    public void deepLinksOutOfTheAppOpenWhereTheyLead() {
        // Each row holds the incoming link, the action the started intent must have, and that
        // intent's data. In the openMap row, lat 45.5 must become 45.500000, with the title in
        // parentheses after the q coordinates.
        String[][] links = {
                {"galrivex://openURL?url=https://shop.example/volantino", Intent.ACTION_VIEW, "https://shop.example/volantino"},
                {"galrivex://openStore?appId=it.galrivex.mobile.ecommerce", Intent.ACTION_VIEW, "https://play.google.com/store/apps/details?id=it.galrivex.mobile.ecommerce"},
                {"galrivex://openMap?title=Galrivex&lat=45.5&lon=9.25", Intent.ACTION_VIEW, "geo:45.500000,9.250000?q=45.500000,9.250000(Galrivex)"},
                {"galrivex://mailto?recipient=aiuto@example.com", Intent.ACTION_SENDTO, "mailto:aiuto@example.com"}};
        for (String[] link : links) {
            // the link's activity starts as a tap on the link starts it, and hands the link on
            Robolectric.buildActivity(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]))).setup();
            // getNextStartedActivity removes the intent it returns, so each loop turn reads only
            // the intent that its own link started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The incoming link is the assertion message, so a failure names the row that broke.
            assertEquals(link[0], link[1], started.getAction());
            assertEquals(link[0], link[2], started.getDataString());
        }
    }

    @Test
    public void aVerifiedPageHandsItsTokenToTheNextCalls() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        AppStart.open(screen, "/verify");
        // The test also waits for a loaded URL because the fragment can show before its page
        // loads, and fetch below needs that URL.
        assertTrue(AppStart.waitFor(screen, a -> AppStart.shown(a, "EcommerceWebViewFragment")
                && shadowOf(AppStart.first(a.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl() != null));
        WebView web = AppStart.first(screen.getWindow().getDecorView(), WebView.class);
        // the verified page sends the web view on to the app's link, which carries the second-factor token
        String page = AppStart.fetch(shadowOf(web).getLastLoadedUrl());
        // The capture runs up to the next double quote, which ends an attribute value in the page.
        Matcher pass = Pattern.compile("url=(galrivex://[^\"]+)").matcher(page);
        assertTrue(page, pass.find());
        // Counting requests first lets requestsSince see only the home call caused by the
        // redirect, not the one made at launch.
        int from = AppStart.server.requests().size();
        // The client must return true, so the app handles the galrivex link itself instead of the
        // web view loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pass.group(1)));
        assertTrue(AppStart.waitFor(screen, a -> AppStart.homeShown(a) && AppStart.requestsSince(from).contains("GET /home")));
        // The expected header is everything after token2FA= in the link. For a link ending in
        // token2FA=abc, the X-Token-2FA header sent to /home must be abc.
        assertEquals(pass.group(1).replaceAll(".*token2FA=", ""), AppStart.server.lastHeader("/home", "X-Token-2FA"));
    }

    @Test
    public void anExternalLinkAsksFirstThenOpensTheBrowser() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        // browserAction: the answer names the page and asks first (alertMessage)
        AppStart.open(screen, "/browser/help");
        assertTrue(AppStart.waitFor(screen, a -> AppStart.dialog("Apri \"Aiuto\" nel browser?") != null));
        // Nothing has started yet, because the browser waits for the user's answer in the dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Dialog ask = AppStart.dialog("Apri \"Aiuto\" nel browser?");
        AppStart.find(ask.getWindow().getDecorView(), "OK").performClick();
        // Idling the main looper runs the work posted by the click, so the browser intent is
        // queued before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The app opened /browser/help, but the page handed to the browser is /pages/help on the
        // server's endpoint.
        assertEquals(AppStart.server.endpoint() + "/pages/help", browser.getDataString());
    }

    @Test
    public void anExternalLinkWithoutABrowserSaysSo() throws Exception {
        Activity screen = AppStart.launch(AppStart::homeShown);
        // a device where no app opens the page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppStart.open(screen, "/browser/help");
        assertTrue(AppStart.waitFor(screen, a -> AppStart.dialog("Apri \"Aiuto\" nel browser?") != null));
        AppStart.find(AppStart.dialog("Apri \"Aiuto\" nel browser?").getWindow().getDecorView(), "OK").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException in Robolectric. The app must show this toast instead.
        assertEquals("Per aprire il link \u00e8 necessario installare un web browser.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPushTokenIsRegisteredWithTheServer() throws Exception {
        EcommerceTokenRefreshListener listener = Robolectric.buildService(EcommerceTokenRefreshListener.class).create().get();
        // A new token is not registered inline. The listener starts the registration service, and
        // the test then runs that service by hand.
        listener.onNewToken("push-token-1");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(EcommerceRegistrationIntentService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself. startCommand(0, 1) delivers the
        // intent with no flags and start id 1.
        Robolectric.buildService(EcommerceRegistrationIntentService.class, started).create().startCommand(0, 1);
        // The token reaches the server off the test thread, so the test polls every 50 ms for up
        // to 20 seconds before the final assertion.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!AppStart.server.pushTokens().contains("push-token-1") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(AppStart.server.pushTokens().contains("push-token-1"));
    }

    @Test
    public void pushMessageBuildsANotificationThatOpensItsLink() {
        Bundle data = new Bundle();
        data.putString("alert", "Il tuo ordine e' in consegna");
        data.putString("href", "/orders");
        data.putString("notificationId", "n1");
        Robolectric.buildService(EcommerceTokenRefreshListener.class).create().get().onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by "n1".hashCode(), so the app must post it with the hash
        // of notificationId as its id.
        Notification shown = shadowOf(manager).getNotification("n1".hashCode());
        assertEquals("Il tuo ordine e' in consegna", shadowOf(shown).getContentText().toString());
        // getSavedIntent reads the intent wrapped in the PendingIntent that a tap on the
        // notification would send.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(EcommerceSplashActivity.class.getName(), open.getComponent().getClassName());
        // Only the presence of the extra is checked, not which hrefs it holds.
        assertTrue(open.hasExtra("hrefsToNavigateSequentially"));
    }

    @Test
    public void aRequestKeptInAParcelComesBackWhole() {
        // an action whose postcode field carries its validation, request name and label read aloud, asked for with the
        // links still to open after it, as a screen keeps its request in its arguments across a process death
        ISirenActionField postcode = new ISirenActionField.Builder().name("cap").type(ISirenActionField.Type.text)
                .putValidations("cap", "[0-9]{5}").requestFieldName("postcode")
                .accessibility(IAccessibility.Builder.builder().label("CAP").build()).build();
        ISirenAction action = new ISirenAction.Builder().name("checkPostcode").method(ISirenAction.SirenActionEnum.POST)
                .href("/postcode").type("application/x-www-form-urlencoded").addFields(postcode).build();
        SimpleNavigationRequest request = SimpleNavigationRequest.Builder.create().navigableComponent(action)
                .strategy(INavigableEntity.Strategy.BYPASS_CACHE).kind("postcode")
                .putOption("LINKS_TO_NAVIGATE_SEQUENTIALLY", "/products/p001").cancellable(false).build();
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // The read position must go back to 0 first, or createFromParcel would start reading where
        // writing ended.
        parcel.setDataPosition(0);
        SimpleNavigationRequest back = SimpleNavigationRequest.CREATOR.createFromParcel(parcel);
        // Parcel.obtain took the parcel from a pool, so it is recycled once read.
        parcel.recycle();
        assertEquals("/products/p001", back.getOptions().get("LINKS_TO_NAVIGATE_SEQUENTIALLY"));
        assertEquals(false, back.isCancellable());
        // The field comes back through the action's fields, which checks that the nested action
        // survives inside the request.
        ISirenActionField field = ((ISirenAction) back.getNavigableComponent()).getFields().get(0);
        assertEquals("[0-9]{5}", field.getValidations().get("cap"));
        assertEquals("postcode", field.getRequestFieldName());
        assertEquals("CAP", field.getAccessibility().getLabel());
        // The field was built only through builder setters, so it must come back with no raw
        // properties and gain no extra entries in the round trip.
        assertTrue(field.getPropertiesAsRawMap().isEmpty());
    }
}
