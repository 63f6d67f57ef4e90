/*
 * Another shared Void success callback; the cast accepts only null or Void results, so it does
 * nothing beyond that cast.
 */
package com.ixravel.auth.views;

import com.google.android.gms.tasks.OnSuccessListener;

public final class GuestActivitySuccessListener2 implements OnSuccessListener {
    public static final GuestActivitySuccessListener2 INSTANCE = new GuestActivitySuccessListener2();

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
    }
}
