package backend;

import backend.State.Address;
import backend.State.Car;
import backend.State.Customer;
import backend.State.Device;
import backend.State.Favorite;
import backend.State.Feedback;
import backend.State.Order;
import backend.State.OrderLine;
import backend.State.StatusEvent;
import backend.State.Totals;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.State.formatTime;
import static backend.State.list;
import static backend.State.map;
import static backend.State.maps;
import static backend.State.num;
import static backend.State.str;
import static backend.State.strings;

/**
 * The JSON the app reads, built from State: JSON:API resources (id, type, attributes,
 * relationships) with the attribute names of the app's models (solosdk/api/models), and the
 * content files (translations, menu) in the shape SplashPresenter.parseMenu reads. Names live
 * here only, so the rules in State never see them.
 */
final class Render {

    private static final String EN = "en-us";
    private static final String AR = "ar-sa";

    private final State state;

    Render(State state) {
        this.state = state;
    }

    private static Map<String, Object> resource(String id, String type, Map<String, Object> attributes) {
        return Json.obj("id", id, "type", type, "attributes", attributes);
    }

    private static Map<String, Object> ref(String id, String type) {
        return Json.obj("id", id, "type", type);
    }

    private static Map<String, Object> refs(List<String> ids, String type) {
        List<Object> data = new ArrayList<>();
        for (String id : ids) {
            data.add(ref(id, type));
        }
        return Json.obj("data", data);
    }

    /** The text in the request's language: "name-ar" for Arabic when the seed has it. */
    private static String text(Map<String, Object> m, String key, boolean arabic) {
        String ar = str(m, key + "-ar");
        return arabic && !ar.isEmpty() ? ar : str(m, key);
    }

    /** Both languages, the content files' form: {"en-us": ..., "ar-sa": ...}. */
    private static Map<String, Object> texts(Map<String, Object> m, String key) {
        String ar = str(m, key + "-ar");
        return Json.obj(EN, str(m, key), AR, ar.isEmpty() ? str(m, key) : ar);
    }

    private static int intOf(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Object> ints(List<String> ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            out.add(intOf(id));
        }
        return out;
    }

    // --- paging ----------------------------------------------------------------------------------

    Map<String, Object> pagination(int total, int page, int size) {
        int pages = Math.max(1, (total + size - 1) / size);
        int count = Math.max(0, Math.min(size, total - (page - 1) * size));
        return Json.obj("pagination", Json.obj("total", total, "count", count, "per-page", size,
                "current-page", page, "total-pages", pages));
    }

    Map<String, Object> paged(List<Object> all, int page, int size) {
        return Json.obj("data", new ArrayList<>(State.page(all, page, size)), "meta", pagination(all.size(), page, size));
    }

    // --- content files ---------------------------------------------------------------------------

    Map<String, Object> translationsFile() {
        return Json.obj("data", Json.arr(Json.obj("id", "mobile-apps", "type", "content",
                "fields", map(state.seed, "translations"))));
    }

