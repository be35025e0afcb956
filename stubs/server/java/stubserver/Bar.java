/*
 * Stand-in backend (stubs/server): ordering at a bar's table. The table scanner (Shop.scanTable) opens the store's bar
 * with the table the app read from the table's QR code, which it then sends in X-BarAtlantic-Table: the menu's
 * categories, a category's items, an item's products, the table's order (kept in State.tableOrders), its summary and
 * confirmation, and the user's orders sent from the tables.
 */
package stubserver;

import stubserver.Siren.Ent;
import stubserver.StubServer.Req;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.Siren.act;
import static stubserver.Siren.e;
import static stubserver.Siren.img;
import static stubserver.Siren.text;

final class Bar extends Ui {

    static final String TABLE = "X-BarAtlantic-Table";

    Bar(State st) {
        super(st);
    }

    static Bar register(StubServer.Router on, State st) {
        Bar b = new Bar(st);
        on.on("GET", "/bar/orders", b::activeOrders);
        on.on("GET", "/bar/orders/{n}", b::sentOrder);
        on.on("GET", "/bar/{store}", b::menu);
        on.on("GET", "/bar/{store}/categories/{id}", b::items);
        on.on("GET", "/bar/{store}/items/{id}", r -> b.products(r, b.item(r.g(1))));
        on.on("POST", "/bar/{store}/order", b::choose);
        on.on("GET", "/bar/{store}/summary", b::summary);
        on.on("POST", "/bar/{store}/order/confirm", b::confirm);
        return b;
    }

    /** barAtlanticMenu: the store's bar, for the table the app sends since it read the table's code, and its categories. */
    Ent menu(Req r) {
        State.Store s = store(r);
        String table = r.header(TABLE);
        Ent list = e("list");
        for (State.BarCategory c : st.data.bar) {
            // TitleView: this.title
            list.add(e("itemBarAtlanticMenu").text(c.name).add(text("title", c.name)).go(base(s) + "/categories/" + c.id));
        }
        return screen(r, "barAtlanticMenu", "Bar " + s.storeName, base(s))
                .add(text("titleLabel", s.storeName))
                .add(text("detailLabel", table == null ? "Inquadra il QR code del tavolo" : "Tavolo " + table))
                .add(list);
    }

    /** barAtlanticMenuItems: a category's items (ImageTextItemView: this.title, this.img), each opening its products. */
    Ent items(Req r) {
        State.Store s = store(r);
        State.BarCategory c = st.barCategory(r.g(1));
        if (c == null) throw new IllegalArgumentException("no bar category " + r.g(1));
        Ent list = e("list");
        for (State.BarItem i : c.items) {
            list.add(e("itemBarAtlanticMenuItem").text(i.name).add(text("title", i.name)).add(img("img", "/img/bar-" + i.id + ".png"))
                    .go(base(s) + "/items/" + i.id));
        }
        return screen(r, "barAtlanticMenuItems", c.name, base(s) + "/categories/" + c.id).add(list);
    }

    /**
     * barAtlanticProductDetail: the item (ProductDetailView: titleLabel, productImg, descriptionLabel, priceLabel) and its
     * products (ProductSelectionView: img, titleLabel, descriptionLabel, selectionButton), each with how many the table's
     * order holds; the selection button puts one more in it.
     */
    Ent products(Req r, State.BarItem i) {
        State.Store s = store(r);
        Map<String, Integer> chosen = chosen(r, s);
        int from = Integer.MAX_VALUE;
        for (State.BarProduct p : i.products) from = Math.min(from, p.price);
        Ent list = e("list").add(e("itemBarAtlanticProductDetail").add(text("titleLabel", i.name))
                .add(img("productImg", "/img/bar-" + i.id + ".png")).add(text("descriptionLabel", i.description))
                .add(text("priceLabel", "da " + State.money(from))));
        for (State.BarProduct p : i.products) {
            int n = chosen.getOrDefault(p.id, 0);
            list.add(e("itemBarAtlanticProduct").prop("id", p.id).add(img("img", "/img/" + p.id + ".png")).add(text("titleLabel", p.name))
                    .add(text("descriptionLabel", State.money(p.price) + (n == 0 ? "" : " - " + n + " nel tuo ordine")))
                    .add(text("selectionButton", "Aggiungi")
                            .action(act("chooseProduct", "POST", base(s) + "/order").hidden("productId", p.id).hidden("item", i.id))));
        }
        return screen(r, "barAtlanticProductDetail", i.name, base(s) + "/items/" + i.id).add(list)
                .add(button("firstFooterButton", "Vai al riepilogo", null, base(s) + "/summary"));
    }

