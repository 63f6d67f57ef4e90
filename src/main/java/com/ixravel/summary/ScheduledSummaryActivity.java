package com.ixravel.summary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.carbless.android.R;
import com.ixravel.base.BaseActivity;
import com.ixravel.font.FontHandler;
import com.ixravel.history.views.OrderActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.util.AppConstants;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.Utils;

/**
 * The screen the order summary opens once the order is placed: the order number, when it is for
 * (now, or the scheduled time) and where it is collected or delivered, with the way to its status
 * and the way back home. Each order type has its own screen, which only says where.
 */
public abstract class ScheduledSummaryActivity extends BaseActivity {

    public LottieAnimationView animationView;
    public TextView title;
    public TextView message;
    public TextView schedule;
    public TextView place;
    public Button view;
    public Button home;

    /**
     * Read from the intent in onCreate. Missing extras give false and null.
     */
    public boolean isScheduled;
    public String scheduledDate;
    public String orderId;

    /**
     * Where the order is collected or delivered, as shown under the schedule.
     */
    public abstract String getPlace();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheduled_summary);
        animationView = findViewById(R.id.animation_view);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        schedule = findViewById(R.id.schedule);
        place = findViewById(R.id.place);
        view = findViewById(R.id.view);
        home = findViewById(R.id.home);

        isScheduled = getIntent().getBooleanExtra(AppConstants.HAS_SCHEDULED, false);
        scheduledDate = getIntent().getStringExtra(AppConstants.SCHEDULED_DATE);
        orderId = getIntent().getStringExtra(AppConstants.ORDER_ID);

        // Both steps run after the views are found; before that, these fields are null.
        setupTranslations();
        setupViews();
    }

    public void setupTranslations() {
        CacheUtil cacheUtil = CacheUtil.getInstance();
        title.setText(cacheUtil.getTranslations("order_placed", "Order placed"));
        message.setText(cacheUtil.getTranslations("thank_you_for_your_order", "Thank you for your order!"));
        view.setText(cacheUtil.getTranslations("view_order_status", "View order status"));
        home.setText(cacheUtil.getTranslations("go_to_menu", "GO TO MENU"));
    }

    public void setupViews() {
        title.setTypeface(FontHandler.getInstance().getSemiboldFont());
        animationView.setAnimation(R.raw.check_done);
        animationView.playAnimation();

        // An order for now has no time to show; a scheduled one shows it in local time.
        if (isScheduled && scheduledDate != null) {
            schedule.setVisibility(View.VISIBLE);
            schedule.setText(CacheUtil.getInstance().getTranslations("scheduled_for", "Scheduled for") + " " + Utils.properSchedDate(scheduledDate));
        } else {
            schedule.setVisibility(View.GONE);
        }
        place.setText(getPlace());

        // Without an order id there is no status screen to open, so the button is hidden.
        view.setVisibility(orderId != null ? View.VISIBLE : View.GONE);
        view.setOnClickListener(v -> {
            Intent intent = new Intent(this, OrderActivity.class);
            intent.putExtra("payment", true);
            intent.putExtra("order", orderId);
            startActivity(intent);
            // Closed after opening the status screen, so Back from there does not return here.
            finish();
        });
        // Same as Back: opens MainActivity and closes this screen.
        home.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // The checkout is closed behind this screen, so Back leads home.
        startActivity(new Intent(this, MainActivity.class));
        // Closed so that Back from MainActivity does not return to this screen.
        finish();
    }
}
