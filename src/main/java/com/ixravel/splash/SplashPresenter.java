/*
 * Runs the splash screen's startup sequence. It downloads the app's translation strings, registers
 * the device language with the backend, and loads the application settings, concept, financials
 * and payment integration into the CacheUtil singleton. Control runs from start to sendLanguage
 * and getApplication. A successful application load either shows a force-update prompt or calls
 * proceed, which clears per-order state, schedules the menu download into AppDatabase, and routes
 * to the language, onboarding or main screen. Most steps are asynchronous API callbacks, so their
 * order comes from nesting calls inside success handlers. Shared state lives in the CacheUtil,
 * AuthUtil and AppDatabase singletons rather than in this class.
 */
package com.ixravel.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityOptionsCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.util.Utils;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.models.AllergenDb;
import com.ixravel.database.models.IngredientDb;
import com.ixravel.database.models.MenuCategoryDb;
import com.ixravel.database.models.MenuItemDb;
import com.ixravel.database.models.ModifierGroupDb;
import com.ixravel.database.models.ModifierItemDb;
import com.ixravel.language.LanguageActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.onboarding.views.OnboardingActivity;
import com.ixravel.solosdk.api.ApiRequestListener;
import com.ixravel.solosdk.api.calls.ApplicationsApiCall;
import com.ixravel.solosdk.api.calls.ConceptsApiCall;
import com.ixravel.solosdk.api.calls.IntegrationsApiCall;
import com.ixravel.solosdk.api.calls.UtilitiesApiCall;
import com.ixravel.solosdk.api.models.objects.AllergenCdn;
import com.ixravel.solosdk.api.models.objects.AndroidForceUpdate;
import com.ixravel.solosdk.api.models.objects.Application;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Financial;
import com.ixravel.solosdk.api.models.objects.ForceUpdate;
import com.ixravel.solosdk.api.models.objects.IngredientCdn;
import com.ixravel.solosdk.api.models.objects.Integration;
import com.ixravel.solosdk.api.models.objects.MenuCategoryItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroupCdn;
import com.ixravel.solosdk.api.models.objects.ModifierGroupType;
import com.ixravel.solosdk.api.models.objects.ModifierItemCdn;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.util.AuthUtil;
import com.ixravel.util.CacheUtil;
import com.ixravel.util.EnvUtil;
import com.ixravel.util.LocaleUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter half of the splash contract. It reaches the view through SplashContract.View, except
 * in proceed, which casts it to SplashActivity.
 */
public class SplashPresenter implements SplashContract.Presenter {

    /**
     * The view this presenter drives. Because proceed casts it to SplashActivity, it must be one
     * at runtime or that cast throws ClassCastException.
     */
    public final SplashContract.View splashView;
    /**
     * Set through setRecreate before start. When true and translations are already cached, start
     * skips the translation download.
     */
    public boolean recreate;
    /**
     * Assigned in start, where only its settings are changed; no fetch is made here.
     */
    public FirebaseRemoteConfig firebaseRemoteConfig;

    /**
     * Registers itself with the view so both sides hold a reference before start is called.
     */
    public SplashPresenter(SplashContract.View splashView) {
        this.splashView = splashView;
        splashView.setPresenter(this);
    }

