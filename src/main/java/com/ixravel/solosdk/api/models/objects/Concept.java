/*
 * Builds a Concept value object from a JSON object that carries id and type at the top level and
 * all other settings under attributes, and exposes each setting through getters and setters. The
 * static parse method is the only way to create an instance, since the constructor is private: it
 * fills local variables with defaults, overwrites them from attributes key by key, and passes them
 * all to the constructor in one call. Nested lists arrive as strings or arrays and are re-parsed,
 * lowercased and deduplicated into sets, each in its own try block so one malformed list does not
 * stop the rest. Four collection getters patch the stored sets on read: they insert a fallback
 * when a set is empty and, for the delivery and pickup sets, remove apple-pay.
 */
package com.ixravel.solosdk.api.models.objects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flat holder of settings read from one JSON record. Instances come only from parse, and after
 * that every field can be changed through its setter with no validation.
 */
public class Concept {


    /**
     * The initial values in these declarations never reach a parsed instance, because the private
     * constructor assigns every field. parse keeps its own defaults, and some of them differ from
     * these.
     */
    private String type = "";
    private String id = "";
    private String key = "";
    private String createdAt = "";
    private String updatedAt = "";
    private String label = "";
    private String country = "";
    private String dialingCode = "";
    private String currencyCode = "";
    private String currencySymbol = "";
    private String logo = "";
    private String defaultMenuId = "";
    private double deliveryCharge = 0;
    private String defaultPos = "";
    private int promisedTimeDeltaDelivery = 0;
    private int promisedTimeDeltaPickup = 0;
    private double minimumOrderAmount = 0;
    private String defaultTimezone = "GMT+0";
    private int defaultScheduleDeliveryTime = 15;
    private int orderCancellationTime = 10;
    private String currentTime = "";
    private String roundingMode = "none";
    private String vatType = "inclusive";
    private int vatRate = 0;
    /**
     * -1 is the fallback parse uses when abandoned-cart-alert is missing, so it stays distinct
     * from an explicit 0 sent in the data.
     */
    private int abandonedCartAlert = -1;
    private int cartExpiryMinutes = 0;
    private String callCenterNumber = "";
    private String feedbackEmail = "";
    private String facebookLink = "";
    private String instagramLink = "";
    private String snapchatLink = "";
    private int otpLength = 6;
    /**
     * Kept in the order in which the default-opening-hours array lists its entries.
     */
    private List<OpeningHours> defaultOpeningHours = new ArrayList<>();
    /**
     * After parse, these four sets hold lowercased, non-empty codes with duplicates removed. Their
     * getters may replace or edit them in place on read.
     */
    private Set<String> supportedPaymentTypes = new HashSet<>();
    private Set<String> deliverPaymentTypes = new HashSet<>();
    private Set<String> pickupPaymentTypes = new HashSet<>();
    private Set<String> supportedOrderTypes = new HashSet<>();
    private String primaryLanguage = "";
    private String secondaryLanguage = "";
    /**
     * LinkedHashSet keeps the first-seen order of language prefixes while dropping repeats.
     */
    private LinkedHashSet<String> languages = new LinkedHashSet<>();
    private boolean allowAdvanceOrder = false;
    private int maxDaysAllowedInAdvanceOrder = 1;
    /**
     * Fields without initializers get zero, false or null by language rules, but parse always
     * supplies a value for each of them through the constructor.
     */
    private double deliveryMinimum;
    private double pickUpMinimum;
    private double minimumOrderAmountFreeDelivery;
    private double specialDeliveryPrice;
    private int decimalPlaces;
    private String mobileFormat;
    private double minimumOrderAmountForSpecialDelivery;
    private boolean canPurchaseCoupons;
    private boolean canRedeemCoupons;
    private boolean kuduPromotionSettingsEnabled;

