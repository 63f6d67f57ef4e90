package com.ixravel.newmenu.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.carbless.android.R;
import com.ixravel.auth.views.AuthActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;

/**
 * Click handler for the favourite heart on a popular row.
 */
public class MenuPopularViewHolder$2 implements View.OnClickListener {
    public final MenuPopularViewHolder this$0;

    public final MenuItem val$menuItem;

    public MenuPopularViewHolder$2(final MenuPopularViewHolder menuPopularViewHolder, final MenuItem val$menuItem) {
        this.this$0 = menuPopularViewHolder;
        this.val$menuItem = val$menuItem;
    }

    @Override
    public void onClick(final View view) {
        this.this$0.menuPresenter.setMenuItem(this.val$menuItem);
        if (AuthUtil.instance.isSignedIn()) {
            ((MainActivity) this.this$0.context).showLoadingDialog();
            // The heart is flipped at once, before the presenter call finishes, based on whether
            // the item was already a favourite.
            if (CacheUtil.getInstance().getFavorites().contains(this.val$menuItem.getId())) {
                this.this$0.cardFav.setImageResource(R.drawable.ic_heart_empty);
                this.this$0.cardFav.setColorFilter(Color.parseColor("#CCCCCC"));
            }
            else {
                this.this$0.cardFav.setImageResource(R.drawable.ic_heart);
                this.this$0.cardFav.setColorFilter(Color.parseColor("#F22424"));
            }
            // Called with false in this handler; it adds or removes the item the presenter was
            // given just above.
            this.this$0.menuPresenter.addRemoveFavorite(false);
        }
        else {
            // Signed-out users are sent to sign in. The category and item are cached first so they
            // can be read after sign-in, and the extra flags that the request came from here.
            CacheUtil.getInstance().setFavoriteMenuCategory(this.this$0.menuPresenter.getMenuCategory());
            CacheUtil.getInstance().setFavoriteMenuItem(this.this$0.menuPresenter.getMenuItem());
            final Intent intent = new Intent(this.this$0.context, AuthActivity.class);
            intent.putExtra("favorite_home", true);
            this.this$0.context.startActivity(intent);
        }
    }
}
