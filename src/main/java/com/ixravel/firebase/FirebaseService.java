/*
 * Receives push messages and device-token changes from Firebase Cloud Messaging. For a message
 * with a notification payload, onMessageReceived makes sure a high-importance channel exists,
 * picks small and large icons by the cached concept key, fills in title and body, and posts it
 * under an id taken from a counter in the cache preferences. onNewToken saves the token, makes
 * sure a persistent unique id exists, and registers the device with the backend. The device id
 * that comes back then drives a second call that reports the current language. onTaskRemoved
 * starts this service again.
 */
package com.ixravel.firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.carbless.android.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.splash.SplashActivity;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.LocaleUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages, with no notification block, are ignored: nothing is shown or stored.
        if (remoteMessage.getNotification() != null) {
            Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O. The channel id and name are both the app name
            // string. It is created only when absent, because once a channel exists its sound,
            // lights and vibration can't be changed by later calls.
            if (mNotificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && mNotificationManager.getNotificationChannel(getResources().getString(R.string.app_name)) == null) {
                NotificationChannel mChannel = new NotificationChannel(getResources().getString(R.string.app_name), getResources().getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(getResources().getString(R.string.app_name));
                // The channel sound plays with ringtone usage and sonification content type.
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .build();
                mChannel.setSound(notificationSound, audioAttributes);
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                // Keeps the low 24 bits of the main color and forces full alpha, so a main color
                // of 0x80123456 becomes "#FF123456", an opaque light.
                mChannel.setLightColor(Color.parseColor(String.format("#FF%06X", (0xFFFFFF & Utils.getColorMain(this)))));
                mChannel.setShowBadge(true);
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                // Alternating off and on durations in milliseconds, starting with a 100 ms wait
                // before the first buzz.
                mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotificationManager.createNotificationChannel(mChannel);
            }

            // Uses the same channel id as above. Before Android O the channel id is ignored, and
            // the builder's own sound, lights, priority and vibration settings apply instead.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getResources().getString(R.string.app_name));

            // Each recognised concept key gets its own small icon. Any other key falls back to the
            // same default icon the first key uses.
            String conceptKey = CacheUtil.getInstance().getConceptKey();
            if (conceptKey.equals("I2nax3mpGgq"))
                builder.setSmallIcon(R.drawable.notification_solo);
            else if (conceptKey.equals("pPWdMm48Uft"))
                builder.setSmallIcon(R.drawable.notification_four_twins);
            else if (conceptKey.equals("9u6llY2ksk6"))
                builder.setSmallIcon(R.drawable.notification_zawyt_alshawarma);
            else if (conceptKey.equals("KLr4tADQ9XV"))
                builder.setSmallIcon(R.drawable.notification_house_of_jasmine);
            else if (conceptKey.equals("lhURUZcT9C6"))
                builder.setSmallIcon(R.drawable.notification_brothers);
            else if (conceptKey.equals("CGqbTzpyKa9"))
                builder.setSmallIcon(R.drawable.notification_wayback_burgers);
            else if (conceptKey.equals("XEZwh9xS8kj"))
                builder.setSmallIcon(R.drawable.notification_olayan_food_services);
            else if (conceptKey.equals("f3HiKzfFg5g"))
                builder.setSmallIcon(R.drawable.notification_biscotti);
            else if (conceptKey.equals("n6HIZy7vOoX"))
                builder.setSmallIcon(R.drawable.notification_tawouk);
            else if (conceptKey.equals("iOeTpxh9n9U"))
                builder.setSmallIcon(R.drawable.notification_lava_java);
            else if (conceptKey.equals("CQcFAwgLDA0"))
                builder.setSmallIcon(R.drawable.notification_burgerizzr);
            else if (conceptKey.equals("8BekUs4iUpc")) {
                builder.setSmallIcon(R.drawable.notification_cookiesncream);
                // Only this key sets its large icon here, so the second chain below skips it to
                // keep that icon from being replaced.
                builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notification_large_cookiesncream));
            } else if (conceptKey.equals("r0WttX8xa4E"))
                builder.setSmallIcon(R.drawable.notification_carbless_restaurant);
            else
                builder.setSmallIcon(R.drawable.notification_solo);

            // Every other key gets a splash image as its large icon, and unknown keys get the same
            // default image as the first key.
            if (!conceptKey.equals("8BekUs4iUpc")) {
                if (conceptKey.equals("r0WttX8xa4E"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_carbless_restaurant));
                else if (conceptKey.equals("I2nax3mpGgq"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_solo));
                else if (conceptKey.equals("pPWdMm48Uft"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_four_twins));
                else if (conceptKey.equals("9u6llY2ksk6"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_zawyt_alshawarma));
                else if (conceptKey.equals("KLr4tADQ9XV"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_house_of_jasmine));
                else if (conceptKey.equals("lhURUZcT9C6"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_brothers));
                else if (conceptKey.equals("CGqbTzpyKa9"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_wayback_burgers));
                else if (conceptKey.equals("XEZwh9xS8kj"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_olayan_food_services));
                else if (conceptKey.equals("f3HiKzfFg5g"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_biscotti));
                else if (conceptKey.equals("n6HIZy7vOoX"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_tawouk));
                else if (conceptKey.equals("iOeTpxh9n9U"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_lava_java));
                else if (conceptKey.equals("CQcFAwgLDA0"))
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_burgerizzr));
                else
                    builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.splash_solo));

            }
            // getNotification() was checked for null above, so these reads only run when a payload
            // exists. Title or body can still be null.
            builder.setContentTitle(remoteMessage.getNotification().getTitle());
            builder.setContentText(remoteMessage.getNotification().getBody());
            // Big text style lets the full body show when the notification is expanded, instead of
            // one cut-off line.
            NotificationCompat.BigTextStyle gStyle = new NotificationCompat.BigTextStyle();
            gStyle.bigText(remoteMessage.getNotification().getBody());
            builder.setStyle(gStyle);
            builder.setSound(notificationSound);
            builder.setAutoCancel(true);
            builder.setLights(Color.parseColor(String.format("#FF%06X", (0xFFFFFF & Utils.getColorMain(this)))), 200, 200);
            // Priority, sound, lights and vibration set on the builder only take effect below
            // Android O. On newer versions the channel settings govern.
            builder.setPriority(Notification.PRIORITY_MAX);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Tapping reopens the app through the splash screen. With request code 0 and
            // FLAG_UPDATE_CURRENT, every notification shares one PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            // The stored counter reads as 0 on first use and is lifted to 1, so ids start at 1. A
            // stored 0 posts id 1 and saves 2; a stored 7 posts id 7 and saves 8.
            int notificationId = CacheUtil.getInstance().cacheSharedPreferences.getInt("NotificationId", 0);
            if (notificationId == 0) {
                notificationId = 1;
            }
            // The next id is saved before posting, so the following message uses a fresh one. The
            // modulo wraps the counter: a stored Integer.MAX_VALUE - 1 yields 0, which the check
            // above turns back into 1.
            int newNotificationId = (notificationId + 1) % Integer.MAX_VALUE;
            SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
            editor.putInt("NotificationId", newNotificationId);
            editor.apply();
            // Tag and id are both the counter value, so each message becomes a separate
            // notification instead of replacing the last one.
            if (mNotificationManager != null)
                mNotificationManager.notify(String.valueOf(notificationId), notificationId, builder.build());
        }
    }

    @Override
    public void onNewToken(String token) {
        // The raw token is saved under "firebase" in the auth preferences before anything else, so
        // it is kept even if the backend call fails.
        AuthUtil.instance.authSharedPreferences.edit().putString("firebase", token).apply();

        String uuid = AuthUtil.instance.getUniqueId();
        // An empty unique id means none was saved yet. A random UUID is then made once and
        // persisted, so later token refreshes reuse it.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            AuthUtil.instance.setUniqueId(uuid);
        }

        // Both stay null for a user who is not signed in, and the identify call is still made with
        // just the token and unique id.
        String mobileNumber = null;
        String customerId = null;
        if (AuthUtil.instance.isSignedIn()) {
            customerId = AuthUtil.instance.getCustomer().getId();
            // For this one concept key, the number is rebuilt as the concept's dialing code
            // followed by the stored mobile without its first character. A stored "0555" becomes
            // the dialing code followed by "555". Other concepts send the stored mobile unchanged.
            if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("CQcFAwgLDA0"))
                mobileNumber = CacheUtil.getInstance().getConcept().getDialingCode() + AuthUtil.instance.getCustomer().getAttributes().getMobile().substring(1);
            else
                mobileNumber = AuthUtil.instance.getCustomer().getAttributes().getMobile();
        }
        // Registers this device with the backend. The listener runs when the call completes, not
        // in line with this method.
        new UtilitiesApiCall().postIdentify(token, uuid, mobileNumber, customerId, new ApiRequestListener() {
            @Override
            public void onSuccess(Object object) {
                try {
                    // Expects a response shaped like {"data": {"id": ...}}. A missing key throws
                    // JSONException, which is only printed, so the earlier device id stays
                    // untouched.
                    JSONObject tempObject = new JSONObject(object.toString());
                    JSONObject dataObject = tempObject.getJSONObject("data");
                    AuthUtil.instance.setDeviceId(dataObject.getString("id"));

                    // The language is sent only once a non-empty device id exists, because the
                    // call is keyed by that id.
                    if (!AuthUtil.instance.getDeviceId().isEmpty()) {
                        new UtilitiesApiCall().changeLanguage(AuthUtil.instance.getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                            @Override
                            public void onSuccess(Object object2) {

                            }

                            @Override
                            public void onError(Object object) {
                                Utils.printRetrofitError(object);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Object object) {
                Utils.printRetrofitError(object);
            }
        });
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Asks for this service to be started again when the app's task is removed.
        startService(new Intent(this, FirebaseService.class));
    }
}
