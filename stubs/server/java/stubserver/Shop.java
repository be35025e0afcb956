/*
 * Stand-in backend (stubs/server): root and settings, home and menu, catalogue (categories,
 * product lists with paging, filters, sort, search, detail), the cart, the checkout steps,
 * barcode lookup and placeholder images.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.Siren.Ent;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubserver.Siren.act;
import static stubserver.Siren.e;
import static stubserver.Siren.img;
import static stubserver.Siren.text;

final class Shop extends Ui {

    static final int PAGE_SIZE = 8;
    static final int REFRESH_MILLIS = 5000;

    /** The store pages (Locator.register sets it): the delivery step of a cart picked up at the store is theirs. */
    Locator locator;

    Shop(State st) {
        super(st);
    }

    static Shop register(StubServer.Router on, State st) {
        Shop s = new Shop(st);
        on.on("GET", "/root", s::root);
        on.on("GET", "/sso", s::sso);
        on.on("GET", "/settings", s::settings);
        on.on("GET", "/home", s::home);
        on.on("GET", "/menu", s::menu);
        on.on("GET", "/categories", s::categories);
        on.on("GET", "/hub/{key}", s::hub);
        on.on("GET", "/settings/page", s::settingsPage);
        on.on("GET", "/products", r -> s.products(r, "products"));
        on.on("GET", "/search", r -> s.products(r, "products"));
        on.on("GET", "/search/suggest", s::suggest);
        on.on("GET", "/products/filters", s::filters);
        on.on("GET", "/products/filters/brand", s::filterValues);
        on.on("GET", "/products/count", s::count);
        on.on("GET", "/products/filtered", s::filtered);
        on.on("GET", "/products/sort", s::sort);
        on.on("GET", "/products/summary", s::setSummary);
        on.on("GET", "/products/{id}", r -> s.detail(r, s.product(r.g(0))));
        on.on("GET", "/products/{id}/image", s::fullImage);
        on.on("GET", "/scan", s::scan);
        on.on("GET", "/scan/scandit", s::scanScandit);
        on.on("GET", "/scan/table", s::scanTable);
        on.on("GET", "/barcode", s::barcode);
        on.on("POST", "/cart/add", r -> s.changeCart(r, true));
        on.on("POST", "/cart/set", r -> s.changeCart(r, false));
        on.on("POST", "/cart/remove", s::removeFromCart);
        on.on("GET", "/cart", s::cart);
        on.on("POST", "/checkout/start", r -> s.checkoutStart(r));
        on.on("POST", "/checkout/alternatives", s::answerAlternatives);
        on.on("GET", "/checkout/gift", s::gift);
        on.on("GET", "/checkout/delivery", r -> s.delivery(r, null));
        on.on("POST", "/checkout/address", s::selectAddress);
        on.on("POST", "/checkout/slot", s::selectSlot);
        on.on("POST", "/checkout/delivery", s::deliveryNext);
        on.on("GET", "/checkout/payment", r -> s.payment(r, null));
        on.on("POST", "/checkout/payment", s::paymentNext);
        on.on("GET", "/checkout/summary", s::summary);
        on.on("GET", "/checkout/note", r -> s.note(r, null));
        on.on("POST", "/checkout/note", s::saveNote);
        on.on("GET", "/checkout/coupon", r -> s.coupon(r, null, null));
        on.on("POST", "/checkout/coupon", s::saveCoupon);
        on.on("GET", "/checkout/billing", s::billing);
        on.on("GET", "/checkout/card", r -> s.checkoutCard(r, null, null));
        on.on("POST", "/checkout/card", s::saveCheckoutCard);
        on.on("POST", "/checkout/billing", s::saveBilling);
        on.on("POST", "/checkout/confirm", s::confirm);
        on.on("GET", "/orders/{n}/confirmation", s::confirmation);
        on.on("POST", "/orders/{n}/pay", s::pay);
        on.on("GET", "/img/{name}", s::image);
        return s;
    }

    // ---------------------------------------------------------------- start

    static String device(Req r) {
        String id = r.header("X-Installation-Identifier");
        return id == null ? "unknown" : id;
    }

    Ent root(Req r) {
        return root(r, "/menu");
    }

    private Ent root(Req r, String startupUrl) {
        Ent root = Tracking.context(e("root")).self("/root")
                .add(e("startup").prop("startupUrl", startupUrl))
                .add(settingsEntity(r))
                .add(constants());
        return root;
    }

    /**
     * SSO bootstrap: a ticket that names a live session logs the app in; the answer is the root. A user who has
     * not accepted the current terms starts at the terms. Any other answer the splash hands to the main screen as
     * it is: a link without a ticket lands on the splashPage, a ticket that names no live session on the sso screen,
     * which tells so.
     */
    Ent sso(Req r) {
        String ticket = r.p("ticket");
        State.User u = st.userFor(ticket);
        if (u != null) {
            r.out.put("X-User-Token", ticket);
            return root(r, !st.data.termsVersion.equals(u.termsVersion) ? "/terms" : "/menu");
        }
        if (ticket.isEmpty()) {
            return screen(r, "splashPage", st.data.shopName, "/sso").add(text("title", "Benvenuto in " + st.data.shopName))
                    .add(text("message", "Accedi per ritrovare il tuo carrello e le tue liste"))
                    .add(button("login", "Accedi", null, "/login"))
                    .add(button("skip", "Continua senza accedere", null, "/home"));
        }
        return screen(r, "sso", "Accesso", "/sso?ticket=" + enc(ticket)).add(text("title", "Accesso non riuscito"))
                .add(text("message", "Il link di accesso non e' piu' valido: accedi con username e password"))
                .add(button("login", "Accedi", null, "/login"));
    }

    private Ent constants() {
        Ent c = e("constants");
        for (Map.Entry<String, String> k : st.data.constants.entrySet()) {
            c.prop(k.getKey(), k.getValue());
        }
        return c;
    }

    private Ent settingsEntity(Req r) {
        // baseUrl: the prefix of relative image paths (AbstractImageLoader)
        return e("settings").prop("baseUrl", r.endpoint).prop("checkConfigurationDays", 86400)
                .prop("checkConfigurationResource", "/settings?push=#PUSHVALUE#&location=#LOCATIONVALUE#")
                .prop("pushRegistered", st.pushTokens.isEmpty() ? "false" : "true")
                .prop("usePopupBridge", "false");
    }

    Ent settings(Req r) {
        return settingsEntity(r).prop("push", r.p("push")).prop("location", r.p("location")).self("/settings");
    }

    Ent home(Req r) {
        // the self link keeps the tutorial flag's placeholder: the app fills it in on every read of the home
        String self = "/home?tutorial={showTutorial}";
        // cookieCenterEnabled: the app's cookie center is on (HomeFragment hands it to CookieConsentManager.applyConfig),
        // so the analytics collect only with the performance cookies accepted
        Ent home = withSearch(screen(r, "home", st.data.shopName, self), "").prop("cookieCenterEnabled", "true");
        Ent list = e("objectList");
        if ("true".equals(r.p("tutorial"))) {
            // the device has not seen the home's tutorial yet (the app's flag, sent by the drawer's "Home")
            list.add(row("itemTextWithArrow", "Come funziona: scopri l'app in tre passi", "/tutorial/home"));
        }
        if (r.user != null) {
            // PersonView: fullNameLabel, roleLabel
            list.add(row("itemUserProfile", "Ciao " + r.user.firstName, "/account").add(text("fullNameLabel", "Ciao " + r.user.firstName))
                    .add(text("roleLabel", r.user.points + " punti")));
        } else {
            // ImageContainerView: an image banner (this.container.img)
            list.add(Tracking.promotion(e("itemGuestBanner").go("/login").add(e("container").add(img("img", "/img/banner-login.png"))),
                    "login", "Accedi", "/img/banner-login.png", 0));
        }
        // the zone of a passed postcode check (townId-postcode)
        String street = r.out.getOrDefault("X-Guest-Street-Id", r.header("X-Guest-Street-Id"));
        State.Town town = street == null ? null : st.town(street.substring(0, Math.max(0, street.lastIndexOf('-'))));
        if (town != null) list.add(message("Consegniamo a " + town.town + ", CAP " + street.substring(street.lastIndexOf('-') + 1)));
        list.add(sectionTitle("Categorie"));
        for (State.Category c : st.data.categories) {
            // ImageTitleCard: img and labelTitle; each card a promotion of its department
            list.add(Tracking.promotion(e("itemHomeCategory").go("/products?cat=" + c.id).add(img("img", c.image)).add(text("labelTitle", c.name)),
                    c.id, c.name, c.image, st.data.categories.indexOf(c) + 1));
        }
        list.add(sectionTitle("In offerta"));
        for (State.Product p : st.products.values()) {
            if (p.oldPrice != null) {
                list.add(product(r, "itemProduct", p));
            }
        }
        home.add(list);
        String version = st.data.cookiePolicyVersion;
        if (!version.equals(r.header("X-Policy-Cookie-Version")) && !version.equals(st.consents.get(device(r) + ":policy"))) {
            home.add(cookiePolicy(r));
        }
        return home;
    }

    /** TitleLabelView: this.labelTitle. */
    private static Ent sectionTitle(String title) {
        return e("itemHomeSectionTitle").add(text("labelTitle", title));
    }

    /**
     * The cookie-policy popup the home raises (class modalCustom; ManageDetailView:
     * container.titleLabel/detailLabelNew/manageButton/button; CookiePolicyBinder: label1 opens its embedded page,
     * label2 follows its link; accepting stores the popup's cookie* properties).
     */
    private Ent cookiePolicy(Req r) {
        String version = st.data.cookiePolicyVersion;
        Ent accept = text("button", "Accetta tutti").prop("cookiePolicyAppConditionVersion", version)
                .action(act("acceptCookies", "POST", "/cookies").hidden("all", "true"));
        Ent policy = e("cookiePolicy", "modalCustom").prop("cookiePolicyAppConditionVersion", version);
        for (State.Cookie c : st.data.cookies) {
            policy.prop(c.key, "true");
        }
        State.Page page = st.data.pages.get("cookie");
        Ent pageScreen = screen(r, "webview", page.title, "/web/cookie")
                .add(e("web").prop("url", r.endpoint + "/pages/cookie").prop("webViewUserAgent", "GalrivexStub"));
        return policy.add(e("container").add(text("titleLabel", "Cookie"))
                        .add(text("detailLabelNew", String.join(" ", page.text) + " Leggi la cookie policy o scegli le tue preferenze."))
                        .add(text("manageButton", "Gestisci preferenze").go("/cookies"))
                        .add(accept))
                .add(text("label1", "cookie policy").add(pageScreen))
                .add(text("label2", "preferenze").go("/cookies"));
    }

    Ent menu(Req r) {
        Ent list = e("menuList");
        list.add(MenuContexts.switchContext(st, r));
        // the app puts the device's tutorial flag in place of {showTutorial} (TutorialFlagInterceptor)
        list.add(menuRow("itemMenu", "Home", "/home?tutorial={showTutorial}"));
        list.add(menuRow("itemMenu", "Categorie", "/categories"));
        list.add(menuRow("itemMenu", "Reparti", "/hub/hub"));
        list.add(menuRow("itemMenu", "Offerte", "/products?offers=true"));
        int inCart = st.totals(st.cart(r.cartKey(false))).count;
        list.add(menuRow("itemMenuBadged", "Carrello", "/cart").add(inCart == 0 ? null : text("badgeText", String.valueOf(inCart))));
        list.add(menuRow("itemMenu", "Scansiona un prodotto", "/scan"));
        list.add(menuRow("itemMenu", "Ordina al tavolo", "/scan/table"));
        list.add(menuRow("itemMenu", "Trova un negozio", "/stores"));
        list.add(menuRow("itemMenu", "Verifica la consegna", "/cap-check"));
        if (r.user != null) {
            list.add(menuRow("itemMenu", "Il mio account", "/account"));
            list.add(menuRow("itemMenuBadgedOrders", "I miei ordini", "/orders"));
            list.add(menuRow("itemMenuShoppingList", "Le mie liste", "/lists"));
            list.add(menuRow("itemMenu", "Carta fedelta", "/card"));
            list.add(menuRow("itemMenu", "Gioca e vinci", "/game"));
        } else {
            list.add(menuRow("itemMenu", "Accedi", "/login"));
        }
        list.add(menuRow("itemMenu", "Come funziona", "/tutorial"));
        list.add(menuRow("itemMenu", "Impostazioni", "/settings/page"));
        for (String page : new String[]{"terms", "privacy", "cookie", "help"}) {
            list.add(menuRow("itemMenu", st.data.pages.get(page).title, "/web/" + page));
        }
        return e("menu").self("/menu").add(list);
    }

    /** A menu item: ProductCardLayout (itemMenu, itemMenuShoppingList) shows descriptionLabel, BadgeRowView (itemMenuBadged*) lblTitle. */
    private static Ent menuRow(String key, String text, String href) {
        return text(key, text).add(text("descriptionLabel", text)).add(text("lblTitle", text)).go(href);
    }

    Ent categories(Req r) {
        Ent list = e("list");
        for (State.Category c : st.data.categories) {
            int n = 0;
            for (State.Product p : st.products.values()) {
                n += p.category.equals(c.id) ? 1 : 0;
            }
            // TitleOnlyView (app.ui.elements): this.title
            list.add(text("itemCategory", c.name).add(text("title", c.name + " (" + n + ")")).go("/products?cat=" + c.id));
        }
        return withSearch(screen(r, "categories", "Categorie", "/categories"), "").add(list);
    }

    /** An itemCategory row (TitleOnlyView: this.title) opening a link. */
    private static Ent entry(String title, String href) {
        return text("itemCategory", title).add(text("title", title)).go(href);
    }

    /**
     * The hubs (hub, hubV1, hubV2, easyShoppingV2: their layouts bind this.list): hub lists the departments and
     * leads to the others; hubV1 the offers, hubV2 the departments by count, easyShoppingV2 every product to buy.
     */
    Ent hub(Req r) {
        String key = r.g(0);
        Ent list = e("list");
        String title;
        switch (key) {
            case "hub":
                title = "Reparti";
                for (State.Category c : st.data.categories) {
                    list.add(entry(c.name, "/products?cat=" + c.id));
                }
                list.add(entry("Offerte della settimana", "/hub/hubV1"))
                        .add(entry("I reparti piu ricchi", "/hub/hubV2"))
                        .add(entry("Spesa facile", "/hub/easyShoppingV2"));
                break;
            case "hubV1":
                title = "Offerte della settimana";
                for (State.Product p : select(with(new LinkedHashMap<>(), "offers", "true"))) {
                    list.add(product(r, "itemProduct", p));
                }
                break;
            case "hubV2":
                title = "I reparti piu ricchi";
                List<State.Category> byCount = new ArrayList<>(st.data.categories);
                byCount.sort(Comparator.comparingInt((State.Category c) -> select(with(new LinkedHashMap<>(), "cat", c.id)).size()).reversed());
                for (State.Category c : byCount) {
                    list.add(entry(c.name + " (" + select(with(new LinkedHashMap<>(), "cat", c.id)).size() + ")", "/products?cat=" + c.id));
                }
                break;
            case "easyShoppingV2":
                title = "Spesa facile";
                for (State.Product p : select(with(new LinkedHashMap<>(), "sort", "name"))) {
                    list.add(product(r, "itemProduct", p));
                }
                break;
            default:
                throw new IllegalArgumentException("no hub " + key);
        }
        return screen(r, key, title, "/hub/" + key).add(list);
    }

    /** settingsPage (a list screen): the device's push and location settings as the stand-in holds them, cookies, privacy, help. */
    Ent settingsPage(Req r) {
        // Notifiche opens the app's notification settings (a settings link of type push), Posizione the device's
        // location settings (openExternal: androidSetting)
        Ent list = e("list")
                .add(keyValue("Notifiche", st.pushTokens.isEmpty() ? "non attive" : "attive").typedLink("/settings/page", "push", "settings"))
                .add(row("itemTextWithArrow", "Posizione", null).add(e("openExternal").prop("androidSetting", "android.settings.LOCATION_SOURCE_SETTINGS")))
                .add(entry("Preferenze cookie", "/cookies"))
                .add(entry(st.data.pages.get("privacy").title, "/web/privacy"))
                .add(entry("Aiuto in breve", "/mock/help"));
        return screen(r, "settingsPage", "Impostazioni", "/settings/page").add(list);
    }

    // ---------------------------------------------------------------- catalogue

    State.Product product(String id) {
        State.Product p = st.products.get(id);
        if (p == null) {
            throw new IllegalArgumentException("no product " + id);
        }
        return p;
    }

    /** The list filter: category, search text, brand, offers only; sort by relevance, price or name. */
    private List<State.Product> select(Map<String, String> q) {
        List<State.Product> out = new ArrayList<>();
        String text = q.getOrDefault("query", "").toLowerCase();
        for (State.Product p : st.products.values()) {
            String cat = q.get("cat");
            if (cat != null && !cat.isEmpty() && !p.category.equals(cat)) continue;
            String brand = q.get("brand");
            // several brands chosen in the app's filter state come as one parameter joined by commas
            if (brand != null && !brand.isEmpty() && !java.util.Arrays.asList(brand.split(",")).contains(p.brand)) continue;
            if ("true".equals(q.get("offers")) && p.oldPrice == null) continue;
            // the filters page's price range, in whole euros
            if (!q.getOrDefault("priceMin", "").isEmpty() && p.price < 100 * parseInt(q.get("priceMin"), 0)) continue;
            if (!q.getOrDefault("priceMax", "").isEmpty() && p.price > 100 * parseInt(q.get("priceMax"), 0)) continue;
            if (!text.isEmpty() && !(p.name + " " + p.brand + " " + p.ean).toLowerCase().contains(text)) continue;
            out.add(p);
        }
        String sort = q.getOrDefault("sort", "");
        if (sort.equals("price_asc")) out.sort(Comparator.comparingInt(p -> p.price));
        if (sort.equals("price_desc")) out.sort(Comparator.comparingInt((State.Product p) -> p.price).reversed());
        if (sort.equals("name")) out.sort(Comparator.comparing(p -> p.name));
        return out;
    }

    /** The list parameters of a request, without the page. */
    private static Map<String, String> listQuery(Req r) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String k : new String[]{"cat", "query", "brand", "offers", "sort", "priceMin", "priceMax"}) {
            if (!r.p(k).isEmpty()) {
                q.put(k, r.p(k));
            }
        }
        return q;
    }

    static String href(String path, Map<String, String> q) {
        StringBuilder b = new StringBuilder(path);
        for (Map.Entry<String, String> e : q.entrySet()) {
            b.append(b.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(enc(e.getValue()));
        }
        return b.toString();
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> with(Map<String, String> q, String key, String value) {
        Map<String, String> m = new LinkedHashMap<>(q);
        if (value == null) {
            m.remove(key);
        } else {
            m.put(key, value);
        }
        return m;
    }

    private String listTitle(Map<String, String> q) {
        if (q.containsKey("query")) return "Risultati per \"" + q.get("query") + "\"";
        for (State.Category c : st.data.categories) {
            if (c.id.equals(q.get("cat"))) return c.name;
        }
        return "true".equals(q.get("offers")) ? "Offerte" : "Tutti i prodotti";
    }

    /** A product list page (ProductSetFragment: productsetList, paged with a nextPage link). */
    Ent products(Req r, String key) {
        return products(r, key, r.path, listQuery(r));
    }

    /**
     * The filters page's getCount: the set under the values the page sent, kept at the set's own address (its self
     * link without them): the app keeps the answer in its cache under that link (UPDATE_CACHE) and shows it when it
     * reads the set again on going back to it; the page's apply button takes its count from it.
     */
    Ent filtered(Req r) {
        return products(r, "products", "/products", base(listQuery(r)));
    }

    /** The set at path, its self link carrying the parameters {@code at}. */
    private Ent products(Req r, String key, String path, Map<String, String> at) {
        Map<String, String> q = listQuery(r);
        List<State.Product> all = select(q);
        // pages as the app's paging reads them: start (offset) and length
        int from = Math.max(0, parseInt(r.p("start"), 0));
        String self = href(path, from > 0 ? with(with(q, "start", String.valueOf(from)), "length", String.valueOf(PAGE_SIZE)) : at);
        Ent list = e("productsetList").prop("count", all.size());
        if (from == 0) {
            list.add(filtersRow(q, all.size()));
            if (all.isEmpty()) {
                list.add(message(q.containsKey("query") ? "Nessun prodotto trovato per \"" + q.get("query") + "\"" : "Nessun prodotto"));
            }
        }
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            list.add(Tracking.listed(product(r, "itemProduct", all.get(i)), all.get(i), listTitle(q), i));
        }
        if (from + PAGE_SIZE < all.size()) {
            list.seqLink("nextPage", href(path, with(with(q, "start", String.valueOf(from + PAGE_SIZE)), "length", String.valueOf(PAGE_SIZE))),
                    key, "nextPage", "append");
        }
        return searchBar(screen(r, key, listTitle(q), self), r.p("query")).prop("count", all.size()).add(list).add(filtersBar(r, q));
    }

    /**
     * The set's bottom bar: its floating button's sortButton opens the filters page, which travels embedded in the set
     * (fakeNavigation), so it shows without a request.
     */
    private Ent filtersBar(Req r, Map<String, String> q) {
        return e("bottomBar").add(e("itemFloatingButton")
                .add(text("sortButton", "Prezzo e marca").add(e("fakeNavigation").add(filtersPage(r, q)))));
    }

    /**
     * filters (FiltersFragment, sharing the set's binding): the price slider (itemPriceSlider: priceFilter with the
     * set's price range in whole euros and the names the chosen range goes under), a row per brand of the set (its
     * selected and unselected look, each storing the brand's value or clearing it; updateProductCount has a tick ask
     * getCount), resetButton (storeData putting back the whole range and no brand), filtersCount (the apply button,
     * counting the set; it observes the set's answers and takes its count from the page they embed) and getCount,
     * whose fields the page's values fill.
     */
    private Ent filtersPage(Req r, Map<String, String> q) {
        Map<String, String> b = base(q);
        List<State.Product> set = select(b);
        int min = set.isEmpty() ? 0 : Integer.MAX_VALUE, max = 0;
        Map<String, Integer> brands = new TreeMap<>();
        for (State.Product p : set) {
            min = Math.min(min, p.price / 100);
            max = Math.max(max, (p.price + 99) / 100);
            brands.merge(p.brand, 1, Integer::sum);
        }
        Siren.Act count = act("getCount", "GET", "/products/filtered");
        for (Map.Entry<String, String> k : b.entrySet()) {
            count.hidden(k.getKey(), k.getValue());
        }
        count.optional("priceMin", "number", "Prezzo minimo", null).optional("priceMax", "number", "Prezzo massimo", null);
        Ent list = e("list").add(e("itemPriceSlider").add(text("sliderTitle", "Prezzo")).add(e("sliderIntervalValue"))
                .add(e("priceFilter").prop("min", min).prop("max", max).prop("currency", "€ ").prop("separator", " - ")
                        .prop("id_priceMin", "priceMin").prop("id_priceMax", "priceMax")));
        list.add(title("Marca"));
        Ent clear = e("storeData").prop("force", "true").prop("id_priceMin", min).prop("id_priceMax", max);
        int i = 0;
        for (Map.Entry<String, Integer> v : brands.entrySet()) {
            String field = "brand" + i++, id = "brand-" + field, label = v.getKey() + " (" + v.getValue() + ")";
            list.add(e("itemMoreSelectedFilter").prop("uniqueID", id).prop("updateProductCount", "true")
                    .add(e("selectedConfiguration").add(checkbox("container", label, true)).add(e("storeData").prop("id_" + field, "#null#")))
                    .add(e("unselectedConfiguration").add(checkbox("container", label, false)).add(e("storeData").prop("id_" + field, v.getKey()))));
            count.optional(field, "text", "Marca", null).requestName("brand");
            clear.prop("selected_" + id, "false").prop("id_" + field, "#null#");
        }
        Ent apply = text("filtersCount", "Mostra " + select(q).size() + " prodotti").add(e("updateConfiguration").prop("observe", "products")
                .prop("path", "this.bottomBar.itemFloatingButton.sortButton.fakeNavigation.filters.filtersCount"));
        return e("filters").title("Filtri").add(toolbar(r, "Filtri")).add(list).add(text("resetButton", "Azzera filtri").add(clear))
                .add(apply).action(count);
    }

    /**
     * The product set's head row (FilterBarLayout: filterButton, numberLabel with the set's size and the filters in
     * force, sortButton, line); its updateConfiguration has the app reload it every REFRESH_MILLIS from /products/summary.
     */
    private Ent filtersRow(Map<String, String> q, int count) {
        int active = q.size() - base(q).size();
        Ent refresh = e("updateConfiguration").prop("timeIntervalInMillis", REFRESH_MILLIS).prop("catchAll", "false")
                .seqLink("default", href("/products/summary", q), "itemBottomBarFilters", "update");
        return e("itemBottomBarFilters")
                .add(text("filterButton", active == 0 ? "Filtra" : "Filtra (" + active + ")").go(href("/products/filters", q), "modal"))
                .add(text("numberLabel", count + " prodotti"))
                .add(text("sortButton", "Ordina").go(href("/products/sort", q), "modal"))
                .add(e("line"))
                .add(refresh);
    }

    /** The head row of a product set as it is now. */
    Ent setSummary(Req r) {
        Map<String, String> q = listQuery(r);
        return filtersRow(q, select(q).size()).self(href("/products/summary", q));
    }

    /** Search suggestions: the suggestList channel with itemSearchResult rows. */
    Ent suggest(Req r) {
        Ent out = e("suggestList").self(href("/search/suggest", listQuery(r)));
        int n = 0;
        for (State.Product p : select(listQuery(r))) {
            if (n++ == 5 || r.p("query").isEmpty()) break;
            out.add(text("itemSearchResult", p.name).add(text("titleLabel", p.name)).go("/products/" + p.id, "detail"));
        }
        return out;
    }

    /** The list parameters that stay when the filters change (category, search text, order). */
    private static Map<String, String> base(Map<String, String> q) {
        return with(with(with(with(q, "brand", null), "offers", null), "priceMin", null), "priceMax", null);
    }

    /**
     * productFilters (bottom sheet): the "list" the sheet shows (a brand navigation option that opens the brand values,
     * the offers switch with its selectable filter, the template of the selected-filter chips), the footer with
     * applyButton.doFilter (its word counts the set) and cancelButton.reset, and the getCount action. The chosen
     * filters live in the app (its filter state) and come back as query parameters of getCount and doFilter.
     */
    Ent filters(Req r) {
        Map<String, String> q = listQuery(r);
        Map<String, String> b = base(q);
        Ent list = e("list");
        list.add(e("itemFilterNavigationOption").prop("uniqueID", "brand")
                .add(text("description", "Marca")).add(img("nextImg", "/img/icon-next.png")).add(e("separator"))
                .add(e("selectedFilters")).go(href("/products/filters/brand", b), "modal"));
        list.add(e("itemOffersOnlyFilter").add(e("container").add(text("description", "Solo offerte")).add(e("actionSwitch")))
                .add(e("selectableFilters").add(e("filter").prop("key", "offers").prop("value", "true"))));
        Ent chip = e("container").prop("bgColor", "#E0E0E0").add(e("label").prop("color", "#212121"));
        list.add(e("itemSelectedFiltersContainer").add(e("titleLabel").prop("text", "Filtri selezionati").prop("textFace", "bold").prop("color", "#212121"))
                .add(e("list").prop("maxLength", "4")
                        .add(e("itemSelectedFilter").add(chip))
                        .add(e("itemMoreSelectedFilter").add(e("container").prop("bgColor", "#E0E0E0").add(e("label").prop("color", "#212121"))))
                        .add(e("itemRemoveAllFilter").add(e("container").prop("bgColor", "#FFFFFF").prop("borderSize", "1").prop("borderColor", "#212121")
                                .add(e("label").prop("text", "Rimuovi tutti").prop("color", "#212121"))))));
        Siren.Act count = act("getCount", "GET", "/products/count");
        Siren.Act apply = act("doFilter", "GET", "/products");
        for (Map.Entry<String, String> k : b.entrySet()) {
            count.hidden(k.getKey(), k.getValue());
            apply.hidden(k.getKey(), k.getValue());
        }
        int n = select(q).size();
        Ent footer = e("footer").add(text("title", n + " prodotti"))
                .add(text("applyButton", "Mostra " + n + " prodotti").action(apply.title("Mostra " + n + " prodotti")))
                .add(text("cancelButton", "Rimuovi filtri").link("reset", href("/products", b)));
        return screen(r, "productFilters", "Filtri", href("/products/filters", q)).prop("count", n)
                .add(text("titleLabel", "Filtra i prodotti")).add(list).add(footer).action(count);
    }

    /**
     * filtersSubCategory: the values of one filter (the brands of the set) as checkbox rows; each row carries the
     * key and value the app's filter state takes and the look of its two states (a click there only toggles the state:
     * storeData with nothing to store), and a footer with doFilter.
     */
    Ent filterValues(Req r) {
        return filterValues(r, listQuery(r));
    }

    private Ent filterValues(Req r, Map<String, String> q) {
        Map<String, String> b = base(q);
        Map<String, Integer> brands = new TreeMap<>();
        for (State.Product p : select(b)) {
            brands.merge(p.brand, 1, Integer::sum);
        }
        Siren.Act count = act("getCount", "GET", "/products/count");
        Siren.Act apply = act("doFilter", "GET", "/products");
        for (Map.Entry<String, String> k : b.entrySet()) {
            count.hidden(k.getKey(), k.getValue());
            apply.hidden(k.getKey(), k.getValue());
        }
        Ent list = e("list");
        for (Map.Entry<String, Integer> v : brands.entrySet()) {
            String label = v.getKey() + " (" + v.getValue() + ")";
            list.add(e("itemCheckbox").prop("key", "brand").prop("value", v.getKey())
                    .add(checkbox("container", label, false))
                    .add(e("selectedConfiguration").add(checkbox("container", label, true)).add(e("storeData")))
                    .add(e("unselectedConfiguration").add(checkbox("container", label, false)).add(e("storeData"))));
        }
        return screen(r, "filtersSubCategory", "Marca", href("/products/filters/brand", b))
                .add(list).add(text("resultsNotFound", "Nessuna marca trovata").prop("color", "#212121"))
                .add(e("footer").add(text("applyButton", "Mostra " + select(q).size() + " prodotti").action(apply))).action(count);
    }

    private static Ent checkbox(String cls, String label, boolean on) {
        return e(cls).add(img("checkbox", on ? "/img/checkbox-on.png" : "/img/checkbox-off.png")).add(text("titleLabel", label));
    }

    /**
     * getCount, sent in the background whenever the chosen filters change: the values sheet again, its apply word
     * counting what the chosen filters leave. It stays on the open values sheet (rel stay); with none open it is dropped.
     */
    Ent count(Req r) {
        return filterValues(r, listQuery(r)).rel("stay");
    }

    /** The sort choices as a generic list (itemSortCell rows, the current one selected). */
    Ent sort(Req r) {
        Map<String, String> q = listQuery(r);
        String[][] choices = {{"", "Rilevanza"}, {"price_asc", "Prezzo crescente"}, {"price_desc", "Prezzo decrescente"}, {"name", "Nome"}};
        Ent list = e("list");
        for (String[] c : choices) {
            list.add(row("itemSortCell", c[1], null).go(href("/products", with(q, "sort", c[0].isEmpty() ? null : c[0])), "closeModal")
                    .prop("selected", c[0].equals(q.getOrDefault("sort", ""))));
        }
        return screen(r, "genericList", "Ordina per", href("/products/sort", q)).add(list);
    }

    Ent detail(Req r, State.Product p) {
        // ProductCompactItemView (itemSmallProduct): the purchase button with its quantity stepper
        Ent purchase = e("itemSmallProduct").prop("id", p.id).add(text("titleLabel", "Nel carrello"))
                .add(text("priceLabel", State.money(p.price))).add(purchase(r, p));
        Ent list = e("list").add(purchase)
                .add(e("itemProductImage").add(img("img", image(p))).go("/products/" + p.id + "/image", "modal"))
                .add(title(p.name))
                .add(attribute("Marca: " + p.brand))
                .add(attribute("Formato: " + p.format))
                .add(attribute("Codice EAN: " + p.ean));
        if (r.user != null) {
            list.add(row("itemTextWithArrow", "Aggiungi a una lista", null).action(act("addToShoppingList", "GET", "/products/" + p.id + "/lists")));
        }
        if (p.oldPrice != null) {
            list.add(text("discountLabelsItem", "Prima " + State.money(p.oldPrice) + ", risparmi " + State.money(p.oldPrice - p.price)));
        }
        // ProductActionDetailView: titleLabel, productImg, priceLabel, oldPriceLabel, trackedAddToTrolley
        Ent footer = e("footerProductDetail").add(text("titleLabel", p.name)).add(img("productImg", image(p)))
                .add(text("priceLabel", State.money(p.price))).add(p.oldPrice == null ? null : text("oldPriceLabel", State.money(p.oldPrice)))
                .add(img("trackedAddToTrolley", "/img/cart-add.png")
                        .action(Siren.act("addToTrolley", "POST", "/cart/add").hidden("productId", p.id).hidden("quantity", "1")));
        return Tracking.detail(screen(r, "productDetail", p.name, "/products/" + p.id), p).prop("id", p.id)
                .add(product(r, "product", p)).add(list.add(footer));
    }

    /** ProductDescriptionView: this.titleLabel. */
    private static Ent attribute(String text) {
        return text("itemProductAttribute", text).add(text("titleLabel", text));
    }

    Ent fullImage(Req r) {
        State.Product p = product(r.g(0));
        return screen(r, "productFullImage", p.name, "/products/" + p.id + "/image")
                .add(e("productImagesList").add(e("itemImageZoom").add(img("img", image(p)))));
    }

    /** The scanner screen: the getByBarcode action whose first field gets the scanned code. */
    /** The Scandit scanner screen (barcode): the same getByBarcode action; its engine stays unlicensed. */
    Ent scanScandit(Req r) {
        return screen(r, "barcode", "Scansiona", "/scan/scandit")
                .prop("scanErrorTitle", "Errore").prop("scanErrorDetail", "Codice non riconosciuto").prop("scanErrorButton", "Riprova")
                .action(act("getByBarcode", "GET", "/barcode").field("code", "text", "Codice", null, null));
    }

    Ent scan(Req r) {
        return screen(r, "nativeBarcode", "Scansiona", "/scan")
                .prop("scanErrorTitle", "Errore").prop("scanErrorDetail", "Codice non riconosciuto").prop("scanErrorButton", "Riprova")
                .action(act("getByBarcode", "GET", "/barcode").field("code", "text", "Codice", null, null));
    }

    /**
     * The table scanner (nativeBarcode with barAtlanticScan): its first action takes a table's QR code
     * (shopapp://storeId="..."&tableNumber="..."), the app putting the store in place of {code}: the store's bar (Bar).
     */
    Ent scanTable(Req r) {
        return screen(r, "nativeBarcode", "Ordina al tavolo", "/scan/table").prop("barAtlanticScan", "true")
                .prop("scanErrorTitle", "Codice non valido").prop("scanErrorDetail", "Inquadra il QR code del tavolo").prop("scanErrorButton", "Riprova")
                .action(act("barAtlanticTable", "GET", "/bar/{code}"));
    }

    Ent barcode(Req r) {
        String code = r.p("code");
        for (State.Product p : st.products.values()) {
            if (p.ean.equals(code)) {
                return detail(r, p);
            }
        }
        return screen(r, "barcodeNotFound", "Prodotto non trovato", href("/barcode", with(new LinkedHashMap<>(), "code", code)))
                .add(text("titleLabel", "Prodotto non trovato")).add(text("detailLabel", "Nessun prodotto con il codice " + code))
                .add(button("barcodeNotFoundAction", "Cerca per nome", null, "/search?query="))
                .add(button("barcodeNotFoundBack", "Scansiona di nuovo", null, "/scan"));
    }

    // ---------------------------------------------------------------- cart

    /**
     * Add a (signed) change to a product's quantity, or set it; the answer is the addedProductToCart channel with
     * productIds. The result must stay between 0 and 99.
     */
    Object changeCart(Req r, boolean add) {
        State.Product p = product(r.p("productId"));
        State.Cart cart = st.cart(r.cartKey(true));
        int q = parseInt(r.p("quantity"), add ? 1 : -1);
        int target = add ? quantity(r, p.id) + q : q;
        if (target < 0 || target > 99) {
            return alert("Quantita non valida", "Indica una quantita tra 0 e 99.");
        }
        State.setQuantity(cart.items, p.id, target);
        int now = quantity(r, p.id);
        JsonObject id = new JsonObject();
        id.addProperty("id", p.id);
        id.addProperty("quantity", String.valueOf(now));
        JsonArray ids = new JsonArray();
        ids.add(id);
        String msg = now == 0 ? p.name + " rimosso dal carrello" : p.name + ": " + now + " nel carrello";
        // ProductPiecesView, the popup's view: container(img, titleLabel, totalPiecesLabel, totalPiecesNumberLabel)
        Ent popup = e("container").add(img("img", image(p))).add(text("titleLabel", msg))
                .add(text("totalPiecesLabel", "Prodotti nel carrello:"))
                .add(text("totalPiecesNumberLabel", String.valueOf(st.totals(cart).count)));
        // "modalCustom": the answer shows as the added-to-cart popup, whose binding records the quantities for the
        // purchase buttons
        return e("addedProductToCart", "modalCustom").text(msg).prop("title", msg).prop("trolleyQuantity", st.totals(cart).count)
                .productIds(ids).add(popup).add(purchase(r, p));
    }

    Ent removeFromCart(Req r) {
        State.Cart cart = st.cart(r.cartKey(true));
        cart.items.remove(r.p("productId"));
        // an emptied cart starts over: no note, coupon, invoice or slot of its checkout is left for the next one
        if (cart.items.isEmpty()) st.carts.remove(r.cartKey(true));
        return cart(r);
    }

    /** The totals as key-value rows of the list. */
    private Ent totalsRows(Ent list, State.Totals t) {
        list.add(keyValue("Prodotti (" + t.count + ")", State.money(t.subtotal)));
        if (t.coupon != null) {
            list.add(keyValue("Coupon " + t.coupon.code, "-" + State.money(t.discount)));
        }
        return list.add(keyValue("Consegna", t.delivery == 0 ? "Gratis" : State.money(t.delivery)))
                .add(keyValue("Totale", State.money(t.total)));
    }

    /**
     * A cart line (ProductCompactItemView, itemSmallProduct): name, unit price, line total, the purchase button with
     * the quantity and its stepper, and the trash icon, whose click runs the action of backgroundIcoView.
     */
    private Ent cartLine(Req r, State.Product p, int quantity) {
        return e("itemSmallProduct").prop("id", p.id).prop("uniqueID", "product-" + p.id).text(p.name)
                .add(img("img", image(p)))
                .add(text("titleLabel", p.name))
                .add(text("priceLabel", quantity + " x " + State.money(p.price)))
                .add(text("totalPriceLabel", "Totale"))
                .add(text("totalPriceValue", State.money(p.price * quantity)))
                .add(purchase(r, p))
                .add(Tracking.trolley(e("backgroundIcoView").add(img("icoImg", "/img/icon-trash.png"))
                        .action(act("remove", "POST", "/cart/remove").hidden("productId", p.id)), p, "remove"));
    }

    /** CartSummaryView (itemCheckoutCartSummary): number of products, label and amount. */
    private static Ent cartSummary(State.Totals t) {
        return e("itemCheckoutCartSummary").add(text("productsNumberLabel", t.count + " prodotti"))
                .add(text("productsAmountLabel", "Totale")).add(text("amountLabel", State.money(t.total)));
    }

    Ent cart(Req r) {
        State.Cart cart = st.cart(r.cartKey(false));
        State.Totals t = st.totals(cart);
        Ent list = e("list");
        for (Map.Entry<String, Integer> i : cart.items.entrySet()) {
            list.add(cartLine(r, st.products.get(i.getKey()), i.getValue()));
        }
        Ent screen = screen(r, "checkoutCart", "Carrello", "/cart").prop("total", State.money(t.total)).prop("count", t.count);
        if (t.count == 0) {
            // TitleButtonView (itemPlainButton): title and button
            return screen.add(list.add(message("Il carrello e vuoto"))
                    .add(e("itemPlainButton").add(text("button", "Inizia la spesa").go("/home"))));
        }
        if (r.user != null) list.add(giftRow());
        list.add(cartSummary(t));
        int missing = st.data.delivery.minOrder - t.subtotal;
        if (missing > 0) {
            list.add(error("Ordine minimo " + State.money(st.data.delivery.minOrder) + ": aggiungi ancora " + State.money(missing)));
        }
        // doFilter's fields go into the cart's parent binding, where the gift form's confirm button (ValidatedButtonBinding)
        // copies its values and the gift row's trash clears them: doFilter carries the gift
        Ent next = r.user == null
                ? button("buttonNextStep", "Accedi per ordinare", null, "/login")
                : button("buttonNextStep", "Procedi all'ordine", act("doFilter", "POST", "/checkout/start").hidden("gift", "false")
                        .hidden("giftName", "").hidden("giftEmail", "").hidden("giftPhone", "").hidden("giftMessage", ""), null);
        return Tracking.cartSteps(screen, st, cart.items).add(list).add(next.prop("disabled", missing > 0));
    }

    // ---------------------------------------------------------------- checkout

    private State.Cart userCart(Req r) {
        return st.cart("u:" + r.requireUser().username);
    }

    /** The first thing that stops the order, or null when the cart can be ordered. */
    private String cartProblem(State.Cart cart) {
        State.Totals t = st.totals(cart);
        if (t.count == 0) return "Il carrello e vuoto.";
        if (t.subtotal < st.data.delivery.minOrder) return "L'ordine minimo e di " + State.money(st.data.delivery.minOrder) + ".";
        return null;
    }

    Object checkoutStart(Req r) {
        State.Cart cart = userCart(r);
        cart.gift = r.p("gift").equals("true") && !r.p("giftName").isEmpty()
                ? r.p("giftName") + (r.p("giftMessage").isEmpty() ? "" : " - " + r.p("giftMessage")) : null;
        String problem = cartProblem(cart);
        if (problem != null) return alert("Impossibile procedere", problem);
        return soldOut(userCart(r)).isEmpty() ? delivery(r, null) : alternatives(r);
    }

    /**
     * The cart's gift row (itemCheckoutGift, a CancelableItemView bound by GiftTrashBinding, whose tap hands the
     * cart's binding on to the gift form): its cancelButton's trash properties, put into that binding, undo the gift.
     */
    private static Ent giftRow() {
        Ent trash = e("trash").prop("gift", "false").prop("giftName", "").prop("giftEmail", "").prop("giftPhone", "")
                .prop("giftMessage", "");
        return e("itemCheckoutGift").text("Regala questa spesa").add(text("titleLabel", "Regala questa spesa"))
                .add(img("nextImg", "/img/icon-next.png")).add(img("cancelButton", "/img/icon-trash.png").add(trash))
                .go("/checkout/gift");
    }

    /**
     * gift (GiftFragment): the recipient's name, email and phone and the message, fields of giftForm's confirm action
     * (the app checks them and sends nothing: confirmButton takes the values, named by fieldsToValidate, back to the
     * cart's binding, and doFilter carries them).
     */
    Ent gift(Req r) {
        r.requireUser();
        Siren.Act confirm = act("confirm", "POST", "/checkout/start").field("giftName", "text", "Nome del destinatario", null, null)
                .fieldProp("placeholderText", "Nome del destinatario").fieldProp("text_id_giftName", "")
                .optional("giftEmail", "email", "Email del destinatario", null)
                .fieldProp("placeholderText", "Email del destinatario").fieldProp("text_id_giftEmail", "")
                .optional("giftPhone", "tel", "Telefono del destinatario", null)
                .fieldProp("placeholderText", "Telefono del destinatario").fieldProp("text_id_giftPhone", "")
                .optional("giftMessage", "text", "Messaggio", null).fieldProp("placeholderText", "Messaggio").fieldProp("text_id_giftMessage", "");
        return screen(r, "gift", "Regala questa spesa", "/checkout/gift").add(e("giftForm").action(confirm))
                .add(text("confirmButton", "Conferma regalo").prop("fieldsToValidate", "this.giftForm.confirm.giftName"));
    }

    /** The cart's products that are out of stock (stock 0 in shop.json). */
    private List<State.Product> soldOut(State.Cart cart) {
        List<State.Product> out = new ArrayList<>();
        for (String id : cart.items.keySet()) {
            State.Product p = st.products.get(id);
            if (p.stock != null && p.stock <= 0) out.add(p);
        }
        return out;
    }

    /** The first product of the same category that is in stock. */
    private State.Product alternative(State.Product p) {
        for (State.Product q : st.products.values()) {
            if (q.category.equals(p.category) && (q.stock == null || q.stock > 0)) return q;
        }
        return null;
    }

    /**
     * alternateProducts (CheckoutAlternativeProductsFragment): the sold-out products and what would take their place;
     * yesButton.accept swaps them, noButton.deny (the page's back) orders without them. The app goes back to the cart
     * after either answer.
     */
    Ent alternatives(Req r) {
        Ent list = e("list");
        for (State.Product p : soldOut(userCart(r))) {
            State.Product q = alternative(p);
            list.add(message(p.name + " non e disponibile"));
            if (q != null) list.add(keyValue("Al suo posto: " + q.name, State.money(q.price)));
        }
        return screen(r, "alternateProducts", "Prodotti alternativi", "/checkout/alternatives").add(list)
                .add(text("yesButton", "Sostituisci").action(act("accept", "POST", "/checkout/alternatives").hidden("answer", "yes")))
                .add(text("noButton", "No, grazie").action(act("deny", "POST", "/checkout/alternatives").hidden("answer", "no")));
    }

    Ent answerAlternatives(Req r) {
        State.Cart cart = userCart(r);
        for (State.Product p : soldOut(cart)) {
            int quantity = cart.items.remove(p.id);
            State.Product q = alternative(p);
            if (r.p("answer").equals("yes") && q != null) cart.items.merge(q.id, quantity, Integer::sum);
        }
        return cart(r);
    }

    Ent delivery(Req r, String error) {
        State.User u = r.requireUser();
        State.Cart cart = userCart(r);
        if (cart.pickup) return locator.pickup(r, error);
        State.Address chosen = st.address(u, cart.addressId);
        Ent list = e("list");
        if (error != null) list.add(error(error));
        list.add(keyValue("Modalita", "Consegna a domicilio").go("/checkout/choice"));
        list.add(title("Indirizzo di consegna"));
        for (State.Address a : u.addresses) {
            boolean on = chosen == a;
            // AddressCardView: bgView(nameLabel, addressLabel)
            String label = a.name + " - " + a.street + ", " + a.postcode + " " + st.town(a.townId).town;
            list.add(e("itemAddress").text(label).prop("selected", on).prop("uniqueID", a.id)
                    .add(e("bgView").add(text("nameLabel", on ? "Consegna a" : "Scegli")).add(text("addressLabel", label)))
                    .action(act("select", "POST", "/checkout/address").hidden("addressId", a.id)));
        }
        if (u.addresses.isEmpty()) {
            list.add(row("itemEmptyAddress", "Aggiungi un indirizzo di consegna", "/addresses/new"));
        }
        slots(list, cart);
        return Tracking.checkout(screen(r, "checkoutDelivery", "Consegna", "/checkout/delivery"), "1", st, cart.items).add(list)
                .add(button("buttonNextStep", "Continua", act("nextStep", "POST", "/checkout/delivery").hidden("slot", cart.slot), null));
    }

    /** The delivery days and their slots, the cart's one marked. */
    void slots(Ent list, State.Cart cart) {
        list.add(title("Fascia oraria"));
        for (String day : st.slotDays()) {
            // CalendarCard: titleLabel
            list.add(text("itemDeliveryDay", day).prop("dayKey", day).add(text("titleLabel", day)));
            for (State.Slot s : st.data.delivery.slots) {
                String key = day + "|" + s.id;
                int free = st.free(key);
                // KeyValueRowView: the slot, its free places and whether it is the chosen one; a tap chooses it
                list.add(keyValue(s.label, free <= 0 ? "Esaurita" : free + " posti").prop("dayKey", day).prop("key", s.id)
                        .prop("uniqueID", key).prop("selected", key.equals(cart.slot)).prop("disabled", free <= 0)
                        .add(key.equals(cart.slot) ? text("value2Label", "Scelta") : null)
                        .action(act("selectSlot", "POST", "/checkout/slot").hidden("slot", key)));
            }
        }
    }

    Ent selectAddress(Req r) {
        State.User u = r.requireUser();
        for (State.Address a : u.addresses) {
            if (a.id.equals(r.p("addressId"))) {
                userCart(r).addressId = a.id;
                return delivery(r, null);
            }
        }
        return delivery(r, "Indirizzo non trovato.");
    }

    Ent selectSlot(Req r) {
        r.requireUser();
        String key = r.p("slot");
        int free = st.free(key);
        if (free < 0) return delivery(r, "Fascia oraria non valida.");
        if (free == 0) return delivery(r, "La fascia oraria scelta e esaurita.");
        userCart(r).slot = key;
        return delivery(r, null);
    }

    Ent deliveryNext(Req r) {
        State.Cart cart = userCart(r);
        if (!r.p("slot").isEmpty() && st.free(r.p("slot")) > 0) cart.slot = r.p("slot");
        if (st.place(r.user, cart) == null) return delivery(r, "Aggiungi un indirizzo di consegna.");
        if (cart.slot == null) return delivery(r, "Scegli una fascia oraria.");
        if (st.free(cart.slot) <= 0) return delivery(r, "La fascia oraria scelta non e piu disponibile.");
        return payment(r, null);
    }

    Ent payment(Req r, String error) {
        State.Cart cart = userCart(r);
        Ent list = e("list");
        if (error != null) list.add(error(error));
        for (State.Payment p : st.data.payments) {
            boolean on = p.id.equals(cart.payment);
            // itemCheckoutPayMode (ImageTitleLayout, PaymentMethodBinder): the selectedMode or unselectedMode child shows
            // (title and radio image); a tap picks the row and puts its id_method in the fields of nextStep
            list.add(e("itemCheckoutPayMode").prop("uniqueID", p.id).prop("selected", on).prop("id_method", p.id)
                    .prop("headerTitle", p.label).prop("id_paymentType", p.id)
                    .add(e("selectedMode").add(text("titleLabel", p.label)).add(img("img", "/img/radio-on.png")))
                    .add(e("unselectedMode").add(text("titleLabel", p.label)).add(img("img", "/img/radio-off.png"))));
        }
        return Tracking.checkout(screen(r, "checkoutPayment", "Pagamento", "/checkout/payment"), "2", st, cart.items).add(list)
                .add(button("buttonNextStep", "Continua", act("nextStep", "POST", "/checkout/payment").hidden("method", cart.payment), null));
    }

    Ent paymentNext(Req r) {
        State.Cart cart = userCart(r);
        if (st.payment(r.p("method")) != null) cart.payment = r.p("method");
        return cart.payment == null ? payment(r, "Scegli un metodo di pagamento.") : summary(r);
    }

    Ent summary(Req r) {
        State.User u = r.requireUser();
        State.Cart cart = userCart(r);
        State.Address a = st.address(u, cart.addressId);
        State.Payment pay = st.payment(cart.payment);
        Ent list = e("list").add(title("Riepilogo ordine"))
                .add(keyValue("Indirizzo", cart.pickup ? st.place(u, cart) : a == null ? "-" : a.street + ", " + a.postcode).go("/checkout/delivery"))
                .add(keyValue("Consegna", cart.slot == null ? "-" : cart.slot.split("\\|")[0] + " " + st.slot(cart.slot.split("\\|")[1]).label)
                        .go("/checkout/delivery"))
                .add(keyValue("Pagamento", pay == null ? "-" : pay.label).go("/checkout/payment"))
                .add(keyValue("Nota", cart.note == null ? "Aggiungi" : cart.note).go("/checkout/note"))
                .add(keyValue("Coupon", cart.coupon == null ? "Aggiungi" : cart.coupon).go("/checkout/coupon"))
                .add(keyValue("Fattura", cart.invoiceVat == null ? "No" : cart.invoiceCompany).go("/checkout/billing"));
        if (cart.gift != null) list.add(keyValue("Regalo per", cart.gift));
        for (Map.Entry<String, Integer> i : cart.items.entrySet()) {
            State.Product p = st.products.get(i.getKey());
            list.add(keyValue(i.getValue() + " x " + p.name, State.money(p.price * i.getValue())).prop("id", p.id));
        }
        totalsRows(list, st.totals(cart));
        list.add(keyValue("Carta fedelta", cart.card == null ? "Aggiungi" : cart.card).go("/checkout/card"));
        return Tracking.checkout(screen(r, "checkoutSummary", "Riepilogo", "/checkout/summary"), "3", st, cart.items).add(list)
                .add(button("buttonNextStep", "Conferma ordine", act("nextStep", "POST", "/checkout/confirm"), null));
    }

    Ent note(Req r, String error) {
        String note = userCart(r).note;
        return screen(r, "checkoutNote", "Note per la consegna", "/checkout/note")
                .add(form(act("submit", "POST", "/checkout/note").title("Salva nota").field("note", "text", "Nota per il corriere", note, error)));
    }

    Ent saveNote(Req r) {
        if (r.p("note").length() > 200) return note(r, "Massimo 200 caratteri.");
        userCart(r).note = r.p("note").isEmpty() ? null : r.p("note");
        return summary(r);
    }

    /**
     * checkoutIxrotia: the loyalty card the order's points go to (form.submit.card); the skip button, which the app
     * shows only after hiddenButtonDelayMilliseconds, goes on without it.
     */
    Ent checkoutCard(Req r, String value, String error) {
        State.Cart cart = userCart(r);
        return screen(r, "checkoutIxrotia", "Carta fedelta", "/checkout/card").prop("hiddenButtonDelayMilliseconds", 3000)
                .prop("errorMessage", error).add(message("Inserisci la tua carta fedelta: i punti di questa spesa vanno sulla carta"))
                .add(form(act("submit", "POST", "/checkout/card").title("Usa la carta")
                        .field("card", "number", "Numero della carta", value != null ? value : cart.card, error)))
                .add(button("skip", "Continua senza carta", null, "/checkout/summary"));
    }

    Ent saveCheckoutCard(Req r) {
        State.User u = r.requireUser();
        String card = r.p("card").replace(" ", "");
        if (!card.equals(u.card)) {
            return checkoutCard(r, card, card.isEmpty() ? "Campo obbligatorio" : "Non e' la tua carta fedelta");
        }
        userCart(r).card = card;
        return summary(r);
    }

    Ent coupon(Req r, String value, String error) {
        State.Cart cart = userCart(r);
        Ent screen = screen(r, "checkoutCoupon", "Coupon", "/checkout/coupon")
                .add(form(act("submit", "POST", "/checkout/coupon").title("Applica coupon").field("code", "text", "Codice coupon", value, error)));
        if (cart.coupon != null) {
            screen.add(text("itemTotalCoupon", "Coupon applicato: " + cart.coupon)
                    .action(act("remove", "POST", "/checkout/coupon").hidden("code", "")));
        }
        return screen;
    }

    Ent saveCoupon(Req r) {
        State.Cart cart = userCart(r);
        String code = r.p("code");
        if (code.isEmpty()) {
            cart.coupon = null;
            return summary(r);
        }
        // CouponFragment empties its field on every answer, so a refused code comes back on the genericError channel
        State.Coupon c = st.coupon(code);
        String problem = c == null ? "Codice non valido."
                : st.totals(cart).subtotal < c.minTotal ? "Valido con una spesa di almeno " + State.money(c.minTotal) + "." : null;
        if (problem != null) return e("genericError").prop("title", "Coupon non applicato").prop("message", problem);
        cart.coupon = c.code;
        return summary(r);
    }

    /**
     * checkoutBilling (CheckoutBillingFragment, its rows bound by BillingOptionsPage): the options "none" and "invoice",
     * each an itemPaymentMethodCard whose selectedMode/unselectedMode children show it and whose id_invoice property the
     * app puts in the fields of billingOption.buttonConfirm when it is picked. The invoice goes to the company saved in
     * the profile, else to the user's name and first address.
     */
    Ent billing(Req r) {
        State.User u = r.requireUser();
        State.Cart cart = userCart(r);
        String[] to = invoiceTo(u);
        Ent list = e("list").add(billingOption("none", "Nessuna fattura", "Solo lo scontrino", cart.invoiceVat == null))
                .add(billingOption("invoice", "Fattura", to[0] + (to[1].isEmpty() ? "" : " - P.IVA " + to[1]), cart.invoiceVat != null));
        return screen(r, "checkoutBilling", "Fattura", "/checkout/billing").add(list)
                .add(e("billingOption").add(button("buttonConfirm", "Conferma", act("confirm", "POST", "/checkout/billing")
                        .hidden("invoice", cart.invoiceVat == null ? "none" : "invoice"), null)));
    }

    private static Ent billingOption(String id, String title, String detail, boolean selected) {
        Ent shown = e("selectedMode").add(text("titleLabel", title)).add(text("descriptionLabel", detail));
        Ent plain = e("unselectedMode").add(text("titleLabel", title)).add(text("descriptionLabel", detail));
        return e("itemPaymentMethodCard").prop("uniqueID", id).prop("selected", selected).prop("id_invoice", id).add(shown).add(plain);
    }

    /** Whom an invoice goes to and the VAT number ("" for a person). */
    private String[] invoiceTo(State.User u) {
        String company = u.billing.getOrDefault("ragioneSociale", ""), vat = u.billing.getOrDefault("partitaIva", "");
        if (!company.isEmpty() && !vat.isEmpty()) return new String[]{company, vat};
        State.Address a = u.addresses.isEmpty() ? null : u.addresses.get(0);
        return new String[]{u.firstName + " " + u.lastName + (a == null ? "" : ", " + a.street + ", " + a.postcode + " " + st.town(a.townId).town), ""};
    }

    Ent saveBilling(Req r) {
        State.Cart cart = userCart(r);
        String[] to = invoiceTo(r.requireUser());
        boolean invoice = r.p("invoice").equals("invoice");
        cart.invoiceCompany = invoice ? to[0] : null;
        cart.invoiceVat = invoice ? to[1] : null;
        return summary(r);
    }

    Object confirm(Req r) {
        State.User u = r.requireUser();
        State.Cart cart = userCart(r);
        String problem = cartProblem(cart);
        if (problem == null && st.place(u, cart) == null) problem = "Manca l'indirizzo di consegna.";
        if (problem == null && (cart.slot == null || st.free(cart.slot) <= 0)) problem = "Scegli una fascia oraria disponibile.";
        if (problem == null && st.payment(cart.payment) == null) problem = "Scegli un metodo di pagamento.";
        if (problem != null) return alert("Ordine non confermato", problem);
        State.Order o = st.placeOrder(u, cart);
        return orderResult(r, o);
    }

    Ent confirmation(Req r) {
        State.Order o = st.order(r.requireUser(), r.g(0));
        if (o == null) throw new IllegalArgumentException("no order " + r.g(0));
        return orderResult(r, o);
    }

    /** After the order: checkoutWaitingPayment while an online payment is due, checkoutSuccess once paid, else checkoutConfirm. */
    private Ent orderResult(Req r, State.Order o) {
        String self = "/orders/" + o.number + "/confirmation";
        Ent list = e("list").add(title("Ordine n. " + o.number))
                .add(keyValue("Consegna", o.slotLabel)).add(keyValue("Indirizzo", o.address))
                .add(keyValue("Pagamento", o.payment)).add(keyValue("Stato", o.status))
                .add(keyValue("Totale", State.money(o.totals.total)));
        if (o.status.startsWith("In attesa")) {
            // the waiting screen runs its first action at once: the online payment
            // its own self link: the answer of its action (the confirmation) must not look like this same screen
            return screen(r, "checkoutWaitingPayment", "Pagamento", self + "?waiting=true").add(list)
                    .action(act("pay", "POST", "/orders/" + o.number + "/pay"))
                    .add(text("descriptionLabel", "Completa il pagamento di " + State.money(o.totals.total)))
                    .add(button("buttonNextStep", "Paga ora", act("pay", "POST", "/orders/" + o.number + "/pay"), null));
        }
        String key = o.status.equals("Pagato") ? "checkoutSuccess" : "checkoutConfirm";
        // needToUpdate: what CheckoutConfirmFragment has reloaded after an order (the menu's counts)
        return Tracking.purchase(screen(r, key, "Ordine confermato", self), st, o).prop("orderNumber", o.number)
                .add(key.equals("checkoutConfirm") ? e("needToUpdate").link("menu", "/menu") : null).add(list)
                .add(button("firstFooterButton", "Vedi l'ordine", null, "/orders/" + o.number))
                .add(button("secondFooterButton", "Torna alla home", null, "/home"));
    }

    Ent pay(Req r) {
        State.Order o = st.order(r.requireUser(), r.g(0));
        if (o == null) throw new IllegalArgumentException("no order " + r.g(0));
        if (o.status.startsWith("In attesa")) o.status = "Pagato";
        return orderResult(r, o);
    }

    // ---------------------------------------------------------------- images

    /** A solid placeholder PNG whose colour follows the name (images have no art in the stand-in). */
    Res image(Req r) {
        int h = r.g(0).hashCode();
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                im.setRGB(x, y, 0x404040 | (h & 0xBFBFBF));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(im, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Res.raw("image/png", out.toByteArray());
    }

    /** NaN when the text is no number. */
    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