    /**
     * Stores each argument as given, collections included, so the sets and lists built in parse
     * become the live fields without copying. Parameter order differs from field declaration
     * order, so a new field must be added at the same position here and in the call at the end of
     * parse.
     */
    private Concept(String type, String id,String key,String createdAt,String updatedAt,String label,String country,String dialingCode,String currencyCode,String currencySymbol,
                    String logo,String defaultMenuId,double deliveryCharge,String defaultPos,int promisedTimeDeltaDelivery, int promisedTimeDeltaPickup, double minimumOrderAmount,
                    String defaultTimezone,int defaultScheduleDeliveryTime,int orderCancellationTime,String currentTime,double deliveryMinimum,double pickUpMinimum,double minimumOrderAmountFreeDelivery,
                    double specialDeliveryPrice,double minimumOrderAmountForSpecialDelivery,String roundingMode,int decimalPlaces,String vatType, int vatRate, int abandonedCartAlert,
                    int cartExpiryMinutes,String callCenterNumber,String feedbackEmail,String facebookLink,String instagramLink,String snapchatLink,int otpLength,List<OpeningHours> defaultOpeningHours,
                    Set<String> supportedPaymentTypes,Set<String> deliverPaymentTypes,Set<String> pickupPaymentTypes,Set<String> supportedOrderTypes,String mobileFormat, boolean canPurchaseCoupons,
                    boolean canRedeemCoupons,String primaryLanguage,String secondaryLanguage,LinkedHashSet<String> languages,boolean kuduPromotionSettingsEnabled, boolean allowAdvanceOrder, int maxDaysAllowedInAdvanceOrder){


        this.type = type;
        this.id = id;
        this.key = key;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.label = label;
        this.country = country;
        this.dialingCode = dialingCode;
        this.currencyCode = currencyCode;
        this.currencySymbol = currencySymbol;
        this.logo = logo;
        this.defaultMenuId = defaultMenuId;
        this.deliveryCharge = deliveryCharge;
        this.defaultPos = defaultPos;
        this.promisedTimeDeltaDelivery = promisedTimeDeltaDelivery;
        this.promisedTimeDeltaPickup = promisedTimeDeltaPickup;
        this.minimumOrderAmount = minimumOrderAmount;
        this.defaultTimezone = defaultTimezone;
        this.defaultScheduleDeliveryTime = defaultScheduleDeliveryTime;
        this.orderCancellationTime = orderCancellationTime;
        this.currentTime = currentTime;
        this.deliveryMinimum = deliveryMinimum;
        this.pickUpMinimum = pickUpMinimum;
        this.minimumOrderAmountFreeDelivery = minimumOrderAmountFreeDelivery;
        this.specialDeliveryPrice = specialDeliveryPrice;
        this.roundingMode = roundingMode;
        this.decimalPlaces = decimalPlaces;
        this.vatType = vatType;
        this.vatRate = vatRate;
        this.mobileFormat = mobileFormat;
        this.abandonedCartAlert = abandonedCartAlert;
        this.cartExpiryMinutes = cartExpiryMinutes;
        this.callCenterNumber= callCenterNumber;
        this.feedbackEmail =feedbackEmail;
        this.facebookLink = facebookLink;
        this.instagramLink = instagramLink;
        this.snapchatLink = snapchatLink;
        this.otpLength = otpLength;
        this.minimumOrderAmountForSpecialDelivery = minimumOrderAmountForSpecialDelivery;

        this.defaultOpeningHours = defaultOpeningHours;

        this.supportedPaymentTypes = supportedPaymentTypes;
        this.deliverPaymentTypes = deliverPaymentTypes;
        this.pickupPaymentTypes = pickupPaymentTypes;
        this.supportedOrderTypes = supportedOrderTypes;

        this.canPurchaseCoupons = canPurchaseCoupons;
        this.canRedeemCoupons = canRedeemCoupons;

        this.primaryLanguage = primaryLanguage;
        this.secondaryLanguage = secondaryLanguage;
        this.languages = languages;
        this.kuduPromotionSettingsEnabled = kuduPromotionSettingsEnabled;
        this.allowAdvanceOrder = allowAdvanceOrder;
        this.maxDaysAllowedInAdvanceOrder = maxDaysAllowedInAdvanceOrder;

    }

