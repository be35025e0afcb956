/*
 * Checks that the hamburger drawer lists its main items and that tapping Offerte opens the product
 * set and fetches products. It also checks that, from the categories screen, the drawer's context
 * row leads back to home. A request count taken before each tap marks where the requests caused by
 * that tap begin.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.orders.BookingSplitView;
import app.resources.ResourceIds;

/** The side menu (loaded at the start before home, see StartTest): opened with the hamburger, its items open their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MenuTest extends FreshApp {
    @Test
    public void hamburgerOpensMenuAndAnItemOpensItsScreen() throws Exception {
        Activity home = launch(AppStart::homeShown);
        openDrawer(home);
        see(home, "MenuFragment", "Categorie", "Offerte", "Carrello", "Come funziona");
        int from = server.requests().size();
        // The tap sits inside waitFor, so it is retried until tapRow reports success.
        assertTrue(waitFor(home, a -> tapRow(a, "Offerte")));
        see(home, "ProductSetFragment", "Mele Golden");
        // startsWith accepts the products request with any path or query that follows.
        assertTrue(requestsSince(from).toString(), requestsSince(from).stream().anyMatch(r -> r.startsWith("GET /products")));
    }

    @Test
    public void theMenusContextOpensItsHome() throws Exception {
        Activity screen = launch(AppStart::homeShown);
        open(screen, "/categories");
        see(screen, "CategoriesFragment", "Frutta e verdura (6)");
        openDrawer(screen);
        // the context row (itemMenuSwitchContext) leads to its home
        int from = server.requests().size();
        // The click goes to the clickable view found under the first BookingSplitView of the main
        // layout, and performClick returns true only when a click listener ran.
        assertTrue(clickable(first(screen.findViewById(ResourceIds.mainLayout), BookingSplitView.class)).performClick());
        // Both a home screen and a fresh home request after the marker are required, so a home
        // screen left over from before does not count.
        assertTrue(waitFor(screen, a -> homeShown(a) && requestsSince(from).contains("GET /home")));
    }
}
