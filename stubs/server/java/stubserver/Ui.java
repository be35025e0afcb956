/*
 * Stand-in backend (stubs/server): the parts several screens share, built from the state:
 * screen skeleton with toolbar and cart badge, search bar, product rows with purchase buttons,
 * forms, alerts and footer buttons.
 */
package stubserver;

import stubserver.Siren.Act;
import stubserver.Siren.Ent;
import stubserver.StubServer.Req;

import static stubserver.Siren.e;
import static stubserver.Siren.img;
import static stubserver.Siren.text;

abstract class Ui {

    final State st;

    Ui(State st) {
        this.st = st;
    }

    /** A screen: class = the app's screen key, self link (asked again on every visit), toolbar with title and cart badge. */
    Ent screen(Req r, String key, String title, String self) {
        // every screen shows the cart's count, so none may come back from the app's cache; an action's answer (a GET
        // action's too) is kept under a cache:// link the app cannot ask again, so only a link's answer is marked:
        // the app's link calls, never its actions, carry X-If-Modified-Since
        Ent screen = Tracking.screenView(e(key).title(title).self(self).add(toolbar(r, title)), key, self);
        return r.header("X-If-Modified-Since") != null ? screen.refresh(0) : screen;
    }

    /** A screen's toolbar: its title and the cart badge. */
    Ent toolbar(Req r, String title) {
        // SelectableBadgeView (itemToolbarWithBadge): the cart icon with the number of products in the cart
        String count = String.valueOf(st.totals(st.cart(r.cartKey(false))).count);
        Ent cart = e("itemToolbarWithBadge").text(count).go("/cart")
                .add(e("shadowView").add(e("containerView").add(img("leftImg", "/img/icon-cart.png")).add(text("badgeLabel", count))));
        // the title row (itemToolbarTitleText: ImageTitleRowView) shows its titleLabel
        return e("toolbarConfig")
                .add(e("title").add(text("itemToolbarTitleText", title).add(text("titleLabel", title))))
                .add(e("menus").add(cart));
    }

    /** The search bar (SearchbarBinding: searchbarConfig.itemSearch, and categoriesButton on the screen). */
    Ent withSearch(Ent screen, String query) {
        return searchBar(screen, query).add(text("categoriesButton", "Categorie").go("/categories"));
    }

    /**
     * The search bar alone: on a screen without a categoriesButton the bar is a search field (ItemSearchBinding
     * attaches searchResult and suggestedResearch only then).
     */
    Ent searchBar(Ent screen, String query) {
        Ent container = e("container")
                .add(img("imgMagnifier", "/img/icon-search.png"))
                .add(img("imgScan", "/img/icon-scan.png").go("/scan"))
                .add(e("textField").prop("placeholderText", "Cerca prodotti").prop("text", query));
        Ent item = Tracking.event(e("itemSearch"), "search").add(container)
                .action(Siren.act("searchResult", "GET", "/search").field("query", "search", "Cerca", query, null))
                .action(Siren.act("suggestedResearch", "GET", "/search/suggest").field("query", "search", "Cerca", null, null));
        return screen.add(e("searchbarConfig").add(item));
    }

    static String image(State.Product p) {
        return "/img/" + p.id + ".png";
    }

    int quantity(Req r, String productId) {
        Integer q = st.cart(r.cartKey(false)).items.get(productId);
        return q == null ? 0 : q;
    }

    /**
     * AnimatedPurchaseButton data: purchaseButton(label, img, add action), quantityContainer(quantity, change action).
     * The label is empty while the product is not in the cart. The stepper sends the change (e.g. -1), not the new
     * quantity. Their answer (Shop.changeCart) is the added-to-cart popup.
     */
    Ent purchase(Req r, State.Product p) {
        int n = quantity(r, p.id);
        String qty = n == 0 ? "" : String.valueOf(n);
        Ent button = Tracking.trolley(e("purchaseButton").add(text("label", qty))
                .add(e("img").prop("emptyUrl", "/img/cart-empty.png").prop("notEmptyUrl", "/img/cart-full.png"))
                .action(Siren.act("addToTrolley", "POST", "/cart/add").hidden("productId", p.id).hidden("quantity", "1")), p, "add");
        Ent quantity = e("quantityContainer").add(text("quantity", String.valueOf(n)))
                .add(e("minusButton")).add(e("plusButton"))
                .action(Siren.act("changeQuantity", "POST", "/cart/add").hidden("productId", p.id)
                        .field("quantity", "number", "Quantita", "1", null));
        return e("animatedPurchaseButton").prop("id", p.id).prop("trolleyQuantity", qty).add(button).add(quantity);
    }

    /** A product row (itemProduct and the like) with title, details, prices, image and purchase button. */
    Ent product(Req r, String rowKey, State.Product p) {
        Ent row = e(rowKey).prop("id", p.id).prop("uniqueID", "product-" + p.id).text(p.name)
                .add(img("img", image(p)))
                .add(text("titleLabel", p.name))
                .add(text("detailLabel", p.brand + " - " + p.format))
                .add(text("priceLabel", State.money(p.price)));
        if (p.oldPrice != null) {
            row.add(text("oldPriceLabel", State.money(p.oldPrice)))
                    .add(text("discountLabel", "-" + (100 - p.price * 100 / p.oldPrice) + "%"));
        }
        row.add(purchase(r, p));
        if (r.user != null) {
            row.add(text("addToShoppingList", "Aggiungi alla lista")
                    .action(Siren.act("addToShoppingList", "POST", "/lists/add").hidden("productId", p.id)));
        }
        return row.go("/products/" + p.id, "detail");
    }

    static Ent row(String key, String text, String href) {
        Ent row = Siren.text(key, text).add(Siren.text("titleLabel", text));
        return href == null ? row : row.go(href);
    }

    static Ent keyValue(String key, String value) {
        return e("itemKeyValueRow").text(key + ": " + value)
                .add(Siren.text("keyLabel", key)).add(Siren.text("value1Label", value));
    }

    static Ent title(String text) {
        return Siren.text("itemTitleNoMargin", text).add(Siren.text("labelTitle", text));
    }

    /** itemSingleText (PlainTitleView: this.labelTitle). */
    static Ent message(String text) {
        return Siren.text("itemSingleText", text).add(Siren.text("labelTitle", text));
    }

    static Ent error(String text) {
        return Siren.text("itemSingleText", text).prop("color", "$color_textField_error").prop("errorMessage", text)
                .add(Siren.text("labelTitle", text).prop("color", "$color_textField_error"));
    }

    /** A footer/next-step button: an entity with a label, following a link or running an action. */
    static Ent button(String key, String label, Act action, String href) {
        Ent b = Siren.text(key, label).add(Siren.text("button", label));
        if (action != null) {
            b.action(action.title(label));
        }
        return href == null ? b : b.go(href);
    }

    /** A form screen part: child "form" with one action "submit" whose fields the layouts bind (form.submit.name). */
    static Ent form(Act submit) {
        return e("form").action(submit);
    }

    /**
     * The genericAlert popup: marked modalCustom, the app draws it (PopupRegistry: CardTitleView, container.titleLabel and
     * container.messageLabel, its close image) over the screen; the pages that listen on the genericAlert channel then
     * read themselves again.
     */
    static Ent alert(String title, String message) {
        return e("genericAlert", "modalCustom").prop("title", title).prop("message", message)
                .add(e("container").add(Siren.text("titleLabel", title)).add(Siren.text("messageLabel", message)));
    }
}
