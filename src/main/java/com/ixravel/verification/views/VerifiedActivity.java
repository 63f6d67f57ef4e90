/*
 * Closing screen of the verification flow. onCreate binds the message and explore widgets, creates
 * a VerificationPresenter and reads the five origin flags from the launch extras; onResume calls
 * the presenter's start. Both the back key and the explore button run onBackPressed. It picks the
 * screen to return to from those flags, marks that intent with sign_in true and finishes this
 * activity.
 */
package com.ixravel.verification.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.history.views.OrdersActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemActivity;
import com.ixravel.order.views.OrderTypeActivity;
import com.ixravel.util.CacheUtil;
import com.ixravel.verification.VerificationContract;
import com.ixravel.verification.VerificationPresenter;

import java.util.HashMap;

public class VerifiedActivity extends BaseActivity implements VerificationContract.View {

    public VerificationContract.Presenter verificationPresenter;

    /**
     * Set only from the launch extras and never changed afterwards; onBackPressed reads them in a
     * fixed priority order.
     */
    public boolean orderHistory = false, cart = false, orderType = false, favoriteHome = false, favoriteMenuItem = false;

    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.explore)
    public Button explore;
    @Override
    public void logEvent(String eventName, HashMap<String, String> attributes, String metrics, double value) {
        logEventAttributesMetric(eventName, attributes, metrics, value);
    }

    @Override
    public void onBackPressed() {
        // Checks orderType first, then orderHistory, favoriteHome and favoriteMenuItem, and falls
        // back to MainActivity with home true and FLAG_ACTIVITY_CLEAR_TOP. For example, orderType
        // false, orderHistory true and favoriteHome true open OrdersActivity with
        // FLAG_ACTIVITY_CLEAR_TOP.
        Intent intent = new Intent(this, MainActivity.class);
        if (orderType) {
            intent = new Intent(this, OrderTypeActivity.class);
            // setFlags replaces any flags already on the intent rather than adding to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        } else {
            // The cart extra goes on the MainActivity intent built first; the next three branches
            // build a new intent, so only the final fallback still carries it.
            intent.putExtra("cart", cart);
            if (orderHistory) {
                intent = new Intent(this, OrdersActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (favoriteHome) {
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else if (favoriteMenuItem) {
                intent = new Intent(this, MenuItemActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            } else {
                intent.putExtra("home", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }
        // Added after the branches so every destination intent receives it.
        intent.putExtra("sign_in", true);
        startActivity(intent);
        // Finishing removes this screen, so returning from the destination does not come back
        // here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verified);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Created before onResume calls start; setPresenter can replace it.
        verificationPresenter = new VerificationPresenter(this);

        Bundle extras = getIntent().getExtras();
        // Only the five flags are read; no customer or phone extras are used on this screen.
        if (extras != null) {
            if (extras.containsKey("order_history")) {
                orderHistory = extras.getBoolean("order_history");
            }
            if (extras.containsKey("cart")) {
                cart = extras.getBoolean("cart");
            }
            if (extras.containsKey("order_type")) {
                orderType = extras.getBoolean("order_type");
            }
            if (extras.containsKey("favorite_home")) {
                favoriteHome = extras.getBoolean("favorite_home");
            }
            if (extras.containsKey("favorite_menu_item")) {
                favoriteMenuItem = extras.getBoolean("favorite_menu_item");
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        verificationPresenter.start();
    }

    @Override
    public void showErrorCode(String error) {

    }

    @Override
    public void showErrorPhoneNumber(String error) {

    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showCode() {

    }

    @Override
    public void showVerified() {

    }

    @Override
    public void setPresenter(Object presenter) {
        verificationPresenter = (VerificationContract.Presenter) presenter;
    }

    @Override
    public void setupFonts() {
        message.setTypeface(FontHandler.instance.mediumFont);
    }

    @Override
    public void setupTranslations() {
        message.setText(CacheUtil.getInstance().getTranslations("verified"));
        explore.setText(CacheUtil.getInstance().getTranslations("explore_menu"));
    }

    @Override
    public void setupViews() {
        explore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Explore reuses the back routing, so both controls lead to the same destination.
                onBackPressed();
            }
        });
    }

}
