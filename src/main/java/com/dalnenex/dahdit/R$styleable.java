/*
 * Holds the attribute ID array that DashedLine styled-attribute lookups index into.
 */
package com.dalnenex.dahdit;

public final class R$styleable {
  public static final int[] DashedLine = { 2130968851, 2130968852, 2130968853, 2130969270, 2130969293 };
}
