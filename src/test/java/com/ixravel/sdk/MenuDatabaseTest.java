/*
 * Exercises the Room menu cache. The app-built AppDatabase instance is filled through each DAO,
 * queried by id, by list of ids and by category, and then emptied. A hand-made version 1 file is
 * also opened with MIGRATION_1_2 to check that its rows survive. The first test runs against the
 * shared instance, so it asserts the cache starts empty and deletes every table it touched. The
 * second test builds its own named database and closes it.
 */
package com.ixravel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.Room;

import com.ixravel.AppTest;
import com.ixravel.database.AppDatabase;
import com.ixravel.database.models.AllergenDb;
import com.ixravel.database.models.IngredientDb;
import com.ixravel.database.models.MenuCategoryDb;
import com.ixravel.database.models.MenuItemDb;
import com.ixravel.database.models.ModifierGroupDb;
import com.ixravel.database.models.ModifierItemDb;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The menu cache as BaseApplication builds it: rows go in, are found by their ids and are emptied. */
public class MenuDatabaseTest extends AppTest {

    @Test
    public void theMenuTablesStoreReplaceFindByIdsAndEmpty() {
        AppDatabase db = AppDatabase.getInstance();
        assertNotNull("BaseApplication builds the database", db);
        // has() reports whether any category row exists, so the menu starts empty here.
        assertFalse(db.menuCategoryDao().has());

        MenuCategoryDb burgers = new MenuCategoryDb();
        burgers.setId("1");
        burgers.setData("{\"id\":\"1\"}");
        db.menuCategoryDao().insertAll(burgers);
        assertTrue(db.menuCategoryDao().has());

        // Items 101 and 102 go under category 1 and 131 under category 4, which the category
        // lookup below must leave out.
        db.menuItemDao().insertAll(menuItem("101", "1", "{\"price\":18.0}"), menuItem("102", "1", "{}"), menuItem("131", "4", "{}"));
        // a menu downloaded again replaces the row with the same id
        db.menuItemDao().insertAll(menuItem("101", "1", "{\"price\":19.0}"));
        // The replaced row carries the new data, and an unknown id returns null rather than
        // throwing.
        assertEquals("{\"price\":19.0}", db.menuItemDao().findById("101").data);
        assertNull(db.menuItemDao().findById("999"));
        // Two rather than three: replacing 101 added no row, and 131 belongs to another category.
        assertEquals(2, db.menuItemDao().findAllByMenuCategoryId("1").size());

        db.allergenDao().insertAll(allergen("401"), allergen("402"));
        db.ingredientDao().insertAll(ingredient("301"), ingredient("302"));
        // Modifier groups and items are keyed by their item group and group-modifier ids, which
        // are set here to the same value as id.
        ModifierGroupDb sizes = new ModifierGroupDb();
        sizes.setItemGroupId("501");
        sizes.setId("501");
        sizes.setType(1);
        sizes.setData("{}");
        db.modifierGroupDao().insertAll(sizes);
        ModifierItemDb medium = new ModifierItemDb();
        medium.setItemGroupModifierId("602");
        medium.setId("602");
        medium.setData("{\"price\":3.0}");
        db.modifierItemDao().insertAll(medium);

        // Ids with no row are skipped, so asking for 401 and 999 returns one allergen.
        String[] asked = {"401", "999"};
        assertEquals(1, db.allergenDao().findAllByIds(asked).size());
        assertEquals(2, db.ingredientDao().findAllByIds(new String[]{"301", "302"}).size());
        List<ModifierGroupDb> groups = db.modifierGroupDao().findAllByIds(new String[]{"501"});
        assertEquals(1, groups.get(0).type);
        // 603 has no row, so the only result is 602, with its data and created value as stored.
        List<ModifierItemDb> modifiers = db.modifierItemDao().findAllByIds(new String[]{"602", "603"});
        assertEquals("{\"price\":3.0}", modifiers.get(0).data);
        assertEquals(medium.created, modifiers.get(0).created);
        // An empty id array gives an empty list.
        assertTrue(db.allergenDao().findAllByIds(new String[0]).isEmpty());

        // the menu is emptied table by table before a new one is stored
        db.menuCategoryDao().deleteAll();
        db.menuItemDao().deleteAll();
        db.modifierGroupDao().deleteAll();
        db.modifierItemDao().deleteAll();
        db.ingredientDao().deleteAll();
        db.allergenDao().deleteAll();
        db.storeDao().deleteAll();
        // After deleteAll every lookup misses: there is no category and no item, and ids that had
        // rows give empty lists.
        assertFalse(db.menuCategoryDao().has());
        assertNull(db.menuItemDao().findById("102"));
        assertTrue(db.modifierItemDao().findAllByIds(new String[]{"602"}).isEmpty());
        assertTrue(db.allergenDao().findAllByIds(new String[]{"402"}).isEmpty());
    }

