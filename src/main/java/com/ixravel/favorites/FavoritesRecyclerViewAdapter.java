/*
 * Feeds a RecyclerView of favorites. The presenter supplies both the row count and each row's
 * binding, so the adapter keeps no list of its own. Each row is inflated from item_favorite and
 * wrapped in a FavoriteViewHolder that shares the same presenter. The nested DialogRemove asks the
 * user to confirm and then hands the favorite to that presenter's deleteFavorite.
 */
package com.ixravel.favorites;

import android.content.Context;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.carbless.android.R;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.util.CacheUtil;

/**
 * Favorites recyclerview adapter
 * Limit viewholder logic to the presenter and pass needed data over
 */
public class FavoritesRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the item count and each row's data, and is shared with every view holder and with
     * dialogRemove.
     */
    public final FavoritesContract.Presenter favoritesPresenter;
    public Context context;

    /**
     * The removal dialog of the rows; the adapter last made sets it.
     */
    public static DialogRemove dialogRemove;

    public FavoritesRecyclerViewAdapter(Context context, FavoritesContract.Presenter favoritesPresenter) {
        this.context = context;
        this.favoritesPresenter = favoritesPresenter;
        // Building an adapter replaces the shared static dialog with one that calls this adapter's
        // presenter.
        dialogRemove = new DialogRemove(favoritesPresenter);
    }

    @Override
    public int getItemCount() {
        // Asked of the presenter on every call; nothing is cached here.
        return favoritesPresenter.getFavoritesCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes FavoriteViewHolder instances,
        // whatever the view type.
        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
        favoritesPresenter.onBindFavoriteViewAtPosition(position, viewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent's layout
        // params still shape it.
        return new FavoriteViewHolder(context, favoritesPresenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false));
    }

    /**
     * Asks before a favorite is removed; removing shows the loading dialog until the presenter
     * answers.
     */
    public static class DialogRemove {

        public final FavoritesContract.Presenter favoritesPresenter;

        public DialogRemove(FavoritesContract.Presenter favoritesPresenter) {
            this.favoritesPresenter = favoritesPresenter;
        }

        /**
         * The tapped view's screen shows the question.
         */
        public void show(final Favorite favorite, View view) {
            // The view's context is cast to BaseActivity, so the tapped view must sit in such an
            // activity or a ClassCastException follows.
            final BaseActivity activity = (BaseActivity) view.getContext();
            activity.showAlertDialog("",
                    CacheUtil.getInstance().getTranslations("are_you_sure_you_want_to_remove_favorite", "Are you sure you want to remove this item from your favorites?"),
                    CacheUtil.getInstance().getTranslations("remove", "Remove").replace(":", ""), (dialog, which) -> {
                        // The question is dismissed before the loading dialog opens; cancelling
                        // only dismisses and deletes nothing.
                        dialog.dismiss();
                        activity.showLoadingDialog();
                        favoritesPresenter.deleteFavorite(favorite);
                    },
                    CacheUtil.getInstance().getTranslations("cancel", "Cancel"), (dialog, which) -> dialog.dismiss());
        }
    }
}
