/*
 * Opens each web page screen of the app under Robolectric and tells which page it was given from
 * the WebView shadow's last loaded address or inline data. Further tests follow the waiting room's
 * redirect back into the app and check that its token rides on later calls. Others check that a
 * finished mission drops the cached home and walk a page's location request through the permission
 * prompt to a simulated fix. openPage and loaded are the shared path: every test opens a link,
 * then waits for a new web view that has been given content.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cache.SirenCache;
import it.galrivex.mobile.commonassets.ServiceInjector;

/**
 * The web pages: each screen of the web view family loads its page from the stand-in (under Robolectric a WebView
 * fetches nothing itself; its last loaded address tells which page it was given); the Queue-it waiting room's pass
 * back to the app; a finished mission; a page asking for the location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPagesTest extends FreshApp {
    @Test
    public void eachWebPageLoadsItsPage() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // Each pair is the link to open and the fragment it must show. Four help variants share
        // one page address, and only the queue link loads a page of its own, which the address
        // check below allows for.
        String[][] pages = {{"/web/help", "EcommerceWebViewFragment"}, {"/web/help/modalWebView", "ModalWebViewFragment"},
                {"/web/help/selfRefreshingWebview", "EcommerceWebViewFragment"}, {"/web/help/missionsWebview", "MissionsWebViewFragment"},
                {"/web/help/chatbotWebview", "ChatbotWebViewFragment"}, {"/queue", "EcommerceWebViewFragment"}};
        for (String[] page : pages) {
            WebView web = openPage(screen, page[0], page[1]);
            String url = shadowOf(web).getLastLoadedUrl();
            // The link is the failure message, so a failing pass names its page. Every help
            // variant must load /pages/help from server.endpoint(), and the queue link must load
            // /queue/room.
            assertEquals(page[0], server.endpoint() + ("/queue".equals(page[0]) ? "/queue/room" : "/pages/help"), url);
            // the entity's user agent
            assertEquals("GalrivexStub", web.getSettings().getUserAgentString());
        }
        // webviewWithHtml: the page comes inline
        WebView web = openPage(screen, "/web/help/webviewWithHtml", "EcommerceWebViewFragment");
        // Inline html leaves no loaded address, which is why loaded also accepts a
        // loadDataWithBaseURL call; here the data need only contain the assistance paragraph.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<p>Per assistenza scrivi a aiuto@example.com.</p>"));
    }

    @Test
    public void queueTokenFromTheWaitingRoomRidesOnTheNextCalls() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        WebView web = openPage(screen, "/queue", "EcommerceWebViewFragment");
        // the page the web view was given sends it on with the app's link (its meta refresh), as a browser follows it
        String room = fetch(shadowOf(web).getLastLoadedUrl());
        // Takes everything after url= up to the next double quote and requires the app's own
        // scheme, so a refresh pointing to a web address does not match.
        Matcher pass = Pattern.compile("url=(galrivex://[^\"]+)").matcher(room);
        assertTrue(room, pass.find());
        // The greedy .* drops everything up to the last queueittoken=, so a link ending in
        // queueittoken=abc gives abc. A link without it would stay whole, and the header checks
        // below would then fail.
        String token = pass.group(1).replaceAll(".*queueittoken=", "");
        int from = server.requests().size();
        // Called by hand, as a browser following the refresh would do. It must return true, which
        // means the app took the link itself instead of letting the web view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pass.group(1)));
        assertTrue(waitFor(screen, a -> homeShown(a) && requestsSince(from).contains("GET /home")));
        assertEquals(token, server.lastHeader("/home", "X-queueittoken"));
        open(screen, "/faq");
        assertTrue(waitFor(screen, a -> find(a.getWindow().getDecorView(), "Pagamenti") != null));
        // The FAQ call comes after the home and is unrelated to it; it must still carry the same
        // token, so the token is kept for later calls and not sent only once.
        assertEquals(token, server.lastHeader("/faq", "X-queueittoken"));
    }

    @Test
    public void aFinishedMissionDropsTheCachedHome() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // the start's reads are over (the menu's answer empties the app's cache), then home is read and kept
        settle(screen);
        SirenCache cache = ServiceInjector.InjectorLocator.fromContext(screen).getInstance(SirenCache.class);
        int from = server.requests().size();
        open(screen, "/home");
        assertTrue(waitFor(screen, a -> homeShown(a) && requestsSince(from).contains("GET /home")));
        settle(screen);
        // The home must be cached before the mission ends; otherwise the unconditional request
        // checked at the end would prove nothing about a drop.
        assertNotNull(cache.getEntry("/home"));
        WebView web = openPage(screen, "/web/help/missionsWebview", "MissionsWebViewFragment");
        // the page moves on to an address with the mission's refreshParam set: the app drops its copy of reloadHome
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.endpoint() + "/pages/help?missionDone=true");
        // the next home is read from the stand-in as by an app holding no copy (its conditional date is the epoch)
        int next = server.requests().size();
        // next is taken after the mission's redirect, so only the home request made after it is
        // looked at.
        open(screen, "/home");
        assertTrue(waitFor(screen, a -> homeShown(a) && requestsSince(next).contains("GET /home")));
        // The formatter uses the JVM's default time zone, so the expected text is time 0 written
        // in that zone, and the header must be written the same way for the check to hold.
        String none = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(0));
        // Index 0 takes the first value recorded for this header among the requests from next on.
        assertEquals(none, server.headers(next, "/home", "X-If-Modified-Since").get(0));
    }

    @Test
    @Config(shadows = FusedLocationStandIn.class, instrumentedPackages = "com.google.android.gms.location")
    public void aPageAskingForTheLocationGetsIt() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        // Location and the GPS provider are switched on in the shadow before the page opens, so a
        // fix can be delivered once the permission is granted.
        ShadowLocationManager location = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        WebView web = openPage(screen, "/web/help", "EcommerceWebViewFragment");
        // the page asks for the position: the app asks the user for the permission first
        List<Boolean> answers = new ArrayList<>();
        // The callback given as the page's answer records only the allow flag and ignores origin
        // and retain, so answers lists each decision sent to the page, in order.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(server.endpoint(), (origin, allow, retain) -> answers.add(allow));
        // Idling the main looper runs the work the prompt posted, including the permission request
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION), Arrays.asList(asked.requestedPermissions));
        // the user grants it; the app then waits for a fix of the device's position before it answers the page
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Under Robolectric no system dialog answers the request, so the grant is set on the
        // shadow application first, then the result is delivered by hand with the same request
        // code and permissions.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Still empty after the grant, which shows the answer waits on a position fix and not on
        // the permission alone.
        assertTrue(answers.isEmpty());
        location.simulateLocation(position(45.4783, 9.2098));
        // A singleton list of true also rules out a denial or a second answer sent along with it.
        assertTrue(waitFor(screen, a -> answers.equals(Collections.singletonList(true))));
    }

    /** Opens the stand-in path and waits for its web page screen; its web view. */
    private static WebView openPage(Activity screen, String path, String fragment) throws Exception {
        // The request count and the current web view are taken before opening, so the wait needs a
        // GET of this path made afterwards. It also needs a different WebView instance, so a page
        // left on screen from the previous call cannot meet it.
        int from = server.requests().size();
        WebView before = first(screen.getWindow().getDecorView(), WebView.class);
        open(screen, path);
        assertTrue(path, waitFor(screen, a -> shown(a, fragment) && requestsSince(from).contains("GET " + path)
                && first(a.getWindow().getDecorView(), WebView.class) != before && loaded(a)));
        // The view is read again after the wait, because the one found before opening is the old
        // one.
        return first(screen.getWindow().getDecorView(), WebView.class);
    }

    /** Whether the shown web view was given its page (an address or inline html). */
    private static boolean loaded(Activity screen) {
        WebView web = first(screen.getWindow().getDecorView(), WebView.class);
        // Gives false while no web view is shown, which keeps the wait going; either a loaded
        // address or an inline data load counts as given.
        return web != null && (shadowOf(web).getLastLoadedUrl() != null || shadowOf(web).getLastLoadDataWithBaseURL() != null);
    }
}
