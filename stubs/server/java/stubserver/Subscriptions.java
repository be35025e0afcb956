/*
 * Stand-in backend (stubs/server): the signed-in user's subscriptions (newsletters and notices) in the
 * activateSubscriptions sheet, opened from the account; the choice is kept per user (State.subscribed).
 */
package stubserver;

import stubserver.Siren.Act;
import stubserver.Siren.Ent;
import stubserver.StubServer.Req;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubserver.Siren.act;
import static stubserver.Siren.e;
import static stubserver.Siren.text;

final class Subscriptions extends Ui {

    /** More switch rows than a collapsed sheet holds: the sheet is marked pageSheetLarge (it opens expanded). */
    private static final int COMPACT_ROWS = 3;

    private final Account account;

    Subscriptions(State st, Account account) {
        super(st);
        this.account = account;
    }

    static void register(StubServer.Router on, State st, Account account) {
        Subscriptions s = new Subscriptions(st, account);
        on.on("GET", "/subscriptions", s::sheet);
        on.on("POST", "/subscriptions", s::save);
    }

    /** What the user may subscribe to: the email ones, and the SMS ones once the mobile number is verified. */
    private List<State.Subscription> offered(State.User u) {
        List<State.Subscription> out = new ArrayList<>();
        for (State.Subscription s : st.data.subscriptions) {
            if (!"sms".equals(s.channel) || u.mobileVerified) out.add(s);
        }
        return out;
    }

    /**
     * activateSubscriptions (a bottom sheet): a switch row per subscription (KeySwitchRowLayout: keyLabel, actionSwitch,
     * which sets its field while on or off), and the bar's button (contentBottom, a bottom bar by its
     * class) whose action sends every field, each as the user left it.
     */
    Ent sheet(Req r) {
        State.User u = r.requireUser();
        Set<String> on = st.subscribed.getOrDefault(u.username, new LinkedHashSet<>());
        List<State.Subscription> offered = offered(u);
        Act save = act("save", "POST", "/subscriptions");
        Ent list = e("list").add(title("Le tue iscrizioni"));
        for (State.Subscription s : offered) {
            String value = String.valueOf(on.contains(s.key));
            save.hidden(s.key, value);
            list.add(e("itemKeySwitchRow").text(s.label).add(text("keyLabel", s.label))
                    .add(e("actionSwitch").prop("on", value).prop("selected_id_" + s.key, "true").prop("unselected_id_" + s.key, "false")));
        }
        // a sheet: no toolbar over it (read again on every opening, as a screen: it shows the kept choice)
        Ent sheet = screen(r, "activateSubscriptions", "Newsletter e avvisi", "/subscriptions").prop("hideToolbar", "true");
        if (offered.size() > COMPACT_ROWS) {
            sheet.json.add("class", Siren.strings("activateSubscriptions", "pageSheetLarge"));
        }
        return sheet.add(list)
                .add(e("contentBottom", "bottomBar").add(e("itemBottombarGenericButton").add(text("button", "Salva scelte").action(save))));
    }

    /** Keeps the subscriptions switched on (of those offered to the user), then shows the account. */
    Ent save(Req r) {
        State.User u = r.requireUser();
        Set<String> on = new LinkedHashSet<>();
        for (State.Subscription s : offered(u)) {
            if ("true".equalsIgnoreCase(r.p(s.key))) on.add(s.key);
        }
        st.subscribed.put(u.username, on);
        return account.account(r);
    }
}
