/*
 * Stand-in backend (stubs/server): the web pages the app shows in its web views (each screen key of
 * GenericWebViewFragment's family over a page of shop.json), a page as an external link, and the Queue-it
 * waiting room and the second-factor check, whose pass back to the app carries their token; a page in brief on the mock screen.
 */
package stubserver;

import stubserver.Siren.Ent;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubserver.Siren.act;
import static stubserver.Siren.e;
import static stubserver.Siren.img;
import static stubserver.Siren.text;

final class Web extends Ui {

    /** The web page screens: one fragment family, each reading the "web" child (url, user agent) or the inline html. */
    private static final List<String> KINDS = Arrays.asList("webviewWithHtml", "modalWebView", "selfRefreshingWebview",
            "missionsWebview", "chatbotWebview");

    /** The queue tokens the waiting room handed out, and the second-factor tokens of the verification page. */
    final Set<String> queueTokens = new LinkedHashSet<>();
    final Set<String> verifiedTokens = new LinkedHashSet<>();

    Web(State st) {
        super(st);
    }

    static Web register(StubServer.Router on, State st) {
        Web w = new Web(st);
        on.on("GET", "/web/{slug}/{kind}", w::page);
        on.on("GET", "/browser/{slug}", w::browser);
        on.on("GET", "/queue", w::queue);
        on.on("GET", "/queue/room", w::room);
        on.on("GET", "/popups/{key}", w::popup);
        on.on("GET", "/verify", w::verify);
        on.on("GET", "/verify/page", w::verified);
        on.on("GET", "/mock/{slug}", w::mock);
        return w;
    }

    /**
     * A page of shop.json shown by the screen of that key: the "web" child names its address and the user agent,
     * webviewWithHtml carries the page itself ("html"), missionsWebview the parameter that marks a finished mission
     * ("refreshParam") and the link whose cached copy it then drops (class reloadHome).
     */
    Ent page(Req r) {
        State.Page p = st.data.pages.get(r.g(0));
        String kind = r.g(1);
        if (p == null || !KINDS.contains(kind)) throw new IllegalArgumentException("no page " + r.path);
        Ent screen = screen(r, kind, p.title, r.path);
        if ("webviewWithHtml".equals(kind)) {
            return screen.prop("html", html(p));
        }
        screen.add(web(r.endpoint + "/pages/" + r.g(0)));
        if ("missionsWebview".equals(kind)) {
            screen.prop("refreshParam", "missionDone").link("reloadHome", "/home");
        }
        return screen;
    }

    /** A page of shop.json in brief, on the mock screen (MockFragment's fixed layout: titleLabel, descriptionLabel). */
    Ent mock(Req r) {
        State.Page p = st.data.pages.get(r.g(0));
        if (p == null) throw new IllegalArgumentException("no page " + r.path);
        return screen(r, "mock", p.title, r.path).add(text("titleLabel", p.title)).add(text("descriptionLabel", p.text.get(0)));
    }

    /** A page of shop.json to open in the device's browser (browserAction): its link, and the question asked first. */
    Ent browser(Req r) {
        State.Page p = st.data.pages.get(r.g(0));
        if (p == null) throw new IllegalArgumentException("no page " + r.path);
        return e("browserAction").prop("alertMessage", "Apri \"" + p.title + "\" nel browser?")
                .link(null, r.endpoint + "/pages/" + r.g(0), "external");
    }

    /**
     * The popups the app draws from PopupRegistry, each as the view of its key reads it: its texts (paths from the
     * popup's root; "this." is the root itself), its images, its list of rows, and its buttons. The first button
     * follows a link to the cart, the others only close the popup. Every popup is marked modalCustom. (cookiePolicy is
     * the one home raises, Shop.cookiePolicy.)
     */
    private static final String[][] POPUPS = {
            // key, then the view's paths: "t:" a text, "i:" an image, "l:" a list of rows, "b:" a button
            {"genericAlert", "t:container.titleLabel", "t:container.messageLabel"},
            {"tooltip", "t:container.titleLabel", "t:container.messageLabel"},
            {"anonymousNavigationAddressVerified", "t:container.titleLabel", "t:container.messageLabel"},
            {"genericAlertWithList", "t:container.titleLabel", "l:container.list"},
            {"addingProductAlert", "t:overlayView.container.titleLabel", "t:overlayView.container.descriptionLabel",
                    "t:overlayView.container.dontShowAnymoreLabel", "b:overlayView.container.confirmButton", "b:overlayView.container.cancelButton"},
            {"addressAlert", "i:container.topImg", "t:container.titleLabel", "b:container.signInButton", "b:container.signUpButton"},
            {"addressCheck", "t:container.titleLabel", "t:container.detailLabel", "t:container.insertAddressLabel", "b:container.checkButton"},
            {"addedProductToCart", "i:container.img", "t:container.titleLabel", "t:container.totalPiecesLabel", "t:container.totalPiecesNumberLabel"},
            {"anonymousNavigationWelcomePopup", "b:continueShoppingButton", "t:continueShoppingLabel", "t:productsNumberLabel", "t:amountLabel",
                    "b:transformListButton", "t:transformListLabel"},
            {"summaryCheckOutBottom", "l:itemPayNowList"},
            {"detailMenuPurchased", "t:overlayView.container.titleLabel", "t:overlayView.container.detailLabel",
                    "l:overlayView.container.itemsList", "t:overlayView.container.totalLabel", "t:overlayView.container.priceLabel"},
            {"genericListPopup", "t:titleLabel", "l:valueList"},
            {"newShoppingList", "t:container.titleLabel", "b:container.createButton"},
            {"switchFromHeader", "l:overlayView.container.list"},
            {"checkoutLegend", "t:legendView.titleLabel", "l:legendView.list"},
            {"voucherDetailsFlip", "l:list"},
            {"serviceChangeAlert", "t:container.titleLabel", "t:container.descriptionLabel", "b:container.confirmButton", "b:container.cancelButton"},
            {"dial", "t:titleLabel", "t:descriptionLabel", "b:dialUsButton"},
            {"genericDialog", "t:firstLabel", "t:secondLabel", "b:firstButton", "b:secondButton"},
            {"genericScrollDialog", "t:firstLabel", "t:secondLabel", "b:firstButton", "b:secondButton"},
            {"genericDialogWithList", "t:firstLabel", "l:list", "b:firstButton"},
            {"genericAlertHorizontal", "t:firstLabel", "t:secondLabel", "b:firstButton", "b:secondButton"},
            {"popupActionResult", "t:firstLabel", "t:secondLabel", "b:firstButton"},
            {"doublePopupActionResult", "t:firstLabel", "t:secondLabel", "b:firstButton", "b:secondButton"},
            {"shoppingListAddList", "t:firstLabel", "b:firstButton"},
    };