    @Override
    public void start() {
        // View setup runs first so that animateLogo has views to animate.
        splashView.setupViews();

        // Start time kept only for the elapsed-time log written after translations are cached.
        double start = System.currentTimeMillis();

        splashView.animateLogo(true, null);

        // remote config
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A zero minimum fetch interval lets each Remote Config fetch go to the server instead of
        // being served from the local throttle window.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // Fast path for a recreated activity: the cached translations are reused and the network
        // download is skipped. If recreate is true but nothing is cached, the download still runs.
        if (recreate && CacheUtil.getInstance().cacheSharedPreferences.getString("Translations", null) != null) {
            sendLanguage();
            getApplication();
        } else {
            // get translations
            UtilitiesApiCall translations = new UtilitiesApiCall();
            double finalStart = start;
            // Every outcome of this request ends in sendLanguage followed by getApplication:
            // success, missing fields, JSON error or network error. Translations are therefore
            // optional for startup.
            translations.getTranslations("https://cdn.appcontent.example/content/mobile-apps2.json", new ApiRequestListener() {
                @Override
                public void onSuccess(Object obj) {

                    try {
                        // Expects {"data":[{"fields":{...}}]}, and only the first data entry's
                        // fields object is cached, as a JSON string.
                        JSONObject objects = new JSONObject(obj.toString());
                        JSONArray array = objects.getJSONArray("data");

                        // getJSONArray and getJSONObject throw on a missing key rather than
                        // returning null. Such a response lands in the catch block below, which
                        // continues the same way as the other branches.
                        if (array != null && array.length() > 0) {
                            JSONObject dataObj = array.getJSONObject(0);
                            if (dataObj != null) {
                                JSONObject fieldObj = dataObj.getJSONObject("fields");

                                if (fieldObj != null) {

                                    CacheUtil.getInstance().setTranslationsString(fieldObj.toString());
                                    Log.e("AAAStart1", "AA:" + (System.currentTimeMillis() - finalStart));

                                    sendLanguage();
                                    getApplication();

                                } else {
                                    // continue
                                    sendLanguage();
                                    getApplication();
                                }
                            } else {
                                // continue
                                sendLanguage();
                                getApplication();
                            }
                        } else {
                            // continue
                            sendLanguage();
                            getApplication();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                        // continue
                        sendLanguage();
                        getApplication();
                    }
                }

                @Override
                public void onError(Object object) {

                    // A failed translation request is only logged, and startup continues.
                    Utils.printRetrofitError(object);

                    // continue
                    sendLanguage();
                    getApplication();
                }
            });
        }
    }

    @Override
    public void setRecreate(boolean recreate) {
        this.recreate = recreate;
    }

    /**
     * Tells the backend which language the device uses, registering the device first when it has
     * no backend id. With a stored device id it sends the language straight away. With only a
     * Firebase value it posts an identify request, stores the returned id, then sends the
     * language. With neither it does nothing. Callers don't wait for it, so getApplication runs
     * alongside these requests.
     */
    public void sendLanguage() {

        // send language to backend
        if (!AuthUtil.getInstance().getDeviceId().isEmpty()) {
            UtilitiesApiCall identify = new UtilitiesApiCall();
            identify.changeLanguage(AuthUtil.getInstance().getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                @Override
                public void onSuccess(Object obj) {

                }

                @Override
                public void onError(Object object) {

                    Utils.printRetrofitError(object);
                }
            });
        } else if (!AuthUtil.getInstance().getFirebase().isEmpty()) {

            // The unique id is generated once and persisted through AuthUtil, so later identify
            // calls reuse the same value.
            String unique = AuthUtil.getInstance().getUniqueId();
            if (unique.isEmpty()) {
                unique = UUID.randomUUID().toString();
                AuthUtil.getInstance().setUniqueId(unique);
            }

            // Customer id and mobile stay null for guests, so identify is sent without them.
            String customerId = null;
            String telephone = null;
            if (AuthUtil.getInstance().isSignedIn()) {
                customerId = AuthUtil.getInstance().getCustomer().getId();
                telephone = AuthUtil.getInstance().getCustomer().getAttributes().getMobile();
            }

            UtilitiesApiCall identify = new UtilitiesApiCall();
            identify.postIdentify(AuthUtil.getInstance().getFirebase(), unique, telephone, customerId, new ApiRequestListener() {
                @Override
                public void onSuccess(Object obj) {

                    try {
                        // The response is expected to carry data.id, which becomes the device id
                        // for this and later changeLanguage calls.
                        JSONObject objects = new JSONObject(obj.toString());
                        JSONObject dataObject = objects.getJSONObject("data");

                        String id = dataObject.getString("id");

                        AuthUtil.getInstance().setDeviceId(id);

                        // Re-checks after storing, so an empty id returned by the server skips the
                        // language call.
                        if (!AuthUtil.getInstance().getDeviceId().isEmpty()) {
                            UtilitiesApiCall identify = new UtilitiesApiCall();
                            identify.changeLanguage(AuthUtil.getInstance().getDeviceId(), LocaleUtil.getInstance().getLanguage(), new ApiRequestListener() {
                                @Override
                                public void onSuccess(Object obj) {

                                }

                                @Override
                                public void onError(Object object) {

                                    Utils.printRetrofitError(object);
                                }
                            });
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object object) {

                    Utils.printRetrofitError(object);
                }
            });
        }
    }

    /**
     * Loads the application record and the data derived from it, then gates startup on the
     * force-update check. The Application is cached before getIntegrations, which reads it back
     * from CacheUtil. The concept is cached before getFinancials, which reads the concept key. A
     * failure re-sends the language and calls getApplication again, so startup only moves on once
     * this request succeeds.
     */
    public void getApplication() {

        ApplicationsApiCall apiCall = new ApplicationsApiCall();
        apiCall.getApplication(new ApiRequestListener() {
            @Override
            public void onSuccess(Object obj) {

                Application application;
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    JSONObject data = object.getJSONObject("data");

                    Gson gson = new Gson();
                    // Gson maps the data object into Application. A JSON error anywhere in this
                    // block goes to the catch below, which starts a retry and returns before
                    // proceed.
                    application = gson.fromJson(data.toString(), new TypeToken<Application>() {
                    }.getType());

                    CacheUtil.getInstance().setApplication(application);
                    // getIntegrations starts its own request, and proceed does not wait for its
                    // result.
                    getIntegrations();

                    String color = application.getAttributes().getTheme().getPrimaryColor();
                    CacheUtil.getInstance().setColorMain(color);

                    CacheUtil.getInstance().setSliderId(String.valueOf(application.getAttributes().getSliderId()));
                    CacheUtil.getInstance().cacheSharedPreferences.edit().putString("MidSliderId", application.getAttributes().getMidSliderId()).apply();
                    // getMenuCdn later builds the menu URL from the menu id stored here.
                    CacheUtil.getInstance().setMenuId(String.valueOf(application.getAttributes().getDefaultMenuId()));

                    // The first included entry is taken as the concept. A missing, null or empty
                    // "included" array is passed to this listener's onError, which starts the
                    // application request again.
                    if (object.has("included") && !object.isNull("included")) {
                        JSONArray included = object.getJSONArray("included");

                        if (included.length() > 0) {
                            Concept concept = Concept.parse(included.getJSONObject(0));
                            CacheUtil.getInstance().setConcept(concept);

                            ConceptsApiCall conceptsApiCall = new ConceptsApiCall();
                            // Financial is set to null on every failure path, so a value from an
                            // earlier run is not kept.
                            conceptsApiCall.getFinancials(CacheUtil.getInstance().getConceptKey(), new ApiRequestListener() {
                                @Override
                                public void onSuccess(Object obj) {

                                    try {
                                        JSONObject object = new JSONObject(obj.toString());

                                        if (object.has("data") && !object.isNull("data")) {
                                            JSONObject financialsData = object.getJSONObject("data");
                                            Gson gson = new Gson();
                                            Financial financial = gson.fromJson(financialsData.toString(), Financial.class);
                                            CacheUtil.getInstance().setFinancial(financial);
                                        } else {
                                            CacheUtil.getInstance().setFinancial(null);
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        CacheUtil.getInstance().setFinancial(null);
                                    }
                                }

                                @Override
                                public void onError(Object object) {

                                    Utils.printRetrofitError(object.toString());
                                    CacheUtil.getInstance().setFinancial(null);
                                }
                            });
                        } else {
                            onError("");
                        }
                    } else {
                        onError("");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // After onError starts the retry, the return stops this attempt before the
                    // force-update check.
                    onError(e);
                    return;
                }

                try {
                    // Any exception in the update check, such as a version that is not numeric
                    // once its dots are removed, is caught and logged, and startup proceeds.
                    ForceUpdate forceUpdate = application.getAttributes().getForceUpdate();
                    if (forceUpdate != null) {

                        if (forceUpdate.getAndroid() != null) {
                            AndroidForceUpdate androidForceUpdate = forceUpdate.getAndroid();

                            String version = androidForceUpdate.getVersion();

                            if (androidForceUpdate.getNeedUpdate() && !version.isEmpty() && !version.equalsIgnoreCase("null")) {

                                // Versions are compared by removing the dots and reading the rest
                                // as one integer. A server version "1.2.0" gives 120 and the local
                                // "1.0.0" gives 100; since 120 > 100, the prompt is shown.
                                String currentVersion = "1.0.0";
                                int v1 = Integer.parseInt(version.replace(".", ""));
                                int v2 = Integer.parseInt(currentVersion.replace(".", ""));

                                if (v1 > v2) {

                                    // The message follows LocaleUtil: English text when isEnglish
                                    // is true, otherwise the Arabic text.
                                    if (LocaleUtil.getInstance().isEnglish()) {
                                        splashView.showForceUpdate(androidForceUpdate.getMessageEnglish(), androidForceUpdate.getUrl());
                                    } else {
                                        splashView.showForceUpdate(androidForceUpdate.getMessageArabic(), androidForceUpdate.getUrl());
                                    }

                                    // Returning here leaves the splash on the force-update prompt,
                                    // so proceed and the menu download never start.
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                // Reached when no update applies or when the check threw.
                proceed();
            }

            @Override
            public void onError(Object object) {

                // Re-sends the language as well as retrying the application request.
                Utils.printRetrofitError(object);

                sendLanguage();
                getApplication();
            }
        });
    }

    /**
     * Fetches keys only for the "checkout" gateway, matched case-insensitively. Other gateways
     * leave the cached Integration as it was. It reads the gateway from the cached application, so
     * it must run after setApplication.
     */
    public void getIntegrations() {

        String gateway = CacheUtil.getInstance().getApplication().getAttributes().getPaymentGateway();
        if (gateway.equalsIgnoreCase("checkout")) {

            IntegrationsApiCall call = new IntegrationsApiCall();
            call.getCheckoutKeys(new ApiRequestListener() {
                @Override
                public void onSuccess(Object obj) {

                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        // A response without data leaves the cached integration unchanged.
                        if (object.has("data") && !object.isNull("data")) {
                            JSONObject integrationData = object.getJSONObject("data");
                            Gson gson = new Gson();
                            Integration integration = gson.fromJson(integrationData.toString(), Integration.class);
                            CacheUtil.getInstance().setIntegration(integration);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Object object) {

                    Utils.printRetrofitError(object.toString());
                }
            });
        }
    }

    /**
     * Fills the local menu tables from the CDN when they are empty, and refreshes them once the
     * cached copy is at least five minutes old. The URL uses the staging or production folder
     * depending on whether the environment URL contains "staging", and ends in
     * "-menu-<menuId>.json" with the menu id set by getApplication. A download failure shows a
     * translated error dialog and is not retried.
     */
    public void getMenuCdn() {
        AppDatabase appDatabase = AppDatabase.getInstance();

        if (!appDatabase.menuCategoryDao().has()) {
            String menuUrl = "https://cdn.appcontent.example/apps/" +
                    (EnvUtil.getEnvironmentUrl().contains("staging") ? "staging/" : "production/") +
                    "YOUR_APP_KEY" +
                    "-menu-" +
                    CacheUtil.getInstance().getMenuId() +
                    ".json";
            UtilitiesApiCall call = new UtilitiesApiCall();
            call.getMenuCategories(menuUrl, new ApiRequestListener() {
                @Override
                public void onSuccess(Object obj) {

                    try {
                        JSONObject object = new JSONObject(obj.toString());
                        parseMenu(object);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A JSON error reuses this listener's onError, so the user sees the same
                        // dialog as for a network failure.
                        onError("");
                    }
                }

                @Override
                public void onError(Object object) {

                    Utils.printRetrofitError(object.toString());

                    splashView.showAlertDialog("", CacheUtil.getInstance().getTranslations("an_error_occurred"));
                }
            });

        } else {

            // Five minutes is 1000 * 60 * 5 = 300000 ms. A menu cached 299000 ms ago is kept,
            // while one cached 300000 ms ago is cleared and reloaded.
            long currentTimeMillis = new Date().getTime();

            long diff = currentTimeMillis - CacheUtil.getInstance().getMenuCached();
            int minutes = 5;
            long maxCacheTime = 1000 * 60 * minutes;

            if (diff >= maxCacheTime) {
                // All menu-related tables, plus stores, are cleared together so rows from the old
                // menu don't mix with the new one. The recursive call then checks the category
                // table again.
                appDatabase.menuCategoryDao().deleteAll();
                appDatabase.menuItemDao().deleteAll();

                appDatabase.modifierGroupDao().deleteAll();
                appDatabase.modifierItemDao().deleteAll();

                appDatabase.ingredientDao().deleteAll();
                appDatabase.allergenDao().deleteAll();

                appDatabase.storeDao().deleteAll();

                getMenuCdn();
            }
        }
    }

    /**
     * Turns the CDN menu JSON into database rows for allergens, ingredients, modifier groups,
     * modifiers, categories and menu items. Each row keeps its id plus the full CDN object as a
     * Gson JSON string in data. Rows are built on the calling thread, and all inserts go to one
     * single-thread executor, so they run in submission order off this thread. A missing "data"
     * array or "included" object throws JSONException, which is only logged and leaves the cache
     * timestamp unset.
     */
    public void parseMenu(JSONObject obj) {

        List<MenuCategoryItem> menuCategoryItemList;

        Executor executor = Executors.newSingleThreadExecutor();
        AppDatabase appDatabase = AppDatabase.getInstance();

        try {

            JSONArray data = obj.getJSONArray("data");
            Gson gson = new Gson();
            menuCategoryItemList = gson.fromJson(data.toString(), new TypeToken<LinkedList<MenuCategoryItem>>() {
            }.getType());

            JSONObject includedObj = obj.getJSONObject("included");

            // Each included section defaults to an empty array when it is absent or null, so its
            // loop simply inserts nothing.
            JSONArray allergensArray = new JSONArray();
            if (includedObj.has("allergens") && !includedObj.isNull("allergens")) {
                allergensArray = includedObj.getJSONArray("allergens");
            }
            List<AllergenCdn> allergenCdnList = new Gson().fromJson(allergensArray.toString(), new TypeToken<LinkedList<AllergenCdn>>() {
            }.getType());
            for (AllergenCdn allergenCdn : allergenCdnList) {

                AllergenDb allergenDb = new AllergenDb();
                allergenDb.setItemAllergenId(allergenCdn.getId());
                allergenDb.setId(allergenCdn.getId());
                allergenDb.setData(new Gson().toJson(allergenCdn));

                // One insert task is queued per allergen row, after the row is fully built.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        appDatabase.allergenDao().insertAll(allergenDb);
                    }
                });

            }

            JSONArray ingredientsArray = new JSONArray();
            if (includedObj.has("ingredients") && !includedObj.isNull("ingredients")) {
                ingredientsArray = includedObj.getJSONArray("ingredients");
            }
            List<IngredientCdn> ingredientCdnList = new Gson().fromJson(ingredientsArray.toString(), new TypeToken<LinkedList<IngredientCdn>>() {
            }.getType());
            for (IngredientCdn ingredientCdn : ingredientCdnList) {

                IngredientDb ingredientDb = new IngredientDb();
                ingredientDb.setItemIngredientId(ingredientCdn.getId());
                ingredientDb.setId(ingredientCdn.getId());
                ingredientDb.setData(new Gson().toJson(ingredientCdn));

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        appDatabase.ingredientDao().insertAll(ingredientDb);
                    }
                });

            }

            JSONArray groupsArray = new JSONArray();
            if (includedObj.has("modifierGroups") && !includedObj.isNull("modifierGroups")) {
                groupsArray = includedObj.getJSONArray("modifierGroups");
            }
            List<ModifierGroupCdn> modifierGroupCdnList = new Gson().fromJson(groupsArray.toString(), new TypeToken<LinkedList<ModifierGroupCdn>>() {
            }.getType());
            for (ModifierGroupCdn modifierGroupCdn : modifierGroupCdnList) {

                // A group counts as a sizes group when its code, type or label, trimmed and
                // lower-cased, equals "sizes". For example, the label " Sizes " becomes "sizes"
                // and gives SIZES, while "Size" gives OPTIONS. Null fields become "" and never
                // match.
                String code = modifierGroupCdn.getAttributes().getCode() != null ? modifierGroupCdn.getAttributes().getCode().trim().toLowerCase() : "";
                String type = modifierGroupCdn.getAttributes().getType() != null ? modifierGroupCdn.getAttributes().getType().trim().toLowerCase() : "";
                String label = modifierGroupCdn.getAttributes().getLabel() != null ? modifierGroupCdn.getAttributes().getLabel().trim().toLowerCase() : "";

                if (code.equals("sizes") || type.equals("sizes") || label.equals("sizes")) {
                    modifierGroupCdn.setType(ModifierGroupType.SIZES);
                } else {
                    modifierGroupCdn.setType(ModifierGroupType.OPTIONS);
                }

                ModifierGroupDb modifierGroupDb = new ModifierGroupDb();
                modifierGroupDb.setItemGroupId(modifierGroupCdn.getId());
                modifierGroupDb.setId(modifierGroupCdn.getId());
                // The classified type is stored in its own column and also inside the serialized
                // data, since setType runs before toJson.
                modifierGroupDb.setType(modifierGroupCdn.getType().getValue());
                modifierGroupDb.setData(new Gson().toJson(modifierGroupCdn));

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        appDatabase.modifierGroupDao().insertAll(modifierGroupDb);
                    }
                });

            }

            JSONArray modifiersArray = new JSONArray();
            if (includedObj.has("modifiers") && !includedObj.isNull("modifiers")) {
                modifiersArray = includedObj.getJSONArray("modifiers");
            }
            List<ModifierItemCdn> modifierItemCdnList = new Gson().fromJson(modifiersArray.toString(), new TypeToken<LinkedList<ModifierItemCdn>>() {
            }.getType());
            for (ModifierItemCdn modifierItemCdn : modifierItemCdnList) {

                ModifierItemDb modifierItemDb = new ModifierItemDb();
                modifierItemDb.setItemGroupModifierId(modifierItemCdn.getId());
                modifierItemDb.setId(modifierItemCdn.getId());
                modifierItemDb.setData(new Gson().toJson(modifierItemCdn));

                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        appDatabase.modifierItemDao().insertAll(modifierItemDb);
                    }
                });

            }

            // Categories and items accumulate across the whole category loop in these two shared
            // lists.
            LinkedList<MenuCategoryDb> menuCategoryDbList = new LinkedList<>();
            LinkedList<MenuItemDb> menuItemDbList = new LinkedList<>();

            for (MenuCategoryItem item : menuCategoryItemList) {

                // add category to list
                MenuCategoryDb menuCategoryDb = new MenuCategoryDb();
                menuCategoryDb.setId(item.getAttributes().getMenuCategory().getId());
                menuCategoryDb.setData(new Gson().toJson(item.getAttributes().getMenuCategory()));
                menuCategoryDbList.add(menuCategoryDb);

                // add menu items to list
                List<MenuItem> menuItems = item.getAttributes().getMenuItems();
                for (MenuItem menuItem : menuItems) {

                    MenuItemDb menuItemDb = new MenuItemDb();
                    menuItemDb.setId(menuItem.getId());
                    // Each item is linked to the category just built through that category's id.
                    menuItemDb.setMenuCategoryId(menuCategoryDb.getId());
                    menuItemDb.setData(new Gson().toJson(menuItem));
                    menuItemDbList.add(menuItemDb);
                }

                // One task is queued per category, and each inserts the shared lists as they stand
                // when the task runs, not as they were when it was queued. The catch blocks skip
                // an insert if copying a list to an array fails while the loop is still adding to
                // it.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            appDatabase.menuCategoryDao().insertAll(menuCategoryDbList.toArray(new MenuCategoryDb[menuCategoryDbList.size()]));
                        } catch (ArrayIndexOutOfBoundsException ignored) {
                        }
                        try {
                            appDatabase.menuItemDao().insertAll(menuItemDbList.toArray(new MenuItemDb[menuItemDbList.size()]));
                        } catch (ArrayIndexOutOfBoundsException ignored) {
                        }
                    }
                });
            }
            // The timestamp is taken once all tasks are queued, not when they finish. getMenuCdn
            // compares against it for the five-minute refresh.
            CacheUtil.getInstance().setMenuCached(new Date().getTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the order-related state in CacheUtil, so each launch starts with no order type,
     * store, address, payment, coupon, campaign or promotion, and turns upsell and order ratings
     * back on. It then schedules the menu download and routes to the next screen.
     */
    public void proceed() {

        // reset global variables
        CacheUtil.getInstance().setUpsell(true);
        CacheUtil.getInstance().setOrderType(OrderType.NONE);
        CacheUtil.getInstance().setOrderStore(null);
        CacheUtil.getInstance().setCurbsideCar(null);
        CacheUtil.getInstance().setOrderAddress(null);
        CacheUtil.getInstance().setOrderDeliveryAddress(null);
        CacheUtil.getInstance().setOrderDeliveryLatitude(null);
        CacheUtil.getInstance().setOrderDeliveryLongitude(null);
        CacheUtil.getInstance().setOrderDeliveryTelephone(null);
        CacheUtil.getInstance().setOrderDeliveryLabel(null);
        CacheUtil.getInstance().setOrderDeliveryInstructions(null);
        CacheUtil.getInstance().setOrderPayment(PaymentType.NONE);
        CacheUtil.getInstance().setCoupon(null);
        // reset promo and digital coupons
        CacheUtil.getInstance().setCampaign(null);
        // Digital coupons are kept directly in shared preferences, so they are reset by writing an
        // empty string instead of through a setter.
        SharedPreferences.Editor editor = CacheUtil.getInstance().cacheSharedPreferences.edit();
        editor.putString("DigitalCoupons", "");
        editor.apply();

        CacheUtil.getInstance().setCampaignPromotion(null);
        CacheUtil.getInstance().setCampaignPromotionMenuItem(null);

        CacheUtil.getInstance().setPromotion(null);
        CacheUtil.getInstance().setPromotionMenuItem(null);

        CacheUtil.getInstance().setOrderRatings(true);

        // Posting to the main looper makes getMenuCdn run on the main thread after proceed
        // returns, not inside the current callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getMenuCdn();
            }
        });

        // Any non-zero forceLocation value counts as true, and it is passed to whichever screen
        // opens next.
        boolean forceLocation = CacheUtil.getInstance().getApplication().getAttributes().getForceLocation() != 0;
        boolean languageRead = CacheUtil.getInstance().cacheSharedPreferences.getBoolean("Language", false);
        boolean onboardingRead = CacheUtil.getInstance().cacheSharedPreferences.getBoolean("Onboarding", false);

        // pick the next screen: language selection, onboarding, then home
        SplashActivity activity = (SplashActivity) splashView;
        // Language selection comes before onboarding, and MainActivity with home set to true opens
        // only when both flags are set. For example, languageRead true and onboardingRead false
        // opens OnboardingActivity.
        Intent intent = new Intent(activity, MainActivity.class);
        if (!languageRead) {
            intent = new Intent(activity, LanguageActivity.class);
        } else if (!onboardingRead) {
            intent = new Intent(activity, OnboardingActivity.class);
        } else {
            intent.putExtra("home", true);
        }
        intent.putExtra("forceLocation", forceLocation);

        // For the concept key "YOUR_CONCEPT_KEY", the next screen opens at once with a fade and
        // the splash finishes. Any other key passes the intent to the view's closing logo
        // animation instead.
        if (CacheUtil.getInstance().getConceptKey().equalsIgnoreCase("YOUR_CONCEPT_KEY")) {
            activity.startActivity(intent,
                    ActivityOptionsCompat.makeCustomAnimation(activity, android.R.anim.fade_in, android.R.anim.fade_out)
                            .toBundle());
            activity.finish();
        } else {
            activity.animateLogo(false, intent);
        }
    }
}
