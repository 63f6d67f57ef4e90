package com.ixravel.database;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.ixravel.database.daos.AllergenDao;
import com.ixravel.database.daos.IngredientDao;
import com.ixravel.database.daos.MenuCategoryDao;
import com.ixravel.database.daos.MenuItemDao;
import com.ixravel.database.daos.ModifierGroupDao;
import com.ixravel.database.daos.ModifierItemDao;
import com.ixravel.database.daos.StoreDao;
import com.ixravel.database.models.AllergenDb;
import com.ixravel.database.models.IngredientDb;
import com.ixravel.database.models.MenuCategoryDb;
import com.ixravel.database.models.MenuItemDb;
import com.ixravel.database.models.ModifierGroupDb;
import com.ixravel.database.models.ModifierItemDb;
import com.ixravel.database.models.StoreDb;

/**
 * The app's local cache of the downloaded menu: categories, items, modifier groups, modifiers,
 * ingredients and allergens, each stored as JSON, plus the stores table that is cleared with them.
 * BaseApplication builds it once and sets {@link #instance}; everything else reads it through
 * {@link #getInstance()}.
 */
@Database(entities = {AllergenDb.class, IngredientDb.class, MenuCategoryDb.class, MenuItemDb.class,
        ModifierGroupDb.class, ModifierItemDb.class, StoreDb.class}, version = 2, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    /** The one database of the app, set by BaseApplication when it is still null. */
    public static AppDatabase instance;

    /**
     * Version 2 added the {@code created} column of modifier_items: it is the last column of
     * that table and the only field no caller ever sets, and nothing else in the schema reads as
     * added later. Rows kept from version 1 get 0 there; the other tables are unchanged.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given, so
            // DEFAULT 0 is what lets existing rows take the new column. The type and NOT NULL must
            // also match what schema validation expects for modifier_items.created, or the open
            // fails after migrating.
            database.execSQL("ALTER TABLE `modifier_items` ADD COLUMN `created` INTEGER NOT NULL DEFAULT 0");
        }
    };

    // This returns whatever the field holds and builds nothing. It is null until the field has
    // been assigned.
    public static AppDatabase getInstance() {
        return instance;
    }

    public abstract AllergenDao allergenDao();

    public abstract IngredientDao ingredientDao();

    public abstract MenuCategoryDao menuCategoryDao();

    public abstract MenuItemDao menuItemDao();

    public abstract ModifierGroupDao modifierGroupDao();

    public abstract ModifierItemDao modifierItemDao();

    public abstract StoreDao storeDao();
}
