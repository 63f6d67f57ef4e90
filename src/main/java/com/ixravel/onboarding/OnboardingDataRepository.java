package com.ixravel.onboarding;

import com.carbless.android.R;

import java.util.HashMap;

/**
 * The images of the two-part onboarding picture for each kind of concept, header first and
 * content second.
 */
public class OnboardingDataRepository {

    private static final HashMap<String, int[]> DATA = new HashMap<>();

    static {
        // Only "restaurant" has images; any other type gets null from getData.
        DATA.put("restaurant", new int[]{R.drawable.img_onboarding_dynamic_1_header, R.drawable.img_onboarding_dynamic_1_content});
    }

    /**
     * The header and content images for the kind of concept, e.g. "restaurant".
     */
    public static int[] getData(String type) {
        // Callers must check for null before passing the result to OnboardingImageUtils.
        return DATA.get(type);
    }
}
