/*
 * Adapter for size choices: the presenter supplies the count and binds each SizeViewHolder by
 * position, and the adapter only inflates rows and passes its action listener to each new holder.
 */
package com.ixravel.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.viewholders.SizeViewHolder;

public class SizesRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;
    public final MenuContract.Presenter menuPresenter;
    /**
     * Handed to each holder when it is created, so setting it later does not reach holders already
     * made; until it is set it stays null.
     */
    public SizeViewHolder.OnAction onAction;


    public SizesRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter) {
        this.context = context;
        this.menuPresenter = menuPresenter;
    }

    @Override
    public int getItemCount() {
        return menuPresenter.getSizesCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SizeViewHolder sizeHolder = (SizeViewHolder)holder;
        menuPresenter.onBindSizeViewAtPosition(position,sizeHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SizeViewHolder sizeHolder;

        sizeHolder= new SizeViewHolder(context,menuPresenter,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_size, parent, false));
        sizeHolder.onAction=onAction;

        return sizeHolder;
    }
}
