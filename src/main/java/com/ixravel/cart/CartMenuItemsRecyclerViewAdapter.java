package com.ixravel.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;

/**
 * The cart lines; like the app's other presenter-backed lists it holds no list of its own: the
 * count and each line come from the cart presenter.
 */
public class CartMenuItemsRecyclerViewAdapter extends RecyclerView.Adapter<CartMenuItemViewHolder> {

    public final Context context;
    public final CartContract.Presenter cartPresenter;

    public CartMenuItemsRecyclerViewAdapter(Context context, CartContract.Presenter cartPresenter) {
        this.context = context;
        this.cartPresenter = cartPresenter;
    }

    @NonNull
    @Override
    public CartMenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params apply.
        return new CartMenuItemViewHolder(context, cartPresenter,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CartMenuItemViewHolder holder, int position) {
        cartPresenter.onBindMenuItemViewAtPosition(position, holder);
    }

    @Override
    public int getItemCount() {
        // The count is read live from the presenter. Every change to the cart must be followed by
        // a notify call, or the rows and the count disagree.
        return cartPresenter.getMenuItemsCount();
    }
}