    /** One more of the product in the table's order; the answer is the item's products again, on the open screen (rel stay). */
    Ent choose(Req r) {
        State.Store s = store(r);
        String table = r.header(TABLE);
        if (table == null || table.isEmpty()) {
            return alert("Nessun tavolo", "Inquadra il QR code del tavolo per ordinare.");
        }
        State.BarProduct p = st.barProduct(r.p("productId"));
        if (p == null) throw new IllegalArgumentException("no bar product " + r.p("productId"));
        State.setQuantity(st.tableOrders.computeIfAbsent(s.serviceId + "|" + table, k -> new LinkedHashMap<>()), p.id,
                chosen(r, s).getOrDefault(p.id, 0) + 1);
        return products(r, item(r.p("item"))).rel("stay");
    }

    /**
     * barAtlanticMenuSummary: the table's order, its lines and total; its button sends the order with the table (the app
     * forgets the table as it sends it: resetBarAtlanticTableNumber).
     */
    Ent summary(Req r) {
        State.Store s = store(r);
        String table = r.header(TABLE);
        Map<String, Integer> chosen = chosen(r, s);
        Ent screen = screen(r, "barAtlanticMenuSummary", "Il tuo ordine", base(s) + "/summary");
        if (chosen.isEmpty()) {
            return screen.add(e("list").add(message("Non hai ancora scelto nulla"))).add(button("firstFooterButton", "Torna al menu", null, base(s)));
        }
        return screen.add(lines(chosen)).add(button("firstFooterButton", "Conferma l'ordine",
                act("sendOrder", "POST", base(s) + "/order/confirm").hidden("table", table).prop("resetBarAtlanticTableNumber", "true"), null));
    }

    /** Sends the table's order: the answer is its confirmation. */
    Ent confirm(Req r) {
        State.Store s = store(r);
        State.BarOrder o = st.sendTableOrder(r.cartKey(true), s.serviceId, r.p("table"));
        if (o == null) {
            return alert("Ordine vuoto", "Scegli almeno un prodotto dal menu.");
        }
        return confirmation(r, o);
    }

    Ent sentOrder(Req r) {
        for (State.BarOrder o : st.barOrders) {
            if (String.valueOf(o.number).equals(r.g(0)) && o.owner.equals(r.cartKey(false))) {
                return confirmation(r, o);
            }
        }
        throw new IllegalArgumentException("no bar order " + r.g(0));
    }

    /** orderConfirmation: the order's number, store and table, its lines and total. */
    private Ent confirmation(Req r, State.BarOrder o) {
        return screen(r, "orderConfirmation", "Ordine inviato", "/bar/orders/" + o.number)
                .add(text("titleLabel", "Ordine n. " + o.number + " inviato"))
                .add(text("detailLabel", st.store(o.store).storeName + ", tavolo " + o.table))
                .add(lines(o.items))
                .add(button("firstFooterButton", "I tuoi ordini", null, "/bar/orders"));
    }

    /** activeOrders: the orders the user sent from the tables. */
    Ent activeOrders(Req r) {
        Ent list = e("list");
        boolean none = true;
        for (State.BarOrder o : st.barOrders) {
            if (o.owner.equals(r.cartKey(false))) {
                none = false;
                list.add(keyValue("Ordine n. " + o.number, st.store(o.store).storeName + ", tavolo " + o.table + ": " + State.money(o.total))
                        .go("/bar/orders/" + o.number));
            }
        }
        if (none) {
            list.add(message("Nessun ordine in corso"));
        }
        return screen(r, "activeOrders", "Ordini al tavolo", "/bar/orders").add(list);
    }

    /** The lines (ProductSelectionView: titleLabel, descriptionLabel) and the total (RangePriceView: container.rangeLabel, container.priceLabel). */
    private Ent lines(Map<String, Integer> items) {
        Ent list = e("list");
        int total = 0;
        for (Map.Entry<String, Integer> line : items.entrySet()) {
            State.BarProduct p = st.barProduct(line.getKey());
            total += p.price * line.getValue();
            list.add(e("itemBarAtlanticProduct").prop("id", p.id).add(text("titleLabel", line.getValue() + " x " + p.name))
                    .add(text("descriptionLabel", State.money(p.price * line.getValue()))));
        }
        return list.add(e("itemBarAtlanticSummaryPrice")
                .add(e("container").add(text("rangeLabel", "Totale")).add(text("priceLabel", State.money(total)))));
    }

    /** The table's order being chosen (empty without a table or a product chosen). */
    private Map<String, Integer> chosen(Req r, State.Store s) {
        Map<String, Integer> chosen = st.tableOrders.get(s.serviceId + "|" + r.header(TABLE));
        return chosen == null ? new LinkedHashMap<>() : chosen;
    }

    private State.Store store(Req r) {
        State.Store s = st.store(r.g(0));
        if (s == null) throw new IllegalArgumentException("store " + r.g(0));
        return s;
    }

    private State.BarItem item(String id) {
        State.BarItem i = st.barItem(id);
        if (i == null) throw new IllegalArgumentException("no bar item " + id);
        return i;
    }

    private static String base(State.Store s) {
        return "/bar/" + s.serviceId;
    }
}
