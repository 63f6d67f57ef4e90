/*
 * Stand-in for the banner slider library (ss.com.bannerslider), which the registry
 * doesn't serve: a banner that shows its adapter's slides one at a time, swiped or turned
 * on a timer, and reports taps on them.
 */
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * A horizontal, page-snapping RecyclerView of full-size slides. With an interval set, the next
 * slide (after the last, the first) comes up every interval while the slider is attached. The
 * image loader is shared by every slider.
 */
public class Slider extends FrameLayout {

    public static ImageLoadingService imageLoadingService;

    private final RecyclerView slides;
    private final LinearLayoutManager layoutManager;
    private SliderAdapter adapter;
    private OnSlideClickListener onSlideClickListener;
    private int interval;

    private final Runnable showNextSlide = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getItemCount();
            if (count > 1) {
                int current = layoutManager.findFirstVisibleItemPosition();
                slides.smoothScrollToPosition(current == RecyclerView.NO_POSITION ? 0 : (current + 1) % count);
            }
            postDelayed(this, interval);
        }
    };

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        slides = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        slides.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(slides);
        addView(slides, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Sets the image loader every slider uses.
     */
    public static void init(ImageLoadingService imageLoadingService) {
        Slider.imageLoadingService = imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        slides.setAdapter(new SlidesAdapter());
    }

    /**
     * Milliseconds each slide stays before the next comes up; 0 turns no slides.
     */
    public void setInterval(int interval) {
        this.interval = interval;
        removeCallbacks(showNextSlide);
        if (interval > 0 && isAttachedToWindow()) {
            postDelayed(showNextSlide, interval);
        }
    }

    public void setOnSlideClickListener(OnSlideClickListener onSlideClickListener) {
        this.onSlideClickListener = onSlideClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(showNextSlide);
        if (interval > 0) {
            postDelayed(showNextSlide, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(showNextSlide);
        super.onDetachedFromWindow();
    }

    /**
     * Gives each slide a full-size image view, has the app's adapter bind it, and reports taps.
     */
    private class SlidesAdapter extends RecyclerView.Adapter<ImageSlideViewHolder> {

        @NonNull
        @Override
        public ImageSlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final ImageSlideViewHolder holder = new ImageSlideViewHolder(imageView);
            imageView.setOnClickListener(view -> {
                int position = holder.getBindingAdapterPosition();
                if (onSlideClickListener != null && position != RecyclerView.NO_POSITION) {
                    onSlideClickListener.onSlideClick(position);
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ImageSlideViewHolder holder, int position) {
            adapter.onBindImageSlide(position, holder);
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount();
        }
    }
}
