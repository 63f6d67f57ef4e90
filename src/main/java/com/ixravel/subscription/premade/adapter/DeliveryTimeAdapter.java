/*
 * Lists delivery time slots and lets the user pick one available slot. Available slots are drawn
 * in the theme's primary color with a green indicator and accept taps. Unavailable slots are
 * silver with a red indicator and ignore taps. The picked slot is tracked by position and marked
 * with the picked icon on every rebind.
 */
package com.ixravel.subscription.premade.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.subscription.premade.models.DeliveryTime;
import com.ixravel.views.DynamicTheme;

import java.util.List;

public class DeliveryTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<DeliveryTime> menus;
    public Context context;
    public DeliveryTimeListener listener;
    /**
     * -1 means nothing is picked. Because the value is a position, it points at a different slot
     * if the list changes order or size.
     */
    public int selectedTime = -1;

    public DeliveryTimeAdapter(Context context, List<DeliveryTime> menus, DeliveryTimeListener listener) {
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
        DeliveryTime item = this.menus.get(position);
        String primaryColor = DynamicTheme.getStringColor(context);
        //set text
        viewHolderData.time.setText(item.time);

        if (item.isAvailable) {
            // DynamicTheme supplies the color as a string, so Color.parseColor throws
            // IllegalArgumentException if the string is not a parsable color.
            viewHolderData.time.setTextColor(Color.parseColor(primaryColor));
            viewHolderData.indicatorImage.setImageResource(R.drawable.ic_ellipse_green);
            viewHolderData.timeMain.setOnClickListener(view -> {
                // With the presenter's list, tapping "11:00 AM - 11:59 AM" stores 2.
                // notifyDataSetChanged then redraws every row, so only position 2 shows the picked
                // icon.
                selectedTime = position;
                notifyDataSetChanged();
                listener.onDeliveryTimeChooseListener(item, position);
            });
        } else {
            viewHolderData.time.setTextColor(context.getResources().getColor(R.color.silver));
            viewHolderData.indicatorImage.setImageResource(R.drawable.ic_ellipse_red);
            // The listener must be cleared here. Otherwise a recycled holder that last showed an
            // available slot would keep its old click handler.
            viewHolderData.timeMain.setOnClickListener(null);
        }

        //Check style
        if (selectedTime == position) {
            viewHolderData.checkImage.setImageResource(R.drawable.ic_picked_payment_type_svg);
        } else {
            viewHolderData.checkImage.setImageResource(R.drawable.ic_rectangle_47);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderData(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_time_delivery, parent, false));
    }

    public class ViewHolderData extends RecyclerView.ViewHolder {

        @BindView(R.id.time)
        public AppCompatTextView time;
        @BindView(R.id.time_main)
        public MaterialCardView timeMain;
        @BindView(R.id.check_image)
        public ImageView checkImage;
        @BindView(R.id.indicator_image)
        public ImageView indicatorImage;

        public ViewHolderData(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface DeliveryTimeListener {
        void onDeliveryTimeChooseListener(DeliveryTime time, int position);
    }
}
