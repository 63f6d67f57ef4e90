/*
 * A second shared, stateless failure callback; like the first, it reads the exception's message
 * and then returns without further action.
 */
package com.ixravel.auth.views;

import com.google.android.gms.tasks.OnFailureListener;

public final class GuestActivityFailureListener2 implements OnFailureListener {
    public static final GuestActivityFailureListener2 INSTANCE = new GuestActivityFailureListener2();

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        exc.getMessage();
    }
}
