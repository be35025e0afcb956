/*
 * Stand-in backend (stubs/server): the tracking parts of the pages, built from the state, as the app's tracker
 * (analytics.FirebaseTracker, through the Gson adapters of commonassets.model) reads them and reports them to
 * Firebase Analytics: screen views, a product set's impressions, a product's click and detail, cart changes,
 * checkout steps, the purchase, the home's promotions, a search, and the context values the tracker keeps. Item
 * maps carry GA4 item parameters; amounts are decimal euros.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import stubserver.Siren.Ent;

import java.util.Locale;
import java.util.Map;

final class Tracking {

    static final String CURRENCY = "EUR";

    private Tracking() {
    }

    /**
     * The root's googleAnalyticsContext: values the tracker keeps. Batches of one: a list's impressions and the home's
     * promotions go as each row shows, so none is left for the flush a leaving screen starts on a thread of its own.
     */
    static Ent context(Ent root) {
        JsonArray context = new JsonArray();
        for (String name : new String[]{"gaImpressionBatchSize", "gaPromoViewBatchSize"}) {
            JsonObject property = params("name", name);
            property.addProperty("value", "1");
            context.add(property);
        }
        root.json.add("googleAnalyticsContext", context);
        return root;
    }

    /** googleAnalyticsTrackingScreenView (screen_view): the screen's key as its name, its self link as its path. */
    static Ent screenView(Ent screen, String key, String self) {
        JsonObject view = new JsonObject();
        view.addProperty("name", key);
        view.addProperty("virtual_path", self);
        screen.json.add("googleAnalyticsTrackingScreenView", view);
        return screen;
    }

    /**
     * A product row of a set at its position: its impression (googleAnalyticsTrackingImpression, which the app batches
     * into view_item_list) and its click (googleAnalyticsTrackingProduct: select_item).
     */
    static Ent listed(Ent row, State.Product p, String list, int position) {
        JsonObject impression = new JsonObject();
        impression.addProperty("id", p.id);
        impression.addProperty("position", position);
        JsonObject item = item(p, null);
        item.addProperty("index", String.valueOf(position));
        impression.add("product", item);
        impression.add("parameters", params("item_list_name", list));
        JsonObject click = new JsonObject();
        click.addProperty("id", p.id);
        click.addProperty("position", position);
        click.addProperty("screenName", "products");
        click.addProperty("actionList", list);
        click.add("product", item(p, null));
        click.add("parameters", params("item_list_name", list));
        row.json.add("googleAnalyticsTrackingImpression", impression);
        row.json.add("googleAnalyticsTrackingProduct", click);
        return row;
    }

    /** googleAnalyticsTrackingProductDetail (view_item) on the product's page. */
    static Ent detail(Ent page, State.Product p) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", p.id);
        detail.addProperty("quantity", "1");
        detail.addProperty("screenName", "productDetail");
        detail.add("product", item(p, null));
        detail.add("parameters", params("currency", CURRENCY));
        page.json.add("googleAnalyticsTrackingProductDetail", detail);
        return page;
    }

    /**
     * googleAnalyticsTrackingTrolley on what changes the cart (add or remove: add_to_cart, remove_from_cart); the app
     * puts the quantity of the click on the product.
     */
    static Ent trolley(Ent button, State.Product p, String action) {
        JsonObject trolley = new JsonObject();
        trolley.addProperty("id", p.id);
        trolley.addProperty("action", action);
        trolley.addProperty("actionList", "cart");
        trolley.addProperty("screenName", "cart");
        JsonArray products = new JsonArray();
        products.add(item(p, null));
        trolley.add("products", products);
        trolley.add("parameters", params("currency", CURRENCY));
        button.json.add("googleAnalyticsTrackingTrolley", trolley);
        return button;
    }

    /**
     * A checkout step with the cart's lines: the page's firebaseTrackingCheckout ("1" begin_checkout, "2"
     * add_shipping_info, "3" add_payment_info), sent when the page shows.
     */
    static Ent checkout(Ent page, String step, State st, Map<String, Integer> lines) {
        page.json.add("firebaseTrackingCheckout", step(step, st, lines));
        return page;
    }

    /** The cart's steps (multipleFirebaseTrackingCheckout: "0" view_cart), which the cart screen sends as it loads. */
    static Ent cartSteps(Ent page, State st, Map<String, Integer> lines) {
        JsonArray steps = new JsonArray();
        steps.add(step("0", st, lines));
        page.json.add("multipleFirebaseTrackingCheckout", steps);
        return page;
    }

    private static JsonObject step(String step, State st, Map<String, Integer> lines) {
        JsonObject checkout = new JsonObject();
        checkout.addProperty("step", step);
        checkout.add("products", products(st, lines, null));
        checkout.add("parameters", params("currency", CURRENCY));
        // this part's lists have no default: the app's builder takes them as given
        checkout.add("dimensions", new JsonArray());
        checkout.add("metrics", new JsonArray());
        return checkout;
    }

    /** googleAnalyticsTransation (purchase) on the order's confirmation: its number, total, delivery and lines. */
    static Ent purchase(Ent page, State st, State.Order o) {
        JsonObject action = new JsonObject();
        action.addProperty("actionType", "purchase");
        action.addProperty("transactionId", String.valueOf(o.number));
        action.addProperty("transactionRevenue", amount(o.totals.total));
        action.addProperty("transactionShipping", amount(o.totals.delivery));
        JsonObject purchase = new JsonObject();
        purchase.addProperty("&cu", CURRENCY);
        purchase.addProperty("screenName", page.name());
        purchase.add("action", action);
        purchase.add("products", products(st, o.items, o.prices));
        purchase.add("parameters", o.totals.coupon == null ? new JsonObject() : params("coupon", o.totals.coupon.code));
        purchase.add("dimensions", new JsonArray());
        purchase.add("metrics", new JsonArray());
        page.json.add("googleAnalyticsTransation", purchase);
        return page;
    }

    /** A home banner as a promotion: seen (googleAnalyticsPromoView: view_promotion) and tapped (googleAnalyticsPromoClick). */
    static Ent promotion(Ent banner, String id, String name, String creative, int position) {
        JsonObject map = params("promotion_id", id);
        map.addProperty("promotion_name", name);
        map.addProperty("creative_name", creative);
        map.addProperty("creative_slot", "home_" + position);
        for (String key : new String[]{"googleAnalyticsPromoView", "googleAnalyticsPromoClick"}) {
            JsonObject promo = new JsonObject();
            promo.addProperty("id", id);
            promo.addProperty("name", name);
            promo.addProperty("creative", creative);
            promo.addProperty("position", String.valueOf(position));
            promo.addProperty("screenName", "home");
            promo.add("banner", map);
            banner.json.add(key, promo);
        }
        return banner;
    }

    /** firebaseGenericTrackEvent: an event of that name (the app adds a search's term, search_term). */
    static Ent event(Ent ent, String name) {
        JsonObject event = params("name", name);
        ent.json.add("firebaseGenericTrackEvent", event);
        return ent;
    }

    /** Lines as product items (id, price, quantity and the item's parameters); unit prices from {@code prices}, else the catalogue's. */
    private static JsonArray products(State st, Map<String, Integer> lines, Map<String, Integer> prices) {
        JsonArray products = new JsonArray();
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            State.Product p = st.products.get(line.getKey());
            int price = prices == null ? p.price : prices.get(p.id);
            JsonObject item = item(p, line.getValue());
            item.addProperty("price", amount(price));
            JsonObject product = new JsonObject();
            product.addProperty("id", p.id);
            product.addProperty("price", amount(price));
            product.addProperty("quantity", String.valueOf(line.getValue()));
            product.add("parameters", item);
            products.add(product);
        }
        return products;
    }

    /** A product's item parameters (GA4: item_id, item_name, item_brand, item_category, price, quantity). */
    private static JsonObject item(State.Product p, Integer quantity) {
        JsonObject item = params("item_id", p.id);
        item.addProperty("item_name", p.name);
        item.addProperty("item_brand", p.brand);
        item.addProperty("item_category", p.category);
        item.addProperty("price", amount(p.price));
        if (quantity != null) {
            item.addProperty("quantity", String.valueOf(quantity));
        }
        return item;
    }

    private static JsonObject params(String key, String value) {
        JsonObject params = new JsonObject();
        params.addProperty(key, value);
        return params;
    }

    /** Cents as decimal euros ("17.98"). */
    static String amount(int cents) {
        return String.format(Locale.ROOT, "%d.%02d", cents / 100, cents % 100);
    }
}
