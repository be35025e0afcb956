/*
 * Stand-in backend (stubs/server): small builder for the Siren JSON the app parses
 * (ca.model.*GsonAdapter): entities with class/rel/properties/entities/links/actions,
 * links with class/rel/href, actions with name/method/href/type/fields.
 * Node names are class[0] for entities and links, the name for actions and fields.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class Siren {

    static final String FORM = "application/x-www-form-urlencoded";
    static final String JSON = "application/json";

    private Siren() {
    }

    /** A new entity whose first class is its node name (screen key, row key or child name). */
    static Ent e(String... classes) {
        return new Ent(classes);
    }

    /** A child entity carrying one text, as TextView bindings read it. */
    static Ent text(String cls, String text) {
        return e(cls).prop("text", text);
    }

    /** A child entity carrying an image url, as ImageView bindings read it. */
    static Ent img(String cls, String url) {
        return e(cls).prop("url", url);
    }

    static Act act(String name, String method, String href) {
        return new Act(name, method, href);
    }

    static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    static JsonObject link(String cls, String href, String... rel) {
        JsonObject l = new JsonObject();
        if (cls != null) {
            l.add("class", strings(cls));
        }
        l.add("rel", strings(rel.length == 0 ? new String[]{"next"} : rel));
        l.addProperty("href", href);
        return l;
    }

    static final class Ent {
        final JsonObject json = new JsonObject();
        private final JsonObject props = new JsonObject();
        private final List<Ent> entities = new ArrayList<>();
        private final JsonArray links = new JsonArray();
        private final JsonArray actions = new JsonArray();

        Ent(String... classes) {
            json.add("class", strings(classes));
        }

        String name() {
            return json.getAsJsonArray("class").get(0).getAsString();
        }

        /** Properties are sent stringified; null values are left out. */
        Ent prop(String key, Object value) {
            if (value != null) {
                props.addProperty(key, String.valueOf(value));
            }
            return this;
        }

        Ent text(String text) {
            return prop("text", text);
        }

        Ent title(String title) {
            json.addProperty("title", title);
            return this;
        }

        Ent rel(String... rel) {
            json.add("rel", strings(rel));
            return this;
        }

        Ent add(Ent child) {
            if (child != null) {
                entities.add(child);
            }
            return this;
        }

        Ent addAll(Iterable<Ent> children) {
            for (Ent c : children) {
                add(c);
            }
            return this;
        }

        Ent child(String cls, String text) {
            return add(Siren.text(cls, text));
        }

        Ent self(String href) {
            links.add(Siren.link(null, href, "self"));
            return this;
        }

        /**
         * The self link's "refresh" property: after that many milliseconds the app asks the server again instead of
         * showing its cached copy (0: a screen that changes, never shown from the cache).
         */
        Ent refresh(long millis) {
            for (int i = 0; i < links.size(); i++) {
                JsonObject l = links.get(i).getAsJsonObject();
                if (l.getAsJsonArray("rel").contains(new JsonPrimitive("self"))) {
                    JsonObject p = new JsonObject();
                    p.addProperty("refresh", String.valueOf(millis));
                    l.add("properties", p);
                }
            }
            return this;
        }

        /** The link a row or button follows on click (LinkClickFactory reads the "default" child). */
        Ent go(String href, String... rel) {
            links.add(Siren.link("default", href, rel));
            return this;
        }

        Ent link(String cls, String href, String... rel) {
            links.add(Siren.link(cls, href, rel));
            return this;
        }

        /** A link with a type: a rel "settings" link's type names the settings screen it opens (push, location). */
        Ent typedLink(String href, String type, String... rel) {
            JsonObject l = Siren.link(null, href, rel);
            l.addProperty("type", type);
            links.add(l);
            return this;
        }

        /**
         * A link whose seq names the class of the entity it loads, which the app listens for: paging links (nextPage)
         * and the links of an updateConfiguration.
         */
        Ent seqLink(String cls, String href, String seq, String... rel) {
            JsonObject l = Siren.link(cls, href, rel);
            l.addProperty("seq", seq);
            links.add(l);
            return this;
        }

        Ent action(Act a) {
            actions.add(a.json());
            return this;
        }

        /** Product quantities the app's purchase buttons refresh from (entity key "productIds"). */
        Ent productIds(JsonArray ids) {
            json.add("productIds", ids);
            return this;
        }

        /** Serialized when asked, so children may still change after they were added. */
        JsonObject json() {
            if (props.size() > 0) {
                json.add("properties", props);
            }
            if (!entities.isEmpty()) {
                JsonArray children = new JsonArray();
                for (Ent c : entities) {
                    children.add(c.json());
                }
                json.add("entities", children);
            }
            if (links.size() > 0) {
                json.add("links", links);
            }
            if (actions.size() > 0) {
                json.add("actions", actions);
            }
            return json;
        }
    }

    static final class Act {
        private final JsonObject json = new JsonObject();
        private final JsonArray fields = new JsonArray();

        Act(String name, String method, String href) {
            json.addProperty("name", name);
            json.addProperty("method", method);
            json.addProperty("href", href);
            json.addProperty("type", FORM);
        }

        Act type(String type) {
            json.addProperty("type", type);
            return this;
        }

        Act title(String title) {
            json.addProperty("title", title);
            return this;
        }

        Act hidden(String name, Object value) {
            return field(name, "hidden", null, value == null ? null : String.valueOf(value), null);
        }

        /**
         * A field; a non-null error marks it with class "error" and its errorMessage, as the
         * text-input bindings read it.
         */
        Act field(String name, String type, String title, String value, String error) {
            JsonObject f = new JsonObject();
            f.addProperty("name", name);
            f.addProperty("type", type);
            if (title != null) {
                f.addProperty("title", title);
            }
            if (value != null) {
                f.addProperty("value", value);
            }
            if (error != null) {
                f.add("class", strings("required", "error"));
                f.addProperty("errorMessage", error);
            } else if (!"hidden".equals(type)) {
                f.add("class", strings("required"));
            }
            fields.add(f);
            return this;
        }

        /** A property of the action itself (resetBarAtlanticTableNumber: the app reads it before it sends the action). */
        Act prop(String key, String value) {
            if (!json.has("properties")) {
                json.add("properties", new JsonObject());
            }
            json.getAsJsonObject("properties").addProperty(key, value);
            return this;
        }

        /** A property of the last field added (e.g. placeholderText, text_id_NAME: the context key its text goes to). */
        Act fieldProp(String key, String value) {
            JsonObject f = fields.get(fields.size() - 1).getAsJsonObject();
            if (!f.has("properties")) {
                f.add("properties", new JsonObject());
            }
            f.getAsJsonObject("properties").addProperty(key, value);
            return this;
        }

        /** The request name of the last field added (several fields may share one: their values go as a list). */
        Act requestName(String name) {
            fields.get(fields.size() - 1).getAsJsonObject().addProperty("requestFieldName", name);
            return this;
        }

        /** A field the user may leave empty (no "required" class). */
        Act optional(String name, String type, String title, String value) {
            field(name, type, title, value, null);
            fields.get(fields.size() - 1).getAsJsonObject().remove("class");
            return this;
        }

        JsonObject json() {
            json.add("fields", fields);
            return json;
        }
    }
}
