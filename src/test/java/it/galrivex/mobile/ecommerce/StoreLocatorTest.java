/*
 * Tests how a store is chosen, on a fixed 360x640dp xhdpi screen set for the whole class. The
 * tests cover the locator searched by province and then town, the path from a missing store
 * through the locator to checkout pickup, the favourite bar kept after reopening, and a store
 * picked on the stores page that checkout then uses for pickup. Each test starts signed in, moves
 * by tapping visible texts, and checks each screen by fragment name and texts. toPickup holds the
 * checkout route that two tests share, and type focuses a field before setting its text.
 */
package it.galrivex.mobile.ecommerce;

import static it.galrivex.mobile.ecommerce.AppStart.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.resources.ResourceIds;

/**
 * The store locator by province and town (storeLocator), no store chosen yet (noStoreSelected), the favourite bar
 * (favoriteBarSelection) and the delivery choice (deliveryChoice), each reached from a page the user already reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreLocatorTest extends FreshApp {

    @Test
    public void storeLocatorByProvinceAndTown() throws Exception {
        Activity screen = signedIn();
        open(screen, "/stores");
        tap(screen, "Cerca per provincia e comune");
        see(screen, "StoreLocatorFragment", "Scrivi la sigla della provincia, poi il comune.");
        // The town field starts disabled and becomes usable only after a province search has
        // answered.
        EditText province = screen.findViewById(ResourceIds.provinceInput), town = screen.findViewById(ResourceIds.townInput);
        assertFalse(town.isEnabled());
        type(province, "MI");
        tap(screen, "Cerca");
        see(screen, "StoreLocatorFragment", "Galrivex Milano Centro", "Galrivex Sesto");
        // Enabling comes with the search response, so it is waited for, not asserted at once.
        assertTrue(waitFor(screen, a -> ((EditText) a.findViewById(ResourceIds.townInput)).isEnabled()));
        type(screen.findViewById(ResourceIds.townInput), "Sesto San Giovanni");
        tap(screen, "Cerca");
        // Milano Centro dropping out shows that the list was narrowed by town, not just reloaded.
        assertTrue(waitFor(screen, a -> shows(a, "Galrivex Sesto") && find(a.getWindow().getDecorView(), "Galrivex Milano Centro") == null));
        // the store chosen here is the user's store, as on the stores page
        tap(screen, "Galrivex Sesto");
        see(screen, "StoreLocatorFragment", "Il tuo negozio");
        // a new province: the app empties the town it sends
        type(screen.findViewById(ResourceIds.provinceInput), "RM");
        tap(screen, "Cerca");
        see(screen, "StoreLocatorFragment", "Nessun negozio in provincia di RM");
        // The last locator query must not still carry the earlier town id; the query itself is the
        // failure message.
        assertFalse(server.lastQuery("/stores/locator"), server.lastQuery("/stores/locator").contains("townId=Sesto"));
        assertEquals("", ((EditText) screen.findViewById(ResourceIds.townInput)).getText().toString());
    }

    @Test
    public void noStoreSelectedLeadsToTheLocatorThenThePickup() throws Exception {
        Activity screen = signedIn();
        toPickup(screen);
        see(screen, "NoStoreSelectedFragment", "Non hai ancora scelto il tuo negozio", "Scegli il negozio");
        tap(screen, "Scegli il negozio");
        see(screen, "StoreLocatorFragment", "Cerca");
        type(screen.findViewById(ResourceIds.provinceInput), "MB");
        tap(screen, "Cerca");
        // Picking a store in the locator returns straight to the delivery step with that store set
        // for pickup.
        tap(screen, "Galrivex Monza");
        see(screen, "CheckoutDeliveryFragment", "Ritiro in negozio", "Galrivex Monza", "09:00 - 11:00");
    }

    @Test
    public void favoriteBarKept() throws Exception {
        Activity screen = signedIn();
        open(screen, "/account");
        tap(screen, "Bar preferito");
        see(screen, "FavoriteBarSelectionFragment", "Bar Galrivex Milano Centro", "Bar Galrivex Torino Porta Nuova");
        // Before a bar is picked, no row is marked as favourite.
        assertFalse(shows(screen, "Preferito"));
        tap(screen, "Bar Galrivex Sesto");
        see(screen, "FavoriteBarSelectionFragment", "Preferito");
        // kept: the bar shows as chosen when the screen opens again
        open(screen, "/account");
        see(screen, "MyAccountFragment", "Negozio preferito");
        tap(screen, "Bar preferito");
        // The mark must sit inside the chosen bar's own row. The row is checked for null first, so
        // find is never called on a missing row.
        assertTrue(waitFor(screen, a -> shown(a, "FavoriteBarSelectionFragment") && row(a.getWindow().getDecorView(), "Bar Galrivex Sesto") != null
                && find(row(a.getWindow().getDecorView(), "Bar Galrivex Sesto"), "Preferito") != null));
    }

    @Test
    public void deliveryChoiceUsedByTheNextStep() throws Exception {
        Activity screen = signedIn();
        open(screen, "/stores");
        tap(screen, "Galrivex Torino Porta Nuova");
        // Waits for both the select request and the list to drop the other stores, so the choice
        // is in place before checkout reads it.
        assertTrue(waitFor(screen, a -> server.requests().contains("POST /stores/select mario.rossi")
                && find(a.getWindow().getDecorView(), "Galrivex Milano Centro") == null));
        toPickup(screen);
        see(screen, "CheckoutDeliveryFragment", "Ritiro in negozio", "Galrivex Torino Porta Nuova", "09:00 - 11:00");
        // Once pickup is chosen, the home delivery address is no longer shown.
        assertFalse(shows(screen, "Casa - Via Roma 10, 20121 Milano"));
    }

    /** From the checkout's delivery step to its delivery choice, where pickup is chosen, then on. */
    private static void toPickup(Activity screen) throws Exception {
        open(screen, "/checkout/delivery");
        see(screen, "CheckoutDeliveryFragment", "Consegna a domicilio", "Casa - Via Roma 10, 20121 Milano");
        // Tapping the current delivery mode opens the delivery choice.
        tap(screen, "Consegna a domicilio");
        see(screen, "DeliveryChoiceFragment", "Consegna a domicilio", "Ritiro in negozio", "Continua");
        tap(screen, "Ritiro in negozio");
        see(screen, "DeliveryChoiceFragment", "Ritiri la spesa nel tuo negozio.");
        // After Continua the caller's next see expects the delivery step again.
        tap(screen, "Continua");
    }

    /** Types into a field as a user does: the field has the focus. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }
}
