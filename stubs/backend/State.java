package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The backend's data and rules, in memory: the seed (concept, stores, menu, promotions, ...) read
 * once from seed.json, and what customers create at run time (accounts, tokens, addresses,
 * favourites, cars, orders, feedback, devices). Every answer the server gives is computed here
 * from that state and the clock; BackendServer only turns it into JSON.
 */
public final class State {

    /** A failed rule: HTTP status, short title and the detail shown to the user. */
    public static final class ApiException extends RuntimeException {
        public final int status;
        public final String title;
        /** Field name to messages, for validation failures; null otherwise. */
        public final Map<String, List<String>> messages;

        private static final long serialVersionUID = 1L;

        public ApiException(int status, String title, String detail) {
            this(status, title, detail, null);
        }

        public ApiException(int status, String title, String detail, Map<String, List<String>> messages) {
            super(detail);
            this.status = status;
            this.title = title;
            this.messages = messages;
        }
    }

    public static final class Customer {
        public String id;
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String mobile = "";
        public String username = "";
        public String accountType = "full";
        public String status = "unverified";
        public int provider = 0;
        public String salt;
        public String passwordHash;
        public String smsCode;
        public Instant createdAt;
        public Instant updatedAt;
        public final Map<String, Address> addresses = new LinkedHashMap<>();
        public final Map<String, Favorite> favorites = new LinkedHashMap<>();
        public final Map<String, Car> cars = new LinkedHashMap<>();
    }

    public static final class Address {
        public String id;
        public String customerId;
        /** The attributes as the app sent them (label, line1, telephone, instructions, ...). */
        public final Map<String, Object> attributes = new LinkedHashMap<>();
        public double lat;
        public double lng;
        public Instant createdAt;
        public Instant updatedAt;
    }

    public static final class Favorite {
        public String id;
        public String itemId;
        public final Map<String, Object> attributes = new LinkedHashMap<>();
        public Instant createdAt;
    }

    public static final class Car {
        public String id;
        public String plateNumber = "";
        public String makerId = "";
        public String makerName = "";
        public String color = "";
        public Instant createdAt;
    }

    public static final class OrderLine {
        public String id;
        public Map<String, Object> item;
        public int quantity;
        public boolean promotion;
        public boolean reorder;
        /** Unit price: item price plus its charged modifiers and ingredients. */
        public double unitPrice;
        public double total;
        /** Each: id, modifier (seed map), group (seed map), quantity, price (charged unit price). */
        public final List<Map<String, Object>> modifiers = new ArrayList<>();
        /** Each: id, ingredient (seed map), quantity, price. */
        public final List<Map<String, Object>> ingredients = new ArrayList<>();
    }

    /** Amounts of an order or of a validation, all computed here. */
    public static final class Totals {
        public final List<OrderLine> lines = new ArrayList<>();
        public double subtotal;
        public double discount;
        public double deliveryCharge;
        public double vatRate;
        public double vatAmount;
        public double total;
        public String type;
        public Map<String, Object> store;
        public Address address;
        public Car car;
        public String couponCode = "";
        public Map<String, Object> coupon;
        public Map<String, Object> campaign;
        public Map<String, Object> promotion;
        /** Why the coupon or campaign does not apply; null when it does or none was sent. */
        public String promotionError;
        public Instant scheduledTime;
    }

    public static final class StatusEvent {
        public final String code;
        public final Instant at;

        StatusEvent(String code, Instant at) {
            this.code = code;
            this.at = at;
        }
    }

    public static final class Order {
        public String id;
        public String displayId;
        public String reference;
        public String customerId;
        public String source = "";
        public String notes = "";
        public Totals totals;
        public String paymentMethod = "cash";
        public String paymentStatus = "pending";
        public double cashPresented;
        public Instant createdAt;
        public Instant updatedAt;
        /** Statuses set by calls (customer arrived, cancelled), beside the kitchen timeline. */
        public final List<StatusEvent> events = new ArrayList<>();
        public final List<Map<String, Object>> upsells = new ArrayList<>();
        public final List<Feedback> feedbacks = new ArrayList<>();
        public final List<Map<String, Object>> payments = new ArrayList<>();
    }

    public static final class Feedback {
        public String id;
        public String customerId;
        public String orderId;
        public String locationId;
        public final Map<String, Object> fields = new LinkedHashMap<>();
        /** Each: id, topic-id, topic, rating. */
        public final List<Map<String, Object>> ratings = new ArrayList<>();
        public boolean hasImage;
        public Instant createdAt;
    }

    public static final class Device {
        public String id;
        public final Map<String, Object> attributes = new LinkedHashMap<>();
        public Instant createdAt;
        public Instant updatedAt;
    }

    // --- state ---------------------------------------------------------------------------------

    public final Map<String, Object> seed;
    public final Map<String, Object> concept;
    public final Map<String, Object> application;
    public final Map<String, Map<String, Object>> stores = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> facilities = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> employees = new LinkedHashMap<>();
    public final Map<String, Object> menu;
    public final Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> items = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> modifiers = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> ingredients = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> allergens = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> promotions = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> campaigns = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> coupons = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> sliders = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> carMakers = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> tiers = new LinkedHashMap<>();

    public final Map<String, Customer> customers = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final List<Feedback> feedbacks = new ArrayList<>();

    private final AtomicLong nextId = new AtomicLong(1);
    private final SecureRandom random = new SecureRandom();
    private Clock clock = Clock.systemUTC();
    /** Where SMS texts go; standard output unless a test listens. */
    private Consumer<String> smsLog = System.out::println;
    /** The last SMS text sent to each phone key, for tests that read codes. */
    public final Map<String, String> lastSms = new HashMap<>();