    /** A popup by its key (see POPUPS), its texts named after the key and the part that shows them. */
    Ent popup(Req r) {
        String key = r.g(0);
        for (String[] popup : POPUPS) {
            if (!popup[0].equals(key)) continue;
            Ent root = e(key, "modalCustom");
            Map<String, Ent> parts = new HashMap<>();
            boolean first = true;
            for (int i = 1; i < popup.length; i++) {
                String[] path = popup[i].substring(2).split("\\.");
                Ent parent = root;
                String at = "";
                for (int j = 0; j < path.length - 1; j++) {
                    at += "." + path[j];
                    Ent outer = parent;
                    parent = parts.computeIfAbsent(at, k -> {
                        Ent c = e(k.substring(k.lastIndexOf('.') + 1));
                        outer.add(c);
                        return c;
                    });
                }
                String name = path[path.length - 1];
                String label = key + " " + name;
                switch (popup[i].charAt(0)) {
                    case 'i':
                        parent.add(img(name, "/img/banner-login.png"));
                        break;
                    case 'l':
                        parent.add(e(name).add(message(label + " 1")).add(message(label + " 2")));
                        break;
                    case 'b':
                        Ent button = text(name, label);
                        if ("addressCheck".equals(key)) {
                            // the address check's button runs its default action, the postcode check
                            button.action(act("default", "POST", "/cap-check").optional("postcode", "text", "CAP", null));
                        }
                        parent.add(first ? button.go("/cart") : button);
                        first = false;
                        break;
                    default:
                        parent.add(text(name, label));
                }
            }
            // shown once only (popupOneShot); a popup that closes itself after timeToShow ms (read from its container)
            if ("true".equals(r.p("once"))) root.prop("popupOneShot", "true");
            if (!r.p("timeToShow").isEmpty()) {
                parts.computeIfAbsent(".container", k -> {
                    Ent c = e("container");
                    root.add(c);
                    return c;
                }).prop("timeToShow", r.p("timeToShow"));
            }
            return root;
        }
        throw new IllegalArgumentException("no popup " + key);
    }

    /** The shop behind Queue-it: the waiting room opens in the queueitWebview screen. */
    Ent queue(Req r) {
        return screen(r, "queueitWebview", "In coda", "/queue").add(web(r.endpoint + "/queue/room"));
    }

    /**
     * The waiting room: when the user's turn comes it sends the page back to the app with a new queue token, through
     * the app's own link (openSirenLink to home, the token as queueittoken).
     */
    Res room(Req r) {
        // A real Queue-it queueittoken is a signed value that includes a timestamp and a hash,
        // which the shop's server checks. The token made here is only "qt-" plus the first eight
        // characters of a random UUID, so there is nothing to check. The only record of it is
        // queueTokens.
        String token = "qt-" + UUID.randomUUID().toString().substring(0, 8);
        queueTokens.add(token);
        // A Queue-it waiting room holds the visitor until their turn comes. This room hands back
        // to the app at once, on the first request for it.
        return passBack("In coda", "E' il tuo turno.", "galrivex://openSirenLink?url=/home&queueittoken=" + token);
    }

    /** The second-factor check of the shop's site, in a web page screen. */
    Ent verify(Req r) {
        return screen(r, "webview", "Verifica", "/verify").add(web(r.endpoint + "/verify/page"));
    }

    /** The verified page: it sends the user back to the app with the second-factor token (token2FA). */
    Res verified(Req r) {
        String token = "2fa-" + UUID.randomUUID().toString().substring(0, 8);
        verifiedTokens.add(token);
        return passBack("Verifica", "Identita' verificata.", "galrivex://openSirenLink?url=/home&token2FA=" + token);
    }

    /** A page that sends the web view on to the app's link at once (meta refresh), with a link to tap as well. */
    private static Res passBack(String title, String text, String link) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"0; url=" + link
                + "\"><title>" + title + "</title></head><body><p>" + text + "</p><a href=\"" + link + "\">Continua</a></body></html>";
        return Res.raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static Ent web(String url) {
        return e("web").prop("url", url).prop("webViewUserAgent", "GalrivexStub");
    }

    private static String html(State.Page p) {
        StringBuilder b = new StringBuilder("<html><body><h1>").append(escape(p.title)).append("</h1>");
        for (String t : p.text) {
            b.append("<p>").append(escape(t)).append("</p>");
        }
        return b.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
