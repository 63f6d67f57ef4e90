/*
 * Two-row adapter for one menu item's screen: row 0 is a header image row and row 1 shows the
 * item's details, and both rows are built by factories registered on RecyclerListAdapter. The
 * presenter provides the item, and both holders receive the presenter.
 */
package com.ixravel.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.carbless.android.R;
import com.dinuscxj.pullzoom.PullZoomRecyclerView;
import com.ixravel.menu.MenuContract;
import com.ixravel.menu.viewholders.MenuItemDetailsViewHolder;
import com.ixravel.menu.viewholders.MenuItemImageViewHolder;
import com.ixravel.solosdk.api.models.objects.MenuItem;

public class MenuItemRecyclerListAdapter extends RecyclerListAdapter{

    public MenuContract.Presenter menuPresenter;

    public MenuItemRecyclerListAdapter(final Context context, PullZoomRecyclerView recyclerView, final MenuContract.Presenter menuPresenter) {
        this.menuPresenter = menuPresenter;

        // Only the header factory receives the PullZoomRecyclerView; both factories inflate from
        // the constructor's context rather than from the parent's.
        addViewType(RecyclerListAdapter.TYPE_HEADER,
                new ViewHolderFactory() {
                    @Override
                    public ViewHolder onCreateViewHolder(ViewGroup parent) {
                        return new MenuItemImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_item_image, parent,false), context, recyclerView, menuPresenter);
                    }
                });

        addViewType(MenuItem.class,
                new ViewHolderFactory() {
                    @Override
                    public ViewHolder onCreateViewHolder(ViewGroup parent) {
                        return new MenuItemDetailsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_item_details, parent,false), context, menuPresenter);
                    }
                });

    }

    @Override
    public int getItemCount() {
        // Fixed at two whatever the data, so the RecyclerView asks getItem only for positions 0
        // and 1.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        if (position ==0) {
            // ITEM_HEADER stands for the header row; every other position returns the presenter's
            // current menu item.
            return ITEM_HEADER;
        }
        return menuPresenter.getMenuItem();
    }
}
