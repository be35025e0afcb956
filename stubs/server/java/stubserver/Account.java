/*
 * Stand-in backend (stubs/server): login, password recovery, mobile-number check, terms and
 * cookies, tutorials, account and logout, orders and issue reports, addresses and delivery
 * areas, shopping lists, loyalty card, prize game, stores, web pages and push registration.
 */
package stubserver;

import stubserver.Siren.Act;
import stubserver.Siren.Ent;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Siren.act;
import static stubserver.Siren.e;
import static stubserver.Siren.text;

final class Account extends Ui {

    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}";
    private final Shop shop;

    Account(State st, Shop shop) {
        super(st);
        this.shop = shop;
    }

    static void register(StubServer.Router on, State st, Shop shop) {
        Account a = new Account(st, shop);
        on.on("GET", "/login", r -> a.login(r, r.p("username"), r.p("error")));
        on.on("POST", "/login", a::doLogin);
        on.on("GET", "/logout", a::logout);
        on.on("GET", "/login/again", a::loginAgain);
        on.onSessionEnded(a::loginAgain);
        on.on("GET", "/password-recovery", r -> a.recovery(r, "", "", "", ""));
        on.on("POST", "/password-recovery", a::doRecovery);
        on.on("POST", "/password-recovery/new", a::newPassword);
        on.on("GET", "/mobile", r -> a.mobile(r, null, null));
        on.on("POST", "/mobile", a::sendCode);
        on.on("POST", "/mobile/verify", a::verifyCode);
        on.on("GET", "/terms", r -> a.terms(r, null));
        on.on("POST", "/terms", a::acceptTerms);
        on.on("GET", "/cookies", a::cookies);
        on.on("POST", "/cookies", a::saveCookies);
        on.on("GET", "/tutorial", a::tutorial);
        on.on("GET", "/tutorial/home", a::homeTutorial);
        on.on("GET", "/account", a::account);
        on.on("GET", "/orders", a::orders);
        on.on("GET", "/orders/{n}", a::order);
        on.on("GET", "/orders/{n}/invoice", a::invoiceLink);
        on.on("GET", "/orders/{n}/invoice.html", a::invoice);
        on.on("GET", "/orders/{n}/report", a::reportProducts);
        on.on("GET", "/orders/{n}/report/{pid}", r -> a.reportForm(r, r.p("type"), null));
        on.on("POST", "/reports", a::saveReport);
        on.on("GET", "/reports", a::reports);
        on.on("GET", "/addresses", a::addresses);
        on.on("GET", "/addresses/new", r -> a.addressForm(r, new String[5], null, null));
        on.on("POST", "/addresses", a::saveAddress);
        on.on("POST", "/addresses/{id}/delete", a::deleteAddress);
        on.on("GET", "/delivery-areas", a::areas);
        on.on("GET", "/delivery-areas/request", r -> a.areaRequest(r, "", "", null, null));
        on.on("POST", "/delivery-areas/request", a::saveAreaRequest);
        on.on("GET", "/delivery-areas/request/{n}", r -> a.areaRequested(r, Shop.parseInt(r.g(0), 0)));
        on.on("GET", "/cap-check", r -> a.capCheck(r, "", null));
        on.on("POST", "/cap-check", a::doCapCheck);
        on.on("GET", "/cap-check/{postcode}", r -> a.notServed(r, r.g(0)));
        on.on("GET", "/lists", a::lists);
        on.on("GET", "/lists/new", r -> a.newList(r, "", null));
        on.on("POST", "/lists", a::createList);
        on.on("POST", "/lists/add", a::addToList);
        on.on("GET", "/lists/{id}", r -> a.listDetail(r, a.list(r)));
        on.on("POST", "/lists/{id}/remove", a::removeFromList);
        on.on("POST", "/lists/{id}/delete", a::deleteList);
        on.on("POST", "/lists/{id}/to-cart", a::listToCart);
        on.on("GET", "/lists/{id}/share", r -> a.share(r, a.list(r), "", "", null));
        on.on("POST", "/lists/{id}/share", a::doShare);
        on.on("GET", "/card", a::card);
        on.on("GET", "/card/barcode", a::cardBarcode);
        on.on("GET", "/game", r -> a.game(r, false));
        on.on("POST", "/game/play", a::play);
        on.on("GET", "/game/result", a::gameResult);
        on.on("GET", "/game/prize", a::prize);
        on.on("GET", "/game/book", r -> a.book(r, null));
        on.on("POST", "/game/book", a::doBook);
        on.on("GET", "/stores", r -> a.stores(r, null));
        on.on("POST", "/stores/select", a::selectStore);
        on.on("GET", "/stores/search", a::storeSearch);
        on.on("GET", "/stores/find", a::storeFind);
        on.on("GET", "/web/{slug}", a::web);
        on.on("GET", "/pages/{slug}", a::page);
        on.on("POST", "/push/register", a::registerPush);
    }

    // ---------------------------------------------------------------- login

    private static final Map<String, String> LOGIN_ERRORS = new LinkedHashMap<>();

    static {
        LOGIN_ERRORS.put("user", "Inserisci lo username");
        LOGIN_ERRORS.put("password", "Inserisci la password");
        LOGIN_ERRORS.put("wrong", "Username o password non corretti");
    }

    /**
     * login2: trackedLogin.default carries username and password (text_id_ keys: the typed values live
     * in the binder, where the fragment reads them); errors come back on the fields and in errorMessage.
     */
    Ent login(Req r, String username, String errors) {
        List<String> codes = errors.isEmpty() ? new ArrayList<>() : java.util.Arrays.asList(errors.split(","));
        String self = errors.isEmpty() ? "/login" : "/login?username=" + Shop.enc(username) + "&error=" + errors;
        Act a = act("default", "POST", "/login")
                .field("username", "text", "Username", username, codes.contains("user") ? LOGIN_ERRORS.get("user") : null)
                .fieldProp("placeholderText", "Username").fieldProp("text_id_username", "")
                .field("password", "password", "Password", null,
                        codes.contains("password") ? LOGIN_ERRORS.get("password") : codes.contains("wrong") ? LOGIN_ERRORS.get("wrong") : null)
                .fieldProp("placeholderText", "Password").fieldProp("text_id_password", "");
        return screen(r, "login2", "Accedi", self).prop("captchaEnabled", "false")
                .prop("captchaError", "Verifica di sicurezza non riuscita").prop("errorMessage", codes.isEmpty() ? null : LOGIN_ERRORS.get(codes.get(0)))
                .add(text("title", "Accedi al tuo account"))
                .add(e("trackedLogin").text("Accedi").action(a))
                .add(button("passwordRecovery", "Password dimenticata?", null, "/password-recovery"));
    }

    /**
     * On success the answer carries X-User-Token and is the home; otherwise it is the login form
     * whose self link (which the app then follows) names the errors.
     */
    Ent doLogin(Req r) {
        String username = r.p("username"), password = r.params.getOrDefault("password", "");
        List<String> codes = new ArrayList<>();
        if (username.isEmpty()) codes.add("user");
        if (password.isEmpty()) codes.add("password");
        String token = codes.isEmpty() ? st.login(username, password) : null;
        if (codes.isEmpty() && token == null) codes.add("wrong");
        if (!codes.isEmpty()) {
            return login(r, username, String.join(",", codes));
        }
        r.out.put("X-User-Token", token);
        r.user = st.userFor(token);
        if (r.guest != null) {
            st.mergeCart("g:" + r.guest, "u:" + r.user.username);
        }
        return shop.home(r);
    }

    /**
     * login (the legacy screen, LoginFragment): a session that ended is asked to log in again, over the intro
     * carousel; the app drops its token and cached screens when it shows it. form.submit posts as login2 does.
     */
    Ent loginAgain(Req r) {
        r.out.put("X-User-Token", "");
        Ent slides = e("carousel");
        for (State.Slide s : st.data.tutorial) {
            slides.add(e("itemHomeTutorialTitle").add(text("titleLabel", s.title)));
        }
        Act a = act("submit", "POST", "/login").title("Accedi")
                .field("username", "text", "Username", null, null)
                .field("password", "password", "Password", null, null);
        return screen(r, "login", "Accedi", "/login/again").add(slides)
                .add(text("title", "La sessione e' terminata: accedi di nuovo")).add(form(a));
    }

    Ent logout(Req r) {
        if (r.token != null) {
            st.sessions.remove(r.token);
        }
        r.user = null;
        r.out.put("X-User-Token", "");
        // class start: the app drops its cached screens and starts over from this home, as a guest
        Ent home = shop.home(r);
        home.json.getAsJsonArray("class").add("start");
        return home;
    }

    /** passwordRecovery: username and email; an error also comes as the screen's errorMessage, which the layout shows. */
    Ent recovery(Req r, String username, String email, String userError, String emailError) {
        Act a = act("submit", "POST", "/password-recovery").title("Continua")
                .field("username", "text", "Username", username, userError.isEmpty() ? null : userError)
                .field("email", "email", "Email", email, emailError.isEmpty() ? null : emailError);
        return screen(r, "passwordRecovery", "Recupera password", "/password-recovery")
                .prop("errorMessage", !userError.isEmpty() ? userError : emailError.isEmpty() ? null : emailError)
                .add(text("title", "Inserisci username ed email del tuo account")).add(form(a));
    }

    Ent doRecovery(Req r) {
        String username = r.p("username"), email = r.p("email");
        String ue = username.isEmpty() ? "Campo obbligatorio" : "";
        String ee = email.isEmpty() ? "Campo obbligatorio" : !email.matches(EMAIL) ? "Email non valida" : "";
        State.User u = st.users.get(username);
        if (ue.isEmpty() && ee.isEmpty() && (u == null || !u.email.equalsIgnoreCase(email))) {
            ee = "Username ed email non corrispondono";
        }
        if (!ue.isEmpty() || !ee.isEmpty()) {
            return recovery(r, username, email, ue, ee);
        }
        String ticket = java.util.UUID.randomUUID().toString();
        st.recoveries.put(ticket, u.username);
        return recovery2(r, ticket, null);
    }

    /** passwordRecovery2: the new password, twice; the ticket of the recovery rides hidden. */
    Ent recovery2(Req r, String ticket, String error) {
        Act a = act("submit", "POST", "/password-recovery/new").title("Salva password").hidden("ticket", ticket)
                .field("password", "password", "Nuova password", null, error)
                .field("confirm", "password", "Ripeti la password", null, null);
        return screen(r, "passwordRecovery2", "Recupera password", "/password-recovery")
                .prop("errorMessage", error)
                .add(text("title", "Scegli una nuova password per " + st.recoveries.get(ticket))).add(form(a));
    }

    Ent newPassword(Req r) {
        String ticket = r.p("ticket"), password = r.params.getOrDefault("password", "");
        State.User u = st.users.get(st.recoveries.getOrDefault(ticket, ""));
        if (u == null) {
            return recovery(r, "", "", "", "La richiesta di recupero non e' piu' valida");
        }
        String error = password.isEmpty() ? "Campo obbligatorio" : password.length() < 8 ? "La password deve avere almeno 8 caratteri"
                : !password.equals(r.params.getOrDefault("confirm", "")) ? "Le due password non coincidono" : null;
        if (error != null) {
            return recovery2(r, ticket, error);
        }
        st.recoveries.remove(ticket);
        u.password = password;
        st.endSessions(u.username);
        String masked = u.email.charAt(0) + "***" + u.email.substring(u.email.indexOf('@'));
        return screen(r, "passwordRecoveryResult", "Recupera password", "/password-recovery")
                .add(message("Password aggiornata. Te lo abbiamo confermato a " + masked))
                .add(button("buttonNextStep", "Torna all'accesso", null, "/login"));
    }

    /**
     * verifyMobileNumber: step 1 asks the number (form.submit), step 2 the code the stand-in SMS gateway "sent"
     * (verification.submit) and offers resend, whose button the app shows after hiddenButtonDelayMilliseconds.
     */
    Ent mobile(Req r, String error, String pending) {
        return mobile(r, error, pending, null);
    }

    Ent mobile(Req r, String error, String pending, String entered) {
        State.User u = r.requireUser();
        Ent s = screen(r, "verifyMobileNumber", "Numero di cellulare", "/mobile").prop("hiddenButtonDelayMilliseconds", 30000)
                .prop("verified", u.mobileVerified);
        if (pending == null) {
            return s.add(message(u.mobileVerified ? "Numero verificato: " + u.mobile : "Inserisci il tuo numero di cellulare"))
                    .prop("errorMessage", error)
                    .add(form(act("submit", "POST", "/mobile").title("Invia codice")
                            .field("mobile", "tel", "Cellulare", entered != null ? entered : u.mobile, error)));
        }
        return s.add(message("Abbiamo inviato un codice al numero " + pending)).prop("errorMessage", error)
                .add(e("verification").action(act("submit", "POST", "/mobile/verify").title("Verifica").hidden("mobile", pending)
                        .field("code", "number", "Codice", null, error)))
                .add(button("resend", "Invia di nuovo", act("resend", "POST", "/mobile").hidden("mobile", pending), null));
    }

    Ent sendCode(Req r) {
        State.User u = r.requireUser();
        String mobile = r.p("mobile").replace(" ", "");
        if (!mobile.matches("3\\d{8,9}")) {
            return mobile(r, mobile.isEmpty() ? "Campo obbligatorio" : "Numero di cellulare non valido", null, mobile);
        }
        // stand-in SMS gateway: the code is the number's last four digits, reversed
        String code = new StringBuilder(mobile.substring(mobile.length() - 4)).reverse().toString();
        st.pendingMobile.put(u.username, new String[]{mobile, code});
        System.out.println("[stub sms] " + mobile + ": " + code);
        return mobile(r, null, mobile);
    }

    Ent verifyCode(Req r) {
        State.User u = r.requireUser();
        String[] pending = st.pendingMobile.get(u.username);
        if (pending == null) return mobile(r, "Richiedi prima il codice", null);
        if (!pending[1].equals(r.p("code"))) return mobile(r, r.p("code").isEmpty() ? "Inserisci il codice" : "Codice errato", pending[0]);
        st.pendingMobile.remove(u.username);
        u.mobile = pending[0];
        u.mobileVerified = true;
        return account(r);
    }

    // ---------------------------------------------------------------- terms, cookies, tutorials

    private static String device(Req r) {
        return Shop.device(r);
    }

    Ent terms(Req r, String error) {
        String v = st.data.termsVersion;
        Act accept = act("accept", "POST", "/terms").field("accept1", "checkbox", "Accetto le condizioni", "false", null)
                .field("accept2", "checkbox", "Accetto l'informativa privacy", "false", null);
        Ent s = screen(r, "termsConditionsCheck", "Termini e condizioni", "/terms")
                .prop("buttonEnabledColor", "$color_button_enabled").prop("buttonDisabledColor", "$color_button_disabled")
                .prop("accepted", v.equals(st.consents.get(device(r) + ":terms")));
        if (error != null) s.add(error(error));
        return s.add(e("list").addAll(paragraphs("terms")))
                .add(e("acceptCheckBox1").prop("name", "accept1").add(text("acceptLabel1", "Accetto le condizioni")))
                .add(e("acceptCheckBox2").prop("name", "accept2").add(text("acceptLabel2", "Accetto l'informativa privacy")))
                .add(e("bottomBar").add(e("itemBottombarGenericButton")
                        .add(text("button", "Accetta").prop("X-Execution-Cookie-Version", v).action(accept))));
    }

    private static boolean yes(String v) {
        return "true".equalsIgnoreCase(v) || "on".equalsIgnoreCase(v) || "1".equals(v);
    }

    Ent acceptTerms(Req r) {
        if (!yes(r.p("accept1")) || !yes(r.p("accept2"))) {
            return terms(r, "Per continuare accetta entrambe le condizioni.");
        }
        st.consents.put(device(r) + ":terms", st.data.termsVersion);
        return shop.home(r);
    }

    Ent cookies(Req r) {
        Ent s = screen(r, "cookiePreferences", "Preferenze cookie", "/cookies");
        Ent list = e("list");
        Act save = act("save", "POST", "/cookies");
        for (State.Cookie c : st.data.cookies) {
            String on = c.locked ? "true" : st.consents.getOrDefault(device(r) + ":" + c.key, "false");
            s.prop(c.key, on);
            // AccordionItemView: title, actionSwitch (SirenSwitchBindingAdapter: on, keyToStore; a locked one stores nothing)
            list.add(e("itemAccordionV2").text(c.label).add(text("title", c.label))
                    .add(e("actionSwitch").prop("on", on).prop("keyToStore", c.locked ? null : c.key)));
            save.field(c.key, "checkbox", c.label, on, null);
        }
        return s.add(list).add(text("bottomButton", "Salva preferenze")
                .prop("cookiePolicyAppConditionVersion", st.data.cookiePolicyVersion).action(save));
    }

    /** Stores the consents of this installation (all=true accepts every cookie), then shows the home. */
    Ent saveCookies(Req r) {
        for (State.Cookie c : st.data.cookies) {
            st.consents.put(device(r) + ":" + c.key, String.valueOf(c.locked || yes(r.p("all")) || yes(r.p(c.key))));
        }
        st.consents.put(device(r) + ":policy", st.data.cookiePolicyVersion);
        return shop.home(r);
    }

    Ent tutorial(Req r) {
        Ent images = e("tutorialImagesList");
        for (State.Slide s : st.data.tutorial) {
            images.add(e("itemHomeTutorialImage").text(s.title).add(Siren.img("img", s.image))
                    .add(text("titleLabel", s.title)).add(text("descriptionLabel", s.text)));
        }
        return screen(r, "genericTutorial", "Come funziona", "/tutorial").add(images)
                .add(button("jumpButton", "Inizia", null, "/home"));
    }

    Ent homeTutorial(Req r) {
        Ent list = e("list");
        for (State.Slide s : st.data.tutorial) {
            list.add(text("itemHomeTutorialTitle", s.title)).add(text("itemHomeTutorialSubTitle", s.text))
                    .add(e("itemHomeTutorialImage").add(Siren.img("img", s.image)));
        }
        return screen(r, "homeTutorial", "Come funziona", "/tutorial/home").add(list)
                .add(e("bottomBar").add(e("itemBottomBarHomeTutorial").add(text("button", "Ho capito").go("/home"))));
    }

    // ---------------------------------------------------------------- account, orders, reports

    Ent account(Req r) {
        State.User u = r.requireUser();
        Ent list = e("list")
                .add(row("itemUserProfile", u.firstName + " " + u.lastName, null).add(text("fullNameLabel", u.firstName + " " + u.lastName))
                        .add(text("roleLabel", u.email)))
                .add(e("itemIxrotiaPoints").text(u.points + " punti").add(text("saldoLabel", "Saldo punti"))
                        .add(text("ixrotiaPointsLabel", u.points + " punti")).add(text("cardNumberLabel", "Carta " + u.card)).go("/card"))
                .add(menuRow("I miei ordini", "/orders"))
                .add(menuRow("I miei indirizzi", "/addresses"))
                .add(menuRow("Le mie liste", "/lists"))
                .add(menuRow("Carta fedelta", "/card"))
                .add(menuRow("Cellulare: " + (u.mobileVerified ? u.mobile : "da verificare"), "/mobile"))
                .add(menuRow("Le mie segnalazioni", "/reports"))
                .add(menuRow("Negozio preferito", "/stores"))
                .add(menuRow("Preferenze cookie", "/cookies"))
                .add(menuRow("Termini e condizioni", "/terms"));
        return screen(r, "account", "Il mio account", "/account").add(text("headerView", "Ciao " + u.firstName))
                .add(list).add(e("footerView").add(button("logout", "Esci", null, "/logout")));
    }

    /** An account row (itemTextWithChevron: container.title) that opens its screen. */
    private static Ent menuRow(String text, String href) {
        return e("itemTextWithChevron").text(text).add(e("container").add(text("title", text))).go(href);
    }

    private List<State.Order> ordersOf(State.User u) {
        List<State.Order> out = new ArrayList<>();
        for (State.Order o : st.orders) {
            if (o.username.equals(u.username)) out.add(0, o);
        }
        return out;
    }

    Ent orders(Req r) {
        Ent list = e("list");
        for (State.Order o : ordersOf(r.requireUser())) {
            list.add(row("itemPreviousOrderCell", "Ordine n. " + o.number, "/orders/" + o.number).prop("uniqueID", "order-" + o.number)
                    .add(e("containerView").add(text("orderLabel", "Ordine n.")).add(text("orderNumberLabel", String.valueOf(o.number)))
                            .add(text("orderDateLabel", "Data")).add(text("orderDateDetailLabel", o.date))
                            .add(text("orderStateLabel", "Stato")).add(text("orderStateDetailLabel", o.status))
                            .add(text("orderAmountLabel", "Totale")).add(text("orderAmountDetailLabel", State.money(o.totals.total)))));
            // itemTextWithPdfLink (LinkCardView): its link answers a "pdfLink" entity, heard by PdfLinkListener
            list.add(e("itemTextWithPdfLink").add(text("title", "Ricevuta ordine n. " + o.number))
                    .add(text("linkText", "Scarica la ricevuta " + o.number)).go("/orders/" + o.number + "/invoice"));
        }
        if (ordersOf(r.user).isEmpty()) list.add(message("Non hai ancora fatto ordini"));
        return screen(r, "previousOrders", "I miei ordini", "/orders").add(list);
    }

    private State.Order order(Req r, String n) {
        State.Order o = st.order(r.requireUser(), n);
        if (o == null) throw new IllegalArgumentException("no order " + n);
        return o;
    }

    Ent order(Req r) {
        State.Order o = order(r, r.g(0));
        Ent list = e("list").add(title("Ordine n. " + o.number))
                .add(keyValue("Data", o.date)).add(keyValue("Stato", o.status)).add(keyValue("Consegna", o.slotLabel))
                .add(keyValue("Indirizzo", o.address)).add(keyValue("Pagamento", o.payment));
        if (o.note != null) list.add(keyValue("Nota", o.note));
        for (Map.Entry<String, Integer> i : o.items.entrySet()) {
            State.Product p = st.products.get(i.getKey());
            list.add(row("itemOrderedArticle", p.name, "/products/" + p.id).prop("quantity", i.getValue())
                    .add(Siren.img("img", image(p))).add(text("detailLabel", p.name)).add(text("quantityLabel", "x " + i.getValue()))
                    .add(text("amountLabel", State.money(o.prices.get(p.id) * i.getValue()))));
        }
        list.add(keyValue("Totale", State.money(o.totals.total)));
        return screen(r, "orderDetail", "Dettaglio ordine", "/orders/" + o.number).add(list)
                .add(button("firstFooterButton", "Segnala un problema", null, "/orders/" + o.number + "/report"))
                .add(e("pdfLink").text("Scarica la ricevuta").link("pdfLink", "/orders/" + o.number + "/invoice", "pdfLink"));
    }

    Ent invoiceLink(Req r) {
        State.Order o = order(r, r.g(0));
        return e("pdfLink").prop("url", r.endpoint + "/orders/" + o.number + "/invoice.html").prop("title", "Ricevuta " + o.number)
                .self("/orders/" + o.number + "/invoice").link("pdf", r.endpoint + "/orders/" + o.number + "/invoice.html", "pdf");
    }

    Res invoice(Req r) {
        State.Order o = order(r, r.g(0));
        StringBuilder b = new StringBuilder("<h1>Ricevuta ordine " + o.number + "</h1><table>");
        for (Map.Entry<String, Integer> i : o.items.entrySet()) {
            b.append("<tr><td>").append(html(st.products.get(i.getKey()).name)).append("</td><td>").append(i.getValue())
                    .append("</td><td>").append(State.money(o.prices.get(i.getKey()) * i.getValue())).append("</td></tr>");
        }
        b.append("</table><p>Totale ").append(State.money(o.totals.total)).append("</p>");
        return htmlPage("Ricevuta " + o.number, b.toString());
    }

    Ent reportProducts(Req r) {
        State.Order o = order(r, r.g(0));
        Ent list = e("list").add(message("Quale prodotto ha un problema?"));
        for (String id : o.items.keySet()) {
            State.Product p = st.products.get(id);
            list.add(row("itemReportIssueProduct", p.name, "/orders/" + o.number + "/report/" + id).add(Siren.img("img", image(p))));
        }
        return screen(r, "reportIssueProductList", "Segnala un problema", "/orders/" + o.number + "/report").add(list);
    }

    private State.IssueType issueType(String id) {
        for (State.IssueType t : st.data.issueTypes) {
            if (t.id.equals(id)) return t;
        }
        return null;
    }

    /** profileReportForm: the complaint type decides which fields are allowed or needed (productcomplainttypeId_*). */
    Ent reportForm(Req r, String typeId, String error) {
        State.Order o = order(r, r.g(0));
        State.Product p = shop.product(r.g(1));
        if (!o.items.containsKey(p.id)) throw new IllegalArgumentException("product not in order");
        State.IssueType t = issueType(typeId);
        if (t == null) t = st.data.issueTypes.get(0);
        String base = "/orders/" + o.number + "/report/" + p.id;
        Ent types = e("complaintTypes");
        for (State.IssueType x : st.data.issueTypes) {
            types.add(row("itemRadioButton", x.label, base + "?type=" + x.id).prop("selected", x == t).prop("uniqueID", x.id));
        }
        Act a = act("submit", "POST", "/reports").hidden("order", o.number).hidden("product", p.id)
                .hidden("productcomplainttypeId", t.id);
        if (t.allowedBatch) a.field("batch", "text", "Lotto", r.p("batch"), null);
        if (t.allowedExpiration) a.field("expiration", "date", "Scadenza (gg/mm/aaaa)", r.p("expiration"), null);
        a.field("description", "text", t.needDescription ? "Descrizione" : "Descrizione (facoltativa)", r.p("description"), error);
        if (t.allowedImage) a.hidden("image", null).hidden("imageName", null).hidden("remoteImageName", null);
        return screen(r, "profileReportForm", "Segnala: " + p.name, base + "?type=" + t.id)
                .prop("productcomplainttypeId", t.id)
                .prop("productcomplainttypeId_allowedBatch", t.allowedBatch)
                .prop("productcomplainttypeId_allowedExpiration", t.allowedExpiration)
                .prop("productcomplainttypeId_allowedImage", t.allowedImage)
                .prop("productcomplainttypeId_needDescription", t.needDescription)
                .add(title(p.name)).add(types).add(form(a));
    }

    Ent saveReport(Req r) {
        State.User u = r.requireUser();
        r.groups = new String[]{r.p("order"), r.p("product")};
        State.IssueType t = issueType(r.p("productcomplainttypeId"));
        if (t == null) return reportForm(r, "", "Scegli il tipo di problema");
        if (t.needDescription && r.p("description").isEmpty()) return reportForm(r, t.id, "Descrivi il problema");
        if (t.allowedExpiration && !r.p("expiration").isEmpty() && !r.p("expiration").matches("\\d{2}/\\d{2}/\\d{4}")) {
            return reportForm(r, t.id, "La scadenza va scritta come gg/mm/aaaa");
        }
        State.Order o = order(r, r.p("order"));
        if (!o.items.containsKey(r.p("product"))) return reportForm(r, t.id, "Il prodotto non fa parte dell'ordine");
        State.Report rep = new State.Report();
        rep.id = st.next();
        rep.order = o.number;
        rep.username = u.username;
        rep.product = r.p("product");
        rep.type = t.id;
        rep.description = r.p("description");
        rep.batch = r.p("batch");
        rep.expiration = r.p("expiration");
        rep.image = r.p("remoteImageName");
        st.reports.add(rep);
        return screen(r, "reportIssueConfirm", "Segnalazione inviata", "/reports")
                .prop("backButtonCustomUrl", "/orders/" + o.number).prop("ticket", rep.id)
                .add(message("Segnalazione n. " + rep.id + " registrata: " + t.label))
                .add(button("buttonNextStep", "Le mie segnalazioni", null, "/reports"));
    }

    Ent reports(Req r) {
        State.User u = r.requireUser();
        Ent list = e("list");
        boolean any = false;
        for (State.Report rep : st.reports) {
            if (rep.username.equals(u.username)) {
                any = true;
                list.add(row("itemReportIssue", "Segnalazione n. " + rep.id + " - ordine " + rep.order, "/orders/" + rep.order)
                        .add(text("detailLabel", st.products.get(rep.product).name + ": " + issueType(rep.type).label)));
            }
        }
        if (!any) list.add(message("Nessuna segnalazione"));
        return screen(r, "reportIssueSummary", "Le mie segnalazioni", "/reports").add(list);
    }

    // ---------------------------------------------------------------- addresses and areas

    Ent addresses(Req r) {
        State.User u = r.requireUser();
        Ent list = e("list");
        for (State.Address a : u.addresses) {
            list.add(row("itemAddress", a.name + " - " + a.street + ", " + a.postcode + " " + st.town(a.townId).town, null)
                    .prop("uniqueID", a.id).add(text("delete", "Elimina").action(act("delete", "POST", "/addresses/" + a.id + "/delete"))));
        }
        if (u.addresses.isEmpty()) list.add(row("itemEmptyAddress", "Nessun indirizzo salvato", "/addresses/new"));
        return screen(r, "genericListWithFooterButtons", "I miei indirizzi", "/addresses").add(list)
                .add(button("firstFooterButton", "Nuovo indirizzo", null, "/addresses/new"));
    }

    private static final String[] ADDRESS_FIELDS = {"name", "street", "postcode", "townId", "provinceId"};

    /** profileDeliveryEdit: name, street, postcode and town; the postcode must be served. */
    Ent addressForm(Req r, String[] v, String field, String error) {
        r.requireUser();
        String[] titles = {"Nome (es. Casa)", "Via e numero civico", "CAP", "Comune", "Provincia"};
        Act a = act("submit", "POST", "/addresses");
        for (int i = 0; i < ADDRESS_FIELDS.length; i++) {
            a.field(ADDRESS_FIELDS[i], i == 2 ? "number" : "text", titles[i], v[i], ADDRESS_FIELDS[i].equals(field) ? error : null);
        }
        return screen(r, "profileDeliveryEdit", "Nuovo indirizzo", "/addresses/new").add(form(a.hidden("regionId", null).hidden("streetId", null)))
                .add(button("deliveryAreas", "Zone servite", null, "/delivery-areas"));
    }

    Ent saveAddress(Req r) {
        State.User u = r.requireUser();
        String[] v = new String[ADDRESS_FIELDS.length];
        for (int i = 0; i < v.length; i++) v[i] = r.p(ADDRESS_FIELDS[i]);
        for (int i = 0; i < 3; i++) {
            if (v[i].isEmpty()) return addressForm(r, v, ADDRESS_FIELDS[i], "Campo obbligatorio");
        }
        if (!v[2].matches("\\d{5}")) return addressForm(r, v, "postcode", "Il CAP ha 5 cifre");
        State.Town t = st.townForPostcode(v[2]);
        if (t == null) return addressForm(r, v, "postcode", "Il CAP " + v[2] + " non e servito");
        if (!v[3].isEmpty() && !v[3].equalsIgnoreCase(t.townId) && !v[3].equalsIgnoreCase(t.town)) {
            return addressForm(r, v, "townId", "Il CAP " + v[2] + " e di " + t.town);
        }
        State.Address a = new State.Address();
        a.id = "a" + st.next();
        a.name = v[0];
        a.street = v[1];
        a.postcode = v[2];
        a.townId = t.townId;
        u.addresses.add(a);
        return addresses(r);
    }

    Ent deleteAddress(Req r) {
        r.requireUser().addresses.removeIf(a -> a.id.equals(r.g(0)));
        return addresses(r);
    }

    /**
     * deliveryAreas: the search form (regionId, provinceId, townId: an id or a name) and the list of what the choice
     * narrows to: regions, the provinces of a region, the towns of a province with their postcodes.
     */
    Ent areas(Req r) {
        String region = r.p("regionId"), province = r.p("provinceId"), town = r.p("townId");
        List<Ent> rows = new ArrayList<>();
        for (State.Region reg : st.data.areas) {
            if (!region.isEmpty() && !is(region, reg.regionId, reg.region)) continue;
            if (region.isEmpty()) {
                rows.add(areaRow(reg.region, reg.provinces.size() + " province", "/delivery-areas?regionId=" + reg.regionId).prop("regionId", reg.regionId));
                continue;
            }
            for (State.Province pr : reg.provinces) {
                if (!province.isEmpty() && !is(province, pr.provinceId, pr.province)) continue;
                if (province.isEmpty()) {
                    rows.add(areaRow(pr.province + " (" + pr.provinceId + ")", pr.towns.size() + " comuni",
                            "/delivery-areas?regionId=" + reg.regionId + "&provinceId=" + pr.provinceId).prop("provinceId", pr.provinceId));
                    continue;
                }
                for (State.Town t : pr.towns) {
                    if (town.isEmpty() || is(town, t.townId, t.town)) {
                        rows.add(areaRow(t.town, "CAP " + String.join(", ", t.postcodes), null).prop("townId", t.townId));
                    }
                }
            }
        }
        Ent list = e("list").addAll(rows);
        if (rows.isEmpty()) list.add(message("Nessuna zona servita per la ricerca"));
        // each field's text goes to the context under its name (text_id_), where the app's location watchers clear it
        Act search = act("search", "GET", "/delivery-areas").title("Cerca");
        String[][] fields = {{"regionId", "Regione", region}, {"provinceId", "Provincia", province}, {"townId", "Comune", town}};
        for (String[] f : fields) {
            search.optional(f[0], "text", f[1], f[2]).fieldProp("placeholderText", f[1]).fieldProp("text_id_" + f[0], f[2]);
        }
        return screen(r, "deliveryAreas", "Zone servite", Shop.href("/delivery-areas", query(r, "regionId", "provinceId", "townId")))
                .add(text("description", "Cerca la tua zona per regione, provincia e comune.")).add(form(search)).add(list)
                .add(button("firstFooterButton", "La tua zona non c'e?", null, "/delivery-areas/request"));
    }

    /** ParkDetailCardView: bgView.titleLabel and bgView.subtitleLabel. */
    private static Ent areaRow(String title, String subtitle, String href) {
        Ent row = e("itemDeliveryAreaDetail").text(title).add(e("bgView").add(text("titleLabel", title)).add(text("subtitleLabel", subtitle)));
        return href == null ? row : row.go(href);
    }

    private static boolean is(String asked, String id, String name) {
        return asked.equalsIgnoreCase(id) || asked.equalsIgnoreCase(name);
    }

    private static Map<String, String> query(Req r, String... names) {
        Map<String, String> q = new LinkedHashMap<>();
        for (String n : names) {
            if (!r.p(n).isEmpty()) q.put(n, r.p(n));
        }
        return q;
    }

    Ent areaRequest(Req r, String email, String postcode, String field, String error) {
        Act a = act("submit", "POST", "/delivery-areas/request").title("Invia richiesta")
                .field("email", "email", "Email", email, "email".equals(field) ? error : null)
                .field("postcode", "number", "CAP", postcode, "postcode".equals(field) ? error : null);
        return screen(r, "requestDeliveryArea", "Richiedi la consegna", "/delivery-areas/request")
                .add(text("description", "Ti avviseremo quando consegneremo nella tua zona.")).add(form(a));
    }

    Ent saveAreaRequest(Req r) {
        String email = r.p("email"), postcode = r.p("postcode");
        if (!email.matches(EMAIL)) return areaRequest(r, email, postcode, "email", "Email non valida");
        if (!postcode.matches("\\d{5}")) return areaRequest(r, email, postcode, "postcode", "Il CAP ha 5 cifre");
        if (st.townForPostcode(postcode) != null) return areaRequest(r, email, postcode, "postcode", "Consegniamo gia in questo CAP");
        st.areaRequests.add(new String[]{email, postcode});
        return areaRequested(r, st.areaRequests.size());
    }

    /** A registered request (its own address, so the app's cache keeps the form apart). */
    Ent areaRequested(Req r, int n) {
        if (n < 1 || n > st.areaRequests.size()) throw new IllegalArgumentException("no request " + n);
        String[] req = st.areaRequests.get(n - 1);
        return screen(r, "requestDeliveryArea", "Richiesta registrata", "/delivery-areas/request/" + n)
                .add(e("list").add(message("Richiesta registrata per il CAP " + req[1] + ". Ti scriveremo a " + req[0] + ".")))
                .add(button("buttonNextStep", "Torna alla home", null, "/home"));
    }

    Ent capCheck(Req r, String postcode, String error) {
        // a new postcode clears the address in the app's context (text_id_: the key each field's text goes to)
        Act a = act("submit", "POST", "/cap-check").title("Verifica").field("postcode", "number", "CAP", postcode, error)
                .fieldProp("placeholderText", "CAP").fieldProp("text_id_postcode", postcode)
                .optional("addressTextfield", "text", "Indirizzo (facoltativo)", r.p("addressTextfield"))
                .fieldProp("placeholderText", "Indirizzo (facoltativo)").fieldProp("text_id_addressTextfield", r.p("addressTextfield"));
        return screen(r, "capAddressCheck", "Consegniamo da te?", "/cap-check")
                .add(text("description", "Inserisci il CAP per sapere se consegniamo da te.")).add(form(a));
    }

    /** A served postcode sets the guest street header and shows the home; else the not-verified screen. */
    Ent doCapCheck(Req r) {
        String postcode = r.p("postcode");
        if (!postcode.matches("\\d{5}")) return capCheck(r, postcode, postcode.isEmpty() ? "Campo obbligatorio" : "Il CAP ha 5 cifre");
        State.Town t = st.townForPostcode(postcode);
        if (t == null) return notServed(r, postcode);
        r.out.put("X-Guest-Street-Id", t.townId + "-" + postcode);
        return shop.home(r);
    }

    /** anonymousNavigationAddressNotVerified: the check (an image, CheckBoxDataBinding) enables the confirm button. */
    Ent notServed(Req r, String postcode) {
        return screen(r, "anonymousNavigationAddressNotVerified", "Zona non servita", "/cap-check/" + postcode)
                .add(text("description", "Non consegniamo ancora al CAP " + postcode + "."))
                .add(Siren.img("check", "/img/check-off.png"))
                .add(Siren.img("selectedConfiguration", "/img/check-on.png"))
                .add(Siren.img("unselectedConfiguration", "/img/check-off.png"))
                .add(text("checkLabel", "Voglio comunque sfogliare il catalogo"))
                .add(text("confirm", "Continua").go("/home"))
                .add(text("requestArea", "Avvisami quando consegnate").go("/delivery-areas/request"))
                .add(text("retry", "Prova un altro CAP").go("/cap-check"));
    }

    // ---------------------------------------------------------------- shopping lists

    private State.ShoppingList list(Req r) {
        State.ShoppingList l = st.list(r.requireUser(), r.g(0));
        if (l == null) throw new IllegalArgumentException("no list " + r.g(0));
        return l;
    }

    Ent lists(Req r) {
        Ent list = e("list");
        for (State.ShoppingList l : st.lists(r.requireUser())) {
            // itemShoppingList is a frame around its own "list" (ListFrameView): the row goes inside
            list.add(e("itemShoppingList").prop("uniqueID", l.id).add(e("list").add(row("itemTitleWithDetail", l.name, "/lists/" + l.id)
                    .add(text("detailLabel", l.items.size() + " prodotti"))
                    .add(text("delete", "Elimina").action(act("delete", "POST", "/lists/" + l.id + "/delete"))))));
        }
        if (st.lists(r.user).isEmpty()) list.add(message("Non hai ancora liste"));
        return screen(r, "genericListWithFooterButtons", "Le mie liste", "/lists").add(list)
                .add(button("firstFooterButton", "Nuova lista", null, "/lists/new"));
    }

    Ent newList(Req r, String name, String error) {
        r.requireUser();
        return screen(r, "shoppingListInfo", "Nuova lista", "/lists/new")
                .add(form(act("submit", "POST", "/lists").field("name", "text", "Nome della lista", name, error)));
    }

    private State.ShoppingList create(State.User u, String name) {
        State.ShoppingList l = new State.ShoppingList();
        l.id = "l" + st.next();
        l.name = name;
        st.lists(u).add(l);
        return l;
    }

    Ent createList(Req r) {
        State.User u = r.requireUser();
        String name = r.p("name");
        if (name.isEmpty()) return newList(r, name, "Dai un nome alla lista");
        if (name.length() > 40) return newList(r, name, "Massimo 40 caratteri");
        for (State.ShoppingList l : st.lists(u)) {
            if (l.name.equalsIgnoreCase(name)) return newList(r, name, "Hai gia una lista con questo nome");
        }
        return listDetail(r, create(u, name));
    }

    Ent addToList(Req r) {
        State.User u = r.requireUser();
        State.Product p = shop.product(r.p("productId"));
        State.ShoppingList l = r.p("listId").isEmpty() ? null : st.list(u, r.p("listId"));
        if (l == null) l = st.lists(u).isEmpty() ? create(u, "La mia lista") : st.lists(u).get(0);
        l.items.merge(p.id, Math.max(1, Shop.parseInt(r.p("quantity"), 1)), Integer::sum);
        return alert("Lista aggiornata", p.name + " aggiunto a \"" + l.name + "\" (" + l.items.get(p.id) + ")");
    }

    Ent listDetail(Req r, State.ShoppingList l) {
        Ent list = e("list");
        for (Map.Entry<String, Integer> i : l.items.entrySet()) {
            list.add(product(r, "itemShoppingListProduct", st.products.get(i.getKey())).prop("listQuantity", i.getValue())
                    .add(text("quantityLabel", "x " + i.getValue()))
                    .add(text("delete", "Rimuovi").action(act("remove", "POST", "/lists/" + l.id + "/remove").hidden("productId", i.getKey()))));
        }
        if (l.items.isEmpty()) list.add(message("La lista e vuota: aggiungi prodotti dal catalogo"));
        if (!l.sharedWith.isEmpty()) list.add(message("Condivisa con " + String.join(", ", l.sharedWith)));
        return screen(r, "shoppingListDetail", l.name, "/lists/" + l.id).add(list)
                .add(button("firstFooterButton", "Aggiungi tutto al carrello", act("toCart", "POST", "/lists/" + l.id + "/to-cart"), null))
                .add(button("secondFooterButton", "Condividi", null, "/lists/" + l.id + "/share"));
    }

    Ent removeFromList(Req r) {
        State.ShoppingList l = list(r);
        l.items.remove(r.p("productId"));
        return listDetail(r, l);
    }

    Ent deleteList(Req r) {
        st.lists(r.requireUser()).remove(list(r));
        return lists(r);
    }

    /** addListToTrolleyResult: every product of the list goes into the cart with its list quantity. */
    Ent listToCart(Req r) {
        State.ShoppingList l = list(r);
        State.Cart cart = st.cart(r.cartKey(true));
        Ent list = e("list");
        for (Map.Entry<String, Integer> i : l.items.entrySet()) {
            State.setQuantity(cart.items, i.getKey(), cart.items.getOrDefault(i.getKey(), 0) + i.getValue());
            list.add(keyValue(st.products.get(i.getKey()).name, "+" + i.getValue()));
        }
        list.add(message(l.items.isEmpty() ? "La lista e vuota" : "Nel carrello ora ci sono " + st.totals(cart).count + " prodotti"));
        return screen(r, "addListToTrolleyResult", "Aggiunti al carrello", "/lists/" + l.id).add(list)
                .add(button("firstFooterButton", "Vai al carrello", null, "/cart"));
    }

    /** shoppingListShare: emailTextField and noteTextView are entity inputs (text_id_email, text_id_note). */
    Ent share(Req r, State.ShoppingList l, String email, String note, String error) {
        return screen(r, "shoppingListShare", "Condividi lista", "/lists/" + l.id + "/share")
                .add(text("titleLabel", "Condividi \"" + l.name + "\""))
                .add(text("headerLabel", "Chi riceve la lista potra vederla e modificarla."))
                .add(e("emailTextField").prop("text_id_email", email).prop("placeholderText", "Email").prop("validationError", error))
                .add(text("noteLabel", "Messaggio"))
                .add(e("noteTextView").prop("text_id_note", note).prop("placeholderText", "Scrivi un messaggio"))
                .add(button("confirmButton", "Condividi", act("share", "POST", "/lists/" + l.id + "/share")
                        .field("email", "email", "Email", null, null).field("note", "text", "Messaggio", null, null), null));
    }

    Ent doShare(Req r) {
        State.User u = r.requireUser();
        State.ShoppingList l = list(r);
        String email = r.p("email");
        if (!email.matches(EMAIL)) return share(r, l, email, r.p("note"), email.isEmpty() ? "Inserisci un'email" : "Email non valida");
        if (email.equalsIgnoreCase(u.email)) return share(r, l, email, r.p("note"), "Non puoi condividere la lista con te stesso");
        if (!l.sharedWith.contains(email.toLowerCase())) l.sharedWith.add(email.toLowerCase());
        return listDetail(r, l);
    }

    // ---------------------------------------------------------------- loyalty card and game

    private static Ent barcode(String cls, String code) {
        return e(cls).prop("barcodeNumber", code).prop("barcodeType", "EAN_13").prop("url", "barcode://" + code);
    }

    Ent card(Req r) {
        State.User u = r.requireUser();
        Ent list = e("list").add(title("Carta fedelta"))
                .add(text("itemIxrotiaPoints", u.points + " punti").prop("points", u.points))
                .add(e("itemBarcode").add(barcode("barcodeImage", u.card)).add(text("barcodeLabel", u.card)).go("/card/barcode", "modal"))
                .add(message("Ogni euro speso vale un punto."));
        return screen(r, "ixrotiaCard", "Carta fedelta", "/card").prop("cardNumber", u.card).add(list);
    }

    Ent cardBarcode(Req r) {
        State.User u = r.requireUser();
        return screen(r, "ixrotiaBarcode", "La tua carta", "/card/barcode").prop("maxBrightness", "true")
                .add(barcode("barcodeImage", u.card)).add(text("barcodeLabel", u.card))
                .add(text("titleLabel", u.firstName + " " + u.lastName)).add(text("pointsLabel", u.points + " punti"));
    }

    private State.Play today(State.User u) {
        State.Play p = st.plays.get(u.username);
        return p != null && p.date.equals(LocalDate.now().toString()) ? p : null;
    }

    /** lanreRo: startGameAction, prizesBox.prizeLabel1..6, card barcode; after a play, playedCardResult.fakeNavigation.lanreRoResult. */
    Ent game(Req r, boolean withResult) {
        State.User u = r.requireUser();
        State.Play play = today(u);
        Ent prizes = e("prizesBox");
        for (int i = 0; i < st.data.prizes.size(); i++) {
            prizes.add(text("prizeLabel" + (i + 1), st.data.prizes.get(i)));
        }
        Ent s = screen(r, "lanreRo", "Gioca e vinci", "/game").prop("played", play != null)
                .add(text("startGameAction", "Gioca").action(act("play", "POST", "/game/play")))
                .add(prizes).add(barcode("barcodeImage", u.card)).add(text("barcodeLabel", "Carta " + u.card))
                .add(text("codeLabel", play == null ? "" : "Codice premio " + play.code));
        if (withResult && play != null) {
            s.add(e("playedCardResult").add(e("fakeNavigation").add(result(play))));
        }
        return s;
    }

    private Ent result(State.Play play) {
        String prize = st.data.prizes.get(play.prize);
        return e("lanreRoResult").title("Hai vinto!").prop("prize", prize).prop("code", play.code).self("/game/result")
                .add(text("titleLabel", "Hai vinto: " + prize)).add(text("codeLabel", "Codice " + play.code))
                .add(button("firstFooterButton", play.bookingCode == null ? "Prenota il ritiro" : "Dettagli",
                        null, play.bookingCode == null ? "/game/book" : "/game/prize"));
    }

    /** One play a day; the prize follows the user and the day. */
    Object play(Req r) {
        State.User u = r.requireUser();
        if (today(u) != null) {
            return alert("Hai gia giocato", "Puoi giocare una volta al giorno. Torna domani!");
        }
        State.Play p = new State.Play();
        p.date = LocalDate.now().toString();
        p.prize = ((u.username + p.date).hashCode() & 0x7fffffff) % st.data.prizes.size();
        p.code = "LR" + st.next();
        st.plays.put(u.username, p);
        return game(r, true);
    }

    private State.Play played(Req r) {
        State.Play p = today(r.requireUser());
        if (p == null) throw new IllegalArgumentException("no play today");
        return p;
    }

    Ent gameResult(Req r) {
        return result(played(r));
    }

    Ent prize(Req r) {
        State.Play p = played(r);
        Ent list = e("list").add(title(st.data.prizes.get(p.prize))).add(keyValue("Codice", p.code));
        if (p.bookingCode != null) {
            State.Store s = st.store(p.bookingStore);
            list.add(keyValue("Ritiro", s.storeName + ", " + s.street)).add(keyValue("Prenotazione", p.bookingCode));
        }
        return screen(r, "lanreRoDetails", "Il tuo premio", "/game/prize").add(list)
                .add(p.bookingCode == null ? button("firstFooterButton", "Prenota il ritiro", null, "/game/book") : null);
    }

    Ent book(Req r, String error) {
        State.Play p = played(r);
        Ent list = e("list").add(message("Scegli il negozio dove ritirare: " + st.data.prizes.get(p.prize)));
        if (error != null) list.add(error(error));
        for (State.Store s : st.data.stores) {
            if (s.privateCode == null) {
                list.add(row("itemLanreRoStore", s.storeName, null).add(text("detailLabel", s.street + ", " + s.town))
                        .prop("uniqueID", s.serviceId).action(act("book", "POST", "/game/book").hidden("serviceId", s.serviceId)));
            }
        }
        return screen(r, "lanreRoPrizeBook", "Prenota il premio", "/game/book").add(list);
    }

    Ent doBook(Req r) {
        State.Play p = played(r);
        State.Store s = st.store(r.p("serviceId"));
        if (p.bookingCode != null) return book(r, "Premio gia prenotato: " + p.bookingCode);
        if (s == null || s.privateCode != null) return book(r, "Scegli un negozio");
        p.bookingStore = s.serviceId;
        p.bookingCode = "PR" + st.next();
        return screen(r, "lanreRoBookConfirmed", "Prenotazione confermata", "/game/prize")
                .add(message("Ritira " + st.data.prizes.get(p.prize) + " da " + s.storeName + " con il codice " + p.bookingCode))
                .add(button("firstFooterButton", "Torna alla home", null, "/home"));
    }

    // ---------------------------------------------------------------- stores, web, push

    private static Ent storeRow(State.Store s) {
        return row("itemStore", s.storeName, null).prop("uniqueID", s.serviceId).prop("serviceId", s.serviceId)
                .prop("storeName", s.storeName).prop("street", s.street).prop("postCode", s.postCode).prop("town", s.town)
                .prop("province", s.province).prop("region", s.region).prop("privateCode", s.privateCode)
                .prop("priority", s.privateCode == null ? 1 : 0)
                .add(text("detailLabel", s.street + ", " + s.postCode + " " + s.town))
                .action(act("select", "POST", "/stores/select").hidden("serviceId", s.serviceId));
    }

    /** Stores whose name, town, postcode or province hold the query; a locker only for its exact code. */
    private List<Ent> storeRows(String query) {
        List<Ent> rows = new ArrayList<>();
        String q = query.toLowerCase();
        for (State.Store s : st.data.stores) {
            String hay = (s.storeName + " " + s.town + " " + s.postCode + " " + s.province).toLowerCase();
            if (s.privateCode == null ? hay.contains(q) : s.privateCode.equalsIgnoreCase(query)) {
                rows.add(storeRow(s));
            }
        }
        return rows;
    }

    /** addressesDetail: the search field is the second embedded entity (placeholderText), then list, resultsNotFound, selectionList. */
    Ent stores(Req r, String error) {
        String chosen = st.cart(r.cartKey(false)).store;
        Ent s = screen(r, "addressesDetail", "Negozi e locker", "/stores")
                .add(e("searchField").prop("placeholderText", "Cerca per citta, CAP o codice locker"));
        if (error != null) s.add(error(error));
        Ent list = e("list");
        for (State.Store x : st.data.stores) {
            list.add(storeRow(x));
        }
        return s.add(list).add(e("resultsNotFound").text("Nessun negozio trovato").prop("color", "$color_text"))
                .add(e("selectionList").prop("uniqueIDselected", chosen));
    }

    Ent selectStore(Req r) {
        State.Store s = st.store(r.p("serviceId"));
        if (s == null) return stores(r, "Negozio non trovato");
        st.cart(r.cartKey(true)).store = s.serviceId;
        if (r.user != null) r.user.store = s.serviceId;
        return stores(r, null);
    }

    Ent storeSearch(Req r) {
        return screen(r, "storeSearch", "Cerca un negozio", "/stores/search")
                .add(e("searchBar").prop("placeholderText", "Citta o CAP")
                        .action(act("search", "GET", "/stores/find").field("query", "search", "Cerca", null, null)))
                .add(storeList(r, ""));
    }

    private Ent storeList(Req r, String query) {
        List<Ent> rows = storeRows(query);
        Ent list = e("storeSearchList").prop("count", rows.size()).addAll(rows);
        return rows.isEmpty() ? list.add(message("Nessun negozio per \"" + query + "\"")) : list;
    }

    Ent storeFind(Req r) {
        return storeList(r, r.p("query")).self("/stores/find?query=" + Shop.enc(r.p("query")));
    }

    Ent web(Req r) {
        State.Page p = st.data.pages.get(r.g(0));
        if (p == null) throw new IllegalArgumentException("no page " + r.g(0));
        return screen(r, "webview", p.title, "/web/" + r.g(0))
                .add(e("web").prop("url", r.endpoint + "/pages/" + r.g(0)).prop("webViewUserAgent", "GalrivexStub"));
    }

    private List<Ent> paragraphs(String page) {
        List<Ent> out = new ArrayList<>();
        for (String t : st.data.pages.get(page).text) {
            out.add(message(t));
        }
        return out;
    }

    Object page(Req r) {
        State.Page p = st.data.pages.get(r.g(0));
        if (p == null) return Res.status(404, "no page");
        StringBuilder b = new StringBuilder("<h1>").append(html(p.title)).append("</h1>");
        for (String t : p.text) {
            b.append("<p>").append(html(t)).append("</p>");
        }
        return htmlPage(p.title, b.toString());
    }

    Object registerPush(Req r) {
        String token = r.p("token");
        if (token.isEmpty()) return Res.status(400, "token missing");
        if (!st.pushTokens.contains(token)) st.pushTokens.add(token);
        return e("pushRegistration").prop("token", token).prop("registered", "true").prop("devices", st.pushTokens.size());
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Res htmlPage(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>" + body + "</body></html>";
        return Res.raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
