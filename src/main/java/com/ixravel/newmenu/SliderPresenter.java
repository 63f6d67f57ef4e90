/*
 * Loads the top slider for the menu screen. It prefers slides already held by CacheUtil and falls
 * back to a CMS request when the cache is empty. Results are kept in the public slides list and
 * passed to the view's showSlides. midBanners is filled from outside, for instance by
 * MidBannerListener, and read by CovidSliderNewAdapter.
 */
package com.ixravel.newmenu;

import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.CmsApiCall;
import com.ixravel.solosdk.api.models.objects.Slide;
import com.ixravel.util.CacheUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SliderPresenter implements SliderContract.Presenter {

    public final SliderContract.View sliderView;
    public LinkedList<Slide> slides = new LinkedList<>();
    /**
     * Shared state: MidBannerListener replaces or clears this list, and CovidSliderNewAdapter
     * reads it on every count and bind.
     */
    public LinkedList<Slide> midBanners = new LinkedList<>();

    public SliderPresenter(SliderContract.View sliderView) {
        this.sliderView = sliderView;

    }

    @Override
    public void getSlider() {

        // A non-empty cache returns with no network call. Slides fetched below are not written
        // back to the cache in this method.
        this.slides = CacheUtil.getInstance().getSlides();
        if (slides.size() > 0) {
            sliderView.showSlides(slides);
        } else {
            String sliderId = CacheUtil.getInstance().getSliderId();
            new CmsApiCall().getSlider(sliderId, new ApiRequestListener() {
                @Override
                public void onSuccess(Object response) {

                    // A new list means a reply that fails partway shows only the entries read
                    // before the JSONException.
                    slides = new LinkedList<>();

                    try {
                        JSONObject parent = new JSONObject(response.toString());
                        JSONArray data = parent.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {
                            JSONObject hit = data.getJSONObject(i);
                            Slide slide = Slide.parse(hit);
                            slides.add(slide);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    sliderView.showSlides(slides);

                }

                @Override
                public void onError(Object response) {
                    // On failure only the error is logged. showSlides is not called, so the view
                    // keeps whatever it showed before.
                    Utils.printRetrofitError(response);

                }
            });

        }


    }
}
