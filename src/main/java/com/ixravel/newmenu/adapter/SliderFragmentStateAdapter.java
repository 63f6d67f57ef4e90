/*
 * Builds one SliderFragment per slide up front, giving each one the presenter, its index and the
 * slide's image URI, and serves those same instances to ViewPager2 by position.
 */
package com.ixravel.newmenu.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ixravel.newmenu.SliderContract;
import com.ixravel.newmenu.views.SliderFragment;
import com.ixravel.solosdk.api.models.objects.Slide;

import java.util.LinkedList;

public class SliderFragmentStateAdapter extends FragmentStateAdapter {

    public LinkedList<Fragment> fragments;

    public SliderFragmentStateAdapter(@NonNull FragmentActivity fragmentActivity, SliderContract.Presenter presenter, LinkedList<Slide> slides) {
        super(fragmentActivity);
        fragments = new LinkedList<>();
        for (Slide slide : slides) {
            SliderFragment fragment = new SliderFragment();
            fragment.sliderPresenter = presenter;
            // indexOf returns the first equal element, so duplicate slides all get the index of
            // the first occurrence.
            fragment.position = slides.indexOf(slide);
            fragment.url = slide.getImageUri();
            fragments.add(fragment);
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance instead of a new one; the page count is the size of the
        // prebuilt list.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
