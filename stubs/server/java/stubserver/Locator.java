/*
 * Stand-in backend (stubs/server): the store locator by province and town (from the stores page, and as the way to
 * choose a store where one is needed), the page saying no store is chosen yet, the favourite bar (from the account)
 * and the delivery choice between home delivery and pickup at the user's store (from the checkout's delivery step).
 */
package stubserver;

import stubserver.Siren.Act;
import stubserver.Siren.Ent;
import stubserver.StubServer.Req;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Siren.act;
import static stubserver.Siren.e;
import static stubserver.Siren.img;
import static stubserver.Siren.text;

final class Locator extends Ui {

    /** The page a store chosen in the locator leads on to (its "next"): the pickup step that needed it. */
    private static final String DELIVERY = "delivery";
    private final Shop shop;

    Locator(State st, Shop shop) {
        super(st);
        this.shop = shop;
    }

    static void register(StubServer.Router on, State st, Shop shop) {
        Locator l = new Locator(st, shop);
        shop.locator = l;
        on.on("GET", "/stores/locator", l::locator);
        on.on("POST", "/stores/locator/select", l::select);
        on.on("GET", "/favorite-bar", l::favoriteBar);
        on.on("POST", "/favorite-bar", l::chooseBar);
        on.on("GET", "/checkout/choice", l::deliveryChoice);
        on.on("POST", "/checkout/choice", l::choose);
    }

    /**
     * storeLocator (StoreLocatorFragment): the province and town fields of form.search (their text to the context under
     * their names, where the province's watcher empties the town), the stores found (not the lockers) as itemStore rows
     * in list, whose select chooses the store; next rides along to the page the store was needed for.
     */
    Ent locator(Req r) {
        String province = r.p("provinceId").trim(), town = r.p("townId").trim(), next = r.p("next");
        String chosen = r.user != null ? r.user.store : st.cart(r.cartKey(false)).store;
        Ent list = e("list");
        int found = 0;
        if (province.isEmpty()) {
            list.add(message("Scrivi la sigla della provincia, poi il comune."));
        } else {
            for (State.Store s : st.data.stores) {
                if (s.privateCode == null && inProvince(s, province) && (town.isEmpty() || s.town.equalsIgnoreCase(town))) {
                    list.add(storeRow(s, s.serviceId.equals(chosen), next));
                    found++;
                }
            }
            if (found == 0) {
                list.add(message(town.isEmpty() ? "Nessun negozio in provincia di " + province
                        : "Nessun negozio a " + town + " (" + province + ")"));
            }
        }
        Act search = act("search", "GET", "/stores/locator").title("Cerca").hidden("next", next)
                .optional("provinceId", "text", "Provincia", province).fieldProp("placeholderText", "Provincia (es. MI)")
                .fieldProp("text_id_provinceId", province)
                .optional("townId", "text", "Comune", town).fieldProp("placeholderText", "Comune").fieldProp("text_id_townId", town);
        return screen(r, "storeLocator", "Trova un negozio", Shop.href("/stores/locator", query(r, "provinceId", "townId", "next")))
                .add(form(search)).add(list);
    }

    /** The province's code (MI) or its name in the delivery areas (Milano). */
    private boolean inProvince(State.Store s, String province) {
        if (s.province.equalsIgnoreCase(province)) return true;
        for (State.Region reg : st.data.areas) {
            for (State.Province p : reg.provinces) {
                if (p.provinceId.equals(s.province) && p.province.equalsIgnoreCase(province)) return true;
            }
        }
        return false;
    }

    /** itemStore (StoreInfoView: this.container with storeName, storeAddress, storeOpenStatus; a tap runs its select). */
    private static Ent storeRow(State.Store s, boolean chosen, String next) {
        return e("itemStore").text(s.storeName).prop("uniqueID", s.serviceId)
                .add(e("container").add(text("storeName", s.storeName)).add(text("storeAddress", s.street + ", " + s.postCode + " " + s.town))
                        .add(text("storeOpenStatus", chosen ? "Il tuo negozio" : "Scegli questo negozio"))
                        .action(act("select", "POST", "/stores/locator/select").hidden("serviceId", s.serviceId).hidden("next", next)
                                .hidden("provinceId", s.province).hidden("townId", s.town)));
    }

    /** The store becomes the user's, as on the stores page; then the page that needed it, or the locator showing it chosen. */
    Ent select(Req r) {
        State.Store s = st.store(r.p("serviceId"));
        if (s == null || s.privateCode != null) throw new IllegalArgumentException("store " + r.p("serviceId"));
        st.cart(r.cartKey(true)).store = s.serviceId;
        if (r.user != null) r.user.store = s.serviceId;
        return DELIVERY.equals(r.p("next")) && r.user != null ? shop.delivery(r, null) : locator(r);
    }

