package com.ixravel.util;

import android.content.Context;

import java.util.LinkedList;

/**
 * Cart state changes made once an order is placed, kept in the "Cache" preferences through
 * CacheUtil.
 */
public class LogicHandler {

    private static LogicHandler instance;

    private final CacheUtil cacheUtil;

    private LogicHandler(Context context) {
        // Same "Cache" preferences file as CacheUtil.getInstance().
        cacheUtil = new CacheUtil(context.getApplicationContext());
    }

    /**
     * Only the first caller's application context is used; later calls return the same instance
     * whatever context they pass.
     */
    public static synchronized LogicHandler getInstance(Context context) {
        if (instance == null)
            instance = new LogicHandler(context);
        return instance;
    }

    /**
     * Empties the cart and drops the coupon and promotion that went with it; the order type,
     * store and address stay for the next order.
     */
    public void clearCart() {
        cacheUtil.setCart(new LinkedList<>());
        cacheUtil.setUpsell(true);
        cacheUtil.setCoupon(null);
        cacheUtil.setPromotion(null);
        cacheUtil.setPromotionMenuItem(null);
    }

    /**
     * Records whether a cart is in progress.
     */
    public void setIsCart(boolean isCart) {
        // This writes through CacheUtil's preferences directly; apply() shows the value to readers
        // at once and saves it in the background.
        cacheUtil.cacheSharedPreferences.edit().putBoolean("IsCart", isCart).apply();
    }
}
