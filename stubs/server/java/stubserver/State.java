/*
 * Stand-in backend (stubs/server): the in-memory state of one stub server instance.
 * The catalogue, users, areas and stores come from the data file (stubs/server/data/shop.json);
 * sessions, carts, orders, addresses, shopping lists, game plays and reports live here.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class State {

    // ---- data file shapes (Gson maps them by field name) ----
    static final class Data {
        String shopName, termsVersion, cookiePolicyVersion;
        Map<String, String> constants;
        Delivery delivery;
        List<Payment> payments;
        List<Coupon> coupons;
        List<Category> categories;
        List<Product> products;
        List<User> users;
        List<Region> areas;
        List<Store> stores;
        List<IssueType> issueTypes;
        List<String> prizes;
        List<Cookie> cookies;
        List<Slide> tutorial;
        Map<String, Page> pages;
        List<Order> orders;
        List<FaqTopic> faq;
        List<ListSeed> lists;
        /** The bar's menu (every store's bar serves it): categories, their items, each item's products. */
        List<BarCategory> bar;
        List<Subscription> subscriptions;
    }

    static final class Delivery { int fee, freeFrom, minOrder, days; List<Slot> slots; }
    static final class Slot { String id, label; int capacity; }
    static final class Payment { String id, label; boolean online; }
    static final class Coupon { String code, label; int discount, minTotal; }
    static final class Category { String id, name, image; }
    static final class Product { String id, ean, category, brand, name, format; int price; Integer oldPrice, stock; }
    static final class Region { String regionId, region; List<Province> provinces; }
    static final class Province { String provinceId, province; List<Town> towns; }
    static final class Town { String townId, town; List<String> postcodes; }
    static final class Store { String serviceId, phone, storeName, street, postCode, town, province, region, privateCode; double lat, lon; }
    static final class IssueType { String id, label; boolean allowedBatch, allowedExpiration, allowedImage, needDescription, needImage; }
    static final class Cookie { String key, label; boolean locked; }
    static final class Slide { String title, text, image; }
    static final class Page { String title; List<String> text; }
    static final class FaqTopic { String id, title; List<Faq> questions; }
    static final class Faq { String q, a; }
    static final class BarCategory { String id, name; List<BarItem> items; }
    static final class BarItem { String id, name, description; List<BarProduct> products; }
    static final class BarProduct { String id, name; int price; }
    /** What a user may subscribe to (activateSubscriptions); an "sms" one only with a verified mobile number. */
    static final class Subscription { String key, label, channel; }

    static final class User {
        String username, password, firstName, lastName, email, mobile, card, store;
        /** The store whose bar the user chose as favourite (favoriteBarSelection). */
        String favoriteBar;
        /** The version of the terms the user last accepted. */
        String termsVersion;
        /** Registered without agreeing the profile's rules (ProfileRuleAgreementFragment after the login). */
        boolean rulesPending;
        int points;
        boolean mobileVerified;
        List<Address> addresses = new ArrayList<>();
        /** Billing data by field name (profileBillingEdit and profileBillingEditV2 share it). */
        final Map<String, String> billing = new LinkedHashMap<>();
    }

    static final class Address { String id, name, street, postcode, townId; }

    // ---- runtime state ----
    static final class Cart {
        final LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        String slot, payment, note, coupon, addressId, invoiceCompany, invoiceVat, store, gift;
        /** The loyalty card the order's points go to (checkoutIxrotia). */
        String card;
        /** Picked up at the user's store instead of delivered (deliveryChoice). */
        boolean pickup;
    }

    static final class Totals { int count, subtotal, discount, delivery, total; Coupon coupon; }

    static final class Order {
        int number;
        String username, date, slotLabel, payment, status, address, note, invoice, gift;
        final LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        final Map<String, Integer> prices = new HashMap<>();
        Totals totals;
    }

    static final class ShoppingList {
        String id, name;
        final LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
        final List<String> sharedWith = new ArrayList<>();
    }

    /** A shopping list of shop.json: its owner, name, products with quantities, and whom it is shared with (emails). */
    static final class ListSeed { String owner, name; Map<String, Integer> items; List<String> sharedWith; }

    /** An order sent from a bar's table: its products (id -> quantity), at the menu's prices, and its total. */
    static final class BarOrder {
        int number, total;
        String owner, store, table;
        final LinkedHashMap<String, Integer> items = new LinkedHashMap<>();
    }

    static final class Play { String date, code, bookingCode, bookingStore; int prize; }

    static final class Report { int id; int order; String username, product, type, description, batch, expiration, image, imageName; }

    final Data data;
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Cart> carts = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, List<ShoppingList>> lists = new HashMap<>();
    final Map<String, Play> plays = new HashMap<>();
    final List<Report> reports = new ArrayList<>();
    final Map<String, Integer> slotTaken = new HashMap<>();
    final Map<String, String[]> pendingMobile = new HashMap<>();
    /** Tokens of sessions a password change ended (answered with the login screen, not 401). */
    final java.util.Set<String> revoked = new java.util.HashSet<>();
    /** Password recoveries under way: ticket -> username (the ticket rides hidden on passwordRecovery2). */
    final Map<String, String> recoveries = new HashMap<>();
    final List<String> pushTokens = new ArrayList<>();
    final List<String[]> areaRequests = new ArrayList<>();
    /** Drive pickups checked in: order number, store serviceId, park. */
    final List<String[]> driveCheckins = new ArrayList<>();
    /** Messages sent through the contact form: username, subject, message. */
    final List<String[]> contactMessages = new ArrayList<>();
    /** Referral invites sent, by username: the friends' emails. */
    final Map<String, List<String>> invites = new HashMap<>();
    /** The orders being chosen at the bars' tables, by "store|table": product id -> quantity. */
    final Map<String, LinkedHashMap<String, Integer>> tableOrders = new HashMap<>();
    /** The orders sent from the tables. */
    final List<BarOrder> barOrders = new ArrayList<>();
    /** Terms and cookie consents by "installation id:key" (header X-Installation-Identifier). */
    final Map<String, String> consents = new HashMap<>();
    /** The subscriptions each user chose, by username: their keys. */
    final Map<String, java.util.Set<String>> subscribed = new HashMap<>();
    private int counter = 1000;

    State(Data data) {
        this.data = data;
        for (Product p : data.products) {
            products.put(p.id, p);
        }
        for (User u : data.users) {
            if (u.addresses == null) {
                u.addresses = new ArrayList<>();
            }
            for (Address a : u.addresses) {
                a.id = "a" + next();
            }
            u.mobileVerified = u.mobile != null && !u.mobile.isEmpty();
            users.put(u.username, u);
        }
        if (data.orders != null) {
            orders.addAll(data.orders);
        }
        if (data.lists != null) {
            for (ListSeed seed : data.lists) {
                ShoppingList l = new ShoppingList();
                l.id = "l" + next();
                l.name = seed.name;
                l.items.putAll(seed.items);
                l.sharedWith.addAll(seed.sharedWith);
                lists(users.get(seed.owner)).add(l);
            }
        }
    }

    /** Loads the data file: system property stubserver.data (file or folder), else stubs/server/data/. */
    static State load() {
        String prop = System.getProperty("stubserver.data");
        Path path = Paths.get(prop != null ? prop : "stubs/server/data");
        if (Files.isDirectory(path)) {
            path = path.resolve("shop.json");
        }
        try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(r, Data.class));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read stub server data " + path.toAbsolutePath(), e);
        }
    }

    int next() {
        return ++counter;
    }

    // ---- sessions ----
    String login(String username, String password) {
        User u = users.get(username == null ? "" : username.trim());
        if (u == null || !u.password.equals(password)) {
            return null;
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.username);
        return token;
    }

    /** Ends every live session of the user (a password change does); their tokens are kept as revoked. */
    void endSessions(String username) {
        sessions.entrySet().removeIf(s -> s.getValue().equals(username) && revoked.add(s.getKey()));
    }

    User userFor(String token) {
        String name = token == null ? null : sessions.get(token);
        return name == null ? null : users.get(name);
    }

    /** The cart of the user, or of the guest trolley id; a guest cart is merged in at login. */
    Cart cart(String key) {
        Cart c = carts.get(key);
        if (c == null) {
            c = new Cart();
            carts.put(key, c);
        }
        return c;
    }

    void mergeCart(String guestKey, String userKey) {
        Cart guest = carts.remove(guestKey);
        if (guest != null) {
            Cart target = cart(userKey);
            for (Map.Entry<String, Integer> e : guest.items.entrySet()) {
                target.items.merge(e.getKey(), e.getValue(), Integer::sum);
            }
        }
    }

    static void setQuantity(LinkedHashMap<String, Integer> items, String id, int quantity) {
        if (quantity <= 0) {
            items.remove(id);
        } else {
            items.put(id, Math.min(quantity, 99));
        }
    }

    Coupon coupon(String code) {
        for (Coupon c : data.coupons) {
            if (c.code.equalsIgnoreCase(code == null ? "" : code.trim())) {
                return c;
            }
        }
        return null;
    }

    Totals totals(Cart cart) {
        Totals t = new Totals();
        for (Map.Entry<String, Integer> e : cart.items.entrySet()) {
            Product p = products.get(e.getKey());
            t.count += e.getValue();
            t.subtotal += p.price * e.getValue();
        }
        Coupon c = coupon(cart.coupon);
        if (c != null && t.subtotal >= c.minTotal) {
            t.coupon = c;
            t.discount = Math.min(c.discount, t.subtotal);
        }
        int net = t.subtotal - t.discount;
        t.delivery = t.count == 0 || net >= data.delivery.freeFrom ? 0 : data.delivery.fee;
        t.total = net + t.delivery;
        return t;
    }

    // ---- delivery ----
    List<String> slotDays() {
        List<String> days = new ArrayList<>();
        LocalDate d = LocalDate.now();
        for (int i = 1; i <= data.delivery.days; i++) {
            days.add(d.plusDays(i).toString());
        }
        return days;
    }

    Slot slot(String id) {
        for (Slot s : data.delivery.slots) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** Free places of a slot key "yyyy-MM-dd|slotId"; -1 when the key names no slot. */
    int free(String key) {
        String[] parts = key == null ? new String[0] : key.split("\\|");
        Slot s = parts.length == 2 && slotDays().contains(parts[0]) ? slot(parts[1]) : null;
        return s == null ? -1 : s.capacity - slotTaken.getOrDefault(key, 0);
    }

    Town town(String townId) {
        for (Region r : data.areas) {
            for (Province p : r.provinces) {
                for (Town t : p.towns) {
                    if (t.townId.equals(townId)) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    Town townForPostcode(String postcode) {
        for (Region r : data.areas) {
            for (Province p : r.provinces) {
                for (Town t : p.towns) {
                    if (t.postcodes.contains(postcode == null ? "" : postcode.trim())) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    Store store(String serviceId) {
        for (Store s : data.stores) {
            if (s.serviceId.equalsIgnoreCase(serviceId == null ? "" : serviceId)) {
                return s;
            }
        }
        return null;
    }

    Payment payment(String id) {
        for (Payment p : data.payments) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    Order placeOrder(User u, Cart cart) {
        Order o = new Order();
        o.number = next();
        o.username = u.username;
        o.date = LocalDate.now().toString();
        String[] slot = cart.slot.split("\\|");
        o.slotLabel = slot[0] + " " + slot(slot[1]).label;
        slotTaken.merge(cart.slot, 1, Integer::sum);
        Payment p = payment(cart.payment);
        o.payment = p.label;
        o.status = p.online ? "In attesa di pagamento" : "Confermato";
        o.address = place(u, cart);
        o.note = cart.note;
        o.invoice = cart.invoiceVat == null ? null : cart.invoiceCompany;
        o.gift = cart.gift;
        o.totals = totals(cart);
        for (Map.Entry<String, Integer> e : cart.items.entrySet()) {
            o.items.put(e.getKey(), e.getValue());
            o.prices.put(e.getKey(), products.get(e.getKey()).price);
        }
        u.points += o.totals.total / 100;
        orders.add(o);
        carts.remove("u:" + u.username);
        return o;
    }

    /** Where the order goes: the user's store when it is picked up there, else the delivery address; null while it has none. */
    String place(User u, Cart cart) {
        if (cart.pickup) {
            Store s = store(u.store);
            return s == null ? null : "Ritiro presso " + s.storeName + ", " + s.street + ", " + s.town;
        }
        Address a = address(u, cart.addressId);
        return a == null ? null : a.street + ", " + a.postcode + " " + town(a.townId).town;
    }

    Address address(User u, String id) {
        for (Address a : u.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    Order order(User u, String number) {
        for (Order o : orders) {
            if (o.username.equals(u.username) && String.valueOf(o.number).equals(number)) {
                return o;
            }
        }
        return null;
    }

    List<ShoppingList> lists(User u) {
        return lists.computeIfAbsent(u.username, k -> new ArrayList<>());
    }

    ShoppingList list(User u, String id) {
        for (ShoppingList l : lists(u)) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    BarCategory barCategory(String id) {
        for (BarCategory c : data.bar) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    BarItem barItem(String id) {
        for (BarCategory c : data.bar) {
            for (BarItem i : c.items) {
                if (i.id.equals(id)) {
                    return i;
                }
            }
        }
        return null;
    }

    BarProduct barProduct(String id) {
        for (BarCategory c : data.bar) {
            for (BarItem i : c.items) {
                for (BarProduct p : i.products) {
                    if (p.id.equals(id)) {
                        return p;
                    }
                }
            }
        }
        return null;
    }

    /** Sends the table's order: it becomes an order with a number and its total, and the table starts a new one. */
    BarOrder sendTableOrder(String owner, String store, String table) {
        LinkedHashMap<String, Integer> chosen = tableOrders.remove(store + "|" + table);
        if (chosen == null || chosen.isEmpty()) {
            return null;
        }
        BarOrder o = new BarOrder();
        o.number = next();
        o.owner = owner;
        o.store = store;
        o.table = table;
        o.items.putAll(chosen);
        for (Map.Entry<String, Integer> e : chosen.entrySet()) {
            o.total += barProduct(e.getKey()).price * e.getValue();
        }
        barOrders.add(o);
        return o;
    }

    static String money(int cents) {
        return String.format(Locale.ITALY, "%d,%02d \u20ac", cents / 100, Math.abs(cents % 100));
    }
}
