/*
 * Shows the activity_see_meal layout on creation and adds nothing else to the behaviour inherited
 * from BaseActivity.
 */
package com.ixravel.subscription.seemeal;

import android.os.Bundle;

import com.carbless.android.R;
import com.ixravel.base.BaseActivity;

public class SeeMealActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_meal);

    }
}
