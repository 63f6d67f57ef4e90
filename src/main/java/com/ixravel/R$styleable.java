/*
 * Styleable attribute id array for the MaxHeightScrollView custom view.
 */
package com.ixravel;

public final class R$styleable {
    public static final int[] MaxHeightScrollView = {2130969268};
}
