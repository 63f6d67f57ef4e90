/*
 * Supplies the two pages of the auth pager: a SignInFragment at position 0 and a RegisterFragment
 * at position 1, each built once in the constructor and kept in a list. Page titles are looked up
 * in the translation cache. Only the visible page is resumed, because the adapter is built with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.ixravel.auth;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixravel.auth.views.RegisterFragment;
import com.ixravel.auth.views.SignInFragment;
import com.ixravel.util.CacheUtil;

import java.util.LinkedList;

public class AuthFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public LinkedList<Fragment> fragments;

    public AuthFragmentPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        fragments = new LinkedList<>();
        fragments.add(new SignInFragment());
        fragments.add(new RegisterFragment());
    }

    @Nullable
    @Override
    public Fragment getItem(int position) {
        // A position past the end of the list returns null instead of throwing.
        return position < this.fragments.size() ? fragments.get(position) : null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return CacheUtil.getInstance().getTranslations("sign_in");
            case 1:
                return CacheUtil.getInstance().getTranslations("register", "REGISTER");
        }

        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the two fragments added in the constructor.
        return 2;
    }
}
