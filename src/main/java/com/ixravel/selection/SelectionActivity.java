/*
 * Lets the user choose between the quick-order and subscriptions modes. onCreate sets the cached
 * mode to 1, shows a header image chosen by the cached concept key and fills the labels from
 * cached translations. Each button stores its mode (1 or 2) in CacheUtil, starts MainActivity with
 * the "home" extra and then finishes, so Back does not return here.
 */
package com.ixravel.selection;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.carbless.android.R;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.util.CacheUtil;

public class SelectionActivity extends BaseActivity {

    @BindView(R.id.quick_text)
    public AppCompatTextView quickText;

    @BindView(R.id.subscriptions_text)
    public AppCompatTextView subscriptionText;

    @BindView(R.id.mode)
    public AppCompatTextView mode;


    @BindView(R.id.image)
    public ImageView image;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        // Must follow setContentView: ButterKnife looks up SelectionActivity_ViewBinding, which
        // finds each view by id in the inflated layout and wires the two click handlers.
        ButterKnife.bind(this, getWindow().getDecorView());

        // Mode 1 is stored up front, so the cache holds the quick-order mode even if the user
        // leaves without tapping either button.
        CacheUtil.getInstance().setUpMode(1);

        String concept_key = CacheUtil.getInstance().getConceptKey();
        // Any key not listed falls through to the same header_solo image that the first key uses.
        if (concept_key.equals("I2nax3mpGgq")) {
            image.setImageResource(R.drawable.header_solo);
        } else if (concept_key.equals("pPWdMm48Uft")) {
            image.setImageResource(R.drawable.splash_four_twins);
        } else if (concept_key.equals("9u6llY2ksk6")) {
            image.setImageResource(R.drawable.splash_zawyt_alshawarma);
        } else if (concept_key.equals("KLr4tADQ9XV")) {
            image.setImageResource(R.drawable.splash_house_of_jasmine);
        } else if (concept_key.equals("lhURUZcT9C6")) {
            image.setImageResource(R.drawable.splash_brothers);
        } else if (concept_key.equals("XEZwh9xS8kj")) {
            image.setImageResource(R.drawable.splash_olayan_food_services);
        } else if (concept_key.equals("f3HiKzfFg5g")) {
            image.setImageResource(R.drawable.splash_biscotti);
        } else if (concept_key.equals("n6HIZy7vOoX")) {
            image.setImageResource(R.drawable.splash_tawouk);
        } else if (concept_key.equals("iOeTpxh9n9U")) {
            image.setImageResource(R.drawable.splash_lava_java);
        } else {
            image.setImageResource(R.drawable.header_solo);
        }
        // Each label uses the cached translation for its key, with the English text passed as the
        // fallback argument.
        subscriptionText.setText(CacheUtil.getInstance().getTranslations("subscriptions", "Subscriptions"));
        quickText.setText(CacheUtil.getInstance().getTranslations("quick_order", "Quick Order"));
        mode.setText(CacheUtil.getInstance().getTranslations("please_pick_a_mode", "Please pick a mode"));
    }

    @OnClick(R.id.quick_order)
    public void quickOrder() {
        CacheUtil.getInstance().setUpMode(1);
        Intent intent = new Intent(SelectionActivity.this, MainActivity.class);
        intent.putExtra("home", true);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.subscriptions)
    public void subs() {
        CacheUtil.getInstance().setUpMode(2);
        Intent intent = new Intent(SelectionActivity.this, MainActivity.class);
        intent.putExtra("home", true);
        startActivity(intent);
        finish();
    }
}
