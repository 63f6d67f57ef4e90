/*
 * Runs the onboarding screen: a paged view with dot indicators and a proceed button. The button
 * steps through the pages and, on the last one, records that onboarding is done and opens
 * MainActivity. onCreate binds the views and then starts a presenter. setupViews creates the
 * adapter that both onBackPressed and the proceed listener read, so it has to run before either is
 * used.
 */
package com.ixravel.onboarding.views;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.carbless.android.R;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.onboarding.OnboardingContract;
import com.ixravel.onboarding.OnboardingFragmentPagerAdapter;
import com.ixravel.onboarding.OnboardingPresenter;
import com.ixravel.util.CacheUtil;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public class OnboardingActivity extends BaseActivity implements OnboardingContract.View {

    public OnboardingContract.Presenter onboardingPresenter;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;
    @BindView(R.id.proceed)
    public Button proceed;

    @BindView(R.id.dots_indicator)
    public DotsIndicator dotsIndicator;

    public OnboardingFragmentPagerAdapter adapter;

    @Override
    public void onBackPressed() {
        // With two pages, back from page 1 returns to page 0, while back from page 0 sends the
        // user to the device home screen instead of closing this activity.
        if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        // Binds through the window's decor view after the layout is set; until this runs, the
        // annotated fields are null.
        ButterKnife.bind(this, getWindow().getDecorView());
        // The presenter is created and started only after binding, so any view method it calls
        // finds the widgets in place.
        onboardingPresenter = new OnboardingPresenter(this);
        onboardingPresenter.start();
    }

    @Override
    public void setPresenter(Object presenter) {
        onboardingPresenter = (OnboardingContract.Presenter) presenter;
    }

    @Override
    public void setupViews() {
        adapter = new OnboardingFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        dotsIndicator.setViewPager(viewPager);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every page before the last moves forward by one. The last page (position 1 of 2)
                // finishes onboarding instead.
                if (viewPager.getCurrentItem() != adapter.getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {

                    // Hides the pager, button and dots behind the loading dialog while
                    // MainActivity starts.
                    showLoadingDialog();
                    viewPager.setVisibility(View.INVISIBLE);
                    proceed.setVisibility(View.INVISIBLE);
                    dotsIndicator.setVisibility(View.INVISIBLE);

                    // Stores the Onboarding flag as true. apply writes to disk in the background,
                    // but the new value is readable in memory at once.
                    SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
                    editor.putBoolean("Onboarding", true);
                    editor.apply();

                    // Opens MainActivity with the home extra and a fade transition. finish then
                    // removes this screen, so back cannot return to onboarding.
                    Intent intent = new Intent(OnboardingActivity.this, MainActivity.class);
                    intent.putExtra("home", true);
                    Bundle bundle = ActivityOptionsCompat.makeCustomAnimation(OnboardingActivity.this, android.R.anim.fade_in, android.R.anim.fade_out).
                            toBundle();
                    startActivity(intent, bundle);
                    finish();


                }
            }
        });
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void setupTranslations() {
        // Unlike the fragment's texts, this lookup passes no default string.
        proceed.setText(CacheUtil.getInstance().getTranslations("continue_title"));
    }

}
