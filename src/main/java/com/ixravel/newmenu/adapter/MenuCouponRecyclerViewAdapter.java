/*
 * Shows digital coupon cards by handing all data work to a MenuContract.Presenter. The presenter
 * reports how many offers exist and fills each MenuCouponViewHolder at its position. The adapter
 * holds no item list of its own, so the presenter's count and its binding must describe the same
 * data.
 */
package com.ixravel.newmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.newmenu.viewholder.MenuCouponViewHolder;

public class MenuCouponRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Despite its name, this holds the menu presenter passed in. It drives both the item count and
     * every bind.
     */
    public final MenuContract.Presenter favoritesPresenter;

    public MenuCouponRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter) {
        this.context = context;
        this.favoritesPresenter = menuPresenter;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_digital_coupon_home, parent, false);
        // The holder is given the same context and presenter that this adapter holds.
        return new MenuCouponViewHolder(context, favoritesPresenter, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuCouponViewHolder mViewHolder = (MenuCouponViewHolder) holder;
        // The cast holds because onCreateViewHolder only ever creates MenuCouponViewHolder.
        favoritesPresenter.onBindDigitalCouponsViewAtPosition(position, mViewHolder);

    }

    @Override
    public int getItemCount() {
        // The count comes from latestOffersCount. When that number changes, the adapter needs a
        // notify call before the list redraws.
        return favoritesPresenter.latestOffersCount();
    }


}
