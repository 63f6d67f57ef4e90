/*
 * Shows one page of the image slider. The layout is inflated and bound, and the slide image loads
 * under a loader overlay that is hidden once loading ends. A tap on the page opens the slide's
 * link through the presenter. The creator must set sliderPresenter, position and url before the
 * view is created, because onViewCreated reads url at once and the click handler reads position
 * and the presenter's slides at tap time.
 */
package com.ixravel.newmenu.views;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.carbless.android.R;
import com.ixravel.util.Utils;
import com.ixravel.base.BaseFragment;
import com.ixravel.newmenu.SliderContract;
import com.ixravel.newmenu.SliderPresenter;
import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.LinkedList;

public class SliderFragment extends BaseFragment implements SliderContract.View{


    @BindView(R.id.container)
    public RelativeLayout container;

    @BindView(R.id.image)
    public ImageView image;

    @BindView(R.id.loader)
    public FrameLayout loader;


    /**
     * Must be a SliderPresenter, because the click handler casts it.
     */
    public SliderContract.Presenter sliderPresenter;
    /**
     * Index of this page in the presenter's slides; it is used only when there is more than one
     * slide.
     */
    public int position;
    /**
     * Raw image address, which is passed through Utils.getCloudflareSliderUrl before loading.
     */
    public String url;


    public SliderFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_slider, container, false);
        // Binding has to happen here, because onViewCreated uses container, image and loader
        // straight away.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SliderPresenter presenter = (SliderPresenter) sliderPresenter;
                Slide slide;
                // a single slide is always the first one, whatever position was clicked
                if (presenter.slides.size() == 1) {
                    slide = presenter.slides.get(0);
                } else {
                    // Position must lie inside slides, or get throws.
                    slide = presenter.slides.get(position);
                }
                // Only the url, category and item link types act; a null or empty link value does
                // nothing.
                if (slide.getLinkValue() != null && !slide.getLinkValue().isEmpty()) {
                    if (slide.getLinkType().equals("url")) {
                        presenter.sliderView.showLink(Uri.parse(slide.getLinkValue()));
                    } else if (slide.getLinkType().equals("category")) {
                        presenter.sliderView.showMenuCategory(slide.getLinkValue());
                    } else if (slide.getLinkType().equals("item")) {
                        presenter.sliderView.showMenuItem(slide.getLinkValue());
                    }
                }
            }
        });

        try {
            // A detached fragment has no activity, so loading is skipped rather than giving Glide
            // a null context.
            final Activity activity = getActivity();
            if (activity != null) {
                // Passes 1000 and 500 along with the raw url; Glide loads the returned address.
                String secured_url = Utils.getCloudflareSliderUrl(1000,500,url);
                // Memory caching stays on, and the disk cache keeps both the source data and the
                // transformed image.
                Glide
                        .with(activity)
                        .load(secured_url)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e,
                                                        Object model,
                                                        Target<Drawable> target,
                                                        boolean isFirstResource)
                            {
                                // The loader is hidden on failure too, so a failed load does not
                                // leave the overlay showing.
                                loader.setVisibility(View.GONE);
                                // Returning false lets Glide carry on with its normal failure
                                // handling for the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource,
                                                           Object model,
                                                           Target<Drawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource)
                            {
                                loader.setVisibility(View.GONE);
                                // Returning false lets Glide put the drawable into image itself.
                                return false;
                            }
                        })
                        .into(image);
            }
        } catch (Exception e) {
            // An exception while starting the load is only logged, and the loader stays visible.
            e.printStackTrace();
        }
    }


    /**
     * This page ignores the slide lists and navigation requests; taps reach navigation through
     * presenter.sliderView instead.
     */
    @Override
    public void showSlides(LinkedList<Slide> slides) {

    }

    @Override
    public void showMidBanner(LinkedList<Slide> midBanners) {

    }

    @Override
    public void showMenuItem(String id) {

    }

    @Override
    public void showMenuCategory(String id) {

    }

    @Override
    public void showLink(Uri url) {

    }
}