    /**
     * The delivery step of a cart picked up at the store (Shop.delivery hands it over): without a chosen store,
     * noStoreSelected (its way to choose one: the locator, which then leads back here); else the store, which the
     * locator changes, and the slots.
     */
    Ent pickup(Req r, String error) {
        State.Cart cart = st.cart("u:" + r.requireUser().username);
        State.Store s = st.store(r.user.store);
        if (s == null) {
            return screen(r, "noStoreSelected", "Nessun negozio scelto", "/checkout/delivery")
                    .add(text("titleLabel", "Non hai ancora scelto il tuo negozio"))
                    .add(text("descriptionLabel", "Per ritirare la spesa in negozio scegli prima dove."))
                    .add(button("firstFooterButton", "Scegli il negozio", null, "/stores/locator?next=" + DELIVERY));
        }
        Ent list = e("list");
        if (error != null) list.add(error(error));
        list.add(keyValue("Modalita", "Ritiro in negozio").go("/checkout/choice"))
                .add(title("Negozio di ritiro"))
                .add(keyValue(s.storeName, s.street + ", " + s.town).go("/stores/locator?next=" + DELIVERY));
        shop.slots(list, cart);
        return screen(r, "checkoutDelivery", "Ritiro in negozio", "/checkout/delivery").add(list)
                .add(button("buttonNextStep", "Continua", act("nextStep", "POST", "/checkout/delivery").hidden("slot", cart.slot), null));
    }

    /**
     * deliveryChoice (DeliveryChoiceFragment): home delivery or pickup, each an itemDeliveryChoice row (RadioContainerView:
     * container.radioIcon and container.titleLabel) whose tap chooses it; the button goes on to the delivery step.
     */
    Ent deliveryChoice(Req r) {
        State.Cart cart = st.cart("u:" + r.requireUser().username);
        Ent list = e("list").add(choiceRow("home", "Consegna a domicilio", !cart.pickup))
                .add(choiceRow("pickup", "Ritiro in negozio", cart.pickup));
        return screen(r, "deliveryChoice", "Come vuoi ricevere la spesa?", "/checkout/choice")
                .add(text("descriptionLabel", cart.pickup ? "Ritiri la spesa nel tuo negozio." : "Ti portiamo la spesa a casa."))
                .add(list).add(button("firstFooterButton", "Continua", null, "/checkout/delivery"));
    }

    private static Ent choiceRow(String mode, String label, boolean on) {
        return e("itemDeliveryChoice").text(label).prop("uniqueID", mode).prop("selected", on)
                .add(e("container").add(img("radioIcon", on ? "/img/radio-on.png" : "/img/radio-off.png")).add(text("titleLabel", label))
                        .action(act("select", "POST", "/checkout/choice").hidden("mode", mode)));
    }

    Ent choose(Req r) {
        st.cart("u:" + r.requireUser().username).pickup = "pickup".equals(r.p("mode"));
        return deliveryChoice(r);
    }

    /**
     * favoriteBarSelection (FavoriteBarSelectionFragment): the bars of the stores (not the lockers), as key-value rows
     * whose tap makes the bar the user's favourite; the chosen one says so.
     */
    Ent favoriteBar(Req r) {
        State.User u = r.requireUser();
        Ent list = e("list");
        for (State.Store s : st.data.stores) {
            if (s.privateCode != null) continue;
            boolean on = s.serviceId.equals(u.favoriteBar);
            list.add(keyValue("Bar " + s.storeName, s.street + ", " + s.town).prop("uniqueID", s.serviceId).prop("selected", on)
                    .add(on ? text("value2Label", "Preferito") : null)
                    .action(act("select", "POST", "/favorite-bar").hidden("serviceId", s.serviceId)));
        }
        return screen(r, "favoriteBarSelection", "Il tuo bar", "/favorite-bar")
                .add(text("descriptionLabel", "Scegli il bar dove ordini al tavolo.")).add(list);
    }

    Ent chooseBar(Req r) {
        State.Store s = st.store(r.p("serviceId"));
        if (s == null || s.privateCode != null) throw new IllegalArgumentException("store " + r.p("serviceId"));
        r.requireUser().favoriteBar = s.serviceId;
        return favoriteBar(r);
    }

    private static Map<String, String> query(Req r, String... names) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String n : names) {
            if (!r.p(n).isEmpty()) q.put(n, r.p(n));
        }
        return q;
    }
}
