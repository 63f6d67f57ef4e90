/*
 * Base activity for the app's screens: it applies a theme from a stored main color, sets the
 * locale and status bar, and runs an analytics session through a shared Pinpoint manager. It also
 * tracks which instance is in the foreground, keeps the themed dialogs subclasses open, and plays
 * entrance and spring animations. Cart lifetime is handled with alarms: an abandoned-cart alarm is
 * set when a screen pauses with items in the cart and cancelled when any screen resumes, and
 * clearCart either flags expiry or resets the cart and sends the user back to the menu. onCreate
 * must run before the dialog and analytics helpers are used, since it starts the session those
 * helpers record into.
 */
package com.ixravel.base;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.UserStateDetails;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;
import com.amazonaws.mobileconnectors.pinpoint.analytics.SessionClient;
import com.carbless.android.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.ixravel.util.Utils;
import com.ixravel.cart.receivers.CartExpiryBroadcastReceiver;
import com.ixravel.cart.receivers.CartNotificationBroadcastReceiver;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.upsell.UpsellActivity;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    /**
     * Each dialog kind has its own field so a new dialog of that kind can first close the old one;
     * dismissDialogs closes alertDialog and loadingDialog but not deleteCartDialog or promoDialog,
     * which are closed only by their own show methods.
     */
    public AlertDialog alertDialog, deleteCartDialog, promoDialog, loadingDialog;
    /**
     * Framework (not AppCompat) dialog type; nothing here assigns it, it is only closed by
     * dismissDialogs, so subclasses that set it get that cleanup for free.
     */
    public android.app.AlertDialog progressDialog;

    /**
     * Set in onResume and cleared in onPause, so it is non-null only while some BaseActivity is in
     * the foreground; clearCart returns early when it is null and uses its type to choose the
     * expiry path.
     */
    public static BaseActivity currentActivity;

    /**
     * Created lazily by getPinpointManager and shared by every activity, so all screens record
     * into one analytics client and session.
     */
    public static PinpointManager pinpointManager;

    /**
     * Closes the soft keyboard using the window token of the focused view, or of a throwaway view
     * when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Builds the Pinpoint manager on the first call and returns the same instance afterwards, so
     * the session started in onCreate and stopped in onDestroy is the same across screens.
     */
    public static PinpointManager getPinpointManager(final Context applicationContext) {

        if (pinpointManager == null) {
            final AWSConfiguration awsConfiguration = new AWSConfiguration(applicationContext);

            // Initialization reports back through the callback, but the Pinpoint configuration
            // below is built right away from the same client instance without waiting for
            // onResult.
            AWSMobileClient.getInstance().initialize(applicationContext, awsConfiguration, new Callback<UserStateDetails>() {
                @Override
                public void onResult(UserStateDetails userStateDetails) {
                    userStateDetails.getUserState().toString();
                }

                @Override
                public void onError(Exception e) {
                    e.printStackTrace();
                }
            });
            final PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                    applicationContext,
                    AWSMobileClient.getInstance(),
                    awsConfiguration);

            pinpointManager = new PinpointManager(pinpointConfig);
        }

        return pinpointManager;
    }

    /**
     * Plays a YoYo entrance on the view, then lets it settle with a spring at its laid-out Y plus
     * an offset in dp; the work waits for the next layout pass because getY only holds the final
     * position once the view has been measured and placed.
     */
    public void animateSpringView(Techniques techniques, final long duration, final View springView, final int offset) {

        final ViewTreeObserver viewTreeObserver = springView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {


                // Removing the listener first makes the animation run once; otherwise every later
                // layout pass would replay it.
                springView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Captured before YoYo moves the view, so the spring target comes from the resting
                // layout position and not from wherever the entrance leaves it.
                final float finalPosition = springView.getY();

                YoYo.with(techniques)
                        .duration(duration)
                        .repeat(0)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                // Making the view visible only when the animation starts lets
                                // callers keep it hidden until then, so it does not show in place
                                // before the entrance.
                                springView.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The spring moves the Y property from where the entrance ended to
                                // the target; a damping ratio of 0.2 is well under 1, so the view
                                // overshoots and bounces several times before settling, and low
                                // stiffness slows that bounce.
                                SpringAnimation animation1 = new SpringAnimation(springView, DynamicAnimation.Y);


                                SpringForce spring = new SpringForce();
                                // The offset is given in dp and turned into pixels here, so the
                                // view comes to rest that far below (or, with a negative offset,
                                // above) its layout position.
                                spring.setFinalPosition(finalPosition + Utils.dpToPx(BaseActivity.this, offset));
                                spring.setStiffness(SpringForce.STIFFNESS_LOW);
                                spring.setDampingRatio(0.2f);

                                animation1.setSpring(spring);
                                animation1.start();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(springView);
            }
        });
    }

    /**
     * Same YoYo setup as the spring variants but with no follow-up: the view is shown when the
     * animation starts and left where the technique ends.
     */
    public void animateView(Techniques techniques, final long duration, final View view) {

        YoYo.with(techniques)
                .duration(duration)
                .repeat(0)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(view);
    }

    /**
     * Unlike the offset overload, this one starts right away and springs to an absolute Y given by
     * the caller, so the view must already be laid out or the caller must know the target.
     */
    public void animateSpringView(Techniques techniques, final long duration, final View springView, final float finalPosition) {


        YoYo.with(techniques)
                .duration(duration)
                .repeat(0)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        springView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        SpringAnimation animation1 = new SpringAnimation(springView, DynamicAnimation.Y);


                        SpringForce spring = new SpringForce();
                        spring.setFinalPosition(finalPosition);
                        spring.setStiffness(SpringForce.STIFFNESS_LOW);
                        spring.setDampingRatio(0.2f);

                        animation1.setSpring(spring);
                        animation1.start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(springView);
    }

    /**
     * Ends the cart's lifetime. On the upsell or payment screen it only stores a CartExpired flag
     * in the cache preferences; on any other screen it clears the cart and every coupon, promotion
     * and campaign value, then shows a dialog that can only be left through its Continue button.
     */
    public void clearCart() {

        // With no foreground BaseActivity there is no screen to act on or show a dialog over, so
        // nothing is cleared.
        if (currentActivity == null)
            return;

        // handle end of cart life
        if (currentActivity instanceof UpsellActivity || currentActivity instanceof PaymentActivity) {
            SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
            editor.putBoolean("CartExpired", true);
            editor.apply();
        } else {
            // An empty list replaces the cart rather than null, so readers of the cart keep
            // getting a list.
            CacheUtil.getInstance().setCart(new LinkedList<>());
            // unlock upsell again
            CacheUtil.getInstance().setUpsell(true);
            // remove coupon
            CacheUtil.getInstance().setCoupon(null);
            // remove promotion
            CacheUtil.getInstance().setPromotion(null);
            // remove promotion menuItem
            CacheUtil.getInstance().setPromotionMenuItem(null);
            // remove campaign
            CacheUtil.getInstance().setCampaign(null);
            CacheUtil.getInstance().setCampaignPromotion(null);
            CacheUtil.getInstance().setCampaignPromotionMenuItem(null);
            // Other open dialogs are closed first so the expiry message is the only one on screen.
            dismissDialogs();
            final AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            // Not cancelable, so back or an outside tap cannot close the dialog; the user has to
            // press Continue and go through the navigation below.
            builder.setCancelable(false)
                    .setTitle("")
                    .setMessage(CacheUtil.getInstance().getTranslations("order_session_expired", "Order session has expired"));

            final AlertDialog cartAlertDialog = builder.create();

            cartAlertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    CacheUtil.getInstance().getTranslations("continue_title", "Continue"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // back to menu
                            Intent intent = new Intent(BaseActivity.this, MainActivity.class);
                            intent.putExtra("home", true);
                            intent.putExtra("menu", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finishAffinity();
                        }
                    });

            // Button styling happens in the show listener because getButton only returns a button
            // once the dialog is shown.
            cartAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    cartAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    // The positive button uses the brand main color unless that color is white
                    // (compared case-insensitively as "#FFFFFF"), in which case it falls back to
                    // primary_text; every themed dialog below uses this same rule.
                    if (!CacheUtil.getInstance().getColorMain(
                    ).equalsIgnoreCase("#FFFFFF")) {
                        cartAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(Utils.getColorMain(BaseActivity.this));
                    } else {
                        cartAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(BaseActivity.this, R.color.primary_text));
                    }

                }
            });
            cartAlertDialog.show();
        }

    }

    /**
     * Closes alertDialog, loadingDialog and progressDialog when they are showing; any exception
     * while dismissing is printed and swallowed so callers can always go on to open a new dialog.
     */
    public void dismissDialogs() {
        try {
            if (alertDialog != null)
                if (alertDialog.isShowing())
                    alertDialog.dismiss();

            if (loadingDialog != null)
                if (loadingDialog.isShowing())
                    loadingDialog.dismiss();

            if (progressDialog != null)
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records one named event to both Firebase Performance (as a trace) and Pinpoint (as an
     * analytics event) with the same attributes and optional metric. The trace is started and
     * stopped within this method, so its duration covers only this bookkeeping and it is used here
     * mainly as a carrier for attributes.
     */
    public void logEventAttributesMetric(String name, HashMap<String, String> eventAttributes, String metricName, double metricValue) {
        // log (possible) APM metrics
        Trace trace = FirebasePerformance.getInstance().newTrace(name);
        trace.start();

        AnalyticsEvent analyticsEvent = getPinpointManager(this).getAnalyticsClient()
                .createEvent(name);

        // A null map counts as no extra attributes, so callers can log just the concept ID and
        // metric.
        if (eventAttributes == null)
            eventAttributes = new HashMap<>();

        // always track conceptID
        trace.putAttribute("ConceptID", CacheUtil.getInstance().getConcept().getId());
        analyticsEvent.addAttribute("Concept ID", CacheUtil.getInstance().getConcept().getId());

        for (String key : eventAttributes.keySet()) {
            String value = eventAttributes.get(key);

            // Null values are skipped in both sinks, so a caller can pass optional fields without
            // checking them first.
            if (value == null) continue;

            // Spaces are stripped from trace keys only, while Pinpoint keeps the key unchanged;
            // for example "Item Name" becomes "ItemName" in the trace and stays "Item Name" in the
            // event.
            trace.putAttribute(key.replace(" ", ""), value);
            analyticsEvent.addAttribute(key, value);
        }

        // The metric is sent only when a name is given; metricValue is ignored otherwise. For the
        // trace it is stored as text, so 2.5 becomes the attribute "2.5".
        if (metricName != null) {
            trace.putAttribute(metricName, String.valueOf(metricValue));
            analyticsEvent.addMetric(metricName, metricValue);
        }

        trace.stop();

        // recordEvent queues the event in the shared analytics client; the queue is sent by
        // submitEvents in onDestroy.
        getPinpointManager(this).getAnalyticsClient().recordEvent(analyticsEvent);
    }

    /**
     * Clears the foreground marker and closes dialogs, then sets a reminder alarm for an abandoned
     * cart if the concept enables it and the cart is not empty.
     */
    @Override
    public void onPause() {
        super.onPause();

        currentActivity = null;

        dismissDialogs();

        if (CacheUtil.getInstance().getConcept() != null) {
            int abandonedAlertInMinutes = CacheUtil.getInstance().getConcept().getAbandonedCartAlert();

            // -1 turns the reminder off. A delay of 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms
            // after the current time.
            if (abandonedAlertInMinutes != -1 && CacheUtil.getInstance().getCartQuantity() != 0) {
                Intent intent = new Intent(BaseActivity.this, CartNotificationBroadcastReceiver.class);
                // Request code 0 with this receiver intent is the same PendingIntent that onResume
                // builds, so the cancel there matches this alarm.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) BaseActivity.this.getSystemService(Context.ALARM_SERVICE);

                if (alarmManager != null) {
                    // Cancelling before setting keeps at most one reminder pending, with the
                    // latest delay.
                    alarmManager.cancel(pendingIntent);

                    // From Android M the idle-allowed call is used so the alarm can still fire
                    // while the device is in Doze; older versions use setExact.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (abandonedAlertInMinutes * 60 * 1000), pendingIntent);
                    else
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (abandonedAlertInMinutes * 60 * 1000), pendingIntent);
                }
            }
        }

    }

    /**
     * Marks this instance as the foreground activity and cancels any abandoned-cart reminder, so
     * the reminder fires only if no BaseActivity resumes within the delay. Then it picks the
     * concept header image.
     */
    @Override
    public void onResume() {
        super.onResume();

        currentActivity = this;

        // Built with the same receiver and request code 0 as in onPause so that cancel finds the
        // pending reminder.
        Intent intent = new Intent(BaseActivity.this, CartNotificationBroadcastReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager alarmManager = (AlarmManager) BaseActivity.this.getSystemService(Context.ALARM_SERVICE);

        if (alarmManager != null)
            alarmManager.cancel(pendingIntent);

        // Only layouts that include a concept_image view get a header; other screens skip this
        // step.
        ImageView imageView = findViewById(R.id.concept_image);
        if (imageView != null) {
            String conceptKey = CacheUtil.getInstance().getConceptKey();
            // Each known concept key maps to its own drawable; any key not listed falls back to
            // header_solo, the same image as the first key.
            if (conceptKey.equals("I2nax3mpGgq")) {
                imageView.setImageResource(R.drawable.header_solo);
            } else if (conceptKey.equals("pPWdMm48Uft")) {
                imageView.setImageResource(R.drawable.splash_four_twins);
            } else if (conceptKey.equals("9u6llY2ksk6")) {
                imageView.setImageResource(R.drawable.splash_zawyt_alshawarma);
            } else if (conceptKey.equals("KLr4tADQ9XV")) {
                imageView.setImageResource(R.drawable.splash_house_of_jasmine);
            } else if (conceptKey.equals("lhURUZcT9C6")) {
                imageView.setImageResource(R.drawable.splash_brothers);
            } else if (conceptKey.equals("CGqbTzpyKa9")) {
                imageView.setImageResource(R.drawable.splash_wayback_burgers);
            } else if (conceptKey.equals("XEZwh9xS8kj")) {
                imageView.setImageResource(R.drawable.splash_olayan_food_services);
            } else if (conceptKey.equals("f3HiKzfFg5g")) {
                imageView.setImageResource(R.drawable.splash_biscotti);
            } else if (conceptKey.equals("n6HIZy7vOoX")) {
                imageView.setImageResource(R.drawable.splash_tawouk);
            } else if (conceptKey.equals("iOeTpxh9n9U")) {
                imageView.setImageResource(R.drawable.header_lava_java);
            } else if (conceptKey.equals("CQcFAwgLDA0")) {
                imageView.setImageResource(R.drawable.splash_burgerizzr);
            } else if (conceptKey.equals("r0WttX8xa4E")) {
                imageView.setImageResource(R.drawable.splash_carbless_restaurant);
            } else {
                imageView.setImageResource(R.drawable.header_solo);
            }
        }
    }

    /**
     * Picks the theme from the main color stored under "DynamicTheme", styles the status bar,
     * stores a rounded main color for the next screen, restarts the analytics session and applies
     * the English or Arabic locale. The theme must be set here, after super.onCreate and before
     * any content view is set, for it to take effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences sharedPref = this.getSharedPreferences("DynamicTheme", Context.MODE_PRIVATE);
        // Stored as hex without "#"; with nothing stored yet the default F26224 is used, and "#"
        // is added before parsing.
        String color = sharedPref.getString("color", "F26224"); // default color
        int dynamicThemeMainColor = android.graphics.Color.parseColor("#" + color);

        // set actionbar dark or light
        int pixel = dynamicThemeMainColor;
        int threshHold = 210;

        int r = android.graphics.Color.red(pixel);
        int g = android.graphics.Color.green(pixel);
        int b = android.graphics.Color.blue(pixel);

        // A plain average of the channels decides lightness; for F26224 that is (242 + 98 + 36) /
        // 3 = 125, not above 210, so AppTheme is not applied.
        int total = r + g + b;
        int average = total / 3;

        boolean isLight = (average > threshHold);

        // set actionbar styling
        if (isLight)
            setTheme(R.style.AppTheme);

        // The theme is looked up by name as "T_" plus the stored hex, so the stored value must
        // match a style name; it is applied after AppTheme and overrides what it sets.
        int actionBarTheme = getResources().getIdentifier("T_" + color, "style", getPackageName());
        setTheme(actionBarTheme);

        TypedValue typedValue_statusBr = new TypedValue();
        // The status bar color comes from colorPrimaryDark of the theme just set.
        getTheme().resolveAttribute(R.attr.colorPrimaryDark, typedValue_statusBr, true);
        int androidVersion = Build.VERSION.SDK_INT;
        Window window = getWindow();

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(typedValue_statusBr.data);

        // for light theme only!!!
        int color_background = typedValue_statusBr.data;
        boolean isColorDark;
        // Weighted luma: 1 minus (0.299 R + 0.587 G + 0.114 B) / 255. Pure white gives 0 (light,
        // so dark icons are used) and pure black gives 1 (dark, so light icons stay).
        double darkness = 1 - (0.299 * Color.red(color_background) + 0.587 * Color.green(color_background) + 0.114 * Color.blue(color_background)) / 255;
        isColorDark = darkness < 0.5 ? false : true;
        // use dark status bar icons
        if (!isColorDark) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR only exists from Android M, so older versions keep
            // light icons on every background.
            if (androidVersion >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // action bar color


        int red = Integer.valueOf(CacheUtil.getInstance().getColorMain().substring(1, 3), 16);
        int green = Integer.valueOf(CacheUtil.getInstance().getColorMain().substring(3, 5), 16);
        int blue = Integer.parseInt(CacheUtil.getInstance().getColorMain().substring(5, 7), 16);

        // Round r, g and b down to a multiple of 15

        red = 15 * Math.round(red / 15);
        green = 15 * Math.round(green / 15);
        blue = 15 * Math.round(blue / 15);

        // Construct new RGB color and convert to hex
        String rounded = Integer.toHexString(android.graphics.Color.rgb(red, green, blue)).substring(2);

        // The rounded value is read back at the top of onCreate by the next activity created, so
        // the stored color, and the matching "T_" style, always lies on a grid of multiples of 15.
        SharedPreferences.Editor editor = this.getSharedPreferences("DynamicTheme", Context.MODE_PRIVATE).edit();
        editor.putString("color", rounded);
        editor.apply();

        // info tracking
        final SessionClient sessionClient = getPinpointManager(this).getSessionClient();
        // Stop and then start, guarded by the session client's lock, so each created activity
        // begins a new analytics session even if the previous one was still open.
        synchronized (sessionClient) {
            // restart the analytics session
            sessionClient.stopSession();

            sessionClient.startSession();

        }

        LocaleUtil localeUtil = LocaleUtil.getInstance();
        localeUtil.setLocale(BaseActivity.this);

        Locale locale;
        // Only two locales are used: English when LocaleUtil reports English, Arabic in every
        // other case.
        if (localeUtil.isEnglish())
            locale = new Locale("en");
        else
            locale = new Locale("ar");

        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;

        // Updating the resource configuration makes strings and layout direction loaded after this
        // point follow the chosen locale.
        getResources().updateConfiguration(config, null);

        // change fonts
        Utils.overrideFonts(this.findViewById(android.R.id.content));

    }

    /**
     * Stops the shared analytics session and sends the queued events, including those recorded by
     * logEventAttributesMetric.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        final SessionClient sessionClient = getPinpointManager(this).getSessionClient();
        synchronized (sessionClient) {
            // close the analytics session
            sessionClient.stopSession();
        }
        getPinpointManager(this).getAnalyticsClient().submitEvents();
    }

    /**
     * Sets the cart expiry alarm from the concept's expiry minutes; zero or negative minutes turn
     * it off, and any exception, for example from a concept that is not loaded, is printed and
     * ignored.
     */
    public void setCartExpiry() {

        try {
            int expiryTimeInMinutes = CacheUtil.getInstance().getConcept().getCartExpiryMinutes();

            if (expiryTimeInMinutes <= 0)
                return;

            Intent intent = new Intent(BaseActivity.this, CartExpiryBroadcastReceiver.class);
            // Request code 1 keeps this alarm apart from the abandoned-cart alarm that uses code
            // 0, so cancelling one leaves the other in place.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(BaseActivity.this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            AlarmManager alarmManager = (AlarmManager) BaseActivity.this.getSystemService(Context.ALARM_SERVICE);


            if (alarmManager != null) {
                // Cancel then set restarts the countdown on each call; with 15 minutes it fires
                // 900,000 ms from now.
                alarmManager.cancel(pendingIntent);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (expiryTimeInMinutes * 60 * 1000), pendingIntent);
                else
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (expiryTimeInMinutes * 60 * 1000), pendingIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-button message dialog labelled with the "ok" translation; pressing it only closes the
     * dialog. It is cancelable and replaces whatever dismissDialogs closes.
     */
    public void showAlertDialog(String title, String message) {

        try {
            dismissDialogs();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true)
                    .setTitle(title)
                    .setMessage(message);

            alertDialog = builder.create();

            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, CacheUtil.getInstance().getTranslations("ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    if (!CacheUtil.getInstance().getColorMain(
                    ).equalsIgnoreCase("#FFFFFF")) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(Utils.getColorMain(BaseActivity.this));
                    } else {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(BaseActivity.this, R.color.primary_text));
                    }

                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-cancelable confirmation kept in deleteCartDialog. An empty label leaves that button out,
     * and the show listener styles only the buttons that were added; the positive uses the main
     * color rule and the negative uses secondary_text.
     */
    public void showDeleteAlertDialog(String title, String message, final String positive,
                                      DialogInterface.OnClickListener positiveOnClickListener,
                                      final String negative,
                                      DialogInterface.OnClickListener negativeOnClickListener) {
        try {
            // Only the previous delete dialog is closed here; other open dialogs stay on screen
            // under the new one.
            if (deleteCartDialog != null)
                if (deleteCartDialog.isShowing())
                    deleteCartDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setTitle(title)
                .setMessage(message);

        deleteCartDialog = builder.create();

        if (!positive.equals(""))
            deleteCartDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    positive, positiveOnClickListener);

        if (!negative.equals(""))
            deleteCartDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    negative, negativeOnClickListener);


        deleteCartDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (!positive.equals("")) {
                    deleteCartDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    if (!CacheUtil.getInstance().getColorMain(
                    ).equalsIgnoreCase("#FFFFFF")) {
                        deleteCartDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(Utils.getColorMain(BaseActivity.this));
                    } else {
                        deleteCartDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(BaseActivity.this,
                                        R.color.primary_text));
                    }
                }

                if (!negative.equals("")) {
                    deleteCartDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                    deleteCartDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            ContextCompat.getColor(BaseActivity.this,
                                    R.color.secondary_text));
                }
            }
        });

        deleteCartDialog.show();
    }

    /**
     * Shows the loading layout as a non-cancelable dialog with no title and a transparent window,
     * so only the layout's content is visible; it stays until dismissDialogs or another method
     * that calls it closes loadingDialog.
     */
    public void showLoadingDialog() {

        try {
            dismissDialogs();
            // show loading popUp
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setCancelable(false);
            LayoutInflater inflater = getLayoutInflater();
            View loadingView = inflater.inflate(R.layout.loading, null);
            builder.setView(loadingView);
            loadingDialog = builder.create();
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same build and styling as showDeleteAlertDialog but kept in promoDialog, so a prompt and a
     * delete confirmation can be open together without replacing each other.
     */
    public void showPromptAlertDialog(String title, String message, final String positive,
                                      DialogInterface.OnClickListener positiveOnClickListener,
                                      String negative,
                                      DialogInterface.OnClickListener negativeOnClickListener) {
        try {
            if (promoDialog != null)
                if (promoDialog.isShowing())
                    promoDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false)
                .setTitle(title)
                .setMessage(message);

        promoDialog = builder.create();

        if (!positive.equals(""))
            promoDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    positive, positiveOnClickListener);

        if (!negative.equals(""))
            promoDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    negative, negativeOnClickListener);


        promoDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (!positive.equals("")) {
                    promoDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    if (!CacheUtil.getInstance().getColorMain(
                    ).equalsIgnoreCase("#FFFFFF")) {
                        promoDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(Utils.getColorMain(BaseActivity.this));
                    } else {
                        promoDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(BaseActivity.this,
                                        R.color.primary_text));
                    }
                }

                if (!negative.equals("")) {
                    promoDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                    promoDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            ContextCompat.getColor(BaseActivity.this,
                                    R.color.secondary_text));
                }
            }
        });

        promoDialog.show();
    }

    /**
     * Two-button variant held in alertDialog. Unlike the delete and prompt dialogs it is
     * cancelable and closes the other dialogs first; empty labels leave out their buttons.
     */
    public void showAlertDialog(String title, String message, final String positive,
                                DialogInterface.OnClickListener positiveOnClickListener,
                                final String negative,
                                DialogInterface.OnClickListener negativeOnClickListener) {
        dismissDialogs();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true)
                .setTitle(title)
                .setMessage(message);

        alertDialog = builder.create();

        if (!positive.equals(""))
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    positive, positiveOnClickListener);

        if (!negative.equals(""))
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    negative, negativeOnClickListener);


        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (!positive.equals("")) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    if (!CacheUtil.getInstance().getColorMain(
                    ).equalsIgnoreCase("#FFFFFF")) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(Utils.getColorMain(BaseActivity.this));
                    } else {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(BaseActivity.this,
                                        R.color.primary_text));
                    }
                }

                if (!negative.equals("")) {
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                            ContextCompat.getColor(BaseActivity.this,
                                    R.color.secondary_text));
                }
            }
        });

        alertDialog.show();
    }

    /**
     * One-button variant: the neutral label and listener go into the positive slot so it gets the
     * same main color styling as the other dialogs.
     */
    public void showAlertDialog(String title, String message, final String neutral,
                                DialogInterface.OnClickListener neutralOnClickListener) {

        try {
            dismissDialogs();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true)
                    .setTitle(title)
                    .setMessage(message);

            alertDialog = builder.create();
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, neutral, neutralOnClickListener);

            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
                    if (!CacheUtil.getInstance().getColorMain(
                    ).equalsIgnoreCase("#FFFFFF")) {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                                .setTextColor(Utils.getColorMain(BaseActivity.this));
                    } else {
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                                ContextCompat.getColor(BaseActivity.this, R.color.primary_text));
                    }

                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
