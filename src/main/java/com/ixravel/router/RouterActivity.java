/*
 * Routes an incoming link: the intent's data string, or the app home link when there is none, is
 * tested against app and page URL fragments in order, and the first match wins. Item, category,
 * promo and order handlers cut the trailing id off the link, store a target name and that id in
 * the static Values fields, then start MainActivity. Home, unmatched and failing links go to
 * SplashActivity instead, and each route finishes this activity.
 */
package com.ixravel.router;

import android.content.Intent;
import android.os.Bundle;

import com.carbless.android.R;
import com.ixravel.base.BaseActivity;
import com.ixravel.constants.Values;
import com.ixravel.main.MainActivity;
import com.ixravel.splash.SplashActivity;

public class RouterActivity extends BaseActivity {
    public Intent intent = null;
    /**
     * Base URLs assigned in onCreate; the handlers read deeplinkApp to choose their separator, so
     * they only work after it has been set.
     */
    public String deeplinkPage = "", deeplinkApp = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        intent = getIntent();

        if (intent != null) {

            deeplinkPage = "https://" + getResources().getString(R.string.deeplink_page);
            deeplinkApp = "https://" + getResources().getString(R.string.deeplink_app);


            String deeplink = intent.getDataString();
            // A launch with no data, such as one from the launcher, is treated as the home link
            // and so reaches the splash screen.
            if (deeplink == null) {
                deeplink = deeplinkApp + "/home";
            }
            try {
                // Matching uses contains rather than a prefix test, and order matters: home is
                // tested first, then each app form is paired with its page form.
                if (deeplink.contains(deeplinkApp + "/home")) {
                    defaultActivity();
                } else if (deeplink.contains(deeplinkApp + "/categories/")) {
                    categoriesDeeplink(deeplink);
                } else if (deeplink.contains(deeplinkPage + "/category")) {
                    categoriesDeeplink(deeplink);
                } else if (deeplink.contains(deeplinkApp + "/item/")) {
                    itemsDeeplink(deeplink);
                } else if (deeplink.contains(deeplinkPage + "/item")) {
                    itemsDeeplink(deeplink);
                } else if (deeplink.contains(deeplinkApp + "/promotions/")) {
                    promosDeeplink(deeplink);
                } else if (deeplink.contains(deeplinkPage + "/promo")) {
                    promosDeeplink(deeplink);
                } else if (deeplink.contains(deeplinkApp + "/shoppingcart/")) {
                    // Only the target name is set for the cart; sDeepLinkId keeps whatever value
                    // it held before.
                    Values.sDeepLink = "cart";
                    mainActivity();
                } else if (deeplink.contains(deeplinkPage + "/shopping-cart")) {
                    Values.sDeepLink = "cart";
                    mainActivity();
                } else if (deeplink.contains(deeplinkApp + "/order/")) {
                    orderDeeplink(deeplink);
                } else if (deeplink.contains(deeplinkPage + "/order")) {
                    orderDeeplink(deeplink);
                } else {
                    defaultActivity();
                }
            } catch (Exception e) {
                // Any exception thrown while a handler parses the link or launches an activity
                // falls back to the splash screen.
                defaultActivity();
            }
        }
    }

    public final void mainActivity() {
        Intent intent = new Intent(RouterActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public final void itemsDeeplink(String url) {
        // Links containing the app base split on "/" and others on "-", and the last piece is
        // taken as the id: a link ending "/item/42" gives "42", and a page link ending "-17" gives
        // "17".
        String separator = url.contains(deeplinkApp) ? "/" : "-";
        String[] splitedUrl = url.split(separator);
        String product_id = splitedUrl[splitedUrl.length - 1];
        Values.sDeepLink = "items";
        Values.sDeepLinkId = product_id;
        mainActivity();
    }

    public final void categoriesDeeplink(String url) {
        String separator = url.contains(deeplinkApp) ? "/" : "-";
        String[] splitedUrl = url.split(separator);
        String category_id = splitedUrl[splitedUrl.length - 1];
        Values.sDeepLink = "categories";
        Values.sDeepLinkId = category_id;
        mainActivity();
    }

    public final void promosDeeplink(String url) {
        String separator = url.contains(deeplinkApp) ? "/" : "-";
        String[] splitedUrl = url.split(separator);
        String promo_id = splitedUrl[splitedUrl.length - 1];
        Values.sDeepLink = "promos";
        Values.sDeepLinkId = promo_id;
        mainActivity();
    }

    public final void orderDeeplink(String url) {
        String separator = url.contains(deeplinkApp) ? "/" : "-";
        String[] splitedUrl = url.split(separator);
        String order_id = splitedUrl[splitedUrl.length - 1];
        Values.sDeepLink = "order";
        Values.sDeepLinkId = order_id;
        mainActivity();
    }

    /**
     * Clearing the task leaves the splash screen as the only activity, so Back cannot return to an
     * earlier screen; mainActivity, by contrast, keeps the existing task.
     */
    public final void defaultActivity() {
        Intent intent = new Intent(RouterActivity.this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
