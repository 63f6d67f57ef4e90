/*
 * Renders the meal-plan rows, one per StubPreMadeModel; in each row the user chooses store pickup
 * or delivery and sets a time and an address for that choice. The header shows either one combined
 * price or a titled meal with its own price, and prices are hidden in pickup mode. Taps on the
 * mode labels and the time and address cards are forwarded to the listener with the item and
 * position. The adapter never changes the model, so a change appears only after the caller updates
 * the item and the row is rebound.
 */
package com.ixravel.subscription.premade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.util.Utils;
import com.ixravel.subscription.premade.models.StubPreMadeModel;
import com.ixravel.util.CacheUtil;
import com.ixravel.views.DynamicTheme;

import java.util.List;

public class MealTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemCount returns the size of this list, so it must not be null.
     */
    public List<StubPreMadeModel> menus;
    public Context context;
    public MealTimeItemListener listener;

    public MealTimeAdapter(Context context, List<StubPreMadeModel> menus, MealTimeItemListener listener) {
        this.menus = menus;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ViewHolderData viewHolderData = (ViewHolderData) holder;
        StubPreMadeModel item = this.menus.get(position);

        //set header text
        if (item.isTogether) {
            // Combined row: the per-meal header is hidden, and only the single togetherPrice line
            // can show.
            viewHolderData.topLayout.setVisibility(View.GONE);
            if (item.isPickup) {
                // Pickup rows show no price, since the text describes a charge per delivery.
                viewHolderData.togetherPrice.setVisibility(View.GONE);
            } else {
                viewHolderData.togetherPrice.setVisibility(View.VISIBLE);
                // For the presenter's combined row, 24 goes through
                // Utils.getFormattedAmountAbsolute. The result is wrapped as "+", the formatted
                // amount, then " sr/delivery".
                String dynamicPrice = "+" + Utils.getFormattedAmountAbsolute(item.togetherMealPrice) + " sr/delivery";
                viewHolderData.togetherPrice.setText(dynamicPrice);
            }


        } else {
            // Separate meal: the title comes from the model, for example "Breakfast".
            viewHolderData.mealTime.setText(item.mealTitle);

            if (item.isPickup) {
                // Separate rows also hide their price in pickup mode, as the combined row does.
                viewHolderData.priceMealTime.setVisibility(View.GONE);
            } else {
                viewHolderData.priceMealTime.setVisibility(View.VISIBLE);
                // Uses the same format as the combined price but with mealPrice, which is 12 for
                // both presenter rows.
                String dynamicPrice = "+" + Utils.getFormattedAmountAbsolute(item.mealPrice) + " sr/delivery";
                viewHolderData.priceMealTime.setText(dynamicPrice);
            }

            // Visibility is set in both branches because a recycled holder may last have shown the
            // other kind of row.
            viewHolderData.topLayout.setVisibility(View.VISIBLE);
            viewHolderData.togetherPrice.setVisibility(View.GONE);
        }

        // The labels are translated on each bind through CacheUtil, falling back to the given
        // English text.
        viewHolderData.pickupLabel.setText(CacheUtil.getInstance().getTranslations("store_pickup", "STORE PICKUP"));
        viewHolderData.deliveryLabel.setText(CacheUtil.getInstance().getTranslations("delivery", "DELIVERY"));

        // This string is later parsed with Color.parseColor, which throws IllegalArgumentException
        // if the string is not a color.
        String primaryColorString = DynamicTheme.getStringColor(context);

        //setup details
        if (item.isPickup) {
            // In pickup mode the pickup marker shows, the pickup label takes the primary color,
            // and the delivery label is dimmed to silver. The delivery branch mirrors this.
            viewHolderData.pickupLabelSelection.setVisibility(View.VISIBLE);
            viewHolderData.pickupLabel.setTextColor(Color.parseColor(primaryColorString));
            viewHolderData.deliveryLabelSelection.setVisibility(View.GONE);
            viewHolderData.deliveryLabel.setTextColor(context.getResources().getColor(R.color.silver));
            // Each card shows either "SET TO" plus the stored value with the already-set icon, or
            // a prompt with the add icon. Pickup and delivery keep separate values and flags, so
            // switching mode shows that mode's own state.
            if (item.pickupTimeDone) {
                viewHolderData.typeTimeLabelImage.setImageResource(R.drawable.ic_order_type_time_and_location_already_set_svg);
                viewHolderData.typeTimeLabel.setText(CacheUtil.getInstance().getTranslations("set_to", "SET TO") + " " + item.pickupTime);
            } else {
                viewHolderData.typeTimeLabelImage.setImageResource(R.drawable.ic_add_main_dish_snack_drink_svg);
                viewHolderData.typeTimeLabel.setText(CacheUtil.getInstance().getTranslations("set_pickup_time", "SET PICKUP TIME"));
            }
            if (item.pickupAddressDone) {
                viewHolderData.typeAddressLabelImage.setImageResource(R.drawable.ic_order_type_time_and_location_already_set_svg);
                // The address is wrapped in double quotes after the translated "SET TO" and a
                // space.
                viewHolderData.typeAddressLabel.setText(CacheUtil.getInstance().getTranslations("set_to", "SET TO") + " " + "\"" + item.pickupAddress + "\"");
            } else {
                viewHolderData.typeAddressLabelImage.setImageResource(R.drawable.ic_add_main_dish_snack_drink_svg);
                viewHolderData.typeAddressLabel.setText(CacheUtil.getInstance().getTranslations("set_pickup_branch", "SET PICKUP BRANCH"));
            }

        } else {
            viewHolderData.deliveryLabelSelection.setVisibility(View.VISIBLE);
            viewHolderData.deliveryLabel.setTextColor(Color.parseColor(primaryColorString));
            viewHolderData.pickupLabelSelection.setVisibility(View.GONE);
            viewHolderData.pickupLabel.setTextColor(context.getResources().getColor(R.color.silver));
            // In delivery mode, with deliveryTimeDone set and deliveryTime "9:00 AM - 9:59 AM",
            // the card reads the translated "SET TO", a space, and that slot.
            if (item.deliveryTimeDone) {
                viewHolderData.typeTimeLabelImage.setImageResource(R.drawable.ic_order_type_time_and_location_already_set_svg);
                viewHolderData.typeTimeLabel.setText(CacheUtil.getInstance().getTranslations("set_to", "SET TO") + " " + item.deliveryTime);
            } else {
                viewHolderData.typeTimeLabelImage.setImageResource(R.drawable.ic_add_main_dish_snack_drink_svg);
                viewHolderData.typeTimeLabel.setText(CacheUtil.getInstance().getTranslations("set_delivery_time", "SET DELIVERY TIME"));
            }
            if (item.deliveryAddressDone) {
                viewHolderData.typeAddressLabelImage.setImageResource(R.drawable.ic_order_type_time_and_location_already_set_svg);
                viewHolderData.typeAddressLabel.setText(CacheUtil.getInstance().getTranslations("set_to", "SET TO") + " " + "\"" + item.deliveryAddress + "\"");
            } else {
                viewHolderData.typeAddressLabelImage.setImageResource(R.drawable.ic_add_main_dish_snack_drink_svg);
                viewHolderData.typeAddressLabel.setText(CacheUtil.getInstance().getTranslations("set_delivery_address", "SET DELIVERY ADDRESS"));
            }
        }


        // Listeners are set again on every bind so each lambda captures the item and position of
        // the row now shown. Otherwise it would keep those of the row the holder last displayed.
        viewHolderData.typeTime.setOnClickListener(view -> listener.onTypeTimeListener(item, position));
        viewHolderData.typeAddress.setOnClickListener(view -> listener.onTypeAddressListener(item, position));
        viewHolderData.pickupLabel.setOnClickListener(view -> listener.onPickupLabelListener(item, position));
        viewHolderData.deliveryLabel.setOnClickListener(view -> listener.onDeliveryLabelListener(item, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the item_meal_plan layout and viewType is ignored, so all header
        // differences are handled in onBindViewHolder alone.
        return new ViewHolderData(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_meal_plan, parent, false));
    }

    /**
     * Callbacks for the four tappable parts of a row; each receives the row's model and its
     * adapter position.
     */
    public interface MealTimeItemListener {
        void onTypeTimeListener(StubPreMadeModel item, int position);

        void onTypeAddressListener(StubPreMadeModel item, int position);

        void onPickupLabelListener(StubPreMadeModel item, int position);

        void onDeliveryLabelListener(StubPreMadeModel item, int position);
    }


    public class ViewHolderData extends RecyclerView.ViewHolder {

        @BindView(R.id.meal_time)
        public AppCompatTextView mealTime;
        @BindView(R.id.price_meal_time)
        public AppCompatTextView priceMealTime;
        @BindView(R.id.top_layout)
        public ConstraintLayout topLayout;

        @BindView(R.id.pickup_label)
        public AppCompatTextView pickupLabel;
        @BindView(R.id.delivery_label)
        public AppCompatTextView deliveryLabel;
        @BindView(R.id.pickup_label_selection)
        public View pickupLabelSelection;
        @BindView(R.id.delivery_label_selection)
        public View deliveryLabelSelection;

        @BindView(R.id.type_time)
        public MaterialCardView typeTime;
        @BindView(R.id.type_time_label)
        public AppCompatTextView typeTimeLabel;
        @BindView(R.id.type_time_label_image)
        public ImageView typeTimeLabelImage;
        @BindView(R.id.type_address)
        public MaterialCardView typeAddress;
        @BindView(R.id.type_address_label)
        public AppCompatTextView typeAddressLabel;
        @BindView(R.id.type_address_label_image)
        public ImageView typeAddressLabelImage;

        @BindView(R.id.together_price)
        public AppCompatTextView togetherPrice;

        public ViewHolderData(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