    @SuppressWarnings("unchecked")
    public State(Map<String, Object> seed) {
        this.seed = seed;
        this.concept = map(seed, "concept");
        this.application = map(seed, "application");
        this.menu = map(seed, "menu");
        index(list(seed, "stores"), stores);
        index(list(seed, "facilities"), facilities);
        index(list(seed, "employees"), employees);
        index(list(menu, "categories"), categories);
        index(list(menu, "items"), items);
        index(list(menu, "modifier-groups"), groups);
        index(list(menu, "modifiers"), modifiers);
        index(list(menu, "ingredients"), ingredients);
        index(list(menu, "allergens"), allergens);
        index(list(seed, "promotions"), promotions);
        index(list(seed, "campaigns"), campaigns);
        index(list(seed, "coupons"), coupons);
        index(list(seed, "sliders"), sliders);
        index(list(seed, "car-makers"), carMakers);
        index(list(seed, "loyalty-tiers"), tiers);
        // run-time ids start above every seeded one, so they never meet
        long max = 0;
        for (Object section : new Object[]{stores, employees, items, groups, modifiers, coupons}) {
            for (String id : ((Map<String, ?>) section).keySet()) {
                try {
                    max = Math.max(max, Long.parseLong(id));
                } catch (NumberFormatException ignored) {
                    // not numeric: cannot collide with the numbers handed out
                }
            }
        }
        nextId.set(Math.max(10000, max + 1));
    }

    private static void index(List<Object> list, Map<String, Map<String, Object>> into) {
        for (Map<String, Object> m : maps(list)) {
            into.put(str(m, "id"), m);
        }
    }

    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    public synchronized void setSmsLog(Consumer<String> smsLog) {
        this.smsLog = smsLog;
    }

    public Instant now() {
        return clock.instant();
    }

    public String newId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    // --- customers -----------------------------------------------------------------------------

    /** Digits only, and the last nine of them, so "+966 50 123 4567" and "0501234567" meet. */
    public static String phoneKey(String phone) {
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }

    public synchronized Customer register(String username, String password, String firstName, String lastName,
                                          String mobile, String email) {
        Map<String, List<String>> messages = new LinkedHashMap<>();
        if (blank(firstName)) {
            messages.computeIfAbsent("first-name", k -> new ArrayList<>()).add("The first name is required.");
        }
        if (blank(mobile) || phoneKey(mobile).length() < 9) {
            messages.computeIfAbsent("mobile", k -> new ArrayList<>()).add("A valid mobile number is required.");
        }
        if (!blank(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            messages.computeIfAbsent("email", k -> new ArrayList<>()).add("The email address is not valid.");
        }
        if (password == null || password.length() < 8) {
            messages.computeIfAbsent("password", k -> new ArrayList<>()).add("The password must be at least 8 characters.");
        }
        if (!messages.isEmpty()) {
            throw new ApiException(422, "Unprocessable Entity", messages.values().iterator().next().get(0), messages);
        }
        for (Customer other : customers.values()) {
            if (!"full".equals(other.accountType)) {
                continue;
            }
            if (!blank(email) && email.equalsIgnoreCase(other.email)) {
                throw new ApiException(422, "Unprocessable Entity", "This email address is already registered.");
            }
            if (phoneKey(mobile).equals(phoneKey(other.mobile))) {
                throw new ApiException(422, "Unprocessable Entity", "This mobile number is already registered.");
            }
        }
        Customer c = new Customer();
        c.id = newId();
        c.firstName = firstName.trim();
        c.lastName = lastName == null ? "" : lastName.trim();
        c.email = email == null ? "" : email.trim();
        c.mobile = mobile.trim();
        c.username = blank(username) ? c.email : username.trim();
        c.accountType = "full";
        setPassword(c, password);
        c.createdAt = c.updatedAt = now();
        customers.put(c.id, c);
        sendCode(c);
        return c;
    }

    /** A guest account for a phone number, or the existing one; either way a fresh code is sent. */
    public synchronized Customer createGuest(String firstName, String lastName, String mobile) {
        if (blank(mobile) || phoneKey(mobile).length() < 9) {
            throw new ApiException(422, "Unprocessable Entity", "A valid mobile number is required.",
                    Map.of("mobile", List.of("A valid mobile number is required.")));
        }
        Customer c = null;
        for (Customer other : customers.values()) {
            if ("guest".equals(other.accountType) && phoneKey(mobile).equals(phoneKey(other.mobile))) {
                c = other;
            }
        }
        if (c == null) {
            c = new Customer();
            c.id = newId();
            c.accountType = "guest";
            c.createdAt = now();
            customers.put(c.id, c);
        }
        c.firstName = firstName == null ? "" : firstName.trim();
        c.lastName = lastName == null ? "" : lastName.trim();
        c.mobile = mobile.trim();
        c.username = c.mobile;
        c.updatedAt = now();
        sendCode(c);
        return c;
    }

    /** Password sign-in by email, username or mobile number. */
    public synchronized Customer login(String login, String password) {
        Customer c = findByLogin(login, "full");
        if (c == null || c.passwordHash == null || !c.passwordHash.equals(hash(c.salt, password == null ? "" : password))) {
            throw new ApiException(401, "Unauthorized", "The login details are not correct.");
        }
        return c;
    }

    /** Guest sign-in: the phone number and the SMS code sent to it. */
    public synchronized Customer loginGuest(String mobile, String code) {
        Customer c = findByLogin(mobile, "guest");
        if (c == null) {
            throw new ApiException(404, "Not Found", "No guest account uses this mobile number.");
        }
        checkCode(c, code);
        return c;
    }

    private Customer findByLogin(String login, String accountType) {
        if (blank(login)) {
            return null;
        }
        String key = login.trim();
        for (Customer c : customers.values()) {
            if (!accountType.equals(c.accountType)) {
                continue;
            }
            if (key.equalsIgnoreCase(c.email) || key.equalsIgnoreCase(c.username)
                    || (phoneKey(key).length() >= 9 && phoneKey(key).equals(phoneKey(c.mobile)))) {
                return c;
            }
        }
        return null;
    }

    public synchronized String issueToken(Customer c) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        String token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        tokens.put(token, c.id);
        return token;
    }

