/*
 * Adapter for the menu category list whose count and row content come from the presenter; it
 * tracks one selected index and tells the presenter, on each bind, whether that row is the
 * selected one.
 */
package com.ixravel.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.viewholders.MenuCategoryViewHolder;

public class MenuCategoriesRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context context;
    public final MenuContract.Presenter menuPresenter;
    /**
     * Index of the highlighted row, the first row by default; after changing it, rows must be
     * rebound with a notify call before the highlight moves.
     */
    public int selected=0;


    public MenuCategoriesRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter) {
        this.context = context;
        this.menuPresenter = menuPresenter;
    }

    @Override
    public int getItemCount() {
        return menuPresenter.getMenuCategoriesCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MenuCategoryViewHolder menuCategoryHolder = (MenuCategoryViewHolder)holder;
        menuPresenter.onBindMenuCategoryViewAtPosition(position,menuCategoryHolder,position==selected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MenuCategoryViewHolder menuCategoryHolder = new MenuCategoryViewHolder(context,menuPresenter,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_category, parent, false));
        return menuCategoryHolder;
    }
}
