/*
 * Returns slide animation resource ids that depend on the locale. Each method checks LocaleUtil's
 * English flag and returns one of two resources, so the direction of transitions follows the
 * language.
 */
package com.ixravel.util;

import com.carbless.android.R;

public class AnimUtil {
    public static int inS() {
        return (!LocaleUtil.getInstance().isEnglish()) ? R.anim.slide_in_right : R.anim.slide_out_left;
    }

    public static int inF() {
        return (!LocaleUtil.getInstance().isEnglish()) ? R.anim.slide_out_right : R.anim.slide_in_left;
    }

    public static int outS() {
        return (!LocaleUtil.getInstance().isEnglish()) ? R.anim.slide_out_left : R.anim.slide_in_right;
    }

    public static int outF() {
        return (!LocaleUtil.getInstance().isEnglish()) ? android.R.anim.slide_in_left : android.R.anim.slide_out_right;
    }
}
