/*
 * RecyclerView adapter for ingredient rows that keeps no list of its own: the presenter supplies
 * the count and fills each IngredientViewHolder by position. The adapter only inflates rows and
 * hands each new holder the current check-change listener.
 */
package com.ixravel.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.viewholders.IngredientViewHolder;

public class IngredientsRecyclerViewAdapter extends RecyclerView.Adapter {

    public Context mContext;
    public final MenuContract.Presenter menuPresenter;
    /**
     * Copied into each holder when that holder is created, so set it before the list first lays
     * out; holders made earlier keep the old value.
     */
    public IngredientViewHolder.OnCheckedChanged onCheckedChanged;


    public IngredientsRecyclerViewAdapter(Context context, MenuContract.Presenter menuPresenter) {
        mContext = context;
        this.menuPresenter = menuPresenter;
    }

    @Override
    public int getItemCount() {
        return menuPresenter.getIngredientsCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IngredientViewHolder ingredientHolder = (IngredientViewHolder)holder;
        menuPresenter.onBindIngredientViewAtPosition(position,ingredientHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IngredientViewHolder ingredientHolder;

        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        ingredientHolder= new IngredientViewHolder(mContext,menuPresenter,LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ingredient, parent, false));
        ingredientHolder.onCheckedChanged=onCheckedChanged;


        return ingredientHolder;
    }
}
