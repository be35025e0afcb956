/*
 * Stand-in backend (stubs/server): the side menu's first row, its shop contexts (itemMenuSwitchContext,
 * BookingSplitView) with the chosen context's rows, and the answers to those rows' update links, which the app
 * reads each time the drawer opens (MenuFragment.triggerCacheUpdates).
 */
package stubserver;

import com.google.gson.JsonObject;
import stubserver.Siren.Ent;
import stubserver.StubServer.Req;

import static stubserver.Siren.e;
import static stubserver.Siren.img;
import static stubserver.Siren.text;

final class MenuContexts {

    private static final String ADDRESS = "itemContextMenuExtendedAddress", SLOT = "itemContextMenuExtendedPrenotation";

    private final State st;

    private MenuContexts(State st) {
        this.st = st;
    }

    static void register(StubServer.Router on, State st) {
        MenuContexts m = new MenuContexts(st);
        on.on("GET", "/menu/address", r -> m.addressRow(r).self("/menu/address"));
        on.on("GET", "/menu/slot", r -> m.slotRow(r).self("/menu/slot"));
    }

    /**
     * BookingSplitView: the contexts item_supermercato and item_drive (each its img; the selected one is highlighted
     * and its link is the home the app opens after a menu that starts) and the right list (rightItemContainer.list)
     * with the address and slot rows, whose update links MenuFragment collects by name.
     */
    static Ent switchContext(State st, Req r) {
        MenuContexts m = new MenuContexts(st);
        return e("itemMenuSwitchContext")
                .add(label(e("item_supermercato").prop("selected", "true").go("/home").add(img("img", "/img/context-spesa.png")), "Spesa"))
                .add(label(e("item_drive").go("/drive").add(img("img", "/img/context-drive.png")), "Drive"))
                .add(e("rightItemContainer").add(e("list").add(m.addressRow(r)).add(m.slotRow(r))));
    }

    /**
     * The delivery address: the user's chosen one, or the postcode a guest checked (the X-Guest-Street-Id the app
     * sends back, "townId-postcode"), or none yet with an invitation to check one.
     */
    private Ent addressRow(Req r) {
        if (r.user != null) {
            State.Address a = st.address(r.user, st.cart(r.cartKey(false)).addressId);
            return a == null ? row(ADDRESS, "Consegna a", "Nessun indirizzo", "Aggiungi un indirizzo", "/addresses/new")
                    : row(ADDRESS, "Consegna a", a.street + ", " + a.postcode + " " + st.town(a.townId).town, "I tuoi indirizzi", "/addresses");
        }
        String street = r.header("X-Guest-Street-Id");
        String postcode = street == null ? "" : street.substring(street.lastIndexOf('-') + 1);
        State.Town t = st.townForPostcode(postcode);
        return t == null ? row(ADDRESS, "Consegna a", "Nessun CAP verificato", "Verifica il tuo CAP", "/cap-check")
                : row(ADDRESS, "Consegna a", "CAP " + postcode + " " + t.town, "Cambia CAP", "/cap-check");
    }

    /** The slot chosen for the cart at checkout, or none yet; a user's row leads to the checkout's slots. */
    private Ent slotRow(Req r) {
        String slot = st.cart(r.cartKey(false)).slot;
        String text = st.free(slot) < 0 ? "Nessuna fascia scelta" : slot.split("\\|")[0] + " " + st.slot(slot.split("\\|")[1]).label;
        return row(SLOT, "Fascia oraria", text, r.user == null ? null : "Scegli la fascia", "/checkout/delivery");
    }

    /**
     * A row (ExtendedCardView, bound as a radio row by BillingOptionsPage: its unselectedMode child, or selectedMode once
     * tapped, with titleLabel, descriptionLabel and the children list, here one menu row with the row's link) whose
     * updateConfiguration links to the row as it is now (seq: the row's class, which the app listens for; interval -1:
     * no timed reload, MenuFragment reads the link when the menu loads and each time the drawer opens).
     */
    private static Ent row(String cls, String title, String text, String linkText, String href) {
        Ent row = e(cls);
        for (String mode : new String[]{"unselectedMode", "selectedMode"}) {
            Ent m = e(mode).add(text("titleLabel", title)).add(text("descriptionLabel", text));
            row.add(linkText == null ? m : m.add(e("children").add(text("itemMenu", linkText).add(text("descriptionLabel", linkText)).go(href))));
        }
        return row.add(e("updateConfiguration").prop("catchAll", "false").prop("timeIntervalInMillis", -1)
                .seqLink("default", cls.equals(ADDRESS) ? "/menu/address" : "/menu/slot", cls, "update"));
    }

    /** The context's name as the screen reader says it (the entity's accessibility label). */
    private static Ent label(Ent context, String label) {
        JsonObject a = new JsonObject();
        a.addProperty("label", label);
        context.json.add("accessibility", a);
        return context;
    }
}
