/*
 * RecyclerView adapter that holds no item data itself. The row count and each row's contents come
 * from the presenter, which fills every UpsellViewHolder on bind. Rows are inflated from
 * item_upsell_new, and each holder shares the activity context and the same presenter.
 */
package com.ixravel.upsell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;

/**
 * Class to Show list of Upsell Items
 */
public class UpsellRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Context of Application
     */
    public Context context;
    /**
     * UpsellPresenter connected with view
     */
    public final UpsellContract.Presenter upsellPresenter;

    public UpsellRecyclerViewAdapter(Context context, UpsellContract.Presenter upsellPresenter) {
        this.context = context;
        this.upsellPresenter = upsellPresenter;
    }


    @Override
    public int getItemCount() {
        // The count is read live from the presenter on each layout pass rather than cached.
        return upsellPresenter.getUpsellsCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        UpsellViewHolder holder = (UpsellViewHolder) viewHolder;
        // The cast holds because onCreateViewHolder only creates UpsellViewHolder instances.
        upsellPresenter.onBindUpsellViewAtPosition(i, holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but attachToRoot false applies the parent's layout params and
        // leaves attaching the row to RecyclerView.
        return new UpsellViewHolder(context, upsellPresenter, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upsell_new, viewGroup, false));
    }
}