    public synchronized Customer byToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : customers.get(id);
    }

    public synchronized void verify(Customer c, String code) {
        checkCode(c, code);
    }

    private void checkCode(Customer c, String code) {
        if (c.smsCode == null || blank(code) || !c.smsCode.equals(code.trim())) {
            throw new ApiException(422, "Unprocessable Entity", "The verification code is not correct.");
        }
        c.smsCode = null;
        c.status = "verified";
        c.updatedAt = now();
    }

    /** A new code, to the given number when there is one (which then becomes the mobile). */
    public synchronized void resend(Customer c, String mobile) {
        if (!blank(mobile)) {
            if (phoneKey(mobile).length() < 9) {
                throw new ApiException(422, "Unprocessable Entity", "The mobile number is not valid.");
            }
            c.mobile = mobile.trim();
            c.updatedAt = now();
        }
        if (blank(c.mobile)) {
            throw new ApiException(422, "Unprocessable Entity", "The account has no mobile number.");
        }
        sendCode(c);
    }

    /** Password reset: a new password is made and sent by SMS to the account's number. */
    public synchronized void forgotPassword(String mobile) {
        Customer c = findByLogin(mobile, "full");
        if (c == null) {
            throw new ApiException(404, "Not Found", "No account uses this mobile number.");
        }
        String password = randomDigits(8);
        setPassword(c, password);
        c.updatedAt = now();
        sms(c.mobile, "Your new password is " + password);
    }

    public synchronized void updateProfile(Customer c, String firstName, String lastName, String email, String mobile) {
        if (firstName != null) {
            if (blank(firstName)) {
                throw new ApiException(422, "Unprocessable Entity", "The first name is required.");
            }
            c.firstName = firstName.trim();
        }
        if (lastName != null) {
            c.lastName = lastName.trim();
        }
        if (email != null && !email.equalsIgnoreCase(c.email)) {
            if (!blank(email) && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiException(422, "Unprocessable Entity", "The email address is not valid.");
            }
            for (Customer other : customers.values()) {
                if (other != c && "full".equals(other.accountType) && email.equalsIgnoreCase(other.email)) {
                    throw new ApiException(422, "Unprocessable Entity", "This email address is already registered.");
                }
            }
            if (c.username.equalsIgnoreCase(c.email)) {
                c.username = email.trim();
            }
            c.email = email.trim();
        }
        if (mobile != null && !phoneKey(mobile).equals(phoneKey(c.mobile))) {
            if (phoneKey(mobile).length() < 9) {
                throw new ApiException(422, "Unprocessable Entity", "The mobile number is not valid.");
            }
            c.mobile = mobile.trim();
        }
        c.updatedAt = now();
    }

    /** A password change: with the current password it is checked first; without, it is set. */
    public synchronized void changePassword(Customer c, String currentPassword, String newPassword) {
        if (currentPassword != null && (c.passwordHash == null || !c.passwordHash.equals(hash(c.salt, currentPassword)))) {
            throw new ApiException(422, "Unprocessable Entity", "The current password is not correct.");
        }
        if (newPassword == null || newPassword.length() < 8) {
            throw new ApiException(422, "Unprocessable Entity", "The password must be at least 8 characters.");
        }
        setPassword(c, newPassword);
        c.updatedAt = now();
    }

    private void setPassword(Customer c, String password) {
        byte[] salt = new byte[12];
        random.nextBytes(salt);
        c.salt = Base64.getEncoder().encodeToString(salt);
        c.passwordHash = hash(c.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] out = digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void sendCode(Customer c) {
        c.smsCode = randomDigits((int) num(concept, "otp-length", 4));
        sms(c.mobile, "Your verification code is " + c.smsCode);
    }

    private void sms(String mobile, String text) {
        lastSms.put(phoneKey(mobile), text);
        smsLog.accept("[backend] SMS to " + mobile + ": " + text);
    }

    private String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    // --- addresses, favourites, cars -----------------------------------------------------------

    public synchronized Address saveAddress(Customer c, Address address, Map<String, Object> attributes) {
        boolean created = address == null;
        if (created) {
            address = new Address();
            address.id = newId();
            address.customerId = c.id;
            address.createdAt = now();
        }
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            if (!e.getKey().equals("id") && !e.getKey().equals("customer")) {
                address.attributes.put(e.getKey(), e.getValue());
            }
        }
        Double lat = firstNum(address.attributes, "lat");
        Double lng = firstNum(address.attributes, "long");
        if (lat == null || lng == null || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new ApiException(422, "Unprocessable Entity", "The address needs valid coordinates.");
        }
        address.lat = lat;
        address.lng = lng;
        address.updatedAt = now();
        c.addresses.put(address.id, address);
        return address;
    }

    public synchronized Favorite addFavorite(Customer c, Map<String, Object> attributes) {
        String itemId = firstStr(attributes, "item-id");
        if (blank(itemId) || !items.containsKey(itemId)) {
            throw new ApiException(422, "Unprocessable Entity", "The item to add to favourites does not exist.");
        }
        Favorite f = new Favorite();
        f.id = newId();
        f.itemId = itemId;
        f.createdAt = now();
        f.attributes.putAll(attributes);
        c.favorites.put(f.id, f);
        return f;
    }

    public synchronized int removeFavoriteItems(Customer c, String itemId) {
        int before = c.favorites.size();
        c.favorites.values().removeIf(f -> f.itemId.equals(itemId));
        return before - c.favorites.size();
    }

    public synchronized Car saveCar(Customer c, Car car, Map<String, Object> body) {
        if (car == null) {
            car = new Car();
            car.id = newId();
            car.createdAt = now();
        }
        String plate = firstStr(body, "plate-number");
        String makerId = firstStr(body, "car-maker-id");
        String makerName = firstStr(body, "car-maker-name");
        String color = firstStr(body, "color");
        if (plate != null) {
            car.plateNumber = plate.trim();
        }
        if (!blank(makerId) && !"0".equals(makerId)) {
            Map<String, Object> maker = carMakers.get(makerId);
            if (maker == null) {
                throw new ApiException(422, "Unprocessable Entity", "The car maker does not exist.");
            }
            car.makerId = makerId;
            car.makerName = str(maker, "name");
        } else if (!blank(makerName)) {
            car.makerId = "";
            car.makerName = makerName.trim();
        }
        if (color != null) {
            car.color = color.trim();
        }
        if (blank(car.makerName) || blank(car.color)) {
            throw new ApiException(422, "Unprocessable Entity", "The maker and colour are required.");
        }
        c.cars.put(car.id, car);
        return car;
    }

    // --- stores --------------------------------------------------------------------------------

    /** Great-circle distance in kilometres. */
    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double distanceKm(Map<String, Object> store, double lat, double lng) {
        return distanceKm(num(store, "lat", 0), num(store, "lng", 0), lat, lng);
    }

    /** Whether the store's opening hours (UTC, day 0 = Sunday) hold the instant. */
    public static boolean isOpen(Map<String, Object> store, Instant at) {
        ZonedDateTime t = at.atZone(ZoneOffset.UTC);
        int today = t.getDayOfWeek().getValue() % 7;
        int yesterday = (today + 6) % 7;
        int minute = t.getHour() * 60 + t.getMinute();
        for (Map<String, Object> h : maps(list(store, "opening-hours"))) {
            int day = (int) num(h, "day", -1);
            int open = minutes(str(h, "open"));
            int closed = minutes(str(h, "closed"));
            if (closed == 23 * 60 + 59) {
                closed = 24 * 60;
            }
            if (closed > open) {
                if (day == today && minute >= open && minute < closed) {
                    return true;
                }
            } else {
                // spans midnight: the evening of its own day and the early hours of the next
                if ((day == today && minute >= open) || (day == yesterday && minute < closed)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    /** Stores that deliver to the point (inside their radius, delivery on), nearest first. */
    public List<Map<String, Object>> deliveringTo(double lat, double lng) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> s : stores.values()) {
            if (num(s, "delivery-enabled", 0) == 1 && distanceKm(s, lat, lng) <= num(s, "delivery-radius-km", 0)) {
                result.add(s);
            }
        }
        result.sort(Comparator.comparingDouble(s -> distanceKm(s, lat, lng)));
        return result;
    }

    // --- orders --------------------------------------------------------------------------------

    /**
     * Prices a cart as the app sends it (to promotions/validation and to orders): items with their
     * modifiers and ingredients are priced from the seed, whatever prices the body carries; then
     * the delivery charge, the coupon or campaign, and VAT.
     */
    public synchronized Totals price(Customer customer, Map<String, Object> body, boolean forOrder) {
        Totals t = new Totals();
        Map<String, List<String>> messages = new LinkedHashMap<>();
        t.type = firstStr(body, "type");
        if (t.type == null) {
            t.type = "pickup";
        }
        if (!List.of("deliver", "pickup", "to-go", "eat-in", "curbside").contains(t.type)) {
            throw new ApiException(422, "Unprocessable Entity", "Unknown order type " + t.type + ".",
                    Map.of("type", List.of("Unknown order type " + t.type + ".")));
        }
        String scheduled = firstStr(body, "scheduled-time");
        if (!blank(scheduled)) {
            t.scheduledTime = parseTime(scheduled);
            if (t.scheduledTime == null) {
                messages.put("scheduled-time", List.of("The scheduled time is not valid."));
            }
        }

        // where: the address (and the store delivering there) or the chosen store
        if (t.type.equals("deliver")) {
            String addressId = firstStr(body, "address");
            if (customer != null && addressId != null) {
                t.address = customer.addresses.get(addressId);
            }
            if (t.address == null) {
                messages.put("address", List.of("Choose a delivery address."));
            } else {
                List<Map<String, Object>> near = deliveringTo(t.address.lat, t.address.lng);
                if (near.isEmpty()) {
                    messages.put("address", List.of("We do not deliver to this address yet."));
                } else {
                    t.store = near.get(0);
                }
            }
        } else {
            String storeId = firstStr(body, "location");
            t.store = storeId == null ? null : stores.get(storeId);
            if (t.store == null) {
                messages.put("location", List.of("Choose a branch."));
            } else {
                String flag = t.type.equals("eat-in") ? "dine-in-enabled"
                        : t.type.equals("curbside") ? "curbside-enabled" : "pickup-enabled";
                if (num(t.store, flag, 0) != 1) {
                    messages.put("location", List.of("This branch does not take " + t.type + " orders."));
                }
            }
            if (t.type.equals("curbside")) {
                String carId = firstStr(body, "car-id");
                t.car = customer == null || carId == null ? null : customer.cars.get(carId);
                if (forOrder && t.car == null) {
                    messages.put("car-id", List.of("Choose your car."));
                }
            }
        }

        // lines, priced from the seed
        List<Map<String, Object>> lines = maps(list(body, "items"));
        if (lines.isEmpty()) {
            messages.put("items", List.of("The cart is empty."));
        }
        for (int i = 0; i < lines.size(); i++) {
            Map<String, Object> in = lines.get(i);
            String itemId = firstStr(in, "id");
            Map<String, Object> item = itemId == null ? null : items.get(itemId);
            if (item == null) {
                messages.put("items." + i + ".id", List.of("The item " + itemId + " is not on the menu."));
                continue;
            }
            OrderLine line = new OrderLine();
            line.item = item;
            line.quantity = (int) num(in, "quantity", 1);
            line.promotion = bool(in, "is-promotion");
            line.reorder = bool(in, "is-reorder");
            if (line.quantity < 1) {
                messages.put("items." + i + ".quantity", List.of("The quantity must be at least 1."));
                continue;
            }
            if (num(item, "enabled", 1) != 1 || (t.store != null && strings(item, "excluded-locations").contains(str(t.store, "id")))) {
                messages.put("items." + i + ".id", List.of(str(item, "name") + " is not available at this branch."));
            }
            if (t.type.equals("deliver") && num(item, "disable-for-delivery", 0) == 1) {
                messages.put("items." + i + ".id", List.of(str(item, "name") + " cannot be delivered."));
            }
            double unit = num(item, "price", 0);
            Map<String, Integer> freeLeft = new HashMap<>();
            for (Map<String, Object> link : maps(list(item, "modifier-groups"))) {
                freeLeft.put(str(link, "id"), (int) num(link, "free", 0));
            }
            for (Map<String, Object> m : maps(list(in, "modifiers"))) {
                String modifierId = firstStr(m, "id");
                Map<String, Object> link = groupLinkOf(item, modifierId);
                if (link == null) {
                    messages.put("items." + i + ".modifiers", List.of("The option " + modifierId + " does not belong to " + str(item, "name") + "."));
                    continue;
                }
                int qty = (int) num(m, "quantity", 1);
                int free = Math.min(qty, freeLeft.getOrDefault(str(link, "id"), 0));
                freeLeft.put(str(link, "id"), freeLeft.get(str(link, "id")) - free);
                double price = num(modifiers.get(modifierId), "price", 0);
                if (isSize(groups.get(str(link, "id")))) {
                    // the item's price in the chosen size takes the place of its base price
                    unit -= num(item, "price", 0);
                }
                unit += price * (qty - free);
                line.modifiers.add(Json.obj("id", modifierId, "modifier", modifiers.get(modifierId),
                        "group", groups.get(str(link, "id")), "quantity", qty, "free", free, "price", price));
            }
            for (Map<String, Object> link : maps(list(item, "modifier-groups"))) {
                int chosen = 0;
                for (Map<String, Object> m : line.modifiers) {
                    if (str(map(m, "group"), "id").equals(str(link, "id"))) {
                        chosen += (int) num(m, "quantity", 1);
                    }
                }
                String group = str(groups.get(str(link, "id")), "name");
                if (chosen < num(link, "minimum", 0)) {
                    messages.put("items." + i + ".modifiers", List.of("Choose the " + group + " of " + str(item, "name") + "."));
                } else if (num(link, "maximum", 0) > 0 && chosen > num(link, "maximum", 0)) {
                    messages.put("items." + i + ".modifiers", List.of(String.format(Locale.ENGLISH,
                            "%s takes at most %d of %s.", str(item, "name"), (int) num(link, "maximum", 0), group)));
                }
            }
            for (Map<String, Object> g : maps(list(in, "ingredients"))) {
                String ingredientId = ingredientOf(item, firstStr(g, "id"));
                Map<String, Object> ingredient = ingredientId == null ? null : ingredients.get(ingredientId);
                if (ingredient == null) {
                    messages.put("items." + i + ".ingredients", List.of("The ingredient " + ingredientId + " does not belong to " + str(item, "name") + "."));
                    continue;
                }
                int qty = (int) num(g, "quantity", 1);
                unit += num(ingredient, "price", 0) * qty;
                line.ingredients.add(Json.obj("id", ingredientId, "ingredient", ingredient, "quantity", qty,
                        "price", num(ingredient, "price", 0)));
            }
            line.unitPrice = round(unit);
            t.lines.add(line);
        }
        if (!messages.isEmpty()) {
            throw new ApiException(422, "Unprocessable Entity", messages.values().iterator().next().get(0), messages);
        }

        // the promotion: a coupon code or a campaign
        List<String> codes = strings(body, "coupons");
        String campaignId = firstStr(body, "campaign-id");
        if (!codes.isEmpty() && !blank(codes.get(0))) {
            t.couponCode = codes.get(0).trim();
            t.coupon = couponByCode(t.couponCode);
            if (t.coupon == null) {
                t.promotionError = "The coupon code " + t.couponCode + " is not valid.";
            } else if (parseTime(str(t.coupon, "expires-at")) != null && now().isAfter(parseTime(str(t.coupon, "expires-at")))) {
                t.promotionError = "The coupon code " + t.couponCode + " has expired.";
            } else if (customer != null && num(t.coupon, "max-uses-per-customer", 0) > 0
                    && couponUses(customer, t.couponCode) >= num(t.coupon, "max-uses-per-customer", 0)) {
                t.promotionError = "You have already used the coupon code " + t.couponCode + ".";
            } else {
                t.promotion = promotions.get(str(t.coupon, "promotion"));
            }
        } else if (!blank(campaignId)) {
            t.campaign = campaigns.get(campaignId);
            if (t.campaign == null) {
                t.promotionError = "This offer is no longer available.";
            } else {
                t.promotion = promotions.get(str(t.campaign, "promotion"));
            }
        }

        // promotion lines: an item promotion prices its item at the promotion price
        Map<String, Object> itemPromotion = t.promotion != null && "item".equals(str(t.promotion, "type")) ? t.promotion : null;
        for (OrderLine line : t.lines) {
            if (line.promotion) {
                if (itemPromotion != null && str(itemPromotion, "item-id").equals(str(line.item, "id"))) {
                    line.unitPrice = round(num(itemPromotion, "item-price", 0));
                    line.quantity = Math.min(line.quantity, Math.max(1, (int) num(itemPromotion, "item-quantity", 1)));
                } else {
                    line.promotion = false;
                }
            }
            line.total = round(line.unitPrice * line.quantity);
            t.subtotal += line.total;
        }
        t.subtotal = round(t.subtotal);

        // delivery charge, with the free-delivery threshold
        if (t.type.equals("deliver")) {
            t.deliveryCharge = num(concept, "default-delivery-charge", 0);
            double freeFrom = num(concept, "minimum-order-amount-free-delivery", 0);
            if (freeFrom != 0 && t.subtotal >= freeFrom) {
                t.deliveryCharge = num(concept, "special-delivery-price", 0);
            }
        }

        // the discount
        if (t.promotion != null) {
            String type = str(t.promotion, "type");
            double min = num(t.promotion, "minimum-subtotal", 0);
            if (t.subtotal < min) {
                t.promotionError = String.format(Locale.ENGLISH, "This offer needs an order of at least %.2f %s.", min, str(concept, "currency-symbol"));
            } else if (type.equals("delivery") && !t.type.equals("deliver")) {
                t.promotionError = "This offer is for delivery orders only.";
            } else if (type.equals("discount")) {
                double value = num(t.promotion, "discount-value", 0);
                double discount = str(t.promotion, "discount-type").equals("percentage") ? t.subtotal * value / 100 : value;
                double max = num(t.promotion, "discount-max", -1);
                if (max != -1) {
                    discount = Math.min(discount, max);
                }
                t.discount = round(Math.min(discount, t.subtotal));
            } else if (type.equals("delivery")) {
                double value = num(t.promotion, "discount-value", 0);
                double off = str(t.promotion, "discount-type").equals("percentage") ? t.deliveryCharge * Math.min(100, value) / 100 : value;
                t.deliveryCharge = round(Math.max(0, t.deliveryCharge - off));
            }
        }
        if (t.promotionError != null) {
            // an offer that does not apply gives no discount; its free item goes back to full price
            t.promotion = null;
            t.subtotal = 0;
            for (OrderLine line : t.lines) {
                if (line.promotion) {
                    line.promotion = false;
                    line.unitPrice = round(unitPriceOf(line));
                    line.total = round(line.unitPrice * line.quantity);
                }
                t.subtotal += line.total;
            }
            t.subtotal = round(t.subtotal);
        }

        // VAT: included in the prices, or added on top
        t.vatRate = num(concept, "vat-rate", 0);
        double net = Math.max(0, t.subtotal - t.discount) + t.deliveryCharge;
        if (str(concept, "vat-type").equalsIgnoreCase("exclusive")) {
            t.vatAmount = round(net * t.vatRate / 100);
            t.total = round(net + t.vatAmount);
        } else {
            t.vatAmount = round(net * t.vatRate / (100 + t.vatRate));
            t.total = round(net);
        }
        t.deliveryCharge = round(t.deliveryCharge);
        return t;
    }

    /** Refuses a cart under the concept's minimum order for its type. */
    public void checkMinimum(Totals t) {
        double minimum = t.type.equals("deliver")
                ? num(concept, "minimum-order-amount-delivery", num(concept, "default-minimum-order-amount", 0))
                : num(concept, "minimum-order-amount-pickup", num(concept, "default-minimum-order-amount", 0));
        if (t.subtotal < minimum) {
            String text = String.format(Locale.ENGLISH, "The minimum order is %.2f %s.", minimum, str(concept, "currency-symbol"));
            throw new ApiException(422, "Unprocessable Entity", text, Map.of("subtotal", List.of(text)));
        }
    }

    private double unitPriceOf(OrderLine line) {
        double unit = num(line.item, "price", 0);
        for (Map<String, Object> m : line.modifiers) {
            if (isSize(map(m, "group"))) {
                unit -= num(line.item, "price", 0);
            }
            unit += num(m, "price", 0) * (num(m, "quantity", 1) - num(m, "free", 0));
        }
        for (Map<String, Object> g : line.ingredients) {
            unit += num(g, "price", 0) * num(g, "quantity", 1);
        }
        return unit;
    }

    /** A size group: its modifiers carry the item's whole price in that size, as the app prices them. */
    private static boolean isSize(Map<String, Object> group) {
        return "sizes".equals(str(group, "code"));
    }

    /** The id of an item's link to one of its ingredients: the item id then the ingredient id. */
    public static String ingredientLinkId(Map<String, Object> item, String ingredientId) {
        return str(item, "id") + ingredientId;
    }

    /** The ingredient an item's link id (or a plain ingredient id) names, if the item has it. */
    public String ingredientOf(Map<String, Object> item, String id) {
        for (String ingredientId : strings(item, "ingredients")) {
            if (ingredientId.equals(id) || ingredientLinkId(item, ingredientId).equals(id)) {
                return ingredientId;
            }
        }
        return null;
    }

    /** The item's link to the modifier group that holds the modifier, or null. */
    public Map<String, Object> groupLinkOf(Map<String, Object> item, String modifierId) {
        for (Map<String, Object> link : maps(list(item, "modifier-groups"))) {
            Map<String, Object> group = groups.get(str(link, "id"));
            if (group != null && strings(group, "modifiers").contains(modifierId)
                    && !strings(link, "exclude").contains(modifierId)) {
                return link;
            }
        }
        return null;
    }

    public Map<String, Object> couponByCode(String code) {
        for (Map<String, Object> c : coupons.values()) {
            if (str(c, "code").equalsIgnoreCase(code.trim())) {
                return c;
            }
        }
        return null;
    }

    private long couponUses(Customer customer, String code) {
        return orders.values().stream()
                .filter(o -> customer.id.equals(o.customerId) && code.equalsIgnoreCase(o.totals.couponCode) && !isCancelled(o))
                .count();
    }

    /** Places an order: prices it, checks the branch is open (now or at the scheduled time). */
    public synchronized Order placeOrder(Customer customer, Map<String, Object> body) {
        Totals t = price(customer, body, true);
        checkMinimum(t);
        if (t.promotionError != null) {
            throw new ApiException(422, "Unprocessable Entity", t.promotionError);
        }
        Instant when = t.scheduledTime != null ? t.scheduledTime : now();
        if (t.scheduledTime != null && t.scheduledTime.isBefore(now().minusSeconds(60))) {
            throw new ApiException(422, "Unprocessable Entity", "The scheduled time has passed.");
        }
        if (!isOpen(t.store, when)) {
            throw new ApiException(422, "Unprocessable Entity", str(t.store, "name") + " is closed at that time.");
        }
        Order o = new Order();
        o.id = newId();
        for (OrderLine line : t.lines) {
            line.id = newId();
            for (Map<String, Object> part : line.modifiers) {
                part.put("line-id", newId());
            }
            for (Map<String, Object> part : line.ingredients) {
                part.put("line-id", newId());
            }
        }
        o.displayId = String.format(Locale.ENGLISH, "%s-%s", str(t.store, "id"), o.id);
        o.reference = "R" + o.id;
        o.customerId = customer.id;
        o.source = firstStrOr(body, "", "source");
        o.notes = firstStrOr(body, "", "notes");
        o.totals = t;
        o.createdAt = o.updatedAt = now();
        Map<String, Object> payment = map(body, "payment");
        if (payment.isEmpty()) {
            o.paymentMethod = "card";
            o.paymentStatus = t.total > 0 ? "pending" : "paid";
        } else {
            o.paymentMethod = firstStrOr(payment, "cash", "method");
            o.cashPresented = num(payment, "cash-presented", 0);
            o.paymentStatus = "pending";
        }
        orders.put(o.id, o);
        return o;
    }

    /** The minute each kitchen step is reached, for the steps of this order's type. */
    public List<Map<String, Object>> flowFor(Order o) {
        List<Map<String, Object>> steps = new ArrayList<>();
        for (Map<String, Object> step : maps(list(seed, "order-flow"))) {
            List<String> types = strings(step, "types");
            if (types.isEmpty() || types.contains(o.totals.type)) {
                steps.add(step);
            }
        }
        return steps;
    }

    public Map<String, Object> statusDefinition(String code) {
        List<Map<String, Object>> all = maps(list(seed, "order-flow"));
        all.addAll(maps(list(seed, "order-status-extra")));
        for (Map<String, Object> step : all) {
            if (str(step, "code").equals(code)) {
                return step;
            }
        }
        return null;
    }

    /**
     * The order's timeline up to now: the kitchen steps reached by the clock (counted from the
     * scheduled time when there is one, the first step always at creation) merged with the events
     * set by calls. A cancelled order stops at its cancellation.
     */
    public synchronized List<StatusEvent> timeline(Order o) {
        List<StatusEvent> list = new ArrayList<>();
        Instant stop = now();
        for (StatusEvent e : o.events) {
            if (e.code.equals("cancelled-by-customer")) {
                stop = e.at;
            }
        }
        Instant base = o.totals.scheduledTime != null && o.totals.scheduledTime.isAfter(o.createdAt)
                ? o.totals.scheduledTime.minus(Duration.ofMinutes((long) promisedMinutes(o))) : o.createdAt;
        boolean first = true;
        for (Map<String, Object> step : flowFor(o)) {
            Instant at = first ? o.createdAt : base.plus(Duration.ofSeconds((long) (num(step, "after-minutes", 0) * 60)));
            if (at.isBefore(o.createdAt)) {
                at = o.createdAt;
            }
            first = false;
            if (!at.isAfter(stop)) {
                list.add(new StatusEvent(str(step, "code"), at));
            }
        }
        for (StatusEvent e : o.events) {
            list.add(e);
        }
        list.sort(Comparator.comparing((StatusEvent e) -> e.at).thenComparingDouble(e -> num(statusDefinition(e.code), "sequence", 0)));
        return list;
    }

    public StatusEvent currentStatus(Order o) {
        List<StatusEvent> list = timeline(o);
        StatusEvent current = list.get(0);
        for (StatusEvent e : list) {
            if (num(statusDefinition(e.code), "sequence", 0) >= num(statusDefinition(current.code), "sequence", 0)) {
                current = e;
            }
        }
        return current;
    }

    public boolean isCancelled(Order o) {
        return o.events.stream().anyMatch(e -> e.code.equals("cancelled-by-customer"));
    }

    public boolean isFinished(Order o) {
        return !isCancelled(o) && currentStatus(o).code.equals("finished");
    }

    public Instant cancelDeadline(Order o) {
        return o.createdAt.plus(Duration.ofMinutes((long) num(concept, "order-cancellation-time", 0)));
    }

    /** Cancellable while still only posted (not yet in the kitchen) and inside the concept's window. */
    public boolean canCancel(Order o) {
        if (isCancelled(o)) {
            return false;
        }
        StatusEvent current = currentStatus(o);
        return current.code.equals("posted") && now().isBefore(cancelDeadline(o));
    }

    public synchronized void cancel(Order o) {
        if (!canCancel(o)) {
            throw new ApiException(422, "Unprocessable Entity", isCancelled(o)
                    ? "The order is already cancelled." : "The order can no longer be cancelled.");
        }
        o.events.add(new StatusEvent("cancelled-by-customer", now()));
        o.updatedAt = now();
    }

    /** A status set by a call: only "customer-arrived", for curbside orders not yet finished. */
    public synchronized void addStatus(Order o, String code) {
        Map<String, Object> def = statusDefinition(code);
        if (def == null || !code.equals("customer-arrived")) {
            throw new ApiException(422, "Unprocessable Entity", "The status " + code + " cannot be set.");
        }
        List<String> types = strings(def, "types");
        if (!types.isEmpty() && !types.contains(o.totals.type)) {
            throw new ApiException(422, "Unprocessable Entity", "The status " + code + " does not apply to this order.");
        }
        if (isCancelled(o) || isFinished(o)) {
            throw new ApiException(422, "Unprocessable Entity", "The order is closed.");
        }
        if (o.events.stream().noneMatch(e -> e.code.equals(code))) {
            o.events.add(new StatusEvent(code, now()));
        }
        o.updatedAt = now();
    }

    public double promisedMinutes(Order o) {
        return num(concept, o.totals.type.equals("deliver") ? "default-promised-time-delta-delivery"
                : "default-promised-time-delta-pickup", 0);
    }

    public Instant promisedTime(Order o) {
        return o.totals.scheduledTime != null ? o.totals.scheduledTime
                : o.createdAt.plus(Duration.ofMinutes((long) promisedMinutes(o)));
    }

    /** The driver of a delivery order, once it is on the way: the first driver of its branch. */
    public Map<String, Object> driverOf(Order o) {
        if (!o.totals.type.equals("deliver") || isCancelled(o)) {
            return null;
        }
        if (timeline(o).stream().noneMatch(e -> e.code.equals("delivery-in-progress"))) {
            return null;
        }
        for (Map<String, Object> e : employees.values()) {
            if (str(e, "location").equals(str(o.totals.store, "id")) && strings(e, "roles").contains("driver")) {
                return e;
            }
        }
        return null;
    }

    /** Where the driver is now: on the straight line from the branch to the customer, by time. */
    public double[] driverPosition(Order o) {
        Instant start = null;
        Instant end = null;
        for (StatusEvent e : timeline(o)) {
            if (e.code.equals("delivery-in-progress")) {
                start = e.at;
            }
        }
        Map<String, Object> arrived = statusDefinition("arrived-at-customer");
        Instant base = o.totals.scheduledTime != null && o.totals.scheduledTime.isAfter(o.createdAt)
                ? o.totals.scheduledTime.minus(Duration.ofMinutes((long) promisedMinutes(o))) : o.createdAt;
        end = base.plus(Duration.ofSeconds((long) (num(arrived, "after-minutes", 0) * 60)));
        double f = 0;
        if (start != null && end.isAfter(start)) {
            f = Math.max(0, Math.min(1, (double) Duration.between(start, now()).toMillis() / Duration.between(start, end).toMillis()));
        }
        double lat = num(o.totals.store, "lat", 0) + (o.totals.address.lat - num(o.totals.store, "lat", 0)) * f;
        double lng = num(o.totals.store, "lng", 0) + (o.totals.address.lng - num(o.totals.store, "lng", 0)) * f;
        return new double[]{lat, lng};
    }

    /** Points a finished order earned: whole currency units of its total times the rate. */
    public int pointsEarned(Order o) {
        if (!isFinished(o)) {
            return 0;
        }
        return (int) Math.floor(o.totals.total * num(map(concept, "loyalty"), "points-per-currency-unit", 0));
    }

    public int points(Customer c) {
        int points = 0;
        for (Order o : ordersOf(c)) {
            points += pointsEarned(o);
        }
        return points;
    }

    public Map<String, Object> tierFor(int points) {
        Map<String, Object> best = null;
        for (Map<String, Object> tier : tiers.values()) {
            if (points >= num(tier, "minimum-points", 0)
                    && (best == null || num(tier, "minimum-points", 0) >= num(best, "minimum-points", 0))) {
                best = tier;
            }
        }
        return best;
    }

    public Map<String, Object> nextTier(int points) {
        Map<String, Object> next = null;
        for (Map<String, Object> tier : tiers.values()) {
            if (num(tier, "minimum-points", 0) > points
                    && (next == null || num(tier, "minimum-points", 0) < num(next, "minimum-points", 0))) {
                next = tier;
            }
        }
        return next;
    }

    public synchronized List<Order> ordersOf(Customer c) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.customerId.equals(c.id)) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Order o) -> o.createdAt).reversed());
        return list;
    }

    /** Item ids by quantity sold in orders that were not cancelled, most sold first. */
    public synchronized List<String> bestSellers() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Order o : orders.values()) {
            if (isCancelled(o)) {
                continue;
            }
            for (OrderLine line : o.totals.lines) {
                if (!line.promotion) {
                    counts.merge(str(line.item, "id"), line.quantity, Integer::sum);
                }
            }
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort(Comparator.comparing((String id) -> counts.get(id)).reversed());
        return ids;
    }

    /** The items a customer ordered (cancelled orders aside), latest order first, each once. */
    public synchronized List<String> recentlyOrdered(Customer c) {
        List<String> ids = new ArrayList<>();
        for (Order o : ordersOf(c)) {
            if (isCancelled(o)) {
                continue;
            }
            for (OrderLine line : o.totals.lines) {
                String id = str(line.item, "id");
                if (!line.promotion && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public synchronized Feedback addFeedback(Customer c, Order order, String locationId, Map<String, Object> fields,
                                             List<Map<String, Object>> topics, boolean hasImage) {
        if (order != null && !isFinished(order)) {
            throw new ApiException(422, "Unprocessable Entity", "An order can be rated once it is completed.");
        }
        if (order != null && !order.feedbacks.isEmpty()) {
            throw new ApiException(422, "Unprocessable Entity", "This order has already been rated.");
        }
        Feedback f = new Feedback();
        f.id = newId();
        f.customerId = c == null ? null : c.id;
        f.orderId = order == null ? null : order.id;
        f.locationId = locationId;
        f.hasImage = hasImage;
        f.createdAt = now();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (!e.getKey().equals("ratings")) {
                f.fields.put(e.getKey(), e.getValue());
            }
        }
        for (Map<String, Object> r : maps(list(fields, "ratings"))) {
            String topicId = firstStr(r, "topic-id");
            Map<String, Object> topic = null;
            for (Map<String, Object> candidate : topics) {
                if (str(candidate, "id").equals(topicId)) {
                    topic = candidate;
                }
            }
            int rating = (int) num(r, "rating", 0);
            if (topic == null) {
                throw new ApiException(422, "Unprocessable Entity", "Unknown feedback topic " + topicId + ".");
            }
            if (rating < 1 || rating > 5) {
                throw new ApiException(422, "Unprocessable Entity", "Ratings go from 1 to 5.");
            }
            f.ratings.add(Json.obj("id", newId(), "topic-id", topicId, "topic", str(topic, "name"), "rating", rating));
        }
        if (order != null) {
            order.feedbacks.add(f);
        }
        feedbacks.add(f);
        return f;
    }

    // --- time ----------------------------------------------------------------------------------

    /** Reads "yyyy-MM-dd HH:mm[:ss]" (UTC) or an ISO-8601 instant; null when neither. */
    public static Instant parseTime(String text) {
        if (blank(text)) {
            return null;
        }
        String s = text.trim();
        try {
            return Instant.parse(s);
        } catch (DateTimeParseException ignored) {
            // try the other forms
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"}) {
            try {
                return LocalDateTime.parse(s, DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH)).toInstant(ZoneOffset.UTC);
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** "yyyy-MM-dd'T'HH:mm:ss" in UTC, the form the app's screens parse. */
    public static String formatTime(Instant at) {
        return at == null ? null : DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).withZone(ZoneOffset.UTC).format(at);
    }

    // --- reading seed and body maps ------------------------------------------------------------

    public static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> map(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    public static List<Object> list(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> maps(List<Object> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof Map) {
                out.add((Map<String, Object>) o);
            }
        }
        return out;
    }

    public static List<String> strings(Map<String, Object> m, String key) {
        List<String> out = new ArrayList<>();
        for (Object o : list(m, key)) {
            if (o != null) {
                out.add(o instanceof Number ? numberText((Number) o) : o.toString());
            }
        }
        return out;
    }

    /** The value as text ("" when absent); whole numbers lose their ".0". */
    public static String str(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        if (v == null) {
            return "";
        }
        return v instanceof Number ? numberText((Number) v) : v.toString();
    }

    private static String numberText(Number n) {
        double d = n.doubleValue();
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    public static double num(Map<String, Object> m, String key, double fallback) {
        Object v = m == null ? null : m.get(key);
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        if (v instanceof String) {
            try {
                return Double.parseDouble(((String) v).trim());
            } catch (NumberFormatException ignored) {
                return fallback;
            }
        }
        return fallback;
    }

    public static boolean bool(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v instanceof Boolean ? (Boolean) v : num(m, key, 0) != 0 || "true".equalsIgnoreCase(String.valueOf(v));
    }

    /** The first of the keys present with a non-null value, as text; null when none is. */
    public static String firstStr(Map<String, Object> m, String... keys) {
        for (String key : keys) {
            if (m != null && m.get(key) != null && !(m.get(key) instanceof Map) && !(m.get(key) instanceof List)) {
                return str(m, key);
            }
        }
        return null;
    }

    public static String firstStrOr(Map<String, Object> m, String fallback, String... keys) {
        String s = firstStr(m, keys);
        return s == null ? fallback : s;
    }

    public static Double firstNum(Map<String, Object> m, String... keys) {
        for (String key : keys) {
            double d = num(m, key, Double.NaN);
            if (!Double.isNaN(d)) {
                return d;
            }
        }
        return null;
    }

    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + size));
    }
}
