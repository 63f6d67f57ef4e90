/*
 * Supplies the category pages and the tab headers for a ViewPager2 menu. Each page is a
 * MenuItemsFragment that receives the context, its page index, the presenter and the tab listener.
 * The page count and the tab contents both come from the presenter's categories. The constructor
 * does not set the presenter, so callers must assign it before the pager asks for its item count.
 */
package com.ixravel.newmenu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.menu.MenuContract;
import com.ixravel.newmenu.NewMenuTabListener;
import com.ixravel.newmenu.TabModel;
import com.ixravel.newmenu.views.MenuItemsFragment;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.util.LocaleUtil;

public class NewMenuViewPagerAdapter extends FragmentStateAdapter {
    public NewMenuTabListener listener;
    /**
     * Must be assigned before the adapter is attached; getItemCount, createFragment and getTabView
     * all read it.
     */
    public MenuContract.Presenter presenter;
    public Context context;


    public NewMenuViewPagerAdapter(FragmentActivity fragmentActivity, Context context, NewMenuTabListener listener) {
        super(fragmentActivity);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public Fragment createFragment(int position) {
        // Fields are set directly instead of through arguments; the page is a retained fragment,
        // so it keeps them when the activity is recreated.
        MenuItemsFragment fragment = new MenuItemsFragment();
        fragment.context = context;
        fragment.position = position;
        fragment.presenter = presenter;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public int getItemCount() {
        return presenter.getMenuCategoriesCount();
    }

    /**
     * Builds a standalone tab view for the category at tabPosition, colors the title by whether it
     * is selected, and loads the category image with center crop and rounded corners. It returns
     * both the tab view and its image card.
     */
    public TabModel getTabView(int tabPosition, boolean selected) {
        // Inflate the tab view
        View tabView = LayoutInflater.from(context).inflate(R.layout.tab_category_old, null);

        TabModel tabModel = new TabModel();

        CardView imageContainer = tabView.findViewById(R.id.category_image_card);
        // The tag holds the position as a string, so position 3 is stored as "3".
        imageContainer.setTag(tabPosition + "");

        TextView categoryText = tabView.findViewById(R.id.tab_title);

        // Precondition: the presenter returns a category for each index below getItemCount, since
        // its name and image are read without a check.
        MenuCategory category = presenter.getMenuCategoryByPosition(tabPosition);
        categoryText.setText(category.getName(LocaleUtil.getInstance().getLanguage()));
        if (selected) {
            categoryText.setTextColor(context.getResources().getColor(R.color.cod_gray));
        } else {
            categoryText.setTextColor(context.getResources().getColor(R.color.silver_chalice));
        }

        ImageView categoryImage = tabView.findViewById(R.id.tab_image);
        String image = category.getImage();
        // The shared default image is used when the URL is null, the literal text "null", empty,
        // or already a default-image URL. Any other URL is requested at 450x450 through
        // Utils.getCloudflareUrl.
        image = image != null
                && !image.equalsIgnoreCase("null")
                && !image.isEmpty() &&
                !image.toLowerCase().contains("default-image.png")
                ? Utils.getCloudflareUrl(450, 450, image)
                :
                "https://cdn.getsolo.io/system/default-image.png";
        Glide.with(context)
                .load(image)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) context.getResources().getDimensionPixelSize(R.dimen.category_icon_rounded_corner))))
                .into(categoryImage);

        tabModel.card = imageContainer;
        tabModel.tab = tabView;

        return tabModel;
    }
}
