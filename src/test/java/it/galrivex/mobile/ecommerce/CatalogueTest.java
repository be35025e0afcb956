package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The catalogue as a user browses it from home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogueTest {
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.startServer();
    }

    @Test
    public void homeShowsServedRows() throws Exception {
        Activity home = launch(AppStart::homeShown);
        for (String row : new String[]{"Categorie", "Frutta e verdura", "In offerta", "Mele Golden", "2,49 €"}) {
            assertTrue(row + " in " + visibleTexts(home), waitFor(home, a -> shows(a, row)));
        }
    }

    @Test
    public void categoryOpensProducts() throws Exception {
        Activity home = launch(AppStart::homeShown);
        assertTrue(waitFor(home, a -> tapRow(a, "Frutta e verdura")));
        assertTrue(visibleTexts(home).toString(), waitFor(home, a -> shown(a, "ProductSetFragment")));
    }

    @Test
    public void categoriesListTheirCountsAndOpenProducts() throws Exception {
        Activity home = launch(AppStart::homeShown);
        open(home, "/categories");
        see(home, "CategoriesFragment", "Frutta e verdura (6)", "Latte, uova e formaggi (5)", "Cura della casa (3)");
        assertTrue(waitFor(home, a -> tapRow(a, "Frutta e verdura (6)")));
        see(home, "ProductSetFragment", "Mele Golden", "Banane");
    }

    @Test
    public void hubsShowTheirRows() throws Exception {
        Activity home = launch(AppStart::homeShown);
        open(home, "/hub/hub");
        see(home, "HubFragment", "Dispensa", "Offerte della settimana", "Spesa facile");
        assertTrue(waitFor(home, a -> tapRow(a, "Offerte della settimana")));
        see(home, "HubV1Fragment", "Mele Golden", "Uova fresche");
        open(home, "/hub/hubV2");
        see(home, "HubV2Fragment", "Frutta e verdura (6)", "Cura della casa (3)");
        open(home, "/hub/easyShoppingV2");
        see(home, "EasyShoppingFragment", "Acqua frizzante");
        open(home, "/settings/page");
        see(home, "SettingsFragment", "Notifiche", "Preferenze cookie");
    }

    @Test
    public void productOpensDetail() throws Exception {
        Activity home = launch(AppStart::homeShown);
        assertTrue(waitFor(home, a -> tapRow(a, "Mele Golden")));
        assertTrue(visibleTexts(home).toString(), waitFor(home, a -> shown(a, "ProductDetailFragment")));
    }

    @Test
    public void purchaseAddsToCart() throws Exception {
        Activity home = launch(AppStart::homeShown);
        assertTrue(waitFor(home, a -> tapRow(a, "Mele Golden")));
        assertTrue(waitFor(home, a -> shown(a, "ProductDetailFragment") && shows(a, "Marca: Campi Nostri")));
        long added = adds();
        assertTrue(home.findViewById(app.resources.AppRes.ResourceIds.productActionAddToTrolley).performClick());
        // the detail's add action reaches the server's cart
        assertTrue(waitFor(home, a -> adds() > added));
    }

    private static long adds() {
        return server.requests().stream().filter(r -> r.startsWith("POST /cart/add")).count();
    }
}
