/*
 * A shared, stateless failure callback for Play services tasks; it reads the exception's message
 * and passes it nowhere else.
 */
package com.ixravel.auth.views;

import com.google.android.gms.tasks.OnFailureListener;

public final class GuestActivityFailureListener1 implements OnFailureListener {
    public static final GuestActivityFailureListener1 INSTANCE = new GuestActivityFailureListener1();

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        exc.getMessage();
    }
}