    @Test
    public void aVersionOneDatabaseIsMigratedAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        String name = "version_one_db";
        // A version 1 file is written by hand with raw SQL under a name of its own, so the app's
        // database is not touched.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        old.execSQL("CREATE TABLE `allergens` (`item_allergen_id` TEXT NOT NULL, `id` TEXT, `data` TEXT, PRIMARY KEY(`item_allergen_id`))");
        old.execSQL("CREATE TABLE `ingredients` (`item_ingredient_id` TEXT NOT NULL, `id` TEXT, `data` TEXT, PRIMARY KEY(`item_ingredient_id`))");
        old.execSQL("CREATE TABLE `menu_categories` (`id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `menu_items` (`id` TEXT NOT NULL, `menu_category_id` TEXT, `data` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `modifier_groups` (`item_group_id` TEXT NOT NULL, `id` TEXT, `menu_item_id` TEXT, `type` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`item_group_id`))");
        // In version 1, modifier_items has no created column.
        old.execSQL("CREATE TABLE `modifier_items` (`item_group_modifier_id` TEXT NOT NULL, `id` TEXT, `menu_item_id` TEXT, `modifier_group_id` TEXT, `data` TEXT, PRIMARY KEY(`item_group_modifier_id`))");
        old.execSQL("CREATE TABLE `stores` (`id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
        // The row sets only its key, id and data.
        old.execSQL("INSERT INTO `modifier_items` (`item_group_modifier_id`, `id`, `data`) VALUES ('602', '602', '{}')");
        // Setting the user version to 1 makes Room run MIGRATION_1_2 when the file is opened.
        old.setVersion(1);
        old.close();

        AppDatabase migrated = Room.databaseBuilder(context, AppDatabase.class, name)
                .addMigrations(AppDatabase.MIGRATION_1_2).allowMainThreadQueries().build();
        try {
            List<ModifierItemDb> kept = migrated.modifierItemDao().findAllByIds(new String[]{"602"});
            assertEquals(1, kept.size());
            // The pre-existing row survives the migration and reads created as 0.
            assertEquals(0, kept.get(0).created);
        } finally {
            migrated.close();
        }
    }

    /**
     * Builds a menu item row under the given category with raw JSON data.
     */
    private static MenuItemDb menuItem(String id, String categoryId, String data) {
        MenuItemDb row = new MenuItemDb();
        row.setId(id);
        row.setMenuCategoryId(categoryId);
        row.setData(data);
        return row;
    }

    /**
     * Uses one value for both the item allergen key and id, with empty JSON data.
     */
    private static AllergenDb allergen(String id) {
        AllergenDb row = new AllergenDb();
        row.setItemAllergenId(id);
        row.setId(id);
        row.setData("{}");
        return row;
    }

    /**
     * Uses one value for both the item ingredient key and id, with empty JSON data.
     */
    private static IngredientDb ingredient(String id) {
        IngredientDb row = new IngredientDb();
        row.setItemIngredientId(id);
        row.setId(id);
        row.setData("{}");
        return row;
    }
}
