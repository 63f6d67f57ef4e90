package com.ixravel.cart;

import com.ixravel.base.BasePresenter;
import com.ixravel.base.BaseView;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

/**
 * The cart screen: its items, totals, coupons, schedule and the step on to checkout.
 */
public interface CartContract {

    /**
     * The cart lines are drawn through Presenter.onBindMenuItemViewAtPosition, so the list methods
     * here only tell the view what to redraw.
     */
    interface View extends BaseView<Presenter> {

        /**
         * With status false, schedule is ignored and any scheduled time is cleared. With true,
         * schedule becomes the scheduled time.
         */
        void setSchedule(boolean status, String schedule);

        /**
         * inclusive tells whether the tax is included in the prices; value is the formatted
         * amount.
         */
        void setTax(boolean inclusive, String value, double taxAmount);

        /**
         * value is the coupon's description, or an empty string.
         */
        void showCoupon(String coupon, String value);

        void removeCoupon();

        void dismissProgressDialog();

        void updateMenuItems(List<MenuItem> items);

        void showMenuItems(List<MenuItem> items);

        /**
         * Redraws the item at position (or all of them for -1).
         */
        void refreshMenuItems(int position, boolean updateBadge);

        void showAddress(String address);

        void showPayment();

        void showSignIn();

        void showOrderType();

        void showStore(Store store);

        /**
         * savings is a positive amount. The view shows total plus savings struck through, so a
         * total of 45 with savings of 5 shows 50. A charge of 0 reads as free.
         */
        void setTotalPrice(double subtotal, double savings, double total, boolean showChargeLabel, double charge);

        void showUpsell();

        /**
         * The unavailable items are gone from the cart; total is the cart quantity left.
         */
        void deleteUnavailableItems(int total);

        void showValidateOrderError(List<String> errors);

        void showMessage(String message);

        void showPromoError(String message);

        void showError(String error);

        /**
         * selected is the position of the chosen campaign, or -1.
         */
        void showDigitalCoupons(boolean isFromPayment, List<Campaign> campaigns, int selected);

        /**
         * The chosen campaign, or null once it is removed.
         */
        void showDigitalCoupon(Campaign campaign);

        /**
         * An empty discountValue hides the label. Otherwise it must be a plain number, shown as a
         * rate when highestMax is true and as an amount when false.
         */
        void showCouponDetails(String discountValue, boolean highestMax);

        void editCartItem(int position);

        void deleteCartItem(int position);
    }

    interface Presenter extends BasePresenter {

        void getMenuItems();

        /**
         * Count and bind serve the cart list adapter, which keeps no list of its own. A position
         * is only good until the cart changes.
         */
        int getMenuItemsCount();

        void onBindMenuItemViewAtPosition(int position, CartMenuItemViewHolder cartMenuItemViewHolder);

        double getMenuItemTotalPrice(MenuItem menuItem);

        void getStore();

        void getTotalPrice(boolean getPromotion);

        void getAddress();

        void getConcept();

        void getCoupon(String couponCode);

        void getDigitalCoupons(boolean show);

        List<Campaign> getDigitalCouponsList();

        int getDigitalCouponsSelected();

        void getIntegrations();

        void validateDigitalCoupon(Campaign campaign);

        void removeCoupon();

        void editCartItem(int position);

        void changeQuantity(int position, boolean add);

        /**
         * Goes on to checkout; time is the scheduled time, if any.
         */
        void proceed(String time);

        /**
         * Without confirm the view is asked to confirm first.
         */
        void deleteCartItem(boolean confirm, int position);

        /**
         * originalCalendar is the moment of the check (the view passes the current time). calendar
         * is the picked day and time.
         */
        void scheduleOrder(Calendar originalCalendar, Calendar calendar, boolean checkingOnly);

        void showCoupon();

        void deleteUnavailableItems();

        LinkedList<MenuItem> getUnavailableMenuItems();

        String getUnavailableMenuItemsMessage();
    }
}
