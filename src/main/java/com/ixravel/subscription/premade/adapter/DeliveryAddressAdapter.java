/*
 * Shows the customer's addresses as a single-choice list. Each row reads "Deliver to" followed by
 * the customer's first name and the address label. Tapping a row stores its id as the selection,
 * rebinds every row so only the matching row shows the picked icon, and reports the choice to the
 * listener.
 */
package com.ixravel.subscription.premade.adapter;

import android.content.Context;
import android.text.Html;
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
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.views.DynamicTheme;

import java.util.List;

public class DeliveryAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Address> menus;
    public Context context;
    public DeliveryAddressListener listener;
    /**
     * The selection is kept by address id, not by position, so it still points at the same address
     * if the list is reordered. A row shows as checked when its id equals this value.
     */
    public String selectedId = "";

    public DeliveryAddressAdapter(Context context, List<Address> menus, DeliveryAddressListener listener) {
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
        Address item = this.menus.get(position);
        String primaryColor = DynamicTheme.getStringColor(context);
        //set text
        String deliverTo = CacheUtil.getInstance().getTranslations("deliver_to", "Deliver to");
        String type = item.getAttributes().getLabel();
        // An empty label falls back to the translated "Place", so a label-less address reads as
        // the first name followed by "'s Place".
        if (type.isEmpty())
            type = CacheUtil.getInstance().getTranslations("place", "Place");
        // Needs a signed-in customer; the presenter only fetches addresses in that state. With the
        // label "Home", the result is the first name followed by "'s Home".
        String typeAdded = AuthUtil.instance.getCustomer().getAttributes().getFirstName() + "'s " + type;
        String typeHtml = "<font color=" + primaryColor + ">" + deliverTo + "</font>";
        viewHolderData.addressName.setText(Html.fromHtml(typeHtml) + " " + typeAdded);
        viewHolderData.addressMain.setOnClickListener(view -> {
            selectedId = item.getId();
            // Rebinding all rows is what clears the check on the previously selected row.
            notifyDataSetChanged();
            // typeAdded is passed on so the caller can reuse the exact text shown in the row.
            listener.onDeliveryAddressChooseListener(item, position, typeAdded);
        });

        //Check style
        if (selectedId.equals(item.getId())) {
            // A row gets the checked icon when its id is the stored selection. The else branch
            // resets recycled holders that showed the checked icon for an earlier row.
            viewHolderData.checkImage.setImageResource(R.drawable.ic_picked_payment_type_svg);
        } else {
            viewHolderData.checkImage.setImageResource(R.drawable.ic_rectangle_47);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderData(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_address_delivery, parent, false));
    }

    public class ViewHolderData extends RecyclerView.ViewHolder {

        @BindView(R.id.address_name)
        public AppCompatTextView addressName;
        @BindView(R.id.address_main)
        public MaterialCardView addressMain;
        @BindView(R.id.check_image)
        public ImageView checkImage;

        public ViewHolderData(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public interface DeliveryAddressListener {
        void onDeliveryAddressChooseListener(Address address, int position, String typeAdded);
    }
}
