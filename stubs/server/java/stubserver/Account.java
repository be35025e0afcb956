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
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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

    static Account register(StubServer.Router on, State st, Shop shop) {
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
        on.on("GET", "/profile/rules", r -> a.profileRules(r, null));
        on.on("POST", "/profile/rules", a::agreeRules);
        on.on("GET", "/tutorial", a::tutorial);
        on.on("GET", "/tutorial/home", a::homeTutorial);
        on.on("GET", "/tutorial/steps", a::carouselSteps);
        on.on("GET", "/account", a::account);
        on.on("GET", "/referral", a::referral);
        on.on("GET", "/referral/how", a::referralHow);
        on.on("GET", "/referral/invite", r -> a.referralInvite(r, "", null));
        on.on("POST", "/referral/invite", a::invite);
        on.on("GET", "/orders", a::orders);
        on.on("GET", "/orders/filter", a::orderFilter);
        on.on("GET", "/orders/{n}", a::order);
        on.on("GET", "/orders/{n}/detail", a::orderDetailed);
        on.on("GET", "/orders/{n}/actions", a::orderActions);
        on.on("GET", "/orders/{n}/invoice", a::invoiceLink);
        on.on("GET", "/orders/{n}/invoice.html", a::invoice);
        on.on("GET", "/orders/{n}/report", a::reportProducts);
        on.on("GET", "/orders/{n}/report/{pid}", r -> a.reportForm(r, r.p("type"), null));
        on.on("GET", "/orders/{n}/report/{pid}/types", a::reportTypes);
        on.on("POST", "/reports", a::saveReport);
        on.on("GET", "/orders/{n}/premature", r -> a.premature(r, null, null));
        on.on("POST", "/orders/{n}/premature", a::savePremature);
        on.on("GET", "/orders/{n}/cancel", r -> a.cancelOrder(r, null));
        on.on("POST", "/orders/{n}/cancel", a::saveCancel);
        on.on("GET", "/reports", a::reports);
        on.on("GET", "/faq", a::faq);
        on.on("GET", "/faq/{id}", a::faqTopic);
        on.on("GET", "/contact", r -> a.contact(r, "", "", null, null));
        on.on("POST", "/contact", a::sendContact);
        on.on("GET", "/addresses", a::addresses);
        on.on("GET", "/addresses/new", r -> a.addressForm(r, null, new String[6], null, null));
        on.on("POST", "/addresses", a::saveAddress);
        on.on("POST", "/addresses/{id}/delete", a::deleteAddress);
        on.on("GET", "/addresses/{id}", a::editAddress);
        on.on("GET", "/profile/billing", r -> a.billingForm(r, false, null, null, null));
        on.on("POST", "/profile/billing", r -> a.saveBillingData(r, false));
        on.on("GET", "/profile/billing/company", r -> a.billingForm(r, true, null, null, null));
        on.on("POST", "/profile/billing/company", r -> a.saveBillingData(r, true));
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
        on.on("POST", "/lists/{id}/rename", a::renameList);
        on.on("GET", "/lists/{id}/add", a::masterList);
        on.on("GET", "/lists/{id}/shared", r -> a.sharedList(r, a.shared(r)));
        on.on("POST", "/lists/{id}/shared/to-cart", a::sharedToCart);
        on.on("GET", "/products/{id}/lists", a::addToTrolleyDetails);
        on.on("GET", "/card", a::card);
        on.on("GET", "/card/barcode", a::cardBarcode);
        // the result sheet re-reads playedCardResult from the game page, so the page carries the day's play
        on.on("GET", "/game", r -> a.game(r, true));
        on.on("POST", "/game/play", a::play);
        on.on("GET", "/game/result", a::gameResult);
        on.on("GET", "/game/prize", a::prize);
        on.on("GET", "/game/book", r -> a.book(r, null));
        on.on("POST", "/game/book", a::doBook);
        on.on("GET", "/drive", r -> a.driveOrders(r, null));
        on.on("POST", "/drive/arrive", r -> a.driveParks(r, r.p("order")));
        on.on("GET", "/drive/{order}/parks", r -> a.driveParks(r, r.g(0)));
        on.on("POST", "/drive/park", a::drivePark);
        on.on("GET", "/drive/checkins/{n}", r -> a.driveSummary(r, Shop.parseInt(r.g(0), 0)));
        on.on("GET", "/stores", r -> a.stores(r, null));
        on.on("POST", "/stores/select", a::selectStore);
        on.on("GET", "/stores/search", a::storeSearch);
        on.on("GET", "/stores/find", a::storeFind);
        on.on("GET", "/web/{slug}", a::web);
        on.on("GET", "/pages/{slug}", a::page);
        on.on("POST", "/push/register", a::registerPush);
        return a;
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
     * On success the answer carries X-User-Token and is the user's menu (startMenu; login2 follows its self link).
     * Otherwise it is the login form whose self link names the errors.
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
        // a user who has not agreed the profile's rules yet agrees them first
        return r.user.rulesPending ? profileRules(r, null) : startMenu(r);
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
        return startMenu(r);
    }

    /** The menu as a start: the app drops its screens and its drawer, shows this menu and opens its home, its shop context. */
    private Ent startMenu(Req r) {
        Ent menu = shop.menu(r);
        menu.json.getAsJsonArray("class").add("start");
        return menu;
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
        // TermsConditionCheckFragment: texts, two check boxes (their state under uniqueID, the action's field names)
        // with their labels, and the button in the bottom bar carrying the version it accepts
        return s.add(text("headerText", error == null ? st.data.pages.get("terms").title : error))
                .add(text("subtitleText", String.join(" ", st.data.pages.get("terms").text)))
                .add(e("acceptCheckBox1").prop("uniqueID", "accept1").add(text("acceptLabel1", "Accetto le condizioni")))
                .add(e("acceptCheckBox2").prop("uniqueID", "accept2").add(text("acceptLabel2", "Accetto l'informativa privacy")))
                .add(text("footerText", "Versione " + v))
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
        if (r.user != null) {
            r.user.termsVersion = st.data.termsVersion;
        }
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
        // the save button sits in the bottom bar (CookiePolicyButtonHandler on its button)
        return s.add(list).add(e("bottomBar").add(e("itemBottombarGenericButton").add(text("button", "Salva preferenze")
                .prop("cookiePolicyAppConditionVersion", st.data.cookiePolicyVersion).action(save))));
    }

    /** Stores the consents of this installation (all=true accepts every cookie), then shows the home. */
    Ent saveCookies(Req r) {
        for (State.Cookie c : st.data.cookies) {
            st.consents.put(device(r) + ":" + c.key, String.valueOf(c.locked || yes(r.p("all")) || yes(r.p(c.key))));
        }
        st.consents.put(device(r) + ":policy", st.data.cookiePolicyVersion);
        return shop.home(r);
    }

    /**
     * ProfileRuleAgreementFragment: the address question (insertAddressRadioGroup, while the user has no address),
     * the two rules, and confirmButton, whose first action carries insertAddress and ruleAgreement1/2 and which the
     * list shows as a button; each switch row sets its field (selected_id_/unselected_id_).
     */
    Ent profileRules(Req r, String error) {
        State.User u = r.requireUser();
        Act confirm = act("confirm", "POST", "/profile/rules").hidden("ruleAgreement1", "false").hidden("ruleAgreement2", "false");
        Ent s = screen(r, "profileRuleAgreement", "Regole del profilo", "/profile/rules");
        if (u.addresses.isEmpty()) {
            confirm.hidden("insertAddress", "false");
            s.add(e("insertAddressRadioGroup").add(ruleSwitch("Vuoi scegliere adesso un indirizzo di consegna?", "insertAddress")));
        }
        Ent rules = e("ruleList");
        if (error != null) {
            rules.add(error(error));
        }
        rules.add(ruleSwitch("Accetto le condizioni", "ruleAgreement1")).add(ruleSwitch("Accetto le specifiche", "ruleAgreement2"));
        return s.add(rules).add(e("confirmButton").action(confirm)
                .add(e("itemPlainButton").add(text("button", "Conferma").action(confirm))));
    }

    /** KeySwitchRowLayout (itemKeySwitchRow): keyLabel and actionSwitch, which sets the field while on or off. */
    private static Ent ruleSwitch(String label, String field) {
        return e("itemKeySwitchRow").text(label).add(text("keyLabel", label))
                .add(e("actionSwitch").prop("on", "false").prop("selected_id_" + field, "true").prop("unselected_id_" + field, "false"));
    }

    /**
     * Both rules agreed: the address form if the user chose to add one now (needToUpdate has the app fetch the user's
     * menu for the drawer), else the user's menu, as a login's answer.
     */
    Ent agreeRules(Req r) {
        State.User u = r.requireUser();
        if (!yes(r.p("ruleAgreement1")) || !yes(r.p("ruleAgreement2"))) {
            return profileRules(r, "Per continuare accetta le condizioni e le specifiche.");
        }
        u.rulesPending = false;
        return yes(r.p("insertAddress")) ? addressForm(r, null, new String[ADDRESS_FIELDS.length], null, null)
                .add(e("needToUpdate").link("menu", "/menu")) : startMenu(r);
    }

    /** A slide (ImageTitleLayout2, bound as a toggle: the content of its selectedMode or unselectedMode). */
    private static Ent slide(State.Slide s) {
        Ent slide = e("itemHomeTutorialImage").text(s.title);
        for (String mode : new String[]{"selectedMode", "unselectedMode"}) {
            slide.add(e(mode).add(Siren.img("img", s.image)).add(text("titleLabel", s.title)));
        }
        return slide;
    }

    /** GenericTutorialFragment: the slides in its pager, and the button that moves on (back after the last slide). */
    Ent tutorial(Req r) {
        Ent images = e("tutorialImagesList");
        for (State.Slide s : st.data.tutorial) {
            images.add(slide(s));
        }
        // the next button is the bottom bar's button (the fragment's click factory knows it by its id)
        return screen(r, "genericTutorial", "Come funziona", "/tutorial").add(images)
                .add(e("bottomBar").add(e("itemBottombarGenericButton").add(text("button", "Inizia").go("/home"))));
    }

    /** CarouselFragment: the steps in its pager, each naming the jump button's words for it (jumpButtonText). */
    Ent carouselSteps(Req r) {
        Ent list = e("list");
        for (int i = 0; i < st.data.tutorial.size(); i++) {
            list.add(slide(st.data.tutorial.get(i)).prop("jumpButtonText", i == st.data.tutorial.size() - 1 ? "Inizia" : "Avanti"));
        }
        return screen(r, "carouselSteps", "Primi passi", "/tutorial/steps").add(list)
                .add(button("jumpButton", "Avanti", null, "/home"));
    }

    Ent homeTutorial(Req r) {
        // TitleView (this.titleLabel), then each slide and its text (TitleDescriptionLineView: this.descriptionLabel)
        Ent list = e("list").add(e("itemHomeTutorialTitle").add(text("titleLabel", "Come funziona")));
        for (State.Slide s : st.data.tutorial) {
            list.add(slide(s)).add(e("itemHomeTutorialSubTitle").add(text("descriptionLabel", s.text)));
        }
        // a sheet: no toolbar over it; the bar under its list (contentBottom, a bottom bar by its class, in the sheet's
        // own layout, where a tap finds the sheet to close): TopBottomView (itemBottomBarHomeTutorial: topLabel, bottomLabel)
        return screen(r, "homeTutorial", "Come funziona", "/tutorial/home").prop("hideToolbar", "true").add(list)
                .add(e("contentBottom", "bottomBar").add(e("itemBottomBarHomeTutorial")
                        .add(text("topLabel", "Rivedi questi consigli dal menu, alla voce Come funziona."))
                        .add(text("bottomLabel", "Ho capito").go("/home?tutorial={showTutorial}"))));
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
                .add(menuRow("Dati di fatturazione", "/profile/billing"))
                .add(menuRow("Fatturazione aziendale", "/profile/billing/company"))
                .add(menuRow("Le mie liste", "/lists"))
                .add(cardRow(r))
                .add(menuRow("Cellulare: " + (u.mobileVerified ? u.mobile : "da verificare"), "/mobile"))
                .add(menuRow("Le mie segnalazioni", "/reports"))
                .add(menuRow("Domande frequenti", "/faq"))
                .add(menuRow("Contattaci", "/contact"))
                .add(menuRow("Invita un amico (" + st.invites.getOrDefault(u.username, new ArrayList<>()).size() + " invitati)", "/referral"))
                .add(menuRow("Negozio preferito", "/stores"))
                .add(menuRow("Bar preferito", "/favorite-bar"))
                .add(menuRow("Preferenze cookie", "/cookies"))
                .add(menuRow("Newsletter e avvisi", "/subscriptions"))
                .add(menuRow("Termini e condizioni", "/terms"));
        return screen(r, "account", "Il mio account", "/account").add(text("headerView", "Ciao " + u.firstName))
                .add(list).add(e("footerView").add(button("logout", "Esci", null, "/logout")));
    }

    /**
     * The card's account row: until the app keeps cardIntroSeen as "true" (fakeNavigation's conditionId) it shows how the
     * card works (a genericList carried in the row), whose last row asks the app to keep that value (persistData);
     * then it opens the card (the fakeNavigation's link).
     */
    private Ent cardRow(Req r) {
        Ent intro = e("genericList").title("La carta fedelta").add(toolbar(r, "La carta fedelta")).add(e("list")
                .add(title("Come funziona la carta"))
                .add(message("Mostra la carta in cassa o aggiungila al riepilogo dell'ordine: ogni euro di spesa vale un punto."))
                .add(row("itemTextWithArrow", "Ho capito, non mostrare piu", null).add(e("persistData").prop("cardIntroSeen", "true"))));
        return e("itemTextWithChevron").text("Carta fedelta").add(e("container").add(text("title", "Carta fedelta")))
                .add(e("fakeNavigation").prop("conditionId", "cardIntroSeen").link(null, "/card").add(intro));
    }

    /** An account row (itemTextWithChevron: container.title) that opens its screen. */
    private static Ent menuRow(String text, String href) {
        return e("itemTextWithChevron").text(text).add(e("container").add(text("title", text))).go(href);
    }

    // ---------------------------------------------------------------- referral

    /** The user's code: the last five digits of the card, after the first name. */
    private static String referralCode(State.User u) {
        return (u.firstName + u.card.substring(u.card.length() - 5)).toUpperCase();
    }

    /** referral: the code, how it works (a tooltip), the invites sent so far and the button to send one more. */
    Ent referral(Req r) {
        return referral(r, false);
    }

    Ent referral(Req r, boolean answer) {
        State.User u = r.requireUser();
        Ent list = e("list").add(title("Il tuo codice: " + referralCode(u)))
                .add(message("Invita i tuoi amici: alla loro prima spesa useranno il tuo codice."))
                .add(menuRow("Come funziona?", "/referral/how"));
        for (String email : st.invites.getOrDefault(u.username, new ArrayList<>())) {
            list.add(keyValue("Invitato", email));
        }
        Ent screen = screen(r, "referral", "Invita un amico", "/referral");
        return (answer ? screen.refresh(0) : screen).add(list)
                .add(button("firstFooterButton", "Invita un amico", null, "/referral/invite"));
    }

    /** The tooltip channel: its text, shown over the screen that asked. */
    Ent referralHow(Req r) {
        State.User u = r.requireUser();
        return e("tooltip").prop("text", "Il tuo amico inserisce il codice " + referralCode(u) + " alla sua prima spesa online.");
    }

    /** referralInvite: the friend's email and a message, sent with the user's code. */
    Ent referralInvite(Req r, String email, String error) {
        State.User u = r.requireUser();
        return screen(r, "referralInvite", "Invita un amico", "/referral/invite")
                .add(text("title", "Il tuo codice " + referralCode(u) + " arrivera al tuo amico via email"))
                .add(form(act("submit", "POST", "/referral/invite").field("email", "email", "Email del tuo amico", email, error)
                        .hidden("code", referralCode(u)).title("Invia invito")));
    }

    /**
     * A friend who is already a customer gets no invite (the genericError channel says so); a sent invite
     * answers with the referral screen and a snackBar, asks the app to refresh the account (needToUpdate,
     * whose row counts the invites) and for a review (inAppReview: the app asks at most once in daysCounter days).
     */
    Ent invite(Req r) {
        State.User u = r.requireUser();
        String email = r.p("email");
        List<String> sent = st.invites.computeIfAbsent(u.username, k -> new ArrayList<>());
        String error = email.isEmpty() ? "Campo obbligatorio" : !email.matches(EMAIL) ? "Email non valida"
                : email.equalsIgnoreCase(u.email) ? "Non puoi invitare te stesso"
                : sent.contains(email.toLowerCase()) ? "Hai gia invitato questo amico" : null;
        if (error != null) return referralInvite(r, email, error);
        for (State.User other : st.users.values()) {
            if (other.email.equalsIgnoreCase(email)) {
                return e("genericError").prop("title", "Invito non inviato")
                        .prop("message", email + " e gia cliente: invita un altro amico.");
            }
        }
        sent.add(email.toLowerCase());
        System.out.println("[stub mail] invite " + referralCode(u) + " to " + email);
        // the app follows the self link of an answer that raises needToUpdate: refresh 0 makes it ask the server
        // again (whose referral screen raises nothing), not reuse this answer
        return referral(r, true)
                .add(e("snackBar").add(e("snackBarContainer").add(text("title", "Invito inviato a " + email.toLowerCase()))))
                .add(e("needToUpdate").prop("url", "/account"))
                .add(e("inAppReview").prop("daysCounter", 30));
    }

    private List<State.Order> ordersOf(State.User u) {
        List<State.Order> out = new ArrayList<>();
        for (State.Order o : st.orders) {
            if (o.username.equals(u.username)) out.add(0, o);
        }
        return out;
    }

    /** The order filters: all orders, or those in one state. */
    private static final String[][] ORDER_FILTERS = {
            {"", "Tutti gli ordini"}, {"aperti", "Ordini in corso"}, {"consegnati", "Ordini consegnati"}};

    private static boolean matches(State.Order o, String status) {
        boolean delivered = "Consegnato".equals(o.status) || "Annullato".equals(o.status);
        return status.isEmpty() || "consegnati".equals(status) == delivered;
    }

    private static String filterLabel(String status) {
        for (String[] f : ORDER_FILTERS) {
            if (f[0].equals(status)) return f[1];
        }
        throw new IllegalArgumentException("no filter " + status);
    }

    Ent orders(Req r) {
        String status = r.p("status");
        Ent list = e("list").add(e("itemPlainButton").add(text("title", "Mostra: " + filterLabel(status)))
                .add(text("button", "Filtra").go("/orders/filter?status=" + status, "modal")));
        for (State.Order o : ordersOf(r.requireUser())) {
            if (!matches(o, status)) continue;
            list.add(row("itemPreviousOrderCell", "Ordine n. " + o.number, "/orders/" + o.number).prop("uniqueID", "order-" + o.number)
                    .add(e("containerView").add(text("orderLabel", "Ordine n.")).add(text("orderNumberLabel", String.valueOf(o.number)))
                            .add(text("orderDateLabel", "Data")).add(text("orderDateDetailLabel", o.date))
                            .add(text("orderStateLabel", "Stato")).add(text("orderStateDetailLabel", o.status))
                            .add(text("orderAmountLabel", "Totale")).add(text("orderAmountDetailLabel", State.money(o.totals.total)))
                            .add(text("showingButton", "Dettagli e azioni").go("/orders/" + o.number + "/detail"))));
            // itemTextWithPdfLink (LinkCardView): its link answers a "pdfLink" entity, heard by PdfLinkListener
            list.add(e("itemTextWithPdfLink").add(text("title", "Ricevuta ordine n. " + o.number))
                    .add(text("linkText", "Scarica la ricevuta " + o.number)).go("/orders/" + o.number + "/invoice"));
        }
        if (ordersOf(r.user).isEmpty()) list.add(message("Non hai ancora fatto ordini"));
        return screen(r, "previousOrders", "I miei ordini", status.isEmpty() ? "/orders" : "/orders?status=" + status).add(list);
    }

    /**
     * orderFilter (bottom sheet): radio rows whose id_status the selection puts in the binding context, and the
     * navigation button whose first action sends it.
     */
    Ent orderFilter(Req r) {
        String status = r.p("status");
        Ent list = e("list");
        for (String[] f : ORDER_FILTERS) {
            int count = 0;
            for (State.Order o : ordersOf(r.requireUser())) {
                if (matches(o, f[0])) count++;
            }
            Ent mode = e(f[0].equals(status) ? "selectedMode" : "unselectedMode").add(text("titleLabel", f[1]))
                    .add(text("descriptionLabel", count + (count == 1 ? " ordine" : " ordini")))
                    .add(Siren.img("titleIcon", f[0].equals(status) ? "/img/radio-on.png" : "/img/radio-off.png"));
            Ent other = e(f[0].equals(status) ? "unselectedMode" : "selectedMode").add(text("titleLabel", f[1]))
                    .add(text("descriptionLabel", count + (count == 1 ? " ordine" : " ordini")))
                    .add(Siren.img("titleIcon", f[0].equals(status) ? "/img/radio-off.png" : "/img/radio-on.png"));
            list.add(e("itemRadioButtonWithDescription").prop("uniqueID", "filter-" + f[0]).prop("selected", f[0].equals(status))
                    .prop("id_status", f[0].isEmpty() ? "#null#" : f[0]).add(mode).add(other));
        }
        return screen(r, "orderFilter", "Filtra gli ordini", "/orders/filter").add(text("title", "Filtra gli ordini")).add(list)
                .add(text("applyButton", "Mostra gli ordini").action(act("filter", "GET", "/orders").field("status", "text", "Stato", status, null)));
    }

    /** orderDetailed: header, the order's articles and its figures, a footer button opening its actions. */
    Ent orderDetailed(Req r) {
        State.Order o = order(r, r.g(0));
        Ent list = e("list");
        for (Map.Entry<String, Integer> i : o.items.entrySet()) {
            State.Product p = st.products.get(i.getKey());
            list.add(e("itemOrderedArticle").prop("uniqueID", "article-" + p.id).add(Siren.img("img", image(p)))
                    .add(text("detailLabel", p.name)).add(text("quantityLabel", "x " + i.getValue()))
                    .add(text("amountLabel", State.money(o.prices.get(p.id) * i.getValue()))));
        }
        list.add(keyValue("Consegna", o.slotLabel)).add(keyValue("Pagamento", o.payment)).add(keyValue("Totale", State.money(o.totals.total)));
        return screen(r, "orderDetailed", "Ordine n. " + o.number, "/orders/" + o.number + "/detail")
                .add(e("header").add(text("titleLabel", "Ordine n. " + o.number + " del " + o.date)).add(text("statusLabel", o.status)))
                .add(list).add(e("footer").add(button("actionsButton", "Azioni sull'ordine", null, "/orders/" + o.number + "/actions")));
    }

    /** detailOrderAction (bottom sheet): what can be done with the order, by its state. */
    Ent orderActions(Req r) {
        State.Order o = order(r, r.g(0));
        String base = "/orders/" + o.number;
        Ent list = e("list").add(row("itemTextWithArrow", "Segnala un problema", base + "/report"));
        if (matches(o, "consegnati")) {
            list.add(row("itemTextWithArrow", "Consegna arrivata in anticipo", base + "/premature"));
        } else {
            list.add(row("itemTextWithArrow", "Annulla l'ordine", base + "/cancel"));
        }
        list.add(row("itemTextWithArrow", "Domande frequenti", "/faq"));
        return screen(r, "detailOrderAction", "Ordine n. " + o.number, base + "/actions").add(text("header", "Azioni sull'ordine n. " + o.number)).add(list);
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
        if (o.invoice != null) list.add(keyValue("Fattura", o.invoice));
        if (o.gift != null) list.add(keyValue("Regalo per", o.gift));
        for (Map.Entry<String, Integer> i : o.items.entrySet()) {
            State.Product p = st.products.get(i.getKey());
            list.add(row("itemOrderedArticle", p.name, "/products/" + p.id).prop("quantity", i.getValue())
                    .add(Siren.img("img", image(p))).add(text("detailLabel", p.name)).add(text("quantityLabel", "x " + i.getValue()))
                    .add(text("amountLabel", State.money(o.prices.get(p.id) * i.getValue()))));
        }
        list.add(keyValue("Totale", State.money(o.totals.total)));
        // the receipt as a file (Receipts): a binaryData link, fetched into the app's cache and opened outside it
        list.add(row("itemTextWithArrow", "Ricevuta in PDF", null).link(null, "/orders/" + o.number + "/receipt.pdf", "binaryData"));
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
            list.add(e("itemOrderedArticle").prop("uniqueID", "report-" + id).add(Siren.img("img", image(p))).add(text("detailLabel", p.name))
                    .add(text("quantityLabel", "x " + o.items.get(id))).add(text("amountLabel", State.money(o.prices.get(id) * o.items.get(id))))
                    .go("/orders/" + o.number + "/report/" + id));
        }
        return screen(r, "reportIssueProductList", "Segnala un problema", "/orders/" + o.number + "/report").add(list);
    }

    private State.IssueType issueType(String id) {
        for (State.IssueType t : st.data.issueTypes) {
            if (t.id.equals(id)) return t;
        }
        return null;
    }

    /** The type's values as the app's binding context takes them (id_ properties: storeData, localStoreData). */
    private static Ent typeValues(Ent e, State.IssueType t) {
        return e.prop("id_productcomplainttypeId", t.id).prop("id_productcomplainttypeLabel", t.label)
                .prop("id_productcomplainttypeId_allowedBatch", t.allowedBatch)
                .prop("id_productcomplainttypeId_allowedExpiration", t.allowedExpiration)
                .prop("id_productcomplainttypeId_allowedImage", t.allowedImage)
                .prop("id_productcomplainttypeId_needDescription", t.needDescription)
                .prop("id_productcomplainttypeId_needImage", t.needImage);
    }

    /**
     * profileReportForm: the complaint type decides which fields are allowed or needed. The form reads the flags
     * (productcomplainttypeId_*) from the binding context, which it fills from itemTextPicker.localStoreData
     * (keys after a three-letter prefix) until a type is picked; the type field (itemTextPicker.textField, read-only,
     * its text the context's productcomplainttypeLabel) opens the types' picker, which hands the picked type back.
     */
    Ent reportForm(Req r, String typeId, String error) {
        State.Order o = order(r, r.g(0));
        State.Product p = shop.product(r.g(1));
        if (!o.items.containsKey(p.id)) throw new IllegalArgumentException("product not in order");
        State.IssueType t = issueType(typeId);
        if (t == null) t = st.data.issueTypes.get(0);
        String base = "/orders/" + o.number + "/report/" + p.id;
        Ent picker = e("itemTextPicker").add(typeValues(e("localStoreData"), t))
                .add(text("textField", t.label).prop("text_id_productcomplainttypeLabel", "").go(base + "/types"));
        Act a = act("submit", "POST", "/reports").hidden("order", o.number).hidden("product", p.id)
                .hidden("productcomplainttypeId", t.id);
        // every field a type may take, none required: a type picked later comes back into the binding context, and the
        // form shows or clears each field by its flags; saveReport checks what the sent type needs
        a.optional("batch", "text", "Lotto", r.p("batch")).optional("expiration", "text", "Scadenza (gg/mm/aaaa)", r.p("expiration"))
                .optional("description", "text", "Descrizione", r.p("description"))
                .hidden("image", null).hidden("imageName", null).hidden("remoteImageName", null);
        Ent s = screen(r, "profileReportForm", "Segnala: " + p.name, base + "?type=" + t.id)
                .add(text("productTitle", p.name)).add(text("typeLabel", "Che tipo di problema?"))
                .add(picker).add(form(a.title("Invia segnalazione")))
                .add(text("cameraButton", "Scatta una foto")).add(text("galleryButton", "Scegli dalla galleria"))
                .add(text("photoMessage", "Aggiungi una foto del prodotto")).add(text("photoLabel", "Foto caricata:"));
        if (error != null) s.add(text("formError", error));
        if (!r.p("imageName").isEmpty()) {
            s.add(e("uploadedFotoContainer").add(e("uploadedFotoLabel").prop("remoteImageName", r.p("imageName"))));
        }
        return s;
    }

    /**
     * picker (ItemSearchFragment2): the complaint types under its search bar (itemSearch), which narrows them in the
     * app; a row's storeData (the type's values, and productComplaintTypeId_changed, which keeps the form's
     * localStoreData from overwriting them) is what the row hands back to the form's binding context; the rows carry no
     * link (the picker's back press, right after a row's click, would cancel its navigation).
     */
    Ent reportTypes(Req r) {
        State.Order o = order(r, r.g(0));
        State.Product p = shop.product(r.g(1));
        String base = "/orders/" + o.number + "/report/" + p.id;
        Ent list = e("list");
        for (State.IssueType t : st.data.issueTypes) {
            list.add(text("itemCategory", t.label).prop("uniqueID", t.id).add(text("title", t.label))
                    .add(typeValues(e("storeData"), t).prop("id_productComplaintTypeId_changed", "true")));
        }
        return screen(r, "picker", "Tipo di problema", base + "/types")
                .add(e("itemSearch").add(e("container").add(Siren.img("imgMagnifier", "/img/icon-search.png"))
                        .add(e("textField").prop("placeholderText", "Cerca un tipo di problema"))))
                .add(list);
    }

    Ent saveReport(Req r) {
        State.User u = r.requireUser();
        r.groups = new String[]{r.p("order"), r.p("product")};
        State.IssueType t = issueType(r.p("productcomplainttypeId"));
        if (t == null) return reportForm(r, "", "Scegli il tipo di problema");
        if (t.needDescription && r.p("description").isEmpty()) return reportForm(r, t.id, "Descrivi il problema");
        if (t.allowedBatch && r.p("batch").isEmpty()) return reportForm(r, t.id, "Inserisci il lotto");
        if (t.needImage && r.p("imageName").isEmpty() && r.p("remoteImageName").isEmpty()) return reportForm(r, t.id, "Aggiungi una foto del prodotto");
        if (t.allowedExpiration && !r.p("expiration").matches("\\d{2}/\\d{2}/\\d{4}")) {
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
        rep.image = r.p("image").isEmpty() ? r.p("remoteImageName") : r.p("image");
        rep.imageName = r.p("imageName").isEmpty() ? r.p("remoteImageName") : r.p("imageName");
        st.reports.add(rep);
        return confirm(r, rep);
    }

    /** Reports that name no product: a delivery before its slot, a request to cancel. */
    private static final Map<String, String> REPORT_KINDS = new LinkedHashMap<>();

    static {
        REPORT_KINDS.put("premature", "Consegna anticipata");
        REPORT_KINDS.put("cancel", "Richiesta di annullamento");
    }

    private Ent confirm(Req r, State.Report rep) {
        String what = rep.product == null ? REPORT_KINDS.get(rep.type) + ": " + rep.description : issueType(rep.type).label;
        return screen(r, "reportIssueConfirm", "Segnalazione inviata", "/reports")
                .prop("backButtonCustomUrl", "/orders/" + rep.order).prop("ticket", rep.id)
                .add(e("list").add(message("Segnalazione n. " + rep.id + " registrata: " + what)))
                .add(button("buttonNextStep", "Le mie segnalazioni", null, "/reports"));
    }

    private State.Report report(Req r, State.Order o, String type, String description) {
        State.Report rep = new State.Report();
        rep.id = st.next();
        rep.order = o.number;
        rep.username = r.requireUser().username;
        rep.type = type;
        rep.description = description;
        st.reports.add(rep);
        return rep;
    }

    /**
     * reportPrematureShipment: the inputs (EditTexts bound by their text_id_ keys) and the send button. The day and the
     * hour are picked: datePicker puts the day as format_to_send under deliveredOn, timePicker the hour picked today
     * (epoch milliseconds) under deliveredAt; each field shows its value_ref's _title.
     */
    Ent premature(Req r, String error, String timeError) {
        State.Order o = order(r, r.g(0));
        String href = "/orders/" + o.number + "/premature";
        return screen(r, "reportPrematureShipment", "Consegna anticipata", href)
                .add(text("headerLabel", "La spesa dell'ordine n. " + o.number + " (" + o.slotLabel + ") e arrivata prima della fascia scelta?"))
                .add(e("deliveredOnText").prop("text_id_deliveredOn", r.p("deliveredOn")).prop("placeholderText", "Giorno di consegna")
                        .prop("validationError", error)
                        .add(e("datePicker").prop("value_ref", "deliveredOn").prop("result_format", "dd/MM/yyyy").prop("format_to_send", "dd/MM/yyyy")))
                .add(e("deliveredAtText").prop("text_id_deliveredAt", r.p("deliveredAt")).prop("placeholderText", "Ora di consegna")
                        .prop("validationError", timeError).add(e("timePicker").prop("value_ref", "deliveredAt").prop("result_format", "HH:mm")))
                .add(e("noteText").prop("text_id_note", r.p("note")).prop("placeholderText", "Note"))
                .add(button("confirmButton", "Invia segnalazione", act("send", "POST", href)
                        .field("deliveredOn", "text", "Giorno di consegna", null, null).field("deliveredAt", "text", "Ora di consegna", null, null)
                        .field("note", "text", "Note", null, null), null));
    }

    Ent savePremature(Req r) {
        State.Order o = order(r, r.g(0));
        String day = r.p("deliveredOn");
        if (!day.matches("\\d{2}/\\d{2}/\\d{4}")) {
            return premature(r, day.isEmpty() ? "Inserisci il giorno di consegna" : "Scrivi il giorno come gg/mm/aaaa", null);
        }
        String at = "";
        if (!r.p("deliveredAt").isEmpty()) {
            if (!r.p("deliveredAt").matches("\\d{1,18}")) return premature(r, null, "Scegli l'ora di consegna");
            // the hour of the instant picked, on the shop's clock (the stand-in runs where the app does)
            at = " alle " + Instant.ofEpochMilli(Long.parseLong(r.p("deliveredAt"))).atZone(ZoneId.systemDefault())
                    .toLocalTime().format(DateTimeFormatter.ofPattern("HH:mm"));
        }
        return confirm(r, report(r, o, "premature", "Consegnato il " + day + at + (r.p("note").isEmpty() ? "" : ". " + r.p("note"))));
    }

    /** reportCancelOrder: asks to cancel an order that is not yet delivered. */
    Ent cancelOrder(Req r, String error) {
        State.Order o = order(r, r.g(0));
        Ent s = screen(r, "reportCancelOrder", "Annulla ordine", "/orders/" + o.number + "/cancel")
                .add(text("headerLabel", "Vuoi chiedere l'annullamento dell'ordine n. " + o.number + " del " + o.date + "?"))
                .add(text("detailLabel", "Consegna: " + o.slotLabel + " - Totale " + State.money(o.totals.total)));
        if (error != null) s.add(text("errorLabel", error));
        return s.add(button("confirmButton", "Chiedi l'annullamento", act("cancel", "POST", "/orders/" + o.number + "/cancel"), null))
                .add(button("cancelButton", "Torna all'ordine", null, "/orders/" + o.number));
    }

    Ent saveCancel(Req r) {
        State.Order o = order(r, r.g(0));
        if ("Consegnato".equals(o.status) || "Annullato".equals(o.status)) {
            return cancelOrder(r, "L'ordine e " + o.status.toLowerCase() + ": non puo essere annullato");
        }
        o.status = "Annullamento richiesto";
        return confirm(r, report(r, o, "cancel", "Annullamento dell'ordine " + o.number));
    }

    Ent reports(Req r) {
        State.User u = r.requireUser();
        Ent list = e("list");
        boolean any = false;
        for (State.Report rep : st.reports) {
            if (rep.username.equals(u.username)) {
                any = true;
                String what = rep.product == null ? REPORT_KINDS.get(rep.type) : st.products.get(rep.product).name + ": " + issueType(rep.type).label
                        + (rep.batch.isEmpty() ? "" : ", lotto " + rep.batch) + (rep.imageName.isEmpty() ? "" : ", foto " + rep.imageName);
                list.add(row("itemReportIssue", "Segnalazione n. " + rep.id + " - ordine " + rep.order + " - " + what, "/orders/" + rep.order));
            }
        }
        if (!any) list.add(message("Nessuna segnalazione"));
        return screen(r, "reportIssueSummary", "Le mie segnalazioni", "/reports").add(list);
    }

    // ---------------------------------------------------------------- FAQ and contact

    /** profileReportFaq: the topics, each opening its questions; the contact form below them. */
    Ent faq(Req r) {
        Ent list = e("list").add(title("Come possiamo aiutarti?"));
        for (State.FaqTopic t : st.data.faq) {
            list.add(row("itemTextWithArrow", t.title, "/faq/" + t.id));
        }
        list.add(row("itemTextWithArrow", "Non trovi la risposta? Contattaci", "/contact"));
        return screen(r, "profileReportFaq", "Domande frequenti", "/faq").add(list);
    }

    /** profileReportFaqArguments: a topic's questions and answers. */
    Ent faqTopic(Req r) {
        State.FaqTopic topic = null;
        for (State.FaqTopic t : st.data.faq) {
            if (t.id.equals(r.g(0))) topic = t;
        }
        if (topic == null) throw new IllegalArgumentException("no faq " + r.g(0));
        Ent list = e("list");
        for (State.Faq f : topic.questions) {
            list.add(title(f.q)).add(message(f.a));
        }
        list.add(row("itemTextWithArrow", "Contattaci", "/contact"));
        return screen(r, "profileReportFaqArguments", topic.title, "/faq/" + topic.id).add(list);
    }

    /**
     * profileContactUs: subject and message (inputs of confirmButton's action), the privacy switch whose
     * selected_id_/unselected_id_ properties set the privacy field; confirmButton starts disabled.
     */
    Ent contact(Req r, String subject, String message, String error, String sent) {
        State.User u = r.requireUser();
        Act send = act("send", "POST", "/contact").field("subject", "text", "Oggetto", subject, null)
                .field("message", "text", "Messaggio", message, error).hidden("privacy", "false");
        Ent s = screen(r, "profileContactUs", "Contattaci", "/contact")
                .add(text("headerLabel", "Scrivici: ti rispondiamo a " + u.email))
                .add(text("privacyLabel", "Acconsento al trattamento dei dati"))
                .add(text("privacySwitch", "Acconsento al trattamento dei dati").prop("on", "false")
                        .prop("selected_id_privacy", "true").prop("unselected_id_privacy", "false"));
        if (sent != null) s.add(text("sentLabel", sent));
        return s.add(button("confirmButton", "Invia", send, null).prop("enabled", "false"));
    }

    Ent sendContact(Req r) {
        State.User u = r.requireUser();
        String subject = r.p("subject"), message = r.p("message");
        if (!yes(r.p("privacy"))) return contact(r, subject, message, "Serve il consenso al trattamento dei dati", null);
        if (message.trim().isEmpty()) return contact(r, subject, message, "Scrivi il messaggio", null);
        st.contactMessages.add(new String[]{u.username, subject, message});
        return contact(r, "", "", null, "Messaggio n. " + st.contactMessages.size() + " inviato: ti risponderemo a " + u.email);
    }

    // ---------------------------------------------------------------- addresses and areas

    /** itemAddress rows (AddressCardView: bgView.nameLabel/addressTitleLabel/addressLabel); a left swipe deletes. */
    Ent addresses(Req r) {
        State.User u = r.requireUser();
        Ent list = e("list");
        for (State.Address a : u.addresses) {
            String where = a.street + ", " + a.postcode + " " + st.town(a.townId).town;
            list.add(e("itemAddress").prop("uniqueID", a.id).text(a.name + " - " + where).go("/addresses/" + a.id)
                    .add(e("bgView").add(text("nameLabel", a.name)).add(text("addressTitleLabel", "Consegna a"))
                            .add(text("addressLabel", where)))
                    .add(text("swipeLeft", "Elimina").prop("color", "$color_secondary")
                            .add(Siren.img("imgSwipe", "/img/icon-delete.png"))
                            .action(act("delete", "POST", "/addresses/" + a.id + "/delete"))));
        }
        if (u.addresses.isEmpty()) list.add(row("itemEmptyAddress", "Nessun indirizzo salvato", "/addresses/new"));
        return screen(r, "genericListWithFooterButtons", "I miei indirizzi", "/addresses").add(list)
                .add(button("firstFooterButton", "Nuovo indirizzo", null, "/addresses/new"));
    }

    /** The form's fields, in the order of DeliveryEditFragment's location chain (name first). */
    private static final String[] ADDRESS_FIELDS = {"name", "regionId", "provinceId", "townId", "postcode", "streetId"};

    /**
     * profileDeliveryEdit: a new address (id empty) or an edited one. Each field's text goes to the app's context under
     * its name (text_id_), where the location watchers clear the fields that follow a changed one.
     */
    Ent addressForm(Req r, String id, String[] v, String field, String error) {
        r.requireUser();
        String[] titles = {"Nome (es. Casa)", "Regione", "Provincia", "Comune", "CAP", "Via e numero civico"};
        Act a = act("submit", "POST", "/addresses").title("Salva indirizzo");
        for (int i = 0; i < ADDRESS_FIELDS.length; i++) {
            String f = ADDRESS_FIELDS[i], value = v[i] == null ? "" : v[i], err = f.equals(field) ? error : null;
            if (f.equals("regionId") || f.equals("provinceId")) {
                a.optional(f, "text", titles[i], value);
            } else {
                a.field(f, f.equals("postcode") ? "number" : "text", titles[i], value, err);
            }
            a.fieldProp("placeholderText", titles[i]).fieldProp("text_id_" + f, value);
        }
        String title = id == null ? "Nuovo indirizzo" : "Modifica indirizzo";
        Ent s = screen(r, "profileDeliveryEdit", title, id == null ? "/addresses/new" : "/addresses/" + id)
                .add(text("headerTitle", title).prop("text_id_title", title)); // ToolbarTitleBinding reads its text_id_ key
        // the field's own error goes when the field's state is reset on binding; the list above the form repeats it
        if (error != null) s.add(e("list").add(error(error)));
        return s.add(form(a.hidden("id", id))).add(button("deliveryAreas", "Zone servite", null, "/delivery-areas"));
    }

    Ent editAddress(Req r) {
        State.User u = r.requireUser();
        State.Address a = null;
        for (State.Address x : u.addresses) {
            if (x.id.equals(r.g(0))) a = x;
        }
        if (a == null) throw new IllegalArgumentException("no address " + r.g(0));
        State.Town t = st.town(a.townId);
        State.Province pr = province(t);
        return addressForm(r, a.id, new String[]{a.name, region(pr).region, pr.province, t.town, a.postcode, a.street}, null, null);
    }

    private State.Province province(State.Town t) {
        for (State.Region reg : st.data.areas) {
            for (State.Province pr : reg.provinces) {
                if (pr.towns.contains(t)) return pr;
            }
        }
        return null;
    }

    private State.Region region(State.Province pr) {
        for (State.Region reg : st.data.areas) {
            if (reg.provinces.contains(pr)) return reg;
        }
        return null;
    }

    /** Saves a new or edited address: the postcode must be served, the town, province and region (when given) its own. */
    Ent saveAddress(Req r) {
        State.User u = r.requireUser();
        String id = r.p("id").isEmpty() ? null : r.p("id");
        String[] v = new String[ADDRESS_FIELDS.length];
        for (int i = 0; i < v.length; i++) v[i] = r.p(ADDRESS_FIELDS[i]);
        for (String f : new String[]{"name", "townId", "postcode", "streetId"}) {
            if (r.p(f).isEmpty()) return addressForm(r, id, v, f, "Campo obbligatorio");
        }
        String postcode = r.p("postcode");
        if (!postcode.matches("\\d{5}")) return addressForm(r, id, v, "postcode", "Il CAP ha 5 cifre");
        State.Town t = st.townForPostcode(postcode);
        if (t == null) return addressForm(r, id, v, "postcode", "Il CAP " + postcode + " non e servito");
        State.Province pr = province(t);
        if (!is(r.p("townId"), t.townId, t.town)) return addressForm(r, id, v, "townId", "Il CAP " + postcode + " e di " + t.town);
        if (!r.p("provinceId").isEmpty() && !is(r.p("provinceId"), pr.provinceId, pr.province)) {
            return addressForm(r, id, v, "provinceId", t.town + " e in provincia di " + pr.province);
        }
        State.Region reg = region(pr);
        if (!r.p("regionId").isEmpty() && !is(r.p("regionId"), reg.regionId, reg.region)) {
            return addressForm(r, id, v, "regionId", pr.province + " e in " + reg.region);
        }
        State.Address a = null;
        for (State.Address x : u.addresses) {
            if (x.id.equals(id)) a = x;
        }
        if (a == null) {
            a = new State.Address();
            a.id = "a" + st.next();
            u.addresses.add(a);
        }
        a.name = r.p("name");
        a.street = r.p("streetId");
        a.postcode = postcode;
        a.townId = t.townId;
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
        Ent s = screen(r, "requestDeliveryArea", "Richiedi la consegna", "/delivery-areas/request")
                .add(text("description", "Ti avviseremo quando consegneremo nella tua zona.")).add(form(a));
        return error == null ? s : s.add(e("list").add(error(error)));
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
        Ent s = screen(r, "capAddressCheck", "Consegniamo da te?", "/cap-check")
                .add(text("description", "Inserisci il CAP per sapere se consegniamo da te.")).add(form(a));
        // the field's own error goes when its state is reset on binding; the list repeats it
        return error == null ? s : s.add(e("list").add(error(error)));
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

    // ---------------------------------------------------------------- billing data

    /** profileBillingEdit: name, title, required (its 14 fields, in the order of billing_field_1..14). */
    private static final String[][] BILLING = {{"nome", "Nome", "1"}, {"cognome", "Cognome", "1"}, {"codiceFiscale", "Codice fiscale", "1"},
            {"ragioneSociale", "Ragione sociale (facoltativa)", ""}, {"partitaIva", "Partita IVA (facoltativa)", ""}, {"indirizzo", "Indirizzo", "1"},
            {"numero", "Numero civico", "1"}, {"cap", "CAP", "1"}, {"localita", "Comune", "1"}, {"provincia", "Provincia (sigla)", "1"},
            {"email", "Email", "1"}, {"telefono", "Telefono (facoltativo)", ""}, {"pec", "PEC (facoltativa)", ""},
            {"codiceDestinatario", "Codice destinatario SDI (facoltativo)", ""}};

    /** profileBillingEditV2, a company's data: its 20 fields in the order of the fragment's lists. */
    private static final String[][] BILLING_COMPANY = {{"email", "Email", "1"}, {"telefono", "Telefono (facoltativo)", ""},
            {"codiceFiscale", "Codice fiscale (facoltativo)", ""}, {"partitaIva", "Partita IVA", "1"}, {"ragioneSociale", "Ragione sociale", "1"},
            {"provRegImp", "Provincia del registro imprese (facoltativa)", ""}, {"numRea", "Numero REA (facoltativo)", ""},
            {"cognome", "Cognome del referente (facoltativo)", ""}, {"nome", "Nome del referente (facoltativo)", ""},
            {"tipoIndirizzo", "Tipo di indirizzo (via, piazza...)", ""}, {"indirizzo", "Indirizzo", "1"}, {"numero", "Numero civico", "1"},
            {"provincia", "Provincia (sigla)", "1"}, {"tipoSocieta", "Tipo di societa (facoltativo)", ""},
            {"codiceComune", "Codice comune (facoltativo)", ""}, {"cap", "CAP", "1"}, {"localita", "Comune", "1"},
            {"vatCode", "Codice IVA (facoltativo)", ""}, {"cin", "CIN (facoltativo)", ""}, {"note", "Note (facoltative)", ""}};

    /** The billing form; values from the request when it is answered with an error, else the saved ones. */
    Ent billingForm(Req r, boolean company, String field, String error, String notice) {
        State.User u = r.requireUser();
        String path = company ? "/profile/billing/company" : "/profile/billing";
        Act a = act("submit", "POST", path).title("Salva");
        for (String[] f : company ? BILLING_COMPANY : BILLING) {
            String value = error != null ? r.p(f[0]) : u.billing.getOrDefault(f[0], "");
            String err = f[0].equals(field) ? error : null;
            if (f[2].isEmpty() && err == null) {
                a.optional(f[0], f[0].equals("email") || f[0].equals("pec") ? "email" : "text", f[1], value);
            } else {
                a.field(f[0], f[0].equals("email") ? "email" : "text", f[1], value, err);
            }
        }
        Ent s = screen(r, company ? "profileBillingEditV2" : "profileBillingEdit", company ? "Fatturazione aziendale" : "Dati di fatturazione", path)
                .add(text("description", notice != null ? notice : "I dati che compaiono sulle tue fatture."));
        if (error != null) {
            for (String[] f : company ? BILLING_COMPANY : BILLING) {
                if (f[0].equals(field)) s.add(text("errorMessage", f[1] + ": " + error));
            }
        }
        return s.add(form(a));
    }

    Ent saveBillingData(Req r, boolean company) {
        State.User u = r.requireUser();
        String[][] fields = company ? BILLING_COMPANY : BILLING;
        for (String[] f : fields) {
            String v = r.p(f[0]), problem = null;
            if (v.isEmpty()) {
                problem = f[2].isEmpty() ? null : "Campo obbligatorio";
            } else if (f[0].equals("codiceFiscale") && !v.matches("[A-Za-z0-9]{16}")) {
                problem = "Il codice fiscale ha 16 caratteri";
            } else if (f[0].equals("partitaIva") && !v.matches("\\d{11}")) {
                problem = "La partita IVA ha 11 cifre";
            } else if (f[0].equals("cap") && !v.matches("\\d{5}")) {
                problem = "Il CAP ha 5 cifre";
            } else if ((f[0].equals("provincia") || f[0].equals("provRegImp")) && !v.matches("[A-Za-z]{2}")) {
                problem = "Indica la sigla (es. MI)";
            } else if ((f[0].equals("email") || f[0].equals("pec")) && !v.matches(EMAIL)) {
                problem = "Email non valida";
            }
            if (problem != null) return billingForm(r, company, f[0], problem, null);
        }
        if (!company && !r.p("ragioneSociale").isEmpty() && r.p("partitaIva").isEmpty()) {
            return billingForm(r, false, "partitaIva", "Indica la partita IVA della societa", null);
        }
        for (String[] f : fields) {
            u.billing.put(f[0], f[0].equals("provincia") || f[0].equals("codiceFiscale") ? r.p(f[0]).toUpperCase() : r.p(f[0]));
        }
        return billingForm(r, company, null, null, "Dati di fatturazione salvati.");
    }

    // ---------------------------------------------------------------- drive pickup

    /** How near (km) a store's drive the user must be to check in; each drive has this many parks. */
    private static final double DRIVE_RANGE_KM = 1.0;
    private static final int DRIVE_PARKS = 3;

    /** ParkDetailCardView: bgView.titleLabel, subtitleLabel and key/value pairs. */
    private static Ent driveRow(String title, String subtitle, String... keyValues) {
        Ent bg = e("bgView").add(text("titleLabel", title)).add(text("subtitleLabel", subtitle));
        String[] n = {"first", "second", "third"};
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            bg.add(text(n[i / 2] + "KeyLabel", keyValues[i])).add(text(n[i / 2] + "ValueLabel", keyValues[i + 1]));
        }
        return e("itemDeliveryAreaDetail").text(title).add(bg);
    }

    /**
     * lightdriveOrderSelection: the user's orders; the app asks for the location (gpsEnabled, gpsAccuracy) and sends
     * the position (lat, lon from its context) with the order picked.
     */
    Ent driveOrders(Req r, String error) {
        State.User u = r.requireUser();
        Ent list = e("list");
        if (error != null) list.add(error(error));
        for (State.Order o : st.orders) {
            if (!o.username.equals(u.username)) continue;
            list.add(driveRow("Ordine n. " + o.number, o.slotLabel, "Totale", State.money(o.totals.total), "Stato", o.status)
                    .prop("uniqueID", "order-" + o.number)
                    .action(act("arrive", "POST", "/drive/arrive").hidden("order", o.number).hidden("lat", null).hidden("lon", null)));
        }
        // the location-off alert (genericAlert): its message opens the device's location settings
        String off = "Attiva la localizzazione per il ritiro al drive: tocca qui per le impostazioni.";
        Ent settings = e("gpsSettingsWrapper").add(e("genericAlert", "modalCustom").prop("title", "Posizione disattivata").prop("message", off)
                .add(e("container").add(text("titleLabel", "Posizione disattivata")).add(text("messageLabel", off).typedLink("/drive", "location", "settings"))));
        return screen(r, "lightdriveOrderSelection", "Ritiro al drive", "/drive").prop("gpsEnabled", "true")
                .prop("gpsAccuracy", "HIGH").prop("gpsAlertEnabled", "false").add(settings)
                .add(text("descriptionLabel", "Sei arrivato? Scegli l'ordine da ritirare.")).add(list);
    }

    /** The nearest drive to the position sent (lat, lon): its parks, or why the check-in cannot go on. */
    Ent driveParks(Req r, String order) {
        State.User u = r.requireUser();
        State.Order o = st.order(u, order);
        if (o == null) return driveOrders(r, "Ordine non trovato");
        double lat = Shop.parseDouble(r.p("lat")), lon = Shop.parseDouble(r.p("lon"));
        if (Double.isNaN(lat) || Double.isNaN(lon) || lat == -1 && lon == -1) {
            return driveOrders(r, "Per il ritiro al drive serve la tua posizione");
        }
        State.Store near = null;
        double best = Double.MAX_VALUE;
        for (State.Store s : st.data.stores) {
            double d = km(lat, lon, s.lat, s.lon);
            if (s.privateCode == null && d < best) {
                best = d;
                near = s;
            }
        }
        if (near == null || best > DRIVE_RANGE_KM) {
            return driveOrders(r, String.format(Locale.ITALY, "Sei a %.1f km da %s: avvicinati al drive", best, near == null ? "un drive" : near.storeName));
        }
        Ent list = e("list");
        for (int p = 1; p <= DRIVE_PARKS; p++) {
            list.add(driveRow("Stallo " + p, near.storeName, "Ordine", "n. " + o.number)
                    .action(act("park", "POST", "/drive/park").hidden("order", o.number).hidden("store", near.serviceId).hidden("park", p)));
        }
        return screen(r, "lightdriveParkSelection", "Scegli lo stallo", "/drive/" + o.number + "/parks?lat=" + lat + "&lon=" + lon)
                .add(text("descriptionLabel", "Sei al drive di " + near.storeName + ". In quale stallo sei?")).add(list);
    }

    Ent drivePark(Req r) {
        State.User u = r.requireUser();
        State.Order o = st.order(u, r.p("order"));
        State.Store s = st.store(r.p("store"));
        int park = Shop.parseInt(r.p("park"), 0);
        if (o == null || s == null || park < 1 || park > DRIVE_PARKS) return driveOrders(r, "Stallo non valido");
        st.driveCheckins.add(new String[]{String.valueOf(o.number), s.serviceId, String.valueOf(park)});
        return driveSummary(r, st.driveCheckins.size());
    }

    /** lightdriveDeliverySummary of a check-in. */
    Ent driveSummary(Req r, int n) {
        State.User u = r.requireUser();
        if (n < 1 || n > st.driveCheckins.size()) throw new IllegalArgumentException("no check-in " + n);
        String[] c = st.driveCheckins.get(n - 1);
        State.Order o = st.order(u, c[0]);
        if (o == null) throw new IllegalArgumentException("no check-in " + n);
        Ent list = e("list").add(title("Ti portiamo la spesa all'auto"))
                .add(keyValue("Ordine", "n. " + o.number)).add(keyValue("Drive", st.store(c[1]).storeName))
                .add(keyValue("Stallo", c[2])).add(keyValue("Totale", State.money(o.totals.total)));
        return screen(r, "lightdriveDeliverySummary", "Ritiro al drive", "/drive/checkins/" + n).add(list)
                .add(button("firstFooterButton", "Torna alla home", null, "/home"));
    }

    /** Great-circle distance in km. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---------------------------------------------------------------- shopping lists

    private State.ShoppingList list(Req r) {
        State.ShoppingList l = st.list(r.requireUser(), r.g(0));
        if (l == null) throw new IllegalArgumentException("no list " + r.g(0));
        return l;
    }

    Ent lists(Req r) {
        // pullToRefresh: a pull on the list reads the page again (PullToRefreshBinder, on the list's entity)
        Ent list = e("list").prop("pullToRefresh", "true");
        for (State.ShoppingList l : st.lists(r.requireUser())) {
            // itemShoppingList is a frame around its own "list" (ListFrameView): the row goes inside
            list.add(e("itemShoppingList").prop("uniqueID", l.id).add(e("list").add(row("itemTitleWithDetail", l.name, "/lists/" + l.id)
                    .add(text("detailLabel", l.items.size() + " prodotti"))
                    .add(text("delete", "Elimina").action(act("delete", "POST", "/lists/" + l.id + "/delete"))))));
        }
        if (st.lists(r.user).isEmpty()) list.add(message("Non hai ancora liste"));
        // the lists other users shared with the user's email open in the list page of old (shoppingListDetailOld)
        for (Map.Entry<String, List<State.ShoppingList>> owned : st.lists.entrySet()) {
            for (State.ShoppingList l : owned.getValue()) {
                if (!l.sharedWith.contains(r.user.email.toLowerCase())) continue;
                list.add(e("itemShoppingList").prop("uniqueID", l.id).add(e("list").add(row("itemTitleWithDetail", l.name, "/lists/" + l.id + "/shared")
                        .add(text("detailLabel", "Condivisa da " + st.users.get(owned.getKey()).firstName + " - " + l.items.size() + " prodotti")))));
            }
        }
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
        return popup("Lista aggiornata", p.name + " aggiunto a \"" + l.name + "\" (" + l.items.get(p.id) + ")");
    }

    /** The genericAlert popup (class modalCustom; CardTitleView: container.titleLabel, container.messageLabel). */
    private static Ent popup(String title, String message) {
        return e("genericAlert", "modalCustom").prop("title", title).prop("message", message)
                .add(e("container").add(text("titleLabel", title)).add(text("messageLabel", message)));
    }

    Ent listDetail(Req r, State.ShoppingList l) {
        return listDetail(r, l, null);
    }

    /** shoppingListDetail: the rename row (RenameListView: titleList, renameButton with newName), the products, the footer. */
    Ent listDetail(Req r, State.ShoppingList l, String error) {
        Ent list = e("list");
        list.add(e("itemShoppingListRename").add(text("nameOfList", "Nome della lista")).add(text("titleList", l.name))
                .add(text("renameLink", "Tocca il nome per cambiarlo"))
                .add(e("renameButton").action(act("rename", "POST", "/lists/" + l.id + "/rename").field("newName", "text", "Nome della lista", l.name, null))));
        if (error != null) list.add(error(error));
        list.add(row("itemTextWithArrow", "Aggiungi prodotti", "/lists/" + l.id + "/add"));
        for (Map.Entry<String, Integer> i : l.items.entrySet()) {
            // TitleDetailImageView (itemTitleWithDetail): name, quantity and price, image; a left swipe removes it
            State.Product p = st.products.get(i.getKey());
            list.add(e("itemTitleWithDetail").prop("uniqueID", "list-" + p.id).text(p.name).add(text("titleLabel", p.name))
                    .add(text("detailLabel", "x " + i.getValue() + " - " + State.money(p.price))).add(Siren.img("img", image(p)))
                    .add(text("swipeLeft", "Rimuovi").prop("color", "$color_secondary").add(Siren.img("imgSwipe", "/img/icon-delete.png"))
                            .action(act("remove", "POST", "/lists/" + l.id + "/remove").hidden("productId", p.id))));
        }
        if (l.items.isEmpty()) list.add(message("La lista e vuota: aggiungi prodotti dal catalogo"));
        if (!l.sharedWith.isEmpty()) list.add(message("Condivisa con " + String.join(", ", l.sharedWith)));
        return screen(r, "shoppingListDetail", l.name, "/lists/" + l.id).add(list)
                .add(button("firstFooterButton", "Aggiungi tutto al carrello", act("toCart", "POST", "/lists/" + l.id + "/to-cart"), null))
                .add(button("secondFooterButton", "Condividi", null, "/lists/" + l.id + "/share"));
    }

    /** A list another user shared with the user's email. */
    private State.ShoppingList shared(Req r) {
        String email = r.requireUser().email.toLowerCase();
        for (List<State.ShoppingList> owned : st.lists.values()) {
            for (State.ShoppingList l : owned) {
                if (l.id.equals(r.g(0)) && l.sharedWith.contains(email)) return l;
            }
        }
        throw new IllegalArgumentException("no list shared " + r.g(0));
    }

    /**
     * shoppingListDetailOld (AlertPopupFragment): a shared list's products (productList, product rows with their purchase
     * buttons), buttonAddBasket putting them all in the cart and secondButton to the cart. The page listens on the
     * genericAlert channel: after the answer's popup it reads itself again.
     */
    Ent sharedList(Req r, State.ShoppingList l) {
        Ent list = e("productList");
        for (Map.Entry<String, Integer> i : l.items.entrySet()) {
            list.add(product(r, "itemProduct", st.products.get(i.getKey())));
        }
        return screen(r, "shoppingListDetailOld", l.name, "/lists/" + l.id + "/shared").add(list)
                .add(button("buttonAddBasket", "Aggiungi tutto al carrello", act("toCart", "POST", "/lists/" + l.id + "/shared/to-cart"), null))
                .add(button("secondButton", "Vai al carrello", null, "/cart"));
    }

    /** Every product of a shared list goes into the cart with its list quantity; the answer is the genericAlert popup. */
    Ent sharedToCart(Req r) {
        State.ShoppingList l = shared(r);
        State.Cart cart = st.cart(r.cartKey(true));
        int added = 0;
        for (Map.Entry<String, Integer> i : l.items.entrySet()) {
            State.setQuantity(cart.items, i.getKey(), cart.items.getOrDefault(i.getKey(), 0) + i.getValue());
            added += i.getValue();
        }
        return alert("Aggiunti al carrello", added + " prodotti di \"" + l.name + "\" nel carrello");
    }

    /** A new name: required, at most 40 characters, not the name of another list of the user. */
    Ent renameList(Req r) {
        State.ShoppingList l = list(r);
        String name = r.p("newName");
        if (name.isEmpty()) return listDetail(r, l, "Dai un nome alla lista");
        if (name.length() > 40) return listDetail(r, l, "Massimo 40 caratteri");
        for (State.ShoppingList other : st.lists(r.user)) {
            if (other != l && other.name.equalsIgnoreCase(name)) return listDetail(r, l, "Hai gia una lista con questo nome");
        }
        l.name = name;
        return listDetail(r, l);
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

    /**
     * shoppingMasterList (ItemSearchFragment): the catalogue as rows to add to the list (a tap runs addToShoppingList;
     * its answer is the genericAlert popup) under the search bar (itemSearch), whose text narrows the rows in the app.
     */
    Ent masterList(Req r) {
        State.ShoppingList l = list(r);
        Ent list = e("list");
        for (State.Product p : st.products.values()) {
            list.add(e("itemTitleWithDetail").prop("uniqueID", "add-" + p.id).text(p.name).add(text("titleLabel", p.name))
                    .add(text("detailLabel", p.brand + " - " + State.money(p.price))).add(Siren.img("img", image(p)))
                    .action(act("addToShoppingList", "POST", "/lists/add").hidden("productId", p.id).hidden("listId", l.id).hidden("quantity", "1")));
        }
        return screen(r, "shoppingMasterList", "Aggiungi a \"" + l.name + "\"", "/lists/" + l.id + "/add")
                .add(e("itemSearch").add(e("container").add(Siren.img("imgMagnifier", "/img/icon-search.png"))
                        .add(e("textField").prop("placeholderText", "Cerca nel catalogo"))))
                .add(list);
    }

    /**
     * addToTrolleyDetails (a product's "add to list" action): the product's header (itemAddToTrolleyHeader: title, price,
     * the trolley button adding one), then a ProductItemView row (itemProductOrdered) for the trolley and one for each
     * of the user's lists, each with its quantity stepper, whose quantity goes with the row's addToTrolley or
     * addToShoppingList action.
     */
    Ent addToTrolleyDetails(Req r) {
        State.User u = r.requireUser();
        State.Product p = st.products.get(r.g(0));
        if (p == null) throw new IllegalArgumentException("no product " + r.g(0));
        Ent list = e("list").add(e("itemAddToTrolleyHeader").add(text("titleLabel", p.name)).add(text("priceLabel", State.money(p.price)))
                .add(Siren.img("trackedAddToTrolley", "/img/cart-add.png")
                        .action(act("addToTrolley", "POST", "/cart/add").hidden("productId", p.id).hidden("quantity", "1"))));
        list.add(e("itemProductOrdered").prop("uniqueID", "trolley-" + p.id).add(text("titleLabel", "Carrello")).add(stepper())
                .add(Siren.img("addToTrolley", "/img/cart-add.png")
                        .action(act("addToTrolley", "POST", "/cart/add").field("quantity", "number", "Quantita", "1", null).hidden("productId", p.id))));
        // a user without lists adds to a new one (addToList makes "La mia lista" for an empty listId)
        List<State.ShoppingList> lists = new ArrayList<>(st.lists(u));
        if (lists.isEmpty()) {
            State.ShoppingList first = new State.ShoppingList();
            first.id = "";
            first.name = "La mia lista";
            lists.add(first);
        }
        for (State.ShoppingList l : lists) {
            Integer in = l.items.get(p.id);
            list.add(e("itemProductOrdered").prop("uniqueID", "list-" + l.id).add(text("titleLabel", l.name))
                    .add(text("globalPriceLabel", (in == null ? 0 : in) + " nella lista")).add(stepper())
                    .add(Siren.img("addToShoppingList", "/img/list-add.png")
                            .action(act("addToShoppingList", "POST", "/lists/add").field("quantity", "number", "Quantita", "1", null)
                                    .hidden("productId", p.id).hidden("listId", l.id))));
        }
        return screen(r, "addToTrolleyDetails", "Aggiungi " + p.name, "/products/" + p.id + "/lists").add(list);
    }

    /** The row's quantity stepper (ProductItemView: quantityView.minusButton, quantity, plusButton). */
    private static Ent stepper() {
        return e("quantityView").add(e("minusButton")).add(text("quantity", "1")).add(e("plusButton"));
    }

    /**
     * shoppingListShare: emailTextField and noteTextView are entity inputs (text_id_email, text_id_note); the email's
     * "validations" (a pattern and its message, EditTextRenderer) let the app refuse an empty or malformed one itself.
     */
    Ent share(Req r, State.ShoppingList l, String email, String note, String error) {
        return screen(r, "shoppingListShare", "Condividi lista", "/lists/" + l.id + "/share")
                .add(text("titleLabel", "Condividi \"" + l.name + "\""))
                .add(text("headerLabel", "Chi riceve la lista potra vederla e modificarla."))
                .add(e("emailTextField").prop("text_id_email", email).prop("placeholderText", "Email").prop("validationError", error)
                        .add(e("validations").prop(EMAIL, "Inserisci un'email valida")))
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

    /** The app draws the image itself from barcodeNumber and barcodeType (barcode://<number>?type=...). */
    private static Ent barcode(String cls, String code) {
        return e(cls).prop("barcodeNumber", code).prop("barcodeType", "CODE128");
    }

    /** ixrotiaCard: the balance row (IxrotiaBalanceView), the card's barcode row (BarcodeView) opening the full barcode. */
    Ent card(Req r) {
        State.User u = r.requireUser();
        Ent list = e("list").add(title("Carta fedelta"))
                .add(e("itemIxrotiaPoints").prop("points", u.points).add(text("saldoLabel", "Saldo punti"))
                        .add(text("ixrotiaPointsLabel", u.points + " punti")).add(text("cardNumberLabel", "Carta n. " + u.card)))
                .add(e("itemBarcode").add(barcode("barcodeImage", u.card)).add(text("barcodeTitle", u.card)).go("/card/barcode"))
                .add(message("Ogni euro speso vale un punto."));
        return screen(r, "ixrotiaCard", "Carta fedelta", "/card").prop("cardNumber", u.card).add(list);
    }

    /** ixrotiaBarcode: the barcode drawn by the app from barcode://<number>, at full brightness. */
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

    /** lanreRoResult (sheet): list, a first button (book, or see the booking) and a second (the prize's details). */
    private Ent result(State.Play play) {
        String prize = st.data.prizes.get(play.prize);
        return e("lanreRoResult").title("Hai vinto!").prop("prize", prize).prop("code", play.code).self("/game/result")
                .add(e("list").add(title("Hai vinto!")).add(message(prize)).add(keyValue("Codice premio", play.code)))
                .add(button("firstFooterButton", play.bookingCode == null ? "Prenota il ritiro" : "La tua prenotazione",
                        null, play.bookingCode == null ? "/game/book" : "/game/prize"))
                .add(button("secondFooterButton", "Dettagli del premio", null, "/game/prize"));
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
        Ent list = e("stores").add(message("Scegli il negozio dove ritirare: " + st.data.prizes.get(p.prize)));
        if (error != null) list.add(error(error));
        for (State.Store s : st.data.stores) {
            if (s.privateCode == null) {
                // StoreInfoView binds container (its click) and container.storeName/storeAddress/storeOpenStatus
                list.add(e("itemLanreRoStore").prop("uniqueID", s.serviceId)
                        .add(e("container").add(text("storeName", s.storeName)).add(text("storeAddress", s.street + ", " + s.town))
                                .add(text("storeOpenStatus", "Ritiro disponibile"))
                                .action(act("book", "POST", "/game/book").hidden("serviceId", s.serviceId))));
            }
        }
        // "stores": the book page's layout is shared with the booking confirmation, whose rows are its "list"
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
                .add(e("list").add(message("Ritira " + st.data.prizes.get(p.prize) + " da " + s.storeName + " con il codice " + p.bookingCode)))
                .add(button("firstFooterButton", "Torna alla home", null, "/home"));
    }

    // ---------------------------------------------------------------- stores, web, push

    /**
     * itemStore (StoreInfoView: the row is this.container, with storeName, storeAddress, storeOpenStatus; a tap runs the
     * container's select); the properties are what the app's store filter matches. The address opens the map at the
     * store (openMap: lat, lon, markerLabel), a store's status line calls it (dialNumber: phone).
     */
    private static Ent storeRow(State.Store s) {
        String address = s.street + ", " + s.postCode + " " + s.town;
        Ent status = s.phone == null ? text("storeOpenStatus", s.privateCode == null ? "Negozio" : "Locker")
                : text("storeOpenStatus", "Negozio, tel. " + s.phone).add(e("dialNumber").prop("phone", s.phone.replace(" ", "")));
        return e("itemStore").text(s.storeName).prop("uniqueID", s.serviceId).prop("serviceId", s.serviceId)
                .prop("storeName", s.storeName).prop("street", s.street).prop("postCode", s.postCode).prop("town", s.town)
                .prop("province", s.province).prop("region", s.region).prop("privateCode", s.privateCode)
                .add(e("container").add(text("storeName", s.storeName))
                        .add(text("storeAddress", address).add(e("openMap").prop("lat", s.lat).prop("lon", s.lon).prop("markerLabel", s.storeName)))
                        .add(status)
                        .action(act("select", "POST", "/stores/select").hidden("serviceId", s.serviceId)));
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

    /**
     * addressesDetail: the search field is the second embedded entity (placeholderText), then list (every store: the app
     * filters them as the user types), resultsNotFound and selectionList (uniqueIDselected: the chosen store, which the
     * app then lists alone).
     */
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
                .add(e("selectionList").prop("uniqueIDselected", chosen).add(menuRow("Cerca per provincia e comune", "/stores/locator")));
    }

    Ent selectStore(Req r) {
        State.Store s = st.store(r.p("serviceId"));
        if (s == null) return stores(r, "Negozio non trovato");
        st.cart(r.cartKey(true)).store = s.serviceId;
        if (r.user != null) r.user.store = s.serviceId;
        return stores(r, null);
    }

    /** storeSearch: the search bar (itemSearch: suggestions as the user types go to the storeSearchList channel) and the list. */
    Ent storeSearch(Req r) {
        String query = r.p("query");
        Ent item = e("itemSearch").add(e("container").add(Siren.img("imgMagnifier", "/img/icon-search.png"))
                        .add(e("textField").prop("placeholderText", "Citta, CAP o nome del negozio").prop("text", query)))
                .action(act("searchResult", "GET", "/stores/search").field("query", "search", "Cerca", query, null))
                .action(act("suggestedResearch", "GET", "/stores/find").field("query", "search", "Cerca", null, null));
        return screen(r, "storeSearch", "Cerca un negozio", Shop.href("/stores/search", query(r, "query")))
                .add(item).add(storeList(r, query));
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
