/*
 * Handles the reply to a mid-banner request by parsing its "data" array into Slide objects and
 * storing them on the shared SliderPresenter. It then asks that presenter's view to show them.
 * Both callbacks end with showMidBanner, so the view is refreshed even when the request fails.
 */
package com.ixravel.newmenu;

import com.ixravel.util.Utils;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MidBannerListener implements ApiRequestListener {
    public final SliderPresenter presenter;

    public MidBannerListener(SliderPresenter presenter) {

        this.presenter = presenter;
    }


    @Override
    public void onSuccess(Object response) {
        // A fresh list replaces the old one before parsing, so banners from an earlier reply never
        // mix with the new ones.
        presenter.midBanners = new LinkedList<>();
        try {
            JSONObject parent = new JSONObject(response.toString());
            JSONArray data = parent.getJSONArray("data");

            for (int i = 0; i < data.length(); i++) {
                JSONObject hit = data.getJSONObject(i);
                Slide slide = Slide.parse(hit);
                presenter.midBanners.add(slide);
            }

        } catch (JSONException e) {
            // A bad entry stops the loop but keeps what was parsed before it. If entry 2 of 4
            // throws, entries 0 and 1 stay in the list and the view still receives those two
            // banners.
            e.printStackTrace();
        }

        presenter.sliderView.showMidBanner(presenter.midBanners);

    }

    @Override
    public void onError(Object response) {
        Utils.printRetrofitError(response);
        // The view is then given an empty list, so banners from an earlier success are not left on
        // screen.
        presenter.midBanners.clear();
        presenter.sliderView.showMidBanner(presenter.midBanners);

    }
}
