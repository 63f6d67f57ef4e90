/*
 * Fills one fixed subscription-plan card and forwards its taps to the screen held by the
 * presenter. The constructor binds the views and stores the context and presenter, and setSubItem
 * must run after that, since it writes every text and sets both click handlers. Tapping the card
 * passes the item on to the presenter's view, and tapping the calorie line opens the nutrition
 * facts through that same view.
 */
package com.ixravel.subscription.subhome.viewholder;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.subscription.subhome.SubHomeContract;
import com.ixravel.subscription.subhome.SubHomePresenter;
import com.ixravel.views.DynamicTheme;

import java.util.LinkedList;

public class SubHomeViewHolder extends RecyclerView.ViewHolder implements SubHomeContract.View {

    public SubHomePresenter menuPresenter;
    public Context context;

    @BindView(R.id.item_image)
    public ImageView itemImage;

    @BindView(R.id.item_avg_cal)
    public AppCompatTextView averageCal;
    @BindView(R.id.item_days)
    public AppCompatTextView days;

    @BindView(R.id.item_name)
    public AppCompatTextView itemName;

    @BindView(R.id.item_price)
    public AppCompatTextView itemPrice;

    @BindView(R.id.item_description)
    public AppCompatTextView itemDescription;

    @BindView(R.id.item_order_type)
    public AppCompatTextView itemOrderType;

    @BindView(R.id.container)
    public ConstraintLayout container;

    /**
     * Needs a presenter whose view is set before any tap, since both click paths call through
     * menuPresenter.view.
     */
    public SubHomeViewHolder(Context context, SubHomePresenter menuPresenter, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.menuPresenter = menuPresenter;
    }

    @Override
    public void setSubItem(Integer item) {
        averageCal.setText("3200 avg cal/meal");
        days.setText("20 days");
        String color = DynamicTheme.getStringColor(context);
        // The theme colour string goes inside a font tag, so only the bracketed meal count is
        // drawn in that colour.
        itemName.setText(Html.fromHtml("Keto Breakfast and Lunch Plan Lite <font color=" + color + ">(40 meals)</font>"));
        itemDescription.setText("2x meals per day  •  4x weeks  •  for 1x person");
        itemPrice.setText(Utils.getNewFormattedPrice(6000.0, true));
        container.setOnClickListener(v -> {
            // The plan opens through the presenter's screen, which starts the pre-made flow; no
            // navigation graph holds newSubscriptionViewPagerFragment.
            menuPresenter.view.setSubItem(item);
        });
        // This view handles its own clicks, so a tap on this line opens the nutrition facts
        // instead of reaching the card's listener.
        averageCal.setOnClickListener(v -> openNutritionFacts());
        itemOrderType.setText("Delivery and VAT are included");
    }

    @Override
    public void openNutritionFacts() {
        menuPresenter.view.openNutritionFacts();
    }

    @Override
    public void showSubs(LinkedList<Integer> subs) {

    }
}
