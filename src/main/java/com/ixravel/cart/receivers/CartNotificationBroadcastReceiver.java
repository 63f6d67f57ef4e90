/*
 * Posts a reminder about an unfinished cart when a broadcast arrives, but only if the app is not
 * in the foreground and the cached cart quantity is not zero. On Android 8 and later it first
 * creates, once, a high-importance channel named after the app, then builds the notification with
 * icons chosen by the cached concept key, the translated reminder text, sound, lights and
 * vibration. Tapping it opens the main activity with the cart flag set. Each post uses a fresh id
 * read from and written back to shared preferences, so earlier reminders stay on screen.
 */
package com.ixravel.cart.receivers;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.main.MainActivity;
import com.ixravel.util.CacheUtil;

public class CartNotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// getMyMemoryState fills this blank info object with the current process's state; its
		// importance field tells whether the app is in the foreground.
		ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
		ActivityManager.getMyMemoryState( myProcess );

		// Both conditions must hold: a user already in the app, or an empty cart, gets no
		// reminder.
		if( myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				&& CacheUtil.getInstance().getCartQuantity() != 0) {

			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (mNotificationManager != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					// The channel is built only when none with this id exists, so its sound,
					// lights and vibration come from the first run; later runs skip this block
					// entirely.
					if (mNotificationManager.getNotificationChannel(context.getResources().getString(R.string.app_name)) == null) {
						NotificationChannel mChannel = new NotificationChannel(context.getResources().getString(R.string.app_name), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
						mChannel.setDescription(context.getResources().getString(R.string.app_name));

						mChannel.setSound(soundUri, new AudioAttributes.Builder()
								.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
								.setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_REQUEST)
								.build());
						mChannel.enableLights(true);
						mChannel.enableVibration(true);
						// Keeps the low 24 bits of the main color and prefixes FF for full
						// opacity; for example 0x80123456 becomes "#FF123456".
						mChannel.setLightColor(Color.parseColor(String.format("#FF%06X", (Utils.getColorMain(context) & 0xFFFFFF))));
						mChannel.setShowBadge(true);
						mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
						mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
						mNotificationManager.createNotificationChannel(mChannel);
					}
				}
			}

			// Uses the app name as channel id, the same id the channel above is created under.
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, context.getResources().getString(R.string.app_name));

			String key = CacheUtil.getInstance().getConceptKey();
			// Each known concept key selects its own small icon and large image; any other key
			// falls back to the same pair as the first branch. The key is compared by calling
			// equals on it, so it is expected to be non-null.
			if (key.equals("I2nax3mpGgq")) {
				mBuilder.setSmallIcon(R.drawable.notification_solo);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_solo));
			}else if (key.equals("pPWdMm48Uft")) {
				mBuilder.setSmallIcon(R.drawable.notification_four_twins);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_four_twins));
			}else if (key.equals("9u6llY2ksk6")) {
				mBuilder.setSmallIcon(R.drawable.notification_zawyt_alshawarma);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_zawyt_alshawarma));
			}else if (key.equals("KLr4tADQ9XV")) {
				mBuilder.setSmallIcon(R.drawable.notification_house_of_jasmine);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_house_of_jasmine));
			}else if (key.equals("lhURUZcT9C6")) {
				mBuilder.setSmallIcon(R.drawable.notification_brothers);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_brothers));
			}else if (key.equals("CGqbTzpyKa9")) {
				mBuilder.setSmallIcon(R.drawable.notification_wayback_burgers);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_wayback_burgers));
			}else if (key.equals("XEZwh9xS8kj")) {
				mBuilder.setSmallIcon(R.drawable.notification_olayan_food_services);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_olayan_food_services));
			}else if (key.equals("f3HiKzfFg5g")) {
				mBuilder.setSmallIcon(R.drawable.notification_biscotti);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_biscotti));
			}else if (key.equals("n6HIZy7vOoX")) {
				mBuilder.setSmallIcon(R.drawable.notification_tawouk);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_tawouk));
			}else if (key.equals("iOeTpxh9n9U")) {
				mBuilder.setSmallIcon(R.drawable.notification_lava_java);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_lava_java));
			}else if (key.equals("CQcFAwgLDA0")) {
				mBuilder.setSmallIcon(R.drawable.notification_burgerizzr);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_burgerizzr));
			}else if (key.equals("8BekUs4iUpc")) {
				mBuilder.setSmallIcon(R.drawable.notification_cookiesncream);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_cookiesncream));
			}else if (key.equals("r0WttX8xa4E")) {
				mBuilder.setSmallIcon(R.drawable.notification_carbless_restaurant);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_carbless_restaurant));
			}else {
				mBuilder.setSmallIcon(R.drawable.notification_solo);
				mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash_solo));
			}

			mBuilder.setContentTitle(context.getResources().getString(R.string.app_name));
			String message = CacheUtil.getInstance().getTranslations("abandon_alert_message","We noticed that you added one or more items to your cart, but didn't continue to checkout. When you are ready, simply visit your cart to complete your order.");

			mBuilder.setContentText(message);

			// The big-text style lets the whole reminder show when expanded, where plain content
			// text is cut to one line.
			NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
			bigText.bigText(message);
			mBuilder.setStyle(bigText);
			// On Android 8 and later the channel's sound, lights, vibration and importance take
			// precedence, so these builder settings matter mainly on older versions.
			mBuilder.setSound(soundUri);
			mBuilder.setAutoCancel(true);
			mBuilder.setLights(Color.parseColor(String.format("#FF%06X", (0xFFFFFF & Utils.getColorMain(context)))), 200, 200);

			mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
			mBuilder.setDefaults(Notification.DEFAULT_ALL);
			mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
			mBuilder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

			// SINGLE_TOP delivers the extras to an existing MainActivity already on top instead of
			// starting another one; of the four flags only cart is true.
			Intent notificationIntent = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			notificationIntent.putExtra("home", false);
			notificationIntent.putExtra("menu", false);
			notificationIntent.putExtra("cart", true);
			notificationIntent.putExtra("settings", false);

			// Request code 0 with FLAG_UPDATE_CURRENT makes every reminder share one PendingIntent
			// whose extras are replaced by the latest.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(pendingIntent);

			// A stored 0, the default when nothing is saved, becomes 1, and the following value is
			// saved before posting; for example stored 1 posts id 1 and saves 2. The modulo turns
			// Integer.MAX_VALUE into 0, which the next run maps back to 1.
			int notificationId = CacheUtil.getInstance().cacheSharedPreferences.getInt("NotificationId", 0);
			if (notificationId == 0)
				notificationId = 1;
			CacheUtil.getInstance().cacheSharedPreferences.edit().putInt("NotificationId", (notificationId + 1) % Integer.MAX_VALUE).apply();

			// The id is used as both tag and number, so each reminder occupies its own
			// notification slot.
			if (mNotificationManager != null)
				mNotificationManager.notify(String.valueOf(notificationId), notificationId, mBuilder.build());
		}

	}
}
