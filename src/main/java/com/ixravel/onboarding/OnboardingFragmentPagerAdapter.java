/*
 * Supplies the onboarding ViewPager with two OnboardingFragment pages, built up front. Each page
 * is given its position through its index field, which decides what that fragment shows.
 */
package com.ixravel.onboarding;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixravel.onboarding.views.OnboardingFragment;

import java.util.LinkedList;

public class OnboardingFragmentPagerAdapter extends FragmentPagerAdapter {

    public LinkedList<Fragment> fragments;

    public OnboardingFragmentPagerAdapter(FragmentManager fm) {
        // Only the page in view is moved to the resumed state, so each fragment's onResume and
        // onPause run as the user swipes onto and off its page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragments = new LinkedList<>();
        OnboardingFragment frag1 = new OnboardingFragment();
        frag1.index = 0;
        fragments.add(frag1);

        OnboardingFragment frag2 = new OnboardingFragment();
        frag2.index = 1;
        fragments.add(frag2);
    }

    @Override
    public int getCount() {
        // Fixed at two to match the fragments added in the constructor. getItem reads the list by
        // position, so a larger count would fail for positions that have no fragment.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
