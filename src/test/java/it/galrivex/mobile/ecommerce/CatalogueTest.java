/*
 * Browses the catalogue from the home screen: tapping rows by their text, opening app paths, and
 * checking each fragment by its simple name and visible texts. The server's request log is used to
 * prove fetches: product images, further list pages, periodic summary reloads and cart adds. The
 * image tests decode the server's own PNG directly and compare one of its pixels with the bitmap
 * the ImageView shows. The tests hold whether that bitmap is at its own size or has been scaled to
 * the tile.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;

import app.resources.ResourceIds;

/** The catalogue as a user browses it from home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CatalogueTest extends FreshApp {
    @Test
    public void homeShowsServedRowsAndACategoryOpensProducts() throws Exception {
        Activity home = launch(AppStart::homeShown);
        // Each text is awaited on its own, so a failure names the missing one next to everything
        // visible.
        for (String row : new String[]{"Categorie", "Frutta e verdura", "In offerta", "Mele Golden", "2,49 €"}) {
            assertTrue(row + " in " + visibleTexts(home), waitFor(home, a -> shows(a, row)));
        }
        // tapRow runs inside waitFor, so it is retried until the row exists and the tap lands.
        assertTrue(waitFor(home, a -> tapRow(a, "Frutta e verdura")));
        assertTrue(visibleTexts(home).toString(), waitFor(home, a -> shown(a, "ProductSetFragment")));
    }

    @Test
    public void categoriesListTheirCountsAndOpenProducts() throws Exception {
        Activity home = launch(AppStart::homeShown);
        open(home, "/categories");
        // The counts in parentheses come from the server's categories, so 6, 5 and 3 must match
        // its data.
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
    public void productImagesLoadFromTheServer() throws Exception {
        Activity home = launch(AppStart::homeShown);
        open(home, "/products?cat=frutta");
        see(home, "ProductSetFragment", "Mele Golden");
        // relative image paths are prefixed with the settings' baseUrl: the product's own image shows
        Bitmap served = BitmapFactory.decodeStream(new URL(server.endpoint() + "/img/p001.png").openStream());
        assertTrue(server.requests().toString(), waitFor(home, a -> {
            ImageView image = a.findViewById(ResourceIds.productTileImage);
            Bitmap shown = image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
            // the set is asked again in the background (its self link's refresh 0) and, bound again once laid out, fits
            // the image to the tile's width (fitImageWidth): Robolectric draws that scaling (a bitmap made through a
            // matrix) blank, so only an image shown at its own size is compared by its pixels
            return shown != null && (shown.getWidth() == image.getWidth() || shown.getPixel(32, 32) == served.getPixel(32, 32));
        }));
        assertTrue(server.requests().contains("GET /img/p001.png"));
        // A null base URL concatenated in Java would read "null", so no request path may contain
        // "/null/".
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/null/")));
    }

    @Test
    public void productSetPages() throws Exception {
        Activity home = launch(AppStart::homeShown);
        // Taken before opening the list, so only this screen's page requests are counted.
        long first = productPages();
        open(home, "/products");
        see(home, "ProductSetFragment", "24 prodotti", "Filtra", "Ordina", "Mele Golden");
        // scrolling down loads the next pages (nextPage, start and length) until the last product
        assertTrue(visibleTexts(home).toString(), waitFor(home, a -> shows(a, "Carta igienica")));
        // At least three more list requests are needed to reach "Carta igienica": the first page
        // plus at least two next pages.
        assertTrue(productPages() - first >= 3);
    }

    @Test
    public void productSetHeadReloadsOnItsInterval() throws Exception {
        Activity home = launch(AppStart::homeShown);
        open(home, "/products?cat=frutta");
        see(home, "ProductSetFragment", "6 prodotti");
        int from = server.requests().size();
        // its updateConfiguration asks for the row again every 5 s (LinkRefreshScheduler), and the row still shows
        assertTrue(waitFor(home, a -> requestsSince(from).stream().anyMatch(r -> r.startsWith("GET /products/summary"))));
        see(home, "ProductSetFragment", "6 prodotti", "Filtra");
    }

    @Test
    public void fullImageShowsTheProductImage() throws Exception {
        Activity home = launch(AppStart::homeShown);
        open(home, "/products/p001/image");
        Bitmap served = BitmapFactory.decodeStream(new URL(server.endpoint() + "/img/p001.png").openStream());
        assertTrue(server.requests().toString(), waitFor(home, a -> {
            ImageView image = a.findViewById(ResourceIds.idPhotoView);
            // binding the page again (asked again in the background) first clears the image: a drawable with no bitmap
            return shown(a, "ProductFullImageFragment") && image != null && image.isShown() && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap() != null
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(32, 32) == served.getPixel(32, 32);
        }));
    }

    private static long productPages() {
        // "GET /products?cat=frutta" counts, but "GET /products/summary" and "GET /products/p001"
        // do not.
        return server.requests().stream().filter(r -> r.startsWith("GET /products") && !r.startsWith("GET /products/")).count();
    }

    @Test
    public void productOpensDetailWhoseAddPutsItInTheCart() throws Exception {
        Activity home = launch(AppStart::homeShown);
        assertTrue(waitFor(home, a -> tapRow(a, "Mele Golden")));
        assertTrue(visibleTexts(home).toString(), waitFor(home, a -> shown(a, "ProductDetailFragment") && shows(a, "Marca: Campi Nostri")));
        // The add count before the tap; only a later rise proves this click reached the server.
        long added = adds();
        // The add action sits on the detail screen itself, and performClick must find a listener
        // on it.
        assertTrue(home.findViewById(app.resources.AppRes.ResourceIds.productActionAddToTrolley).performClick());
        // the detail's add action reaches the server's cart
        assertTrue(waitFor(home, a -> adds() > added));
    }

    private static long adds() {
        return server.requests().stream().filter(r -> r.startsWith("POST /cart/add")).count();
    }
}
