package com.ixravel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garvatro.android_sdk.Utils.TranslationUtil;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixravel.font.FontHandler;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.FavoriteAttributes;
import com.ixravel.solosdk.api.models.objects.FavoriteIngredients;
import com.ixravel.solosdk.api.models.objects.FavoriteModifier;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OpeningHours;
import com.ixravel.solosdk.api.models.objects.Store;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.RoundingMode;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens and presenters: error logging, digit localization, price
 * and time formatting, input validation, image URLs, colours, bitmaps and the soft keyboard.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * Letters of any script (with their marks) and spaces; digits and special characters are not
     * accepted in names.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\p{L}\\p{M} ]+$");

    /**
     * An optional leading '+' and 7 to 15 digits (the longest international number), for a
     * concept that sends no mobile format of its own.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^\\+?[0-9]{7,15}$");

    /**
     * Server times: "2021-05-01 13:30:00".
     */
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    //region Errors

    /**
     * Logs the message of a failed request. For a backend error body the message is the first
     * error's "detail" (or its "title"), whether "error"/"errors" holds one object or an array;
     * for an exception it is its message; anything else is logged as its text.
     */
    public static void printRetrofitError(Object error) {
        String message = null;
        if (error instanceof JSONObject) {
            JSONObject json = (JSONObject) error;
            // An "errors" key wins over "error" when both are present.
            Object errorObject = json.has("errors") ? json.opt("errors") : json.opt("error");
            if (errorObject instanceof JSONArray) {
                // Only the first entry of an array is reported; an empty array gives null, and the
                // whole body is logged.
                errorObject = ((JSONArray) errorObject).optJSONObject(0);
            }
            if (errorObject instanceof JSONObject) {
                JSONObject errorJson = (JSONObject) errorObject;
                // "title" is used only when "detail" is absent; when both are absent the result is
                // null.
                message = errorJson.optString("detail", errorJson.optString("title", null));
            }
            if (message == null) {
                message = json.toString();
            }
        } else if (error instanceof Throwable) {
            message = ((Throwable) error).getMessage();
        } else if (error != null) {
            message = error.toString();
        }
        // A null error is logged as "Request failed: null".
        Log.e(TAG, "Request failed: " + message);
    }

    /**
     * Logs a message of any length; logcat cuts entries at about 4000 characters, so longer ones
     * are logged in parts.
     */
    public static void longError(String message) {
        // A null message throws. An empty one logs nothing, and 9000 characters give entries of
        // 4000, 4000 and 1000.
        for (int start = 0; start < message.length(); start += 4000) {
            Log.e(TAG, message.substring(start, Math.min(message.length(), start + 4000)));
        }
    }
    //endregion

    //region Digits

    /**
     * Writes the digits of the text as Arabic-Indic digits when the app language is Arabic, e.g.
     * "+966 50" becomes "+٩٦٦ ٥٠"; in English the text is returned as it is.
     */
    public static String localize(String value) {
        if (value == null)
            return null;
        return TranslationUtil.INSTANCE.translateNumber(LocaleUtil.getInstance().isEnglish() ? "en" : "ar", value);
    }

    /**
     * Turns Arabic-Indic digits back into Western digits (when the app language is not English),
     * so typed numbers can be sent to the backend.
     */
    public static String toEnglish(String value) {
        if (value == null)
            return null;
        return TranslationUtil.INSTANCE.revertNumber(value);
    }
    //endregion

    //region Prices

    /**
     * The amount with the concept's number of decimal places and grouped thousands, in localized
     * digits, e.g. "1,250.50" for two decimal places.
     */
    public static String getFormattedAmount(double amount) {
        return localize(format(amount, getConcept().getDecimalPlaces()));
    }

    /**
     * The formatted amount of the value without its sign.
     */
    public static String getFormattedAmountAbsolute(double amount) {
        // For example, -3.5 with two decimal places gives "3.50".
        return getFormattedAmount(Math.abs(amount));
    }

    /**
     * The formatted amount followed by the concept's (translated) currency, e.g. "12.50 SAR".
     */
    public static String getFormattedPrice(double price) {
        return getFormattedAmount(price) + " " + getCurrency();
    }

    /**
     * Price in the newer style: whole values have no decimals ("6,000 SAR"), others keep the
     * concept's decimal places ("6,051.99 SAR").
     */
    public static String getNewFormattedPrice(double price) {
        return getNewFormattedPrice(price, true);
    }

    /**
     * Price in the newer style, with or without the currency after it.
     */
    public static String getNewFormattedPrice(double price, boolean withCurrency) {
        // Only exactly whole values drop the decimals. With two places, 5.999 still prints "6.00",
        // not "6".
        int decimals = (price == Math.rint(price)) ? 0 : getConcept().getDecimalPlaces();
        String formatted = localize(format(price, decimals));
        return withCurrency ? formatted + " " + getCurrency() : formatted;
    }

    /**
     * Price of a digital coupon's item, written like getNewFormattedPrice.
     */
    public static String getDigitalCouponPrice(double price, boolean withCurrency) {
        return getNewFormattedPrice(price, withCurrency);
    }

    private static Concept getConcept() {
        return CacheUtil.getInstance().getConcept();
    }

    private static String getCurrency() {
        String symbol = getConcept().getCurrencySymbol();
        // The lowercased symbol is the lookup key, so "SAR" is looked up as "sar".
        return CacheUtil.getInstance().getTranslations(symbol.toLowerCase(), symbol);
    }

    private static String format(double amount, int decimals) {
        // "#,##0" always keeps at least one integer digit. When decimals is zero or negative there
        // is no fraction, so 2.5 prints "3".
        StringBuilder pattern = new StringBuilder("#,##0");
        if (decimals > 0) {
            pattern.append('.');
            for (int i = 0; i < decimals; i++)
                pattern.append('0');
        }
        // English symbols keep '.' and ',' even after setLocale makes Arabic the default; localize
        // converts only the digits afterwards.
        DecimalFormat decimalFormat = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // DecimalFormat rounds HALF_EVEN by default. With HALF_UP, 0.125 at two places gives
        // "0.13" rather than "0.12".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(amount);
    }
    //endregion

    //region Validation

    public static boolean isValidName(String name) {
        // A null name throws. Surrounding spaces are trimmed, so " Jo " passes but "Jo2" does not.
        return NAME_PATTERN.matcher(name.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Checks the number against the concept's mobile format (a regular expression such as
     * "^(009665|9665|\\+9665|05|5)(5|0|3|6|4|9|1|8|7)([0-9]{7})$").
     */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        String mobileFormat = getConcept().getMobileFormat();
        // A blank or "null" format falls back to PHONE_PATTERN. A concept format that is not a
        // valid regular expression throws PatternSyntaxException.
        Pattern pattern = isEmpty(mobileFormat) ? PHONE_PATTERN : Pattern.compile(mobileFormat);
        return pattern.matcher(phoneNumber.trim()).matches();
    }

    /**
     * An address that passes isValidEmail, for concepts whose sign-up hides the email field.
     */
    public static String generateRandomEmail() {
        // UUID text is lowercase hex, so the local part is 16 hex characters.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16) + "@example.com";
    }
    //endregion

    //region Stores and times

    /**
     * Distance in kilometres with one decimal, e.g. 1250 metres gives "1.3 km"; empty when no
     * distance is known, so callers hide the label.
     */
    public static String getDistance(Double meters) {
        // Zero and negative distances count as unknown as well.
        if (meters == null || meters <= 0)
            return "";
        // Locale.ENGLISH keeps '.' as the separator before localize runs. 1250 m is 1.25 km,
        // printed as "1.3".
        return localize(String.format(Locale.ENGLISH, "%.1f km", meters / 1000));
    }

    /**
     * Today's opening hours from the store's UTC schedule, in local time, e.g. "9:00 AM - 11:00 PM";
     * empty when today has none.
     */
    public static String getOpeningHours(Store store) {
        OpeningHours hours = getTodayUtcHours(store);
        if (hours == null || isEmpty(hours.getOpen()) || isEmpty(hours.getClosed()))
            return "";
        // A time that cannot be parsed formats as "", which leaves " - " or one-sided text.
        return formatTime(parseTime(hours.getOpen(), true)) + " - " + formatTime(parseTime(hours.getClosed(), true));
    }

    /**
     * Today's closing time from the store's UTC schedule, in local time, e.g. "11:00 PM"; empty
     * when today has none.
     */
    public static String getClosingHours(Store store) {
        OpeningHours hours = getTodayUtcHours(store);
        if (hours == null || isEmpty(hours.getClosed()))
            return "";
        return formatTime(parseTime(hours.getClosed(), true));
    }

    /**
     * Opening and closing times ("09:00" or "09:00:00") written as "9:00 AM - 11:00 PM".
     */
    public static String formatOpenHours(String open, String closed) {
        if (isEmpty(open) || isEmpty(closed))
            return "-";
        return formatTime(parseTime(open, false)) + " - " + formatTime(parseTime(closed, false));
    }

    /**
     * Converts a local "yyyy-MM-dd HH:mm:ss" time to the same format in UTC.
     */
    public static String convertTimeUtc(String localTime) {
        // Both formats start in the device time zone and only utc is switched, so the shift is the
        // device's offset on that date.
        SimpleDateFormat local = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH);
        SimpleDateFormat utc = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return utc.format(local.parse(localTime));
        } catch (ParseException e) {
            e.printStackTrace();
            // A time that cannot be parsed is returned unchanged, still in local time.
            return localTime;
        }
    }

    /**
     * A scheduled time as sent to the backend (UTC "yyyy-MM-dd HH:mm:ss") written for the user in
     * local time, e.g. "01 May 2021, 4:30 PM".
     */
    public static String properSchedDate(String scheduledDate) {
        SimpleDateFormat utc = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = utc.parse(scheduledDate);
            // Month names stay English even in Arabic; localize changes only the digits.
            return localize(new SimpleDateFormat("dd MMM yyyy, h:mm a", Locale.ENGLISH).format(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // A value that cannot be parsed is shown as received, in UTC.
            return scheduledDate;
        }
    }

    private static OpeningHours getTodayUtcHours(Store store) {
        // Sunday is 0, as the store lists are indexed by the screens.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        // A list with fewer than seven entries gives no hours for the missing days.
        if (store.getAttributes().openingHoursUtc == null || day >= store.getAttributes().openingHoursUtc.size())
            return null;
        return store.getAttributes().openingHoursUtc.get(day);
    }

    /**
     * Today's date at the given "HH:mm" or "HH:mm:ss" time, read as UTC or as local time.
     */
    private static Date parseTime(String time, boolean utc) {
        // The trimmed length picks the pattern: "09:00" (5 characters) uses HH:mm, and "09:00:00"
        // uses HH:mm:ss.
        String pattern = time.trim().length() > 5 ? "HH:mm:ss" : "HH:mm";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd " + pattern, Locale.ENGLISH);
        if (utc)
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The date is today's date in the device's time zone even when the time is read as UTC. On
        // a UTC+3 device, UTC "22:00" therefore formats as "1:00 AM".
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        try {
            return format.parse(today + " " + time.trim());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String formatTime(Date date) {
        if (date == null)
            return "";
        return localize(new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date));
    }

    private static boolean isEmpty(String value) {
        // The literal text "null", in any case, counts as empty just like null or blank.
        return value == null || value.trim().isEmpty() || value.equalsIgnoreCase("null");
    }
    //endregion

    //region Images

    /**
     * The image URL resized by the image CDN (Cloudflare's /cdn-cgi/image/ path on the image's
     * host), e.g. "https://cdn.x/img.png" at 450×450 gives
     * "https://cdn.x/cdn-cgi/image/width=450,height=450/img.png". A URL without a host is returned
     * as it is.
     */
    public static String getCloudflareUrl(int width, int height, String url) {
        try {
            URI uri = new URI(url);
            // A relative URL such as "img.png" has no scheme or host and is returned unchanged.
            if (uri.getScheme() == null || uri.getRawAuthority() == null)
                return url;
            String path = uri.getRawPath() == null ? "" : uri.getRawPath();
            // The leading slash is dropped because the resize segment already ends with "/".
            if (path.startsWith("/"))
                path = path.substring(1);
            String query = uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery();
            return uri.getScheme() + "://" + uri.getRawAuthority() + "/cdn-cgi/image/width=" + width + ",height=" + height + "/" + path + query;
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Slider images go through the same resizing path as other images.
     */
    public static String getCloudflareSliderUrl(int width, int height, String url) {
        return getCloudflareUrl(width, height, url);
    }

    /**
     * Draws a (vector) drawable resource into a bitmap of its own size.
     */
    public static Bitmap vectorDrawableToBitmap(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        // A drawable with no intrinsic size, such as a plain colour, reports -1 and makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A (vector) drawable resource as a map marker icon.
     */
    public static BitmapDescriptor vectorDrawableToBitmapDescriptor(Context context, int drawableRes) {
        return BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(context, drawableRes));
    }

    /**
     * Measures and lays out a view that is not on screen (such as an inflated marker layout) and
     * draws it into a bitmap.
     */
    public static Bitmap createDrawableFromView(Context context, View view) {
        // This replaces any existing layout params, so the view is sized only by its content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // UNSPECIFIED lets the view take its natural size. A view that measures 0 wide or high
        // makes createBitmap throw.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
    //endregion

    //region Colours and sizes

    /**
     * The app's main colour (stored as "#RRGGBB" in the cache).
     */
    public static int getColorMain(Context context) {
        // Color.parseColor throws IllegalArgumentException for text it cannot read.
        return Color.parseColor(CacheUtil.getInstance().getColorMain());
    }

    /**
     * A colour ("#RRGGBB") as a drawable, e.g. for a round colour swatch.
     */
    public static Drawable getColorDrawable(String color) {
        return new ColorDrawable(Color.parseColor(color));
    }

    /**
     * A colour int written as "#RRGGBB" (alpha dropped).
     */
    public static String colorIntToString(int color) {
        // The mask drops the alpha, so 0x80FF0000 gives "#FF0000".
        return String.format("#%06X", 0xFFFFFF & color);
    }

    public static int dpToPx(Context context, int dp) {
        // The result is rounded, so 10 dp at density 2.625 is 26.25, giving 26 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
    //endregion

    //region Views

    /**
     * Gives every text in the view tree the app's fonts: bold text the bold weight, the rest the
     * regular one. Texts already set to one of the app's fonts keep theirs.
     */
    public static void overrideFonts(View view) {
        // The whole tree is walked, and only TextView leaves change; buttons and edit texts are
        // TextViews too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                overrideFonts(group.getChildAt(i));
        } else if (view instanceof TextView) {
            TextView textView = (TextView) view;
            FontHandler fonts = FontHandler.instance;
            Typeface current = textView.getTypeface();
            // Typefaces are compared by reference, so only the FontHandler instances count as the
            // app's fonts.
            if (current == fonts.regularFont || current == fonts.mediumFont || current == fonts.semiboldFont || current == fonts.extraboldFont)
                return;
            // Bold text gets mediumFont and everything else gets regularFont.
            textView.setTypeface(current != null && current.isBold() ? fonts.mediumFont : fonts.regularFont);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The view only supplies the window token, so any view in the same window works.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //endregion

    //region Favorites

    /**
     * The menu item a saved favorite stands for: its item id, name, image and price, with the
     * saved modifiers (selected, with their quantities) and the saved ingredients.
     */
    public static MenuItem getFavoriteMenuItem(Favorite favorite) {
        FavoriteAttributes favoriteAttributes = favorite.getAttributes();

        // The item's id, names and price are only set through its JSON form.
        JsonObject name = new JsonObject();
        name.addProperty(LocaleUtil.EN_US, favoriteAttributes.getName());
        // Both language keys hold the same saved name, so the item reads the same in English and
        // Arabic.
        name.addProperty(LocaleUtil.AR_SA, favoriteAttributes.getName());
        JsonObject attributes = new JsonObject();
        attributes.addProperty("item-id", favoriteAttributes.getItemId());
        attributes.addProperty("name", favoriteAttributes.getName());
        attributes.addProperty("image-uri", favoriteAttributes.getImageUri());
        attributes.addProperty("price", favoriteAttributes.getPrice());
        JsonObject item = new JsonObject();
        // The menu item's id is the favorite's item id, not the favorite's own id.
        item.addProperty("id", favoriteAttributes.getItemId());
        item.add("name", name);
        item.addProperty("image-uri", favoriteAttributes.getImageUri());
        item.addProperty("price", favoriteAttributes.getPrice());
        item.add("attributes", attributes);
        MenuItem menuItem = new Gson().fromJson(item, MenuItem.class);

        LinkedList<ModifierItem> modifierItems = new LinkedList<>();
        for (FavoriteModifier favoriteModifier : favoriteAttributes.getModifiers()) {
            ModifierItem modifierItem = new ModifierItem();
            // The numeric modifier id is stored as text, on the modifier and on its attributes.
            modifierItem.setId(String.valueOf(favoriteModifier.getId()));
            modifierItem.setPrice(favoriteModifier.getPrice());
            modifierItem.getAttributes().setId(String.valueOf(favoriteModifier.getId()));
            modifierItem.getAttributes().setName(favoriteModifier.getName());
            modifierItem.getAttributes().setPrice(favoriteModifier.getPrice());
            modifierItem.getAttributes().setQuantity(favoriteModifier.getQuantity());
            modifierItem.getAttributes().setSelected(true);
            modifierItems.add(modifierItem);
        }
        menuItem.setModifierItems(modifierItems);

        // The saved ingredients are the ones taken off the item, so they stay unselected.
        LinkedList<Ingredient> ingredients = new LinkedList<>();
        for (FavoriteIngredients favoriteIngredient : favoriteAttributes.getIngredientsList()) {
            Ingredient ingredient = new Ingredient();
            // Only the id is copied; every other ingredient field keeps its default.
            ingredient.setId(favoriteIngredient.getId());
            ingredients.add(ingredient);
        }
        menuItem.setIngredients(ingredients);
        return menuItem;
    }
    //endregion
}
