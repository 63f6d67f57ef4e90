package com.ixravel.cart.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixravel.base.BaseActivity;

/**
 * Fired by the alarm BaseActivity.setCartExpiry sets (request code 1) once the cart's life is
 * over; it hands the end of the cart to the activity in the foreground, which clears it (or, on the
 * upsell and payment screens, marks it expired).
 */
public class CartExpiryBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// currentActivity is null while no BaseActivity is resumed; clearCart does nothing then, as
		// BaseActivity.clearCart itself says.
		BaseActivity activity = BaseActivity.currentActivity;
		// Read once into a local, so the check and the call use the same activity even if
		// currentActivity changes in between.
		if (activity != null) {
			activity.clearCart();
		}
	}
}