    /**
     * The menu file: one entry per category holding the category and its items, and the
     * allergens, ingredients, modifier groups and modifiers they link to, all in both languages.
     */
    Map<String, Object> menuFile() {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : state.categories.values()) {
            List<Object> items = new ArrayList<>();
            for (Map<String, Object> item : state.items.values()) {
                if (str(item, "category").equals(str(c, "id"))) {
                    items.add(cdnItem(item));
                }
            }
            Map<String, Object> category = Json.obj("id", str(c, "id"), "name", texts(c, "name"),
                    "image-uri", str(c, "image-uri"), "display-order", (int) num(c, "display-order", 0),
                    "enabled", (int) num(c, "enabled", 1), "excluded-locations", new ArrayList<Object>(strings(c, "excluded-locations")));
            data.add(resource(str(c, "id"), "menu-category-item", Json.obj("menuCategory", category, "menuItems", items)));
        }
        List<Object> allergens = new ArrayList<>();
        for (Map<String, Object> a : state.allergens.values()) {
            allergens.add(resource(str(a, "id"), "allergen", Json.obj("name", texts(a, "name"),
                    "icon", str(a, "image-uri"), "display-order", (int) num(a, "display-order", 0), "enabled", 1)));
        }
        List<Object> ingredients = new ArrayList<>();
        for (Map<String, Object> g : state.ingredients.values()) {
            ingredients.add(resource(str(g, "id"), "ingredient", Json.obj("id", str(g, "id"), "name", texts(g, "name"),
                    "image-uri", str(g, "image-uri"), "price", num(g, "price", 0), "minimum", (int) num(g, "minimum", 0),
                    "display-order", (int) num(g, "display-order", 0), "enabled", 1)));
        }
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> g : state.groups.values()) {
            groups.add(resource(str(g, "id"), "modifier-group", Json.obj("id", str(g, "id"), "name", texts(g, "name"),
                    "code", str(g, "code"), "type", str(g, "code"), "label", str(g, "label"),
                    "display-order", (int) num(g, "display-order", 0), "enabled", 1)));
        }
        List<Object> modifiers = new ArrayList<>();
        for (Map<String, Object> m : state.modifiers.values()) {
            modifiers.add(resource(str(m, "id"), "modifier", Json.obj("id", str(m, "id"), "name", texts(m, "name"),
                    "image-uri", str(m, "image-uri"), "price", num(m, "price", 0), "maximum", (int) num(m, "maximum", 1),
                    "display-order", (int) num(m, "display-order", 0), "enabled", (int) num(m, "enabled", 1),
                    "excluded-locations", ints(strings(m, "excluded-locations")))));
        }
        return Json.obj("data", data, "included", Json.obj("allergens", allergens, "ingredients", ingredients,
                "modifierGroups", groups, "modifiers", modifiers));
    }

    /** A menu item as the content file has it: texts in both languages, links to its parts. */
    private Map<String, Object> cdnItem(Map<String, Object> item) {
        List<Object> ingredientLinks = new ArrayList<>();
        for (String ingredientId : strings(item, "ingredients")) {
            ingredientLinks.add(Json.obj("id", State.ingredientLinkId(item, ingredientId), "ingredient-id", ingredientId));
        }
        List<Object> groupLinks = new ArrayList<>();
        for (Map<String, Object> link : maps(list(item, "modifier-groups"))) {
            List<Object> modifierRefs = new ArrayList<>();
            for (String modifierId : strings(state.groups.get(str(link, "id")), "modifiers")) {
                modifierRefs.add(Json.obj("id", modifierId));
            }
            groupLinks.add(Json.obj("id", str(link, "id"), "min", (int) num(link, "minimum", 0),
                    "max", (int) num(link, "maximum", 0), "free-modifiers-count", (int) num(link, "free", 0),
                    "default-modifiers", new ArrayList<Object>(strings(link, "default")),
                    "exclude-modifiers", ints(strings(link, "exclude")),
                    "excluded-locations", ints(strings(state.groups.get(str(link, "id")), "excluded-locations")),
                    "modifiers", modifierRefs));
        }
        return Json.obj("id", str(item, "id"), "name", texts(item, "name"), "description", texts(item, "description"),
                "image-uri", str(item, "image-uri"), "price", num(item, "price", 0),
                "calories", str(item, "calories"), "calorie-count", (int) num(item, "calories", 0),
                "display-order", (int) num(item, "display-order", 0), "enabled", (int) num(item, "enabled", 1),
                "must-be-customized", num(item, "must-be-customized", 0) == 1,
                "excluded-locations", new ArrayList<Object>(strings(item, "excluded-locations")),
                "allergens", new ArrayList<Object>(strings(item, "allergens")),
                "ingredients", ingredientLinks, "modifier-groups", groupLinks);
    }

    // --- concept, application --------------------------------------------------------------------

    Map<String, Object> concept(Map<String, Object> c) {
        Map<String, Object> attributes = new LinkedHashMap<>(c);
        attributes.remove("id");
        attributes.remove("loyalty");
        attributes.put("current-datetime", formatTime(state.now()));
        return resource(str(c, "id"), "concept", attributes);
    }

    Map<String, Object> financials() {
        Map<String, Object> f = map(state.seed, "financials");
        Map<String, Object> attributes = new LinkedHashMap<>(f);
        attributes.remove("id");
        attributes.put("vat-type", str(state.concept, "vat-type"));
        attributes.put("vat-rate", num(state.concept, "vat-rate", 0));
        attributes.put("currency-code", str(state.concept, "currency-code"));
        return resource(str(f, "id"), "financial", attributes);
    }

    Map<String, Object> integration(String provider) {
        Map<String, Object> i = map(map(state.seed, "integrations"), provider);
        if (i.isEmpty()) {
            throw new State.ApiException(404, "Not Found", "No integration " + provider + ".");
        }
        return resource(str(i, "id"), "integration-option", Json.obj("provider", provider, "name", str(i, "name"),
                "value", str(i, "value")));
    }

    Map<String, Object> application() {
        Map<String, Object> a = state.application;
        return resource(str(a, "id"), "application", Json.obj(
                "name", str(a, "name"),
                "theme", Json.obj("primary-color", str(a, "primary-color"), "secondary-color", str(a, "secondary-color")),
                "home-screen-design", "option-" + str(a, "home-screen-design"),
                "slider-id", str(a, "slider-id"),
                "mid-slider-id", str(a, "mid-slider-id"),
                "default-menu-id", str(a, "default-menu-id"),
                "payment-gateway", str(a, "payment-gateway"),
                "force-location", (int) num(a, "force-location", 0),
                "force-update", Json.obj("android", new LinkedHashMap<>(map(a, "force-update"))),
                "order-types", new ArrayList<Object>(strings(a, "order-types")),
                "deliver-payment-types", new ArrayList<Object>(strings(state.concept, "deliver-payment-types")),
                "pickup-payment-types", new ArrayList<Object>(strings(state.concept, "pickup-payment-types"))));
    }

    List<Object> slides(Map<String, Object> slider, boolean arabic) {
        List<Map<String, Object>> slides = maps(list(slider, "slides"));
        slides.sort((x, y) -> Double.compare(num(x, "display-order", 0), num(y, "display-order", 0)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : slides) {
            String type = str(s, "link-type");
            out.add(resource(str(s, "id"), "slide", Json.obj("title", text(s, "title", arabic),
                    "image-uri", str(s, "image-uri"), "link-type", type, "link-value", str(s, "link-value"),
                    "url", type.equals("url") ? str(s, "link-value") : "", "display-order", (int) num(s, "display-order", 0))));
        }
        return out;
    }

    Map<String, Object> device(Device d) {
        Map<String, Object> attributes = new LinkedHashMap<>(d.attributes);
        attributes.put("created-at", formatTime(d.createdAt));
        attributes.put("updated-at", formatTime(d.updatedAt));
        return resource(d.id, "device", attributes);
    }

    // --- customers -------------------------------------------------------------------------------

    /** The customer; with a token when the answer signs the customer in. */
    Map<String, Object> customer(Customer c, String token) {
        Map<String, Object> attributes = Json.obj("first-name", c.firstName, "last-name", c.lastName,
                "email", c.email, "mobile", c.mobile, "username", c.username, "account-type", c.accountType,
                "provider", c.provider, "status", c.status,
                "created-at", formatTime(c.createdAt), "updated-at", formatTime(c.updatedAt));
        if (token != null) {
            attributes.put("token", token);
        }
        return resource(c.id, "customer", attributes);
    }

    Map<String, Object> address(Address a) {
        Map<String, Object> attributes = new LinkedHashMap<>(a.attributes);
        attributes.put("lat", a.lat);
        attributes.put("long", a.lng);
        attributes.put("created-at", formatTime(a.createdAt));
        attributes.put("updated-at", formatTime(a.updatedAt));
        return resource(a.id, "customer-address", attributes);
    }

    /** A favourite: what the app sent, completed from the menu, and a link naming item and category. */
    Map<String, Object> favorite(Favorite f, boolean arabic) {
        Map<String, Object> item = state.items.get(f.itemId);
        Map<String, Object> attributes = new LinkedHashMap<>(f.attributes);
        attributes.put("item-id", f.itemId);
        attributes.putIfAbsent("name", text(item, "name", arabic));
        attributes.putIfAbsent("image-uri", str(item, "image-uri"));
        attributes.putIfAbsent("price", num(item, "price", 0));
        attributes.put("created-at", formatTime(f.createdAt));
        attributes.put("updated-at", formatTime(f.createdAt));
        Map<String, Object> r = resource(f.id, "favorite-item", attributes);
        r.put("relationships", Json.obj("item", Json.obj("links", Json.obj("self",
                "/menus/" + str(state.menu, "id") + "/categories/" + str(item, "category") + "/items/" + f.itemId))));
        return r;
    }

    List<Object> cars(Customer c) {
        List<Object> out = new ArrayList<>();
        for (Car car : c.cars.values()) {
            out.add(car(car));
        }
        return out;
    }

    Map<String, Object> car(Car car) {
        Map<String, Object> maker = state.carMakers.get(car.makerId);
        return resource(car.id, "customer-car", Json.obj("plate-number", car.plateNumber,
                "car-maker-id", car.makerId.isEmpty() ? null : car.makerId, "car-maker-name", car.makerName,
                "car-maker-image-uri", maker == null ? null : str(maker, "image-uri"), "color", car.color));
    }

    List<Object> carMakers() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : state.carMakers.values()) {
            out.add(resource(str(m, "id"), "car-maker", Json.obj("name", str(m, "name"), "image-uri", str(m, "image-uri"))));
        }
        return out;
    }

    /** Points from finished orders, the tier they reach and the next one's minimum. */
    Map<String, Object> loyalty(Customer c) {
        int points = state.points(c);
        Map<String, Object> tier = state.tierFor(points);
        Map<String, Object> next = state.nextTier(points);
        double perPoint = num(map(state.concept, "loyalty"), "currency-per-point", 0);
        return resource(c.id, "loyalty", Json.obj(
                "tier", tier == null ? null : Json.obj("id", str(tier, "id"), "name", str(tier, "name"),
                        "color", str(tier, "color"), "minimum-points", (int) num(tier, "minimum-points", 0)),
                "membership-id", String.format("M%08d", intOf(c.id)),
                "current-balance", points,
                "current-balance-amount", State.round(points * perPoint),
                "points-expiring-soon", 0,
                "points-accumulated", points,
                "points-required-for-next-tier", next == null ? 0 : (int) num(next, "minimum-points", 0)));
    }

    // --- stores ----------------------------------------------------------------------------------

    /**
     * A branch with its open state at the instant, its hours (UTC, and local for pickup and
     * delivery, Sunday first) and, when a point is given, its distance in metres.
     */
    Map<String, Object> store(Map<String, Object> s, boolean arabic, Instant at, Double lat, Double lng) {
        boolean open = State.isOpen(s, at);
        List<Object> utc = new ArrayList<>();
        List<Object> local = new ArrayList<>();
        int offset = timezoneHours();
        for (int day = 0; day < 7; day++) {
            Map<String, Object> hours = null;
            for (Map<String, Object> h : maps(list(s, "opening-hours"))) {
                if ((int) num(h, "day", -1) == day) {
                    hours = h;
                }
            }
            String o = hours == null ? "00:00" : str(hours, "open");
            String c = hours == null ? "00:00" : str(hours, "closed");
            utc.add(Json.obj("day", day, "open", o, "closed", c));
            local.add(Json.obj("day", day, "open", shift(o, offset), "closed", hours == null ? "00:00" : shift(c, offset)));
        }
        Map<String, Object> attributes = Json.obj("name", text(s, "name", arabic), "line1", str(s, "line1"),
                "telephone", str(s, "telephone"), "lat", num(s, "lat", 0), "long", num(s, "lng", 0),
                "distance", lat == null || lng == null ? 0.0 : Math.round(State.distanceKm(s, lat, lng) * 1000.0) * 1.0,
                "open", open,
                "open-pickup", open && num(s, "pickup-enabled", 0) == 1,
                "open-deliver", open && num(s, "delivery-enabled", 0) == 1,
                "delivery-enabled", (int) num(s, "delivery-enabled", 0),
                "pickup-enabled", (int) num(s, "pickup-enabled", 0),
                "dine-in-enabled", (int) num(s, "dine-in-enabled", 0),
                "curbside-enabled", (int) num(s, "curbside-enabled", 0),
                "delivery-radius", num(s, "delivery-radius-km", 0) * 1000,
                "opening-hours-utc", utc,
                "opening-hours-pickup", num(s, "pickup-enabled", 0) == 1 ? local : new ArrayList<>(),
                "opening-hours-deliver", num(s, "delivery-enabled", 0) == 1 ? new ArrayList<>(local) : new ArrayList<>());
        Map<String, Object> r = resource(str(s, "id"), "location", attributes);
        r.put("relationships", Json.obj("facilities", refs(strings(s, "facilities"), "facility")));
        return r;
    }

    /** The concept's time zone ("GMT+3") in whole hours. */
    private int timezoneHours() {
        String tz = str(state.concept, "default-timezone").replace("GMT", "").replace("UTC", "").trim();
        try {
            return tz.isEmpty() ? 0 : Integer.parseInt(tz.replace("+", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String shift(String hhmm, int hours) {
        String[] p = hhmm.split(":");
        int minutes = ((Integer.parseInt(p[0]) + hours) * 60 + Integer.parseInt(p[1]) + 24 * 60) % (24 * 60);
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    Map<String, Object> facility(Map<String, Object> f, boolean arabic) {
        return resource(str(f, "id"), "facility", Json.obj("name", text(f, "name", arabic), "image-uri", str(f, "image-uri")));
    }

    // --- menu ------------------------------------------------------------------------------------

    /** A category; its "locations" are the branches it is not offered at. */
    Map<String, Object> category(Map<String, Object> c, boolean arabic) {
        Map<String, Object> r = resource(str(c, "id"), "menu-category", Json.obj("name", text(c, "name", arabic),
                "image-uri", str(c, "image-uri"), "display-order", (int) num(c, "display-order", 0),
                "enabled", (int) num(c, "enabled", 1)));
        r.put("relationships", Json.obj("locations", refs(strings(c, "excluded-locations"), "location")));
        return r;
    }

    /** The branches named by the "locations" of categories or items (where they are not offered). */
    List<Object> excludedStores(List<Map<String, Object>> entries, boolean arabic) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> e : entries) {
            for (String id : strings(e, "excluded-locations")) {
                if (!ids.contains(id) && state.stores.containsKey(id)) {
                    ids.add(id);
                }
            }
        }
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            out.add(store(state.stores.get(id), arabic, state.now(), null, null));
        }
        return out;
    }

    /** A menu item as the API gives it, in the request's language, with links to its parts. */
    Map<String, Object> item(Map<String, Object> item, boolean arabic) {
        Map<String, Object> r = resource(str(item, "id"), "menu-item", Json.obj(
                "item-id", str(item, "id"), "code", str(item, "code"),
                "name", text(item, "name", arabic), "description", text(item, "description", arabic),
                "image-uri", str(item, "image-uri"), "price", num(item, "price", 0),
                "calories", (int) num(item, "calories", 0),
                "display-order", (int) num(item, "display-order", 0), "enabled", (int) num(item, "enabled", 1),
                "is-active", num(item, "enabled", 1) == 1,
                "disable-for-delivery", (int) num(item, "disable-for-delivery", 0),
                "disable-for-pickup", (int) num(item, "disable-for-pickup", 0),
                "is-upsell", num(item, "upsell", 0) == 1,
                "must-be-customized", num(item, "must-be-customized", 0) == 1,
                "category-id", str(item, "category")));
        List<String> ingredientLinks = new ArrayList<>();
        for (String ingredientId : strings(item, "ingredients")) {
            ingredientLinks.add(State.ingredientLinkId(item, ingredientId));
        }
        List<String> groupIds = new ArrayList<>();
        for (Map<String, Object> link : maps(list(item, "modifier-groups"))) {
            groupIds.add(str(link, "id"));
        }
        r.put("relationships", Json.obj("modifierGroups", refs(groupIds, "modifier-group"),
                "ingredients", refs(ingredientLinks, "item-ingredient"),
                "allergen", refs(strings(item, "allergens"), "allergen"),
                "locations", refs(strings(item, "excluded-locations"), "location")));
        return r;
    }

    /**
     * What an item list includes on request: "locations" (branches where the items are not
     * offered), "allergen", "ingredients" and "modifierGroups" (with their modifiers).
     */
    List<Object> itemIncludes(List<Map<String, Object>> items, String include, boolean arabic) {
        List<String> wanted = include == null ? List.of() : Arrays.asList(include.split(","));
        List<Object> out = new ArrayList<>();
        if (wanted.contains("locations")) {
            out.addAll(excludedStores(items, arabic));
        }
        Set<String> seen = new HashSet<>();
        for (Map<String, Object> item : items) {
            if (wanted.contains("allergen") || wanted.contains("allergens")) {
                for (String id : strings(item, "allergens")) {
                    if (seen.add("a" + id) && state.allergens.containsKey(id)) {
                        Map<String, Object> a = state.allergens.get(id);
                        out.add(resource(id, "allergen", Json.obj("name", text(a, "name", arabic),
                                "icon", str(a, "image-uri"), "display-order", (int) num(a, "display-order", 0), "enabled", 1)));
                    }
                }
            }
            if (wanted.contains("ingredients") || wanted.contains("ingredient")) {
                for (String id : strings(item, "ingredients")) {
                    Map<String, Object> g = state.ingredients.get(id);
                    Map<String, Object> r = resource(State.ingredientLinkId(item, id), "item-ingredient", Json.obj(
                            "name", text(g, "name", arabic), "image-uri", str(g, "image-uri"), "price", num(g, "price", 0),
                            "minimum", (int) num(g, "minimum", 0), "display-order", (int) num(g, "display-order", 0), "enabled", 1));
                    r.put("ingredient-id", id);
                    out.add(r);
                }
            }
            if (wanted.contains("modifierGroups")) {
                for (Map<String, Object> link : maps(list(item, "modifier-groups"))) {
                    Map<String, Object> g = state.groups.get(str(link, "id"));
                    if (seen.add("g" + str(g, "id"))) {
                        out.add(group(g, link, arabic));
                    }
                    for (String modifierId : strings(g, "modifiers")) {
                        if (seen.add("m" + modifierId)) {
                            out.add(modifier(state.modifiers.get(modifierId), arabic));
                        }
                    }
                }
            }
        }
        return out;
    }

    private Map<String, Object> group(Map<String, Object> g, Map<String, Object> link, boolean arabic) {
        Map<String, Object> r = resource(str(g, "id"), "modifier-group", Json.obj("id", str(g, "id"),
                "name", text(g, "name", arabic), "code", str(g, "code"), "type", str(g, "code"), "label", str(g, "label"),
                "minimum", (int) num(link, "minimum", 0), "maximum", (int) num(link, "maximum", 0),
                "free-modifiers-count", (int) num(link, "free", 0), "display-order", (int) num(g, "display-order", 0),
                "enabled", 1));
        r.put("relationships", Json.obj("modifiers", refs(strings(g, "modifiers"), "modifier"),
                "locations", refs(strings(g, "excluded-locations"), "location")));
        return r;
    }

    private Map<String, Object> modifier(Map<String, Object> m, boolean arabic) {
        Map<String, Object> r = resource(str(m, "id"), "modifier", Json.obj("modifier-id", str(m, "id"),
                "name", text(m, "name", arabic), "image-uri", str(m, "image-uri"), "price", num(m, "price", 0),
                "maximum", (int) num(m, "maximum", 1), "display-order", (int) num(m, "display-order", 0),
                "enabled", (int) num(m, "enabled", 1), "excluded-locations", ints(strings(m, "excluded-locations"))));
        r.put("price", num(m, "price", 0));
        r.put("relationships", Json.obj("locations", refs(strings(m, "excluded-locations"), "location")));
        return r;
    }

    // --- promotions ------------------------------------------------------------------------------

    Map<String, Object> campaign(Map<String, Object> c, boolean eligible, boolean arabic) {
        return resource(str(c, "id"), "campaign", Json.obj("name", text(c, "name", arabic),
                "description", text(c, "description", arabic), "image-uri", str(c, "image-uri"),
                "promotion-id", str(c, "promotion"), "is-eligible", eligible));
    }

    Map<String, Object> promotion(Map<String, Object> p, boolean arabic) {
        Map<String, Object> item = state.items.get(str(p, "item-id"));
        return resource(str(p, "id"), "promotion", Json.obj("name", text(p, "name", arabic), "type", str(p, "type"),
                "discount-type", str(p, "discount-type"), "discount-value", num(p, "discount-value", 0),
                "discount-max", num(p, "discount-max", -1), "minimum-subtotal", num(p, "minimum-subtotal", 0),
                "item-id", item == null ? null : str(item, "id"), "item-name", item == null ? null : text(item, "name", arabic),
                "item-price", num(p, "item-price", 0), "item-quantity", (int) num(p, "item-quantity", 0)));
    }

    Map<String, Object> coupon(Map<String, Object> c) {
        Map<String, Object> p = state.promotions.get(str(c, "promotion"));
        return resource(str(c, "id"), "coupon", Json.obj("code", str(c, "code"), "description", str(p, "name"),
                "expires-at", str(c, "expires-at"), "promotion-id", str(c, "promotion")));
    }

    /**
     * A priced cart (promotions/validation): the amounts, each line as priced (with a free item
     * line when an item promotion applies and the cart lacks it), and "error" when the coupon or
     * campaign sent does not apply.
     */
    Map<String, Object> orderData(Totals t, boolean arabic) {
        List<Object> lines = new ArrayList<>();
        boolean promoLine = false;
        for (OrderLine line : t.lines) {
            lines.add(lineData(line));
            promoLine |= line.promotion;
        }
        if (t.promotion != null && "item".equals(str(t.promotion, "type")) && !promoLine) {
            Map<String, Object> item = state.items.get(str(t.promotion, "item-id"));
            if (item != null) {
                lines.add(Json.obj("id", str(item, "id"), "price", num(t.promotion, "item-price", 0),
                        "quantity", Math.max(1, (int) num(t.promotion, "item-quantity", 1)), "is-promotion", true,
                        "modifiers", new ArrayList<>(), "ingredients", new ArrayList<>()));
            }
        }
        Map<String, Object> out = Json.obj("subtotal", t.subtotal, "discount", t.discount,
                "delivery-charge", t.deliveryCharge, "vat-rate", t.vatRate, "vat-amount", t.vatAmount, "total", t.total,
                "type", t.type, "location", t.store == null ? null : str(t.store, "id"),
                "coupon-code", t.couponCode, "campaign-id", t.campaign == null ? null : str(t.campaign, "id"),
                "promotion", t.promotion == null ? null : promotion(t.promotion, arabic), "items", lines);
        if (t.promotionError != null) {
            out.put("error", t.promotionError);
        }
        return out;
    }

    private static Map<String, Object> lineData(OrderLine line) {
        List<Object> modifiers = new ArrayList<>();
        for (Map<String, Object> m : line.modifiers) {
            modifiers.add(Json.obj("id", str(m, "id"), "price", line.promotion ? 0.0 : num(m, "price", 0),
                    "quantity", (int) num(m, "quantity", 1), "free", (int) num(m, "free", 0)));
        }
        List<Object> ingredients = new ArrayList<>();
        for (Map<String, Object> g : line.ingredients) {
            ingredients.add(Json.obj("id", State.ingredientLinkId(line.item, str(g, "id")), "ingredient-id", str(g, "id"),
                    "price", num(g, "price", 0), "quantity", (int) num(g, "quantity", 1)));
        }
        return Json.obj("id", str(line.item, "id"), "price", line.unitPrice, "quantity", line.quantity,
                "total", line.total, "is-promotion", line.promotion, "modifiers", modifiers, "ingredients", ingredients);
    }

    // --- orders ----------------------------------------------------------------------------------

    /** An order with its amounts, branch, where it stands now and what can still be done with it. */
    Map<String, Object> order(Order o, boolean arabic) {
        Totals t = o.totals;
        StatusEvent current = state.currentStatus(o);
        Map<String, Object> driver = state.driverOf(o);
        int items = 0;
        for (OrderLine line : t.lines) {
            items += line.quantity;
        }
        Map<String, Object> attributes = Json.obj(
                "created-at", formatTime(o.createdAt), "updated-at", formatTime(o.updatedAt),
                "reference", o.reference, "code", o.displayId, "display-id", o.displayId, "source", o.source,
                "type", t.type, "promised-time", formatTime(state.promisedTime(o)),
                "scheduled-time", formatTime(t.scheduledTime), "notes", o.notes,
                "subtotal", t.subtotal, "delivery-charge", t.deliveryCharge, "discount", t.discount,
                "vat-amount", t.vatAmount, "vat-rate", t.vatRate, "total", t.total,
                "coupon-code", t.couponCode, "campaign-id", t.campaign == null ? null : str(t.campaign, "id"),
                "favorite", "", "item-count", items,
                "location-id", intOf(str(t.store, "id")), "location-name", text(t.store, "name", arabic),
                "payment-method", o.paymentMethod, "payment-status", o.paymentStatus,
                "driver-id", driver == null ? null : str(driver, "id"), "driver-name", driver == null ? null : str(driver, "name"),
                "customer-lat", t.address == null ? null : t.address.lat, "customer-lng", t.address == null ? null : t.address.lng,
                "customer-address-id", t.address == null ? null : t.address.id,
                "loyalty-points-earned", state.pointsEarned(o), "loyalty-points-redeemed", 0,
                "can-cancel", state.canCancel(o), "can-cancel-before-utc", formatTime(state.cancelDeadline(o)),
                "is-favouritable", !state.isCancelled(o), "is-reorderable", !state.isCancelled(o) && reorderable(o),
                "current-status", status(o, current.code, current.at, true, arabic));
        if (t.car != null) {
            attributes.put("car-maker-name", t.car.makerName);
            attributes.put("car-maker-id", t.car.makerId.isEmpty() ? 0 : intOf(t.car.makerId));
            attributes.put("car-color", t.car.color);
            attributes.put("car-plate-number", t.car.plateNumber);
            boolean arrived = o.events.stream().anyMatch(e -> e.code.equals("customer-arrived"));
            attributes.put("curbside-status", Json.obj("code", arrived ? "customer-arrived" : "waiting",
                    "changed-at", arrived ? formatTime(o.events.stream().filter(e -> e.code.equals("customer-arrived")).findFirst().get().at) : null));
        }
        List<String> lineIds = new ArrayList<>();
        for (OrderLine line : t.lines) {
            lineIds.add(line.id);
        }
        List<String> statusIds = new ArrayList<>();
        for (StatusEvent e : state.timeline(o)) {
            statusIds.add(o.id + "-" + e.code);
        }
        Map<String, Object> r = resource(o.id, "order", attributes);
        r.put("relationships", Json.obj("items", refs(lineIds, "order-item"), "statuses", refs(statusIds, "order-status"),
                "location", Json.obj("data", ref(str(t.store, "id"), "location"))));
        return r;
    }

    /** Every line's item still sold, with its options, at the order's branch. */
    private boolean reorderable(Order o) {
        for (OrderLine line : o.totals.lines) {
            if (num(line.item, "enabled", 1) != 1 || strings(line.item, "excluded-locations").contains(str(o.totals.store, "id"))) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> status(Order o, String code, Instant at, boolean done, boolean arabic) {
        Map<String, Object> def = state.statusDefinition(code);
        return Json.obj("sequence", (int) num(def, "sequence", 0), "code", code,
                "description", text(def, "description", arabic), "changed-at", formatTime(at), "is-done", done,
                "type", o.totals.type);
    }

    /** The timeline: steps reached (with their time), then those still to come. */
    List<Object> statuses(Order o, boolean arabic) {
        List<Object> out = new ArrayList<>();
        List<String> reached = new ArrayList<>();
        for (StatusEvent e : state.timeline(o)) {
            reached.add(e.code);
            out.add(resource(o.id + "-" + e.code, "order-status", status(o, e.code, e.at, true, arabic)));
        }
        if (!state.isCancelled(o)) {
            for (Map<String, Object> step : state.flowFor(o)) {
                if (!reached.contains(str(step, "code"))) {
                    out.add(resource(o.id + "-" + str(step, "code"), "order-status", status(o, str(step, "code"), null, false, arabic)));
                }
            }
        }
        return out;
    }

    /** What getOrder includes: its lines with their options and ingredients ("items"), its campaign and promotion. */
    List<Object> orderIncludes(Order o, String include, boolean arabic) {
        List<String> wanted = include == null ? List.of() : Arrays.asList(include.split(","));
        List<Object> out = new ArrayList<>();
        if (wanted.contains("items")) {
            List<String> groupsSeen = new ArrayList<>();
            for (OrderLine line : o.totals.lines) {
                Map<String, Object> item = line.item;
                List<String> modifierIds = new ArrayList<>();
                List<String> ingredientIds = new ArrayList<>();
                for (Map<String, Object> m : line.modifiers) {
                    modifierIds.add(str(m, "line-id"));
                }
                for (Map<String, Object> g : line.ingredients) {
                    ingredientIds.add(str(g, "line-id"));
                }
                Map<String, Object> r = resource(line.id, "order-item", Json.obj("item-id", str(item, "id"),
                        "name", text(item, "name", arabic), "description", text(item, "description", arabic),
                        "image-uri", str(item, "image-uri"), "price", line.unitPrice, "quantity", line.quantity,
                        "total", line.total, "is-promotion", line.promotion, "enabled", (int) num(item, "enabled", 1),
                        "is-active", num(item, "enabled", 1) == 1 && !strings(item, "excluded-locations").contains(str(o.totals.store, "id"))));
                r.put("is-promotion", line.promotion);
                r.put("relationships", Json.obj("modifiers", refs(modifierIds, "modifier"), "ingredients", refs(ingredientIds, "item-ingredient")));
                out.add(r);
                for (Map<String, Object> m : line.modifiers) {
                    Map<String, Object> modifier = map(m, "modifier");
                    Map<String, Object> group = map(m, "group");
                    Map<String, Object> mr = resource(str(m, "line-id"), "modifier", Json.obj("modifier-id", str(m, "id"),
                            "name", text(modifier, "name", arabic), "price", line.promotion ? 0.0 : num(m, "price", 0),
                            "quantity", (int) num(m, "quantity", 1), "enabled", (int) num(modifier, "enabled", 1),
                            "modifier-group", Json.obj("id", intOf(str(group, "id")), "code", str(group, "code"), "name", text(group, "name", arabic))));
                    out.add(mr);
                    if (!groupsSeen.contains(str(group, "id"))) {
                        groupsSeen.add(str(group, "id"));
                        out.add(resource(str(group, "id"), "modifier-group", Json.obj("name", text(group, "name", arabic),
                                "code", str(group, "code"), "enabled", 1)));
                    }
                }
                for (Map<String, Object> g : line.ingredients) {
                    Map<String, Object> ingredient = map(g, "ingredient");
                    Map<String, Object> gr = resource(str(g, "line-id"), "item-ingredient", Json.obj(
                            "name", text(ingredient, "name", arabic), "price", num(g, "price", 0),
                            "quantity", (int) num(g, "quantity", 1), "enabled", 1));
                    gr.put("ingredient-id", str(g, "id"));
                    out.add(gr);
                }
            }
        }
        if (o.totals.campaign != null && (wanted.contains("campaign") || wanted.contains("campaign.promotion"))) {
            out.add(campaign(o.totals.campaign, true, arabic));
            if (wanted.contains("campaign.promotion")) {
                out.add(promotion(state.promotions.get(str(o.totals.campaign, "promotion")), arabic));
            }
        }
        return out;
    }

    Map<String, Object> employee(Map<String, Object> e) {
        return resource(str(e, "id"), "employee", Json.obj("name", str(e, "name"), "telephone", str(e, "telephone"),
                "roles", new ArrayList<Object>(strings(e, "roles")), "location-id", str(e, "location")));
    }

    Map<String, Object> bearing(Map<String, Object> employee, double[] position) {
        return resource(str(employee, "id"), "bearing", Json.obj("lat", position[0], "long", position[1],
                "employee-id", str(employee, "id"), "updated-at", formatTime(state.now())));
    }

    // --- feedback --------------------------------------------------------------------------------

    List<Object> topics(String kind) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : maps(list(map(state.seed, "feedback-topics"), kind))) {
            out.add(resource(str(t, "id"), "feedback-topic", Json.obj("name", str(t, "name"), "topic", str(t, "name"), "rating", 0)));
        }
        return out;
    }

    Map<String, Object> feedback(Feedback f) {
        Map<String, Object> attributes = new LinkedHashMap<>(f.fields);
        attributes.put("has-image", f.hasImage);
        attributes.put("created-at", formatTime(f.createdAt));
        Map<String, Object> r = resource(f.id, "feedback", attributes);
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> rating : f.ratings) {
            ids.add(str(rating, "id"));
        }
        r.put("relationships", Json.obj("ratings", refs(ids, "rating")));
        return r;
    }

    List<Object> ratings(Feedback f) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> rating : f.ratings) {
            out.add(resource(str(rating, "id"), "rating", Json.obj("topic-id", str(rating, "topic-id"),
                    "topic", str(rating, "topic"), "rating", (int) num(rating, "rating", 0))));
        }
        return out;
    }
}
