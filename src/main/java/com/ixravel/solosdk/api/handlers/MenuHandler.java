/*
 * Declares the menu and catalogue read endpoints as a Retrofit interface. Retrofit generates the
 * implementation: it resolves each relative path against the client's base URL, fills each {…}
 * segment from the matching @Path argument, and appends @Query arguments after any query string
 * already fixed in the annotation. Every method returns an unexecuted Call whose raw ResponseBody
 * the caller must parse, and nothing is sent until execute or enqueue runs. Headers are passed per
 * call, so every map must hold whatever headers the server needs. Two methods take a whole @Url
 * instead of a path.
 */
package com.ixravel.solosdk.api.handlers;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface MenuHandler {

    @GET("menus")
    Call<ResponseBody> getMenu(@HeaderMap Map<String, String> headers);

    @GET()
    Call<ResponseBody> getCdn(@Url String url);

    @GET("menus/{menuId}/catalog")
    Call<ResponseBody> getMenuCatalog(@Path("menuId") String menuId, @HeaderMap Map<String, String> headers);

    /**
     * The include value is fixed in the annotation and kept as written, so only menuId varies and
     * the response always asks for related locations.
     */
    @GET("menus/{menuId}/categories?include=locations")
    Call<ResponseBody> getCategories(@Path("menuId") String menuId, @HeaderMap Map<String, String> headers);

    /**
     * filterId is appended as filter[id] after the fixed include list, and a null filterId drops
     * that parameter, leaving only include in the query string.
     */
    @GET("menus/{menuId}/items?include=ingredients,allergen,locations,modifierGroups,modifierGroups.locations,modifierGroups.modifiers.locations")
    Call<ResponseBody> callAllItemDetails(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId, @Query("filter[id]") String filterId);

    @GET("menus/{menuId}/categories/{categoryId}?include=locations")
    Call<ResponseBody> callCategory(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId, @Path("categoryId") String categoryId);

    /**
     * Unlike the overload below, this uses the top-level items path with no menu segment and
     * filters by id; the related data returned depends on the includes string.
     */
    @GET("items")
    Call<ResponseBody> callItem(@HeaderMap Map<String, String> headers, @Query("filter[id]") String itemId, @Query("include") String includes);

    /**
     * Menu-scoped lookup by product code rather than id; Java chooses between the two callItem
     * overloads by argument count, three strings above versus four here.
     */
    @GET("menus/{menuId}/items")
    Call<ResponseBody> callItem(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId, @Query("filter[code]") String productCode, @Query("include") String includes);

    /**
     * This three-string overload fixes the include list, while the four-string overload below
     * sends the same path and filter with an include chosen by the caller.
     */
    @GET("menus/{menuId}/items?include=modifierGroups,modifierItems,ingredients")
    Call<ResponseBody> callItemDetails(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId, @Query("filter[id]") String filterId);

    @GET("menus/{menuId}/items")
    Call<ResponseBody> callItemDetails(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId, @Query("filter[id]") String filterId, @Query("include") String includes);

    /**
     * Builds the same request as the four-argument callItemDetails: the same path, filter[id] and
     * include parameters.
     */
    @GET("menus/{menuId}/items")
    Call<ResponseBody> callItemUsingFilter(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId, @Query("filter[id]") String id, @Query("include") String includes);

    @GET("menus/{menu_id}/categories/{categoryId}/items/{menu_item_id}/bundled-items")
    Call<ResponseBody> getBundles(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Path("categoryId") String categoryId, @Path("menu_item_id") String menu_item_id);

    @GET("menus/{menu_id}/categories/{name}/items/{menu_item_id}?include=allergen")
    Call<ResponseBody> getCategoryItemDetails(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Path("name") String name, @Path("menu_item_id") String menu_item_id);

    /**
     * page is sent as a string query value, and passing null omits it from the URL.
     */
    @GET("menus/{menu_id}/categories/{name}/items?include=allergen,locations")
    Call<ResponseBody> getCategoryItems(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Path("name") String name, @Query("page") String page);

    @GET("menus/{menuId}/categories/{categoryId}/items?include=itemModifierGroups,ingredients,allergen,locations")
    Call<ResponseBody> getCategoryItemsAllDetails(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId, @Path("categoryId") String categoryId, @Query("page") String page);

    @GET("ingredients/{ingredient_id}")
    Call<ResponseBody> getIngredientDetails(@HeaderMap Map<String, String> headers, @Path("ingredient_id") String ingredient_id);

    @GET("menus/{menu_id}/categories/{name}/items/{menu_item_id}/item-ingredients")
    Call<ResponseBody> getIngredients(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Path("name") String name, @Path("menu_item_id") String menu_item_id, @Query("page") String page);

    @GET("menus/{menu_id}/categories/{category_id}/items/{item_id}/?include=ingredient,modifierGroups,allergen")
    Call<ResponseBody> getItemsForChecking(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Path("category_id") String category_id, @Path("item_id") String item_id);

    @GET("menus/{menu_id}/categories/{category_id}/items/{item_id}/modifier-groups")
    Call<ResponseBody> getModifierGroupAPICall(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Path("category_id") String category_id, @Path("item_id") String item_id);

    @GET("modifier-groups/{modifier_group_id}/modifiers")
    Call<ResponseBody> getModifierGroupItems(@HeaderMap Map<String, String> headers, @Path("modifier_group_id") String modifier_group_id, @Query("page") String page);

    @GET("menus/{menu_id}/categories/{name}/items/{menu_item_id}/modifier-groups")
    Call<ResponseBody> getModifierGroups(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Path("name") String name, @Path("menu_item_id") String menu_item_id);

    @GET("modifier-groups/{group_id}/modifiers/{mod_id}")
    Call<ResponseBody> getModifierItem(@HeaderMap Map<String, String> headers, @Path("group_id") String group_id, @Path("mod_id") String mod_id);

    /**
     * Like getCdn, the argument replaces the base URL and path, but this call also sends the
     * header map with the request.
     */
    @GET()
    Call<ResponseBody> getModifierItemDetailsFromLink(@HeaderMap Map<String, String> headers, @Url String url);

    @GET("modifier-groups/{mod_id}/modifiers")
    Call<ResponseBody> getSizes(@HeaderMap Map<String, String> headers, @Path("mod_id") String mod_id);

    /**
     * The upsell filter is fixed in the path; getUpsells below adds the same include list used by
     * callAllItemDetails, so that response also asks for ingredients, allergens, locations and
     * modifier groups.
     */
    @GET("menus/{menuId}/items?filter[upsell]=1")
    Call<ResponseBody> getUpsellItems(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId);

    @GET("menus/{menuId}/items?filter[upsell]=1&include=ingredients,allergen,locations,modifierGroups,modifierGroups.locations,modifierGroups.modifiers.locations")
    Call<ResponseBody> getUpsells(@HeaderMap Map<String, String> headers, @Path("menuId") String menuId);

    /**
     * searchKeyword becomes filter[name]; searchItemsWithAllergens sends the same filter and
     * additionally fixes include=allergen.
     */
    @GET("menus/{menu_id}/items")
    Call<ResponseBody> searchItems(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Query("filter[name]") String searchKeyword);

    @GET("menus/{menu_id}/items?include=allergen")
    Call<ResponseBody> searchItemsWithAllergens(@HeaderMap Map<String, String> headers, @Path("menu_id") String menu_id, @Query("filter[name]") String searchKeyword);

    /**
     * Unlike the rest of this interface, this path is not under menus, and no argument here
     * narrows it to one menu.
     */
    @GET("reports/top-performing-products")
    Call<ResponseBody> bestSellers(@HeaderMap Map<String, String> headers);

}
