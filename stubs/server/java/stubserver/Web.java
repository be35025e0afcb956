/*
 * Stand-in backend (stubs/server): the web pages the app shows in its web views (each screen key of
 * GenericWebViewFragment's family over a page of shop.json), a page as an external link, and the Queue-it
 * waiting room and the second-factor check, whose pass back to the app carries their token.
 */
package stubserver;

import stubserver.Siren.Ent;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static stubserver.Siren.e;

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
        on.on("GET", "/verify", w::verify);
        on.on("GET", "/verify/page", w::verified);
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

    /** A page of shop.json to open in the device's browser (browserAction): its link, and the question asked first. */
    Ent browser(Req r) {
        State.Page p = st.data.pages.get(r.g(0));
        if (p == null) throw new IllegalArgumentException("no page " + r.path);
        return e("browserAction").prop("alertMessage", "Apri \"" + p.title + "\" nel browser?")
                .link(null, r.endpoint + "/pages/" + r.g(0), "external");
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
        String token = "qt-" + UUID.randomUUID().toString().substring(0, 8);
        queueTokens.add(token);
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
