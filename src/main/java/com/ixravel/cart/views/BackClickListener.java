/*
 * Handles the cart's back button by reading the name of the newest entry on the host activity's
 * support back stack. If that name matches NewMenuFragment's simple class name, the activity's own
 * back view is clicked; otherwise the activity's menu is shown. Every failure is caught and
 * printed, so a click never throws.
 */
package com.ixravel.cart.views;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuFragment;

public final class BackClickListener implements View.OnClickListener {
    public final CartFragment fragment;

    public BackClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    public final void onClick(View view) {
        CartFragment cartFragment = this.fragment;
        try {
            MainActivity mainActivity = (MainActivity) cartFragment.getActivity();
            if (mainActivity != null) {
                String str = "";
                try {
                    // If the stack is empty or reading it fails, str keeps its initial value,
                    // which matches no class name, so the menu is shown.
                    int backStackEntryCount = mainActivity.getSupportFragmentManager().getBackStackEntryCount();
                    if (backStackEntryCount > 0) {
                        str = mainActivity.getSupportFragmentManager().getBackStackEntryAt(backStackEntryCount - 1).getName();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Log.e("AAAASss", "AAAA:" + str);
                    Log.e("AAAASss", "AAAA:" + NewMenuFragment.class.getSimpleName());
                    // The comparison ignores case. If the back click throws, the catch below still
                    // shows the menu.
                    if (str.equalsIgnoreCase(NewMenuFragment.class.getSimpleName())) {
                        ((MainActivity) mainActivity).back.performClick();
                    } else {
                        mainActivity.showMenu();
                    }
                } catch (Exception e2) {
                    mainActivity.showMenu();
                    e2.printStackTrace();
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }
}
