/*
 * Loads banner slides from the CMS into a list, serves them to the slider adapter, and turns a
 * tapped slide into navigation to a web link, a menu category or a menu item. It drives
 * HomeFragment directly by casting its view to that class, so it only works with HomeFragment as
 * its view. Each successful load replaces the slides list, and the adapter reads it through
 * getSlidesCount and getSlide.
 */
package com.ixravel.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import com.ixravel.util.Utils;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemActivity;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CmsApiCall;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.Slide;
import com.ixravel.util.CacheUtil;
import com.ixravel.views.SliderImageLoadingService;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ss.com.bannerslider.Slider;
import ss.com.bannerslider.event.OnSlideClickListener;

public class HomePresenter implements HomeContract.Presenter {

    public final HomeContract.View homeView;
    /**
     * Empty until a load succeeds, so the adapter reports zero slides before then.
     */
    public LinkedList<Slide> slides = new LinkedList<>();

    /**
     * Also sets the fragment's homePresenter field, so the fragment points at this presenter
     * wherever it was built.
     */
    public HomePresenter(HomeContract.View homeView) {
        this.homeView = homeView;
        ((HomeFragment) homeView).homePresenter = this;
    }

    @Override
    public String getMenuCategory(String itemId) {
        HashMap<String, Pair<MenuCategory, Set<String>>> menuCategories = CacheUtil.getInstance().getMenuCategories();
        // Returns the first category whose item set contains the id. HashMap iteration order is
        // unspecified, so for an item in two categories either id may come back. With no match the
        // result is the empty string.
        for (String categoryId : menuCategories.keySet()) {
            // Categories mapped to null are skipped rather than dereferenced.
            if (menuCategories.get(categoryId) != null) {
                if (menuCategories.get(categoryId).second.contains(itemId))
                    return categoryId;
            }
        }
        return "";
    }

    @Override
    public Slide getSlide(int index) {
        return slides.get(index);
    }

    @Override
    public void getSlider() {
        SharedPreferences cacheSharedPreferences = CacheUtil.getInstance().cacheSharedPreferences;
        // An unset SliderId is sent to the CMS call as the empty string.
        String id = cacheSharedPreferences.getString("SliderId", "");
        new CmsApiCall().getSlider(id, new ApiRequestListener() {
            @Override
            public void onSuccess(Object sliderObject) {
                // A fresh list drops earlier slides; if parsing fails partway, the slides added
                // before the error stay and are shown.
                slides = new LinkedList<>();
                JSONArray slideList;
                try {
                    slideList = new JSONObject(sliderObject.toString()).getJSONArray("data");
                    for (int i = 0; i < slideList.length(); i++) {
                        Slide slide = Slide.parse(slideList.getJSONObject(i));
                        slides.add(slide);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final HomeFragment fragment = (HomeFragment) homeView;
                if (slides.size() > 0) {
                    // The field is static on Slider, so this loader serves every slider in the
                    // app; it is set before the adapter starts asking for images.
                    Slider.imageLoadingService = new SliderImageLoadingService();
                    // The adapter reads slides through the presenter rather than holding its own
                    // copy of the list.
                    fragment.slider.setAdapter(new SlidesSliderAdapter(fragment.homePresenter));
                    fragment.slider.setInterval(5000);
                    fragment.slider.setOnSlideClickListener(new OnSlideClickListener() {
                        @Override
                        public void onSlideClick(int position) {
                            fragment.homePresenter.selectSlide(position);
                        }
                    });
                    fragment.slider.setVisibility(View.VISIBLE);
                } else {
                    // With no slides the slider is removed from the layout, not just hidden.
                    fragment.slider.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Object message) {
                Utils.printRetrofitError(message);
            }
        });
    }

    @Override
    public int getSlidesCount() {
        return slides.size();
    }

    @Override
    public void selectSlide(int index) {
        Slide slide;
        // With a single slide, slide 0 is used whatever position the slider reports.
        if (slides.size() == 1) slide = slides.get(0);
        else slide = slides.get(index);

        // Slides with a null or empty link value do nothing when tapped.
        if (slide.getLinkValue() == null) return;
        if (slide.getLinkValue().isEmpty()) return;

        if (slide.getLinkType().equals("url")) {
            HomeFragment fragment = (HomeFragment) homeView;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(slide.getLinkValue()));
            fragment.startActivity(intent);
        } else if (slide.getLinkType().equals("category")) {
            HomeFragment fragment = (HomeFragment) homeView;
            // The category id is stored under SliderMenuCategory before the menu is shown; apply
            // updates the in-memory value at once and writes to disk in the background.
            SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
            editor.putString("SliderMenuCategory", slide.getLinkValue());
            editor.apply();
            ((MainActivity) fragment.getActivity()).showMenu();
        } else if (slide.getLinkType().equals("item")) {
            HomeFragment fragment = (HomeFragment) homeView;
            String itemId = slide.getLinkValue();
            Intent intent = new Intent(fragment.getActivity(), MenuItemActivity.class);
            // The category id is empty when the item belongs to no cached category.
            intent.putExtra("menu_category_id", fragment.homePresenter.getMenuCategory(itemId));
            intent.putExtra("menu_item_id", itemId);
            fragment.startActivity(intent);
        }
    }

    /**
     * Views are sized and wired first, then fonts, then texts. All three use the bound views, so
     * start must come after binding.
     */
    @Override
    public void start() {
        ((HomeFragment) homeView).setupViews();
        ((HomeFragment) homeView).setupFonts();
        ((HomeFragment) homeView).setupTranslations();
    }
}
