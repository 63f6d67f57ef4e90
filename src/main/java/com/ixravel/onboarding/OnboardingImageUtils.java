package com.ixravel.onboarding;

/**
 * Reads the images out of an OnboardingDataRepository entry.
 */
public class OnboardingImageUtils {

    /**
     * The header image.
     */
    public static int getFirstImage(int[] images) {
        // The array needs at least two entries; a null or shorter array throws.
        return images[0];
    }

    /**
     * The content image shown under the header.
     */
    public static int getSecondImage(int[] images) {
        return images[1];
    }
}
