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
        on.on("GET", "/products/count", s::count);
        on.on("GET", "/products/sort", s::sort);
        on.on("GET", "/products/{id}", r -> s.detail(r, s.product(r.g(0))));
        on.on("GET", "/products/{id}/image", s::fullImage);
        on.on("GET", "/scan", s::scan);
        on.on("GET", "/barcode", s::barcode);
        on.on("POST", "/cart/add", r -> s.changeCart(r, true));
        on.on("POST", "/cart/set", r -> s.changeCart(r, false));
        on.on("POST", "/cart/remove", s::removeFromCart);
        on.on("GET", "/cart", s::cart);
        on.on("POST", "/checkout/start", r -> s.checkoutStart(r));
        on.on("GET", "/checkout/delivery", r -> s.delivery(r, null));
        on.on("POST", "/checkout/address", s::selectAddress);
        on.on("POST", "/checkout/slot", s::selectSlot);
        on.on("POST", "/checkout/delivery", s::deliveryNext);
        on.on("GET", "/checkout/payment", r -> s.payment(r, null));
        on.on("POST", "/checkout/payment/select", s::selectPayment);
        on.on("POST", "/checkout/payment", s::paymentNext);
        on.on("GET", "/checkout/summary", s::summary);
        on.on("GET", "/checkout/note", r -> s.note(r, null));
        on.on("POST", "/checkout/note", s::saveNote);
        on.on("GET", "/checkout/coupon", r -> s.coupon(r, null, null));
        on.on("POST", "/checkout/coupon", s::saveCoupon);
        on.on("GET", "/checkout/billing", r -> s.billing(r, null, null, null));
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
        Ent root = e("root").self("/root")
                .add(e("startup").prop("startupUrl", "/menu"))
                .add(settingsEntity(r))
                .add(constants());
        return root;
    }

    /**
     * SSO bootstrap: a ticket that names a live session logs the app in; the answer is the root. Any other answer
     * the splash hands to the main screen as it is: a link without a ticket lands on the splashPage, a ticket that
     * names no live session on the sso screen, which tells so.
     */
    Ent sso(Req r) {
        String ticket = r.p("ticket");
        if (st.userFor(ticket) != null) {
            r.out.put("X-User-Token", ticket);
            return root(r);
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
        return e("settings").prop("checkConfigurationDays", 86400)
                .prop("checkConfigurationResource", "/settings?push=#PUSHVALUE#&location=#LOCATIONVALUE#")
                .prop("pushRegistered", st.pushTokens.isEmpty() ? "false" : "true")
                .prop("usePopupBridge", "false");
    }

    Ent settings(Req r) {
        return settingsEntity(r).prop("push", r.p("push")).prop("location", r.p("location")).self("/settings");
    }

    Ent home(Req r) {
        Ent home = withSearch(screen(r, "home", st.data.shopName, "/home"), "");
        Ent list = e("objectList");
        if (r.user != null) {
            list.add(row("itemUserProfile", "Ciao " + r.user.firstName, "/account")
                    .add(text("pointsLabel", r.user.points + " punti")));
        } else {
            // ImageContainerView: an image banner (this.container.img)
            list.add(e("itemGuestBanner").go("/login").add(e("container").add(img("img", "/img/banner-login.png"))));
            String street = r.out.getOrDefault("X-Guest-Street-Id", r.header("X-Guest-Street-Id"));
            State.Town town = street == null ? null : st.town(street.substring(0, Math.max(0, street.lastIndexOf('-'))));
            if (town != null) list.add(message("Consegniamo a " + town.town + ", CAP " + street.substring(street.lastIndexOf('-') + 1)));
        }
        list.add(sectionTitle("Categorie"));
        for (State.Category c : st.data.categories) {
            // ImageTitleCard: img and labelTitle
            list.add(e("itemHomeCategory").go("/products?cat=" + c.id).add(img("img", c.image)).add(text("labelTitle", c.name)));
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
        // BookingSplitView: the selected context's link is the home the app opens after a menu that starts
        list.add(e("itemMenuSwitchContext").add(e("item_supermercato").prop("selected", "true").go("/home")
                .add(img("img", "/img/context-spesa.png"))));
        list.add(menuRow("itemMenu", "Home", "/home"));
        list.add(menuRow("itemMenu", "Categorie", "/categories"));
        list.add(menuRow("itemMenu", "Reparti", "/hub/hub"));
        list.add(menuRow("itemMenu", "Offerte", "/products?offers=true"));
        int inCart = st.totals(st.cart(r.cartKey(false))).count;
        list.add(menuRow("itemMenuBadged", "Carrello", "/cart").add(inCart == 0 ? null : text("badgeText", String.valueOf(inCart))));
        list.add(menuRow("itemMenu", "Scansiona un prodotto", "/scan"));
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

    /** settingsPage (a list screen): the device's push and location settings as the stand-in holds them, cookies and privacy. */
    Ent settingsPage(Req r) {
        Ent list = e("list")
                .add(keyValue("Notifiche", st.pushTokens.isEmpty() ? "non attive" : "attive"))
                .add(entry("Preferenze cookie", "/cookies"))
                .add(entry(st.data.pages.get("privacy").title, "/web/privacy"));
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
            if (brand != null && !brand.isEmpty() && !p.brand.equals(brand)) continue;
            if ("true".equals(q.get("offers")) && p.oldPrice == null) continue;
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
        for (String k : new String[]{"cat", "query", "brand", "offers", "sort"}) {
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
        Map<String, String> q = listQuery(r);
        List<State.Product> all = select(q);
        int page = Math.max(1, parseInt(r.p("page"), 1));
        String self = href(r.path, page > 1 ? with(q, "page", String.valueOf(page)) : q);
        Ent list = e("productsetList").prop("count", all.size());
        if (page == 1) {
            list.add(e("itemFiltersAndSort").text(all.size() + " prodotti")
                    .add(text("filterButton", "Filtra").go(href("/products/filters", q), "modal"))
                    .add(text("sortButton", "Ordina").go(href("/products/sort", q), "modal")));
            if (all.isEmpty()) {
                list.add(message(q.containsKey("query") ? "Nessun prodotto trovato per \"" + q.get("query") + "\"" : "Nessun prodotto"));
            }
        }
        int from = (page - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            list.add(product(r, "itemProduct", all.get(i)));
        }
        if (from + PAGE_SIZE < all.size()) {
            list.link("nextPage", href(r.path, with(q, "page", String.valueOf(page + 1))), "nextPage", "append");
        }
        return withSearch(screen(r, key, listTitle(q), self), r.p("query")).prop("count", all.size()).add(list);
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

    /** productFilters: brand options and offers switch over the current set, selected filters, count and apply. */
    Ent filters(Req r) {
        Map<String, String> q = listQuery(r);
        Map<String, Integer> brands = new TreeMap<>();
        for (State.Product p : select(with(q, "brand", null))) {
            brands.merge(p.brand, 1, Integer::sum);
        }
        Ent list = e("list");
        for (Map.Entry<String, Integer> b : brands.entrySet()) {
            boolean on = b.getKey().equals(q.get("brand"));
            list.add(row("itemFilterNavigationOption", b.getKey() + " (" + b.getValue() + ")",
                    href("/products/filters", with(q, "brand", on ? null : b.getKey()))).prop("selected", on));
        }
        boolean offers = "true".equals(q.get("offers"));
        list.add(row("itemOffersOnlyFilter", "Solo offerte",
                href("/products/filters", with(q, "offers", offers ? null : "true"))).prop("selected", offers));
        Ent selected = e("itemSelectedFiltersContainer");
        for (String k : new String[]{"brand", "offers"}) {
            if (q.containsKey(k)) {
                selected.add(row("itemSelectedFilter", k.equals("offers") ? "Solo offerte" : q.get(k),
                        href("/products/filters", with(q, k, null))));
            }
        }
        selected.add(row("itemRemoveAllFilter", "Rimuovi filtri",
                href("/products/filters", with(with(q, "brand", null), "offers", null))));
        Siren.Act count = act("getCount", "GET", "/products/count");
        Siren.Act apply = act("doFilter", "GET", "/products");
        for (Map.Entry<String, String> k : q.entrySet()) {
            count.hidden(k.getKey(), k.getValue());
            apply.hidden(k.getKey(), k.getValue());
        }
        int n = select(q).size();
        return screen(r, "productFilters", "Filtri", href("/products/filters", q)).prop("count", n)
                .add(list).add(selected)
                .add(button("applyButton", "Mostra " + n + " prodotti", apply, null))
                .add(e("cancelButton").text("Annulla").link("reset", href("/products", with(with(q, "brand", null), "offers", null))))
                .action(count);
    }

    Ent count(Req r) {
        int n = select(listQuery(r)).size();
        return e("getCount").prop("count", n).text(n + " prodotti trovati").self(href("/products/count", listQuery(r)));
    }

    /** The sort choices as a generic list (itemSortCell rows, the current one selected). */
    Ent sort(Req r) {
        Map<String, String> q = listQuery(r);
        String[][] choices = {{"", "Rilevanza"}, {"price_asc", "Prezzo crescente"}, {"price_desc", "Prezzo decrescente"}, {"name", "Nome"}};
        Ent list = e("list");
        for (String[] c : choices) {
            list.add(row("itemSortCell", c[1], href("/products", with(q, "sort", c[0].isEmpty() ? null : c[0])))
                    .prop("selected", c[0].equals(q.getOrDefault("sort", ""))));
        }
        return screen(r, "genericList", "Ordina per", href("/products/sort", q)).add(list);
    }

    Ent detail(Req r, State.Product p) {
        Ent list = e("list")
                .add(e("itemProductImage").add(img("img", image(p))).go("/products/" + p.id + "/image", "modal"))
                .add(title(p.name))
                .add(attribute("Marca: " + p.brand))
                .add(attribute("Formato: " + p.format))
                .add(attribute("Codice EAN: " + p.ean));
        if (p.oldPrice != null) {
            list.add(text("discountLabelsItem", "Prima " + State.money(p.oldPrice) + ", risparmi " + State.money(p.oldPrice - p.price)));
        }
        // ProductActionDetailView: titleLabel, productImg, priceLabel, oldPriceLabel, trackedAddToTrolley
        Ent footer = e("footerProductDetail").add(text("titleLabel", p.name)).add(img("productImg", image(p)))
                .add(text("priceLabel", State.money(p.price))).add(p.oldPrice == null ? null : text("oldPriceLabel", State.money(p.oldPrice)))
                .add(img("trackedAddToTrolley", "/img/cart-add.png")
                        .action(Siren.act("addToTrolley", "POST", "/cart/add").hidden("productId", p.id).hidden("quantity", "1")));
        return screen(r, "productDetail", p.name, "/products/" + p.id).prop("id", p.id)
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
    Ent scan(Req r) {
        return screen(r, "nativeBarcode", "Scansiona", "/scan")
                .prop("scanErrorTitle", "Errore").prop("scanErrorDetail", "Codice non riconosciuto").prop("scanErrorButton", "Riprova")
                .action(act("getByBarcode", "GET", "/barcode").field("code", "text", "Codice", null, null));
    }

    Ent barcode(Req r) {
        String code = r.p("code");
        for (State.Product p : st.products.values()) {
            if (p.ean.equals(code)) {
                return detail(r, p);
            }
        }
        return screen(r, "barcodeNotFound", "Prodotto non trovato", href("/barcode", with(new LinkedHashMap<>(), "code", code)))
                .add(message("Nessun prodotto con il codice " + code))
                .add(button("barcodeNotFoundAction", "Cerca per nome", null, "/search?query="))
                .add(button("barcodeNotFoundBack", "Scansiona di nuovo", null, "/scan"));
    }

    // ---------------------------------------------------------------- cart

    /** Add (increment) or set a product quantity; the answer is the addedProductToCart channel with productIds. */
    Object changeCart(Req r, boolean add) {
        State.Product p = product(r.p("productId"));
        State.Cart cart = st.cart(r.cartKey(true));
        int q = parseInt(r.p("quantity"), add ? 1 : -1);
        if (q < 0 || q > 99) {
            return alert("Quantita non valida", "Indica una quantita tra 0 e 99.");
        }
        State.setQuantity(cart.items, p.id, add ? quantity(r, p.id) + q : q);
        int now = quantity(r, p.id);
        JsonObject id = new JsonObject();
        id.addProperty("id", p.id);
        id.addProperty("quantity", String.valueOf(now));
        JsonArray ids = new JsonArray();
        ids.add(id);
        String msg = now == 0 ? p.name + " rimosso dal carrello" : p.name + ": " + now + " nel carrello";
        return e("addedProductToCart").text(msg).prop("title", msg).prop("trolleyQuantity", st.totals(cart).count)
                .productIds(ids).add(purchase(r, p));
    }

    Ent removeFromCart(Req r) {
        st.cart(r.cartKey(true)).items.remove(r.p("productId"));
        return cart(r);
    }

    private Ent totalsRows(State.Totals t) {
        Ent s = e("itemCheckoutCartSummary").prop("subtotal", State.money(t.subtotal)).prop("total", State.money(t.total))
                .add(keyValue("Prodotti (" + t.count + ")", State.money(t.subtotal)));
        if (t.coupon != null) {
            s.add(keyValue("Coupon " + t.coupon.code, "-" + State.money(t.discount)));
        }
        return s.add(keyValue("Consegna", t.delivery == 0 ? "Gratis" : State.money(t.delivery)))
                .add(keyValue("Totale", State.money(t.total)));
    }

    Ent cart(Req r) {
        State.Cart cart = st.cart(r.cartKey(false));
        State.Totals t = st.totals(cart);
        Ent list = e("list");
        for (Map.Entry<String, Integer> i : cart.items.entrySet()) {
            State.Product p = st.products.get(i.getKey());
            list.add(product(r, "itemCartProduct", p).prop("quantity", i.getValue())
                    .add(text("totalPriceLabel", State.money(p.price * i.getValue())))
                    .add(text("removeButton", "Rimuovi").action(act("remove", "POST", "/cart/remove").hidden("productId", p.id))));
        }
        Ent screen = screen(r, "checkoutCart", "Carrello", "/cart").prop("total", State.money(t.total)).prop("count", t.count);
        if (t.count == 0) {
            return screen.add(list.add(message("Il carrello e vuoto")).add(row("itemPlainButton", "Inizia la spesa", "/home")));
        }
        list.add(totalsRows(t));
        int missing = st.data.delivery.minOrder - t.subtotal;
        if (missing > 0) {
            list.add(error("Ordine minimo " + State.money(st.data.delivery.minOrder) + ": aggiungi ancora " + State.money(missing)));
        }
        Ent next = r.user == null
                ? button("buttonNextStep", "Accedi per ordinare", null, "/login")
                : button("buttonNextStep", "Procedi all'ordine", act("doFilter", "POST", "/checkout/start"), null);
        return screen.add(list).add(next.prop("disabled", missing > 0));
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
        String problem = cartProblem(userCart(r));
        return problem != null ? alert("Impossibile procedere", problem) : delivery(r, null);
    }

    Ent delivery(Req r, String error) {
        State.User u = r.requireUser();
        State.Cart cart = userCart(r);
        State.Address chosen = st.address(u, cart.addressId);
        Ent list = e("list");
        if (error != null) list.add(error(error));
        list.add(title("Indirizzo di consegna"));
        for (State.Address a : u.addresses) {
            boolean on = chosen == a;
            list.add(row("itemAddress", a.name + " - " + a.street + ", " + a.postcode + " " + st.town(a.townId).town, null)
                    .prop("selected", on).prop("uniqueID", a.id)
                    .action(act("select", "POST", "/checkout/address").hidden("addressId", a.id)));
        }
        if (u.addresses.isEmpty()) {
            list.add(row("itemEmptyAddress", "Aggiungi un indirizzo di consegna", "/addresses/new"));
        }
        list.add(title("Fascia oraria"));
        for (String day : st.slotDays()) {
            list.add(text("itemDeliveryDay", day).prop("dayKey", day));
            for (State.Slot s : st.data.delivery.slots) {
                String key = day + "|" + s.id;
                int free = st.free(key);
                list.add(row("itemDeliverySlot", s.label, null).prop("dayKey", day).prop("key", s.id).prop("uniqueID", key)
                        .prop("selected", key.equals(cart.slot)).prop("disabled", free <= 0)
                        .add(text("detailLabel", free <= 0 ? "Esaurita" : free + " posti"))
                        .action(act("selectSlot", "POST", "/checkout/slot").hidden("slot", key)));
            }
        }
        return screen(r, "checkoutDelivery", "Consegna", "/checkout/delivery").add(list)
                .add(button("buttonNextStep", "Continua", act("nextStep", "POST", "/checkout/delivery").hidden("slot", cart.slot), null));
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
        if (st.address(r.user, cart.addressId) == null) return delivery(r, "Aggiungi un indirizzo di consegna.");
        if (cart.slot == null) return delivery(r, "Scegli una fascia oraria.");
        if (st.free(cart.slot) <= 0) return delivery(r, "La fascia oraria scelta non e piu disponibile.");
        return payment(r, null);
    }

    Ent payment(Req r, String error) {
        State.Cart cart = userCart(r);
        Ent list = e("list");
        if (error != null) list.add(error(error));
        for (State.Payment p : st.data.payments) {
            list.add(row("itemCheckoutPayMode", p.label, null).prop("selected", p.id.equals(cart.payment)).prop("uniqueID", p.id)
                    .action(act("selectPayment", "POST", "/checkout/payment/select").hidden("method", p.id)));
        }
        return screen(r, "checkoutPayment", "Pagamento", "/checkout/payment").add(list)
                .add(button("buttonNextStep", "Continua", act("nextStep", "POST", "/checkout/payment").hidden("method", cart.payment), null));
    }

    Ent selectPayment(Req r) {
        if (st.payment(r.p("method")) == null) return payment(r, "Metodo di pagamento non valido.");
        userCart(r).payment = r.p("method");
        return payment(r, null);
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
                .add(keyValue("Indirizzo", a == null ? "-" : a.street + ", " + a.postcode).go("/checkout/delivery"))
                .add(keyValue("Consegna", cart.slot == null ? "-" : cart.slot.replace('|', ' ')).go("/checkout/delivery"))
                .add(keyValue("Pagamento", pay == null ? "-" : pay.label).go("/checkout/payment"))
                .add(keyValue("Nota", cart.note == null ? "Aggiungi" : cart.note).go("/checkout/note"))
                .add(keyValue("Coupon", cart.coupon == null ? "Aggiungi" : cart.coupon).go("/checkout/coupon"))
                .add(keyValue("Fattura", cart.invoiceVat == null ? "No" : cart.invoiceCompany).go("/checkout/billing"));
        for (Map.Entry<String, Integer> i : cart.items.entrySet()) {
            State.Product p = st.products.get(i.getKey());
            list.add(keyValue(i.getValue() + " x " + p.name, State.money(p.price * i.getValue())).prop("id", p.id));
        }
        list.add(totalsRows(st.totals(cart)));
        return screen(r, "checkoutSummary", "Riepilogo", "/checkout/summary").add(list)
                .add(button("buttonNextStep", "Conferma ordine", act("nextStep", "POST", "/checkout/confirm"), null));
    }

    Ent note(Req r, String error) {
        String note = userCart(r).note;
        return screen(r, "checkoutNote", "Note per la consegna", "/checkout/note")
                .add(form(act("submit", "POST", "/checkout/note").field("note", "text", "Nota per il corriere", note, error)));
    }

    Ent saveNote(Req r) {
        if (r.p("note").length() > 200) return note(r, "Massimo 200 caratteri.");
        userCart(r).note = r.p("note").isEmpty() ? null : r.p("note");
        return summary(r);
    }

    Ent coupon(Req r, String value, String error) {
        State.Cart cart = userCart(r);
        Ent screen = screen(r, "checkoutCoupon", "Coupon", "/checkout/coupon")
                .add(form(act("submit", "POST", "/checkout/coupon").field("code", "text", "Codice coupon", value, error)));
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
        State.Coupon c = st.coupon(code);
        if (c == null) return coupon(r, code, "Codice non valido.");
        if (st.totals(cart).subtotal < c.minTotal) return coupon(r, code, "Valido con una spesa di almeno " + State.money(c.minTotal) + ".");
        cart.coupon = c.code;
        return summary(r);
    }

    Ent billing(Req r, String company, String vat, String error) {
        State.Cart cart = userCart(r);
        Siren.Act a = act("submit", "POST", "/checkout/billing")
                .field("company", "text", "Ragione sociale", company != null ? company : cart.invoiceCompany, null)
                .field("vat", "text", "Partita IVA", vat != null ? vat : cart.invoiceVat, error);
        return screen(r, "checkoutBilling", "Fattura", "/checkout/billing").prop("billingEnabled", cart.invoiceVat != null)
                .add(message("Lascia vuoto per non richiedere la fattura.")).add(form(a));
    }

    Ent saveBilling(Req r) {
        State.Cart cart = userCart(r);
        String company = r.p("company"), vat = r.p("vat");
        if (company.isEmpty() && vat.isEmpty()) {
            cart.invoiceCompany = null;
            cart.invoiceVat = null;
            return summary(r);
        }
        if (company.isEmpty()) return billing(r, company, vat, "Indica la ragione sociale.");
        if (!vat.matches("\\d{11}")) return billing(r, company, vat, "La partita IVA ha 11 cifre.");
        cart.invoiceCompany = company;
        cart.invoiceVat = vat;
        return summary(r);
    }

    Object confirm(Req r) {
        State.User u = r.requireUser();
        State.Cart cart = userCart(r);
        String problem = cartProblem(cart);
        if (problem == null && st.address(u, cart.addressId) == null) problem = "Manca l'indirizzo di consegna.";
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
            return screen(r, "checkoutWaitingPayment", "Pagamento", self).add(list)
                    .add(text("descriptionLabel", "Completa il pagamento di " + State.money(o.totals.total)))
                    .add(button("buttonNextStep", "Paga ora", act("pay", "POST", "/orders/" + o.number + "/pay"), null));
        }
        String key = o.status.equals("Pagato") ? "checkoutSuccess" : "checkoutConfirm";
        return screen(r, key, "Ordine confermato", self).prop("orderNumber", o.number)
                .add(e("needToUpdate").link("menu", "/menu")).add(list)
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

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