    /**
     * Reads id and type from the top level, then every other setting from the nested attributes
     * object. If attributes is missing or is not an object, all other settings keep the local
     * defaults declared below. A JSONException inside any of the list or custom-field blocks is
     * caught and printed, and the affected collection or flag keeps its default while parsing goes
     * on.
     */
    public static Concept parse(JSONObject json){

        // These defaults apply in full only when attributes is absent. Once attributes exists,
        // each key read without a fallback argument overwrites its default with the library's
        // empty result. For example, a missing mobile-format gives an empty string rather than
        // this pattern.
        String key = "", createdAt = "", updatedAt = "", label = "", country = "", dialingCode = "", currencyCode = "",
                currencySymbol = "", logo = "", defaultMenuId = "", defaultPos = "", defaultTimezone = "GMT+0",id = "",type,
                currentTime = "", roundingMode = "none", vatType = "", callCenterNumber = "",facebookLink = "", instagramLink = "", snapchatLink = "",
                feedbackEmail = "", primaryLanguage = "ar-sa", secondaryLanguage = "en-us", mobileFormat = "^(009665|9665|\\+9665|05|5)(5|0|3|6|4|9|1|8|7)([0-9]{7})$";

        // defaultScheduleDeliveryTime 15 and orderCancellationTime 10 likewise survive only
        // without attributes, because optInt with no fallback yields 0 for a missing key.
        int promisedTimeDeltaDelivery = 0,promisedTimeDeltaPickup = 0, defaultScheduleDeliveryTime = 15, orderCancellationTime = 10,
                decimalPlaces = 0, vatRate = 0, otpLength = 6, maxDaysAllowedInAdvanceOrder = 1, cartExpiryMinutes = 0, abandonedCartAlert = -1;

        double minimumOrderAmount = 0,deliveryMinimum = 0,pickUpMinimum = 0,minimumOrderAmountFreeDelivery = 0, deliveryCharge = 0,
                specialDeliveryPrice = 0, minimumOrderAmountForSpecialDelivery = 0;


        boolean canPurchaseCoupons = false;
        boolean canRedeemCoupons = false;
        boolean allowAdvanceOrder = false;
        boolean kuduPromotionSettingsEnabled = false;

        // Collections start empty and are filled only from attributes. Empty results are not
        // defaulted here; the getters do that, or for languages the block below.
        List<OpeningHours> parsedOpeningHours = new ArrayList<>();
        Set<String> parsedSupportedPaymentTypes = new HashSet<>();
        Set<String> parsedDeliverPaymentTypes = new HashSet<>();
        Set<String> parsedPickupPaymentTypes = new HashSet<>();
        Set<String> parsedSupportedOrderTypes = new HashSet<>();
        LinkedHashSet<String> languages = new LinkedHashSet<>();

        // optString returns an empty string, not null, when id or type is missing or JSON null, so
        // both fields are never null.
        id = json.optString("id");
        type = json.optString("type");



        // optJSONObject yields null both when the key is missing and when its value is not an
        // object, and either case skips the whole attributes block.
        JSONObject attributes = json.optJSONObject("attributes");
        if (attributes != null){

            key = attributes.optString("key");
            createdAt = attributes.optString("created-at");
            updatedAt = attributes.optString("updated-at");
            label = attributes.optString("label");
            country = attributes.optString("country");
            mobileFormat = attributes.optString("mobile-format");
            dialingCode = attributes.optString("dialing-code");
            currencyCode = attributes.optString("currency-code");
            currencySymbol = attributes.optString("currency-symbol");
            logo = attributes.optString("logo-uri");
            defaultMenuId = attributes.optString("default-menu-id","");
            deliveryCharge = attributes.optDouble("default-delivery-charge",0);
            defaultPos = attributes.optString("default-pos");
            promisedTimeDeltaDelivery = attributes.optInt("default-promised-time-delta-delivery");
            promisedTimeDeltaPickup = attributes.optInt("default-promised-time-delta-pickup");
            minimumOrderAmount = attributes.optDouble("default-minimum-order-amount",0);
            // A missing default-timezone gives an empty string here, not GMT+0.
            defaultTimezone = attributes.optString("default-timezone");
            defaultScheduleDeliveryTime = attributes.optInt("default-schedule-delivery-time");
            orderCancellationTime = attributes.optInt("order-cancellation-time");
            currentTime = attributes.optString("current-datetime","");
            // This must run after minimumOrderAmount is read, since that value is the fallback.
            // With default-minimum-order-amount 20 and no minimum-order-amount-delivery key,
            // deliveryMinimum becomes 20.0; with the key set to 35 it becomes 35.0.
            deliveryMinimum = attributes.optDouble("minimum-order-amount-delivery", minimumOrderAmount);
            // The same fallback rule holds for pickup: a missing minimum-order-amount-pickup
            // copies the general minimum, and a missing general minimum makes both values 0.
            pickUpMinimum = attributes.optDouble("minimum-order-amount-pickup", minimumOrderAmount);
            minimumOrderAmountFreeDelivery = attributes.optDouble("minimum-order-amount-free-delivery", 0);
            specialDeliveryPrice = attributes.optDouble("special-delivery-price", 0);
            roundingMode = attributes.optString("rounding-mode", "none");
            decimalPlaces = attributes.optInt("decimal-places", 0);
            // The inclusive fallback applies only inside attributes; without attributes, vatType
            // stays at the empty local default.
            vatType = attributes.optString("vat-type", "inclusive");
            vatRate = attributes.optInt("vat-rate", 0);
            abandonedCartAlert = attributes.optInt("abandoned-cart-alert", -1);
            cartExpiryMinutes = attributes.optInt("cart-expiry-minutes", 0);
            callCenterNumber= attributes.optString("call-center-number", "");
            feedbackEmail = attributes.optString("feedback-email", "");
            facebookLink = attributes.optString("facebook-link", "");
            instagramLink = attributes.optString("instagram-link", "");
            snapchatLink = attributes.optString("snapchat-link", "");
            otpLength = attributes.optInt("otp-length", 6);
            primaryLanguage = attributes.optString("primary-language", "ar-sa");
            secondaryLanguage = attributes.optString("secondary-language", "en-us");
            allowAdvanceOrder = attributes.optBoolean("allow-advance-order", false);
            maxDaysAllowedInAdvanceOrder = attributes.optInt("max-days-allowed-in-advance-order" , 1);

            try {
                // optString turns a JSON array value into its text and passes a string value
                // through unchanged, so the JSONArray constructor parses both shapes. A value that
                // is not array text throws JSONException, which leaves languages empty instead of
                // defaulted.
                JSONArray parsedLanguages = new JSONArray(attributes.optString("languages","[]"));
                // Only an array of length zero, including the missing-key case through the []
                // fallback, triggers the ar and en defaults. An array whose entries are all empty
                // strings leaves the set empty.
                if (parsedLanguages.length() == 0){
                    languages.add("ar");
                    languages.add("en");
                }else {
                    for (int j = 0; j < parsedLanguages.length(); j++) {
                        String languageKey = parsedLanguages.optString(j);
                        if (languageKey != null && !languageKey.isEmpty()){
                            // Only the part before the first hyphen is kept after lowercasing. For
                            // example, ["en-US", "EN-gb", "ar-SA"] yields the ordered set [en,
                            // ar], since the second en is a repeat.
                            String[] keys = languageKey.toLowerCase().split("-");
                            languages.add(keys[0]);
                        }
                    }
                }
            } catch (JSONException e) {
                // The error is only printed; parsing moves on to the next block with languages
                // left empty.
                e.printStackTrace();
            }
            try {

                // The value is read as text and parsed separately, so both a numeric 12.5 and the
                // string "12.5" give 12.5. A value such as "abc" or an empty string throws, and
                // the catch keeps the earlier 0.
                minimumOrderAmountForSpecialDelivery = Double.parseDouble(attributes.optString("minimum-order-amount-for-special-delivery","0"));

            } catch (Exception e){

                // not a number: keep 0

            }

            try {

                // The list keeps the array's order, and a malformed value leaves it empty without
                // stopping the later blocks.
                JSONArray openingHours = new JSONArray(attributes.optString("default-opening-hours", "[]"));

                for (int i = 0; i < openingHours.length(); i++){

                    // optJSONObject returns null for an element that is not an object, such as a
                    // string or number, and the check below skips it.
                    JSONObject hoursObject = openingHours.optJSONObject(i);
                    if (hoursObject!= null){

                        parsedOpeningHours.add(OpeningHours.parseStoreOpeningHours(hoursObject));

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {

                // Each of the four payment and order-type lists is parsed in its own try block, so
                // a malformed value for one leaves only that set empty. Codes are lowercased so
                // the set drops case variants: ["Cash", "CASH", "card"] becomes {cash, card}.
                JSONArray parsedSupportedPayment = new JSONArray(attributes.optString("supported-payment-types", "[]"));

                for (int j = 0; j < parsedSupportedPayment.length(); j++) {

                    String supportedPaymentType = parsedSupportedPayment.optString(j);
                    if (supportedPaymentType != null && !supportedPaymentType.isEmpty()){
                        parsedSupportedPaymentTypes.add(supportedPaymentType.toLowerCase());

                    }
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {

                // Lowercasing here is what lets getDeliverPaymentTypes remove Apple-Pay or
                // APPLE-PAY through the single key apple-pay.
                JSONArray parsedDeliveryPayment = new JSONArray(attributes.optString("deliver-payment-types", "[]"));

                for (int j = 0; j < parsedDeliveryPayment.length(); j++) {

                    String paymentType = parsedDeliveryPayment.optString(j);
                    if (paymentType != null && !paymentType.isEmpty()) {

                        parsedDeliverPaymentTypes.add(paymentType.toLowerCase());

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {

                // Parsed the same way as the delivery list; getPickupPaymentTypes later applies
                // the same cash fallback and apple-pay removal.
                JSONArray parsedPickupPayment = new JSONArray(attributes.optString("pickup-payment-types", "[]"));

                for (int j = 0; j < parsedPickupPayment.length(); j++) {

                    String pickupPaymentType = parsedPickupPayment.optString(j);
                    if (pickupPaymentType != null && !pickupPaymentType.isEmpty()) {

                        parsedPickupPaymentTypes.add(pickupPaymentType.toLowerCase());

                    }

                }



            } catch (JSONException e) {
                e.printStackTrace();
            }


            try {

                // Order types are lowercased too. An empty result is replaced by deliver in
                // getSupportedOrderTypes, not here.
                JSONArray orderTypes = new JSONArray(attributes.optString("supported-order-types", "[]"));

                for (int j = 0; j < orderTypes.length(); j++) {

                    String orderType = orderTypes.optString(j);
                    if (orderType != null && !orderType.isEmpty()){
                        parsedSupportedOrderTypes.add(orderType.toLowerCase());

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }



            // All three flags share one try block, so a JSONException from an earlier read skips
            // the later ones. A non-numeric can-purchase-coupons, for example, stops
            // can-redeem-coupons and kudu-smiles-active from being read, and both stay false.
            try {
                JSONObject customFieldMap = attributes.optJSONObject("custom-field-map");


                if (customFieldMap != null) {
                    // The has and isNull checks let an absent or JSON-null entry leave the flag
                    // false without throwing.
                    if (customFieldMap.has("can-purchase-coupons") && !customFieldMap.isNull("can-purchase-coupons")) {
                        // getInt throws JSONException for a value that cannot be read as a number.
                        // Only exactly 1 enables the flag; 0, 2 or -1 leave it false.
                        int customFieldValue = customFieldMap.getInt("can-purchase-coupons");
                        if (customFieldValue == 1) {
                            canPurchaseCoupons = true;
                        }
                    }

                    if (customFieldMap.has("can-redeem-coupons") && !customFieldMap.isNull("can-redeem-coupons")) {
                        int customFieldValue = customFieldMap.getInt("can-redeem-coupons");
                        if (customFieldValue == 1) {
                            canRedeemCoupons = true;
                        }
                    }

                    if (customFieldMap.has("kudu-smiles-active") && !customFieldMap.isNull("kudu-smiles-active")) {
                        // Unlike the two coupon flags, this one is read as a boolean. true or the
                        // string "true" enables it, while a number such as 1 throws and is caught.
                        kuduPromotionSettingsEnabled = customFieldMap.getBoolean("kudu-smiles-active");
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Arguments are positional and must match the constructor's parameter order exactly.
        // Several neighbours share a type, such as the run of doubles, so a swapped pair would
        // still compile and store values in the wrong fields.
        return new Concept(type,id,key,createdAt,updatedAt,label,country,dialingCode,currencyCode,currencySymbol,logo,defaultMenuId,deliveryCharge,defaultPos,promisedTimeDeltaDelivery,
                promisedTimeDeltaPickup,minimumOrderAmount,defaultTimezone,defaultScheduleDeliveryTime,orderCancellationTime,currentTime,deliveryMinimum,
                pickUpMinimum,minimumOrderAmountFreeDelivery,specialDeliveryPrice,minimumOrderAmountForSpecialDelivery,roundingMode,decimalPlaces,vatType,vatRate,
                abandonedCartAlert,cartExpiryMinutes,callCenterNumber,feedbackEmail,facebookLink,instagramLink,snapchatLink,otpLength,parsedOpeningHours,
                parsedSupportedPaymentTypes,parsedDeliverPaymentTypes,parsedPickupPaymentTypes,parsedSupportedOrderTypes,mobileFormat,canPurchaseCoupons,
                canRedeemCoupons,primaryLanguage,secondaryLanguage,languages,kuduPromotionSettingsEnabled, allowAdvanceOrder, maxDaysAllowedInAdvanceOrder);


    }

    /**
     * Returns the same field as isCanPurchaseCoupons below.
     */
    public boolean canPurchaseCoupons() {
        return canPurchaseCoupons;
    }

    /**
     * Returns the same field as isCanRedeemCoupons below.
     */
    public boolean canRedeemCoupons() {
        return canRedeemCoupons;
    }

    /**
     * Returns -1 when parse found no abandoned-cart-alert key.
     */
    public int getAbandonedCartAlert() {
        return abandonedCartAlert;
    }

    public String getCallCenterNumber() {
        return callCenterNumber;
    }

    public int getCartExpiryMinutes() {
        return cartExpiryMinutes;
    }

    public String getCountry() {
        return country;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public String getDefaultMenuId() {
        return defaultMenuId;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<OpeningHours> getDefaultOpeningHours() {
        return defaultOpeningHours;
    }

    public String getDefaultPos() {
        return defaultPos;
    }

    public int getDefaultScheduleDeliveryTime() {
        return defaultScheduleDeliveryTime;
    }

    public String getDefaultTimezone() {
        return defaultTimezone;
    }

    /**
     * Edits the stored set on every call: a null or empty set is replaced by a new set holding
     * only cash, then apple-pay is removed. The emptiness check runs before the removal, so a set
     * holding only apple-pay comes back empty, and the next call replaces it with {cash}. A set
     * passed to setDeliverPaymentTypes is stored by reference, so the removal also changes the
     * caller's set.
     */
    public Set<String> getDeliverPaymentTypes() {

        if (this.deliverPaymentTypes == null || this.deliverPaymentTypes.size() == 0){

            this.deliverPaymentTypes = new HashSet<>();
            this.deliverPaymentTypes.add("cash");
        }

        this.deliverPaymentTypes.remove("apple-pay");
        return deliverPaymentTypes;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public double getDeliveryMinimum() {
        return deliveryMinimum;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public String getFacebookLink() {
        return facebookLink;
    }

    public String getFeedbackEmail() {
        return feedbackEmail;
    }

    public String getId() {
        return id;
    }

    public String getInstagramLink() {
        return instagramLink;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns the live ordered set. After parse, its first element is the first language prefix
     * listed in the data, or ar when the list was empty.
     */
    public LinkedHashSet<String> getLanguages() {
        return languages;
    }

    public String getLogo() {
        return logo;
    }

    public int getMaxDaysAllowedInAdvanceOrder() {
        return maxDaysAllowedInAdvanceOrder;
    }


    public double getMinimumOrderAmount() {
        return minimumOrderAmount;
    }

    public double getMinimumOrderAmountForSpecialDelivery() {
        return minimumOrderAmountForSpecialDelivery;
    }

    public double getMinimumOrderAmountFreeDelivery() {
        return minimumOrderAmountFreeDelivery;
    }

    public String getMobileFormat() {
        return mobileFormat;
    }

    public int getOrderCancellationTime() {
        return orderCancellationTime;
    }

    public int getOtpLength() {
        return otpLength;
    }

    public double getPickUpMinimum() {
        return pickUpMinimum;
    }

    /**
     * Follows the same on-read rules as getDeliverPaymentTypes: a null or empty set becomes
     * {cash}, then apple-pay is removed from the stored set.
     */
    public Set<String> getPickupPaymentTypes() {

        if (this.pickupPaymentTypes == null || this.pickupPaymentTypes.size() == 0){

            this.pickupPaymentTypes = new HashSet<>();
            this.pickupPaymentTypes.add("cash");
        }
        this.pickupPaymentTypes.remove("apple-pay");
        return pickupPaymentTypes;
    }

    public String getPrimaryLanguage() {
        return primaryLanguage;
    }

    public int getPromisedTimeDeltaDelivery() {
        return promisedTimeDeltaDelivery;
    }

    public int getPromisedTimeDeltaPickup() {
        return promisedTimeDeltaPickup;
    }

    public String getRoundingMode() {
        return roundingMode;
    }

    public String getSecondaryLanguage() {
        return secondaryLanguage;
    }

    public String getSnapchatLink() {
        return snapchatLink;
    }

    public double getSpecialDeliveryPrice() {
        return specialDeliveryPrice;
    }

    /**
     * Substitutes a new set holding deliver when the stored one is null or empty, and keeps that
     * set for later calls. No entries are removed.
     */
    public Set<String> getSupportedOrderTypes() {
        if (this.supportedOrderTypes == null || this.supportedOrderTypes.size() == 0){

            this.supportedOrderTypes = new HashSet<>();
            this.supportedOrderTypes.add("deliver");
        }
        return supportedOrderTypes;
    }

    /**
     * Falls back to {cash} like the delivery and pickup getters but, unlike them, leaves apple-pay
     * in the set.
     */
    public Set<String> getSupportedPaymentTypes() {
        if (this.supportedPaymentTypes == null || this.supportedPaymentTypes.size() == 0){

            this.supportedPaymentTypes = new HashSet<>();
            this.supportedPaymentTypes.add("cash");
        }
        return supportedPaymentTypes;
    }

    public String getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getVatRate() {
        return vatRate;
    }


    public String getVatType() {
        return vatType;
    }

    public boolean isAllowAdvanceOrder() {
        return allowAdvanceOrder;
    }

    /**
     * Same value as canPurchaseCoupons().
     */
    public boolean isCanPurchaseCoupons() {
        return canPurchaseCoupons;
    }

    /**
     * Same value as canRedeemCoupons().
     */
    public boolean isCanRedeemCoupons() {
        return canRedeemCoupons;
    }

    /**
     * After parse, this is true only when custom-field-map held kudu-smiles-active as a boolean
     * true or its string form.
     */
    public boolean isKuduPromotionSettingsEnabled() {
        return kuduPromotionSettingsEnabled;
    }

    public void setAbandonedCartAlert(int abandonedCartAlert) {
        this.abandonedCartAlert = abandonedCartAlert;
    }

    public void setAllowAdvanceOrder(boolean allowAdvanceOrder) {
        this.allowAdvanceOrder = allowAdvanceOrder;
    }

    public void setCallCenterNumber(String callCenterNumber) {
        this.callCenterNumber = callCenterNumber;
    }

    public void setCanPurchaseCoupons(boolean canPurchaseCoupons) {
        this.canPurchaseCoupons = canPurchaseCoupons;
    }

    public void setCanRedeemCoupons(boolean canRedeemCoupons) {
        this.canRedeemCoupons = canRedeemCoupons;
    }

    public void setCartExpiryMinutes(int cartExpiryMinutes) {
        this.cartExpiryMinutes = cartExpiryMinutes;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setDefaultMenuId(String defaultMenuId) {
        this.defaultMenuId = defaultMenuId;
    }

    public void setDefaultOpeningHours(List<OpeningHours> defaultOpeningHours) {
        this.defaultOpeningHours = defaultOpeningHours;
    }

    public void setDefaultPos(String defaultPos) {
        this.defaultPos = defaultPos;
    }

    public void setDefaultScheduleDeliveryTime(int defaultScheduleDeliveryTime) {
        this.defaultScheduleDeliveryTime = defaultScheduleDeliveryTime;
    }

    public void setDefaultTimezone(String defaultTimezone) {
        this.defaultTimezone = defaultTimezone;
    }

    /**
     * Stores the set by reference. A null or empty set is accepted here and replaced with {cash}
     * on the next getDeliverPaymentTypes call.
     */
    public void setDeliverPaymentTypes(Set<String> deliverPaymentTypes) {
        this.deliverPaymentTypes = deliverPaymentTypes;
    }

    public void setDeliveryCharge(double deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setDeliveryMinimum(double deliveryMinimum) {
        this.deliveryMinimum = deliveryMinimum;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }

    public void setFacebookLink(String facebookLink) {
        this.facebookLink = facebookLink;
    }

    public void setFeedbackEmail(String feedbackEmail) {
        this.feedbackEmail = feedbackEmail;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstagramLink(String instagramLink) {
        this.instagramLink = instagramLink;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKuduPromotionSettingsEnabled(boolean kuduPromotionSettingsEnabled) {
        this.kuduPromotionSettingsEnabled = kuduPromotionSettingsEnabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * No default is applied here: an empty set stays empty, unlike the ar and en fallback in
     * parse.
     */
    public void setLanguages(LinkedHashSet<String> languages) {
        this.languages = languages;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMaxDaysAllowedInAdvanceOrder(int maxDaysAllowedInAdvanceOrder) {
        this.maxDaysAllowedInAdvanceOrder = maxDaysAllowedInAdvanceOrder;
    }

    public void setMinimumOrderAmount(double minimumOrderAmount) {
        this.minimumOrderAmount = minimumOrderAmount;
    }

    public void setMinimumOrderAmountForSpecialDelivery(double minimumOrderAmountForSpecialDelivery) {
        this.minimumOrderAmountForSpecialDelivery = minimumOrderAmountForSpecialDelivery;
    }

    public void setMinimumOrderAmountFreeDelivery(double minimumOrderAmountFreeDelivery) {
        this.minimumOrderAmountFreeDelivery = minimumOrderAmountFreeDelivery;
    }

    public void setMobileFormat(String mobileFormat) {
        this.mobileFormat = mobileFormat;
    }

    public void setOrderCancellationTime(int orderCancellationTime) {
        this.orderCancellationTime = orderCancellationTime;
    }

    public void setOtpLength(int otpLength) {
        this.otpLength = otpLength;
    }

    public void setPickUpMinimum(double pickUpMinimum) {
        this.pickUpMinimum = pickUpMinimum;
    }

    /**
     * Stores the set by reference; getPickupPaymentTypes later fills an empty one with cash and
     * removes apple-pay from it in place.
     */
    public void setPickupPaymentTypes(Set<String> pickupPaymentTypes) {
        this.pickupPaymentTypes = pickupPaymentTypes;
    }

    public void setPrimaryLanguage(String primaryLanguage) {
        this.primaryLanguage = primaryLanguage;
    }

    public void setPromisedTimeDeltaDelivery(int promisedTimeDeltaDelivery) {
        this.promisedTimeDeltaDelivery = promisedTimeDeltaDelivery;
    }

    public void setPromisedTimeDeltaPickup(int promisedTimeDeltaPickup) {
        this.promisedTimeDeltaPickup = promisedTimeDeltaPickup;
    }

    public void setRoundingMode(String roundingMode) {
        this.roundingMode = roundingMode;
    }

    public void setSecondaryLanguage(String secondaryLanguage) {
        this.secondaryLanguage = secondaryLanguage;
    }

    public void setSnapchatLink(String snapchatLink) {
        this.snapchatLink = snapchatLink;
    }

    public void setSpecialDeliveryPrice(double specialDeliveryPrice) {
        this.specialDeliveryPrice = specialDeliveryPrice;
    }

    /**
     * A null or empty set is accepted here; getSupportedOrderTypes later swaps it for {deliver}.
     */
    public void setSupportedOrderTypes(Set<String> supportedOrderTypes) {
        this.supportedOrderTypes = supportedOrderTypes;
    }

    /**
     * A null or empty set is accepted here; getSupportedPaymentTypes later swaps it for {cash}.
     */
    public void setSupportedPaymentTypes(Set<String> supportedPaymentTypes) {
        this.supportedPaymentTypes = supportedPaymentTypes;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVatRate(int vatRate) {
        this.vatRate = vatRate;
    }

    public void setVatType(String vatType) {
        this.vatType = vatType;
    }
}
