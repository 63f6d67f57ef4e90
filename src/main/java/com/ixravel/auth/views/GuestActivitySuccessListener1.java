/*
 * A shared success callback for a Play services task with a Void result; any other non-null result
 * type throws ClassCastException.
 */
package com.ixravel.auth.views;

import com.google.android.gms.tasks.OnSuccessListener;

public final class GuestActivitySuccessListener1 implements OnSuccessListener {
    public static final GuestActivitySuccessListener1 INSTANCE = new GuestActivitySuccessListener1();

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Void result = (Void) obj;
    }
}
