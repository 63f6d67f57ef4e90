/*
 * Supplies the storage behind AppDatabase: createOpenHelper builds the SQLite helper whose
 * callback creates, drops, validates and opens seven tables, createInvalidationTracker registers
 * those same tables for change notification, clearAllTables empties them in one transaction, and
 * each DAO getter builds its implementation once and caches it. The CREATE statements, the column
 * lists checked in onValidateSchema, the tracked table names and the DELETE list must all agree on
 * the same seven tables, and the identity hash written in createAllTables must equal the one
 * passed to RoomOpenHelper, or opening an existing file fails.
 */
package com.ixravel.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixravel.database.daos.AllergenDao;
import com.ixravel.database.daos.AllergenDao_Impl;
import com.ixravel.database.daos.IngredientDao;
import com.ixravel.database.daos.IngredientDao_Impl;
import com.ixravel.database.daos.MenuCategoryDao;
import com.ixravel.database.daos.MenuCategoryDao_Impl;
import com.ixravel.database.daos.MenuItemDao;
import com.ixravel.database.daos.MenuItemDao_Impl;
import com.ixravel.database.daos.ModifierGroupDao;
import com.ixravel.database.daos.ModifierGroupDao_Impl;
import com.ixravel.database.daos.ModifierItemDao;
import com.ixravel.database.daos.ModifierItemDao_Impl;
import com.ixravel.database.daos.StoreDao;
import com.ixravel.database.daos.StoreDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room's implementation of {@link AppDatabase}, written as the annotation processor of Room 2.3.0
 * would generate it (this build runs no processor): the version 2 schema, its check against the
 * tables found on open, the invalidation tracker over every table, and one DAO of each kind made
 * on first use. Room.databaseBuilder finds this class by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field is volatile so a DAO built under the lock in its getter is seen fully
  // constructed by threads that read the field without the lock.
  private volatile AllergenDao _allergenDao;

  private volatile IngredientDao _ingredientDao;

  private volatile MenuCategoryDao _menuCategoryDao;

  private volatile MenuItemDao _menuItemDao;

  private volatile ModifierGroupDao _modifierGroupDao;

  private volatile ModifierItemDao _modifierItemDao;

  private volatile StoreDao _storeDao;

  // Room calls this once while setting up the database; the returned helper opens the file lazily,
  // and only then do the delegate callbacks below run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The identity hash is the MD5 of the CREATE TABLE statements below joined by newlines; it is
    // stored in room_master_table and must change whenever the schema does.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs only when the file is new; IF NOT EXISTS makes it harmless if a table is already
      // there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `allergens` (`item_allergen_id` TEXT NOT NULL, `id` TEXT, `data` TEXT, PRIMARY KEY(`item_allergen_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ingredients` (`item_ingredient_id` TEXT NOT NULL, `id` TEXT, `data` TEXT, PRIMARY KEY(`item_ingredient_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_categories` (`id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_items` (`id` TEXT NOT NULL, `menu_category_id` TEXT, `data` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `modifier_groups` (`item_group_id` TEXT NOT NULL, `id` TEXT, `menu_item_id` TEXT, `type` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`item_group_id`))");
        // created is NOT NULL here with no default, while MIGRATION_1_2 adds it with DEFAULT 0 so
        // version 1 rows get a value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `modifier_items` (`item_group_modifier_id` TEXT NOT NULL, `id` TEXT, `menu_item_id` TEXT, `modifier_group_id` TEXT, `data` TEXT, `created` INTEGER NOT NULL, PRIMARY KEY(`item_group_modifier_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stores` (`id` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
        // room_master_table holds the schema hash Room checks on each later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 together with OR REPLACE keeps exactly one row in room_master_table;
        // this hash string must match the one passed as the last RoomOpenHelper argument.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e217f1277bf54649e34ac62727e55d3')");
      }

      // Used when Room falls back to a destructive migration: every table is dropped, then
      // registered callbacks are told so before the tables are created again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `allergens`");
        _db.execSQL("DROP TABLE IF EXISTS `ingredients`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_items`");
        _db.execSQL("DROP TABLE IF EXISTS `modifier_groups`");
        _db.execSQL("DROP TABLE IF EXISTS `modifier_items`");
        _db.execSQL("DROP TABLE IF EXISTS `stores`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file, so callbacks see the empty tables already in
      // place.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase must be set before the invalidation tracker is initialised, since the tracker
      // works through this open database; user callbacks run last so they see a ready database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any FTS sync triggers before a migration runs; none of the seven tables is an FTS
      // table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because no FTS triggers need recreating after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table found must match its entity column for column (name, type affinity, NOT
        // NULL, primary key position); a migration that leaves any difference fails here.
        final HashMap<String, TableInfo.Column> _columnsAllergens = new HashMap<String, TableInfo.Column>(3);
        // Column arguments are name, type affinity, NOT NULL, primary key position (1 for the
        // single key column, 0 when not in the key) and default value (none).
        _columnsAllergens.put("item_allergen_id", new TableInfo.Column("item_allergen_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllergens.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllergens.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: no table in this schema declares foreign keys or indices, so the on-disk
        // table must have none either.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllergens = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllergens = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAllergens = new TableInfo("allergens", _columnsAllergens, _foreignKeysAllergens, _indicesAllergens);
        // TableInfo.read takes the live table description from SQLite; a missing table reads as
        // having no columns and so fails the equality check.
        final TableInfo _existingAllergens = TableInfo.read(_db, "allergens");
        // Returns on the first mismatch, so later tables go unchecked; the message names the
        // table, its entity class and both descriptions to help trace which migration left it
        // wrong.
        if (! _infoAllergens.equals(_existingAllergens)) {
          return new RoomOpenHelper.ValidationResult(false, "allergens(com.ixravel.database.models.AllergenDb).\n"
                  + " Expected:\n" + _infoAllergens + "\n"
                  + " Found:\n" + _existingAllergens);
        }

        final HashMap<String, TableInfo.Column> _columnsIngredients = new HashMap<String, TableInfo.Column>(3);
        _columnsIngredients.put("item_ingredient_id", new TableInfo.Column("item_ingredient_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIngredients.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIngredients.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIngredients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIngredients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIngredients = new TableInfo("ingredients", _columnsIngredients, _foreignKeysIngredients, _indicesIngredients);
        final TableInfo _existingIngredients = TableInfo.read(_db, "ingredients");
        if (! _infoIngredients.equals(_existingIngredients)) {
          return new RoomOpenHelper.ValidationResult(false, "ingredients(com.ixravel.database.models.IngredientDb).\n"
                  + " Expected:\n" + _infoIngredients + "\n"
                  + " Found:\n" + _existingIngredients);
        }

        final HashMap<String, TableInfo.Column> _columnsMenuCategories = new HashMap<String, TableInfo.Column>(2);
        _columnsMenuCategories.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuCategories.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuCategories = new TableInfo("menu_categories", _columnsMenuCategories, _foreignKeysMenuCategories, _indicesMenuCategories);
        final TableInfo _existingMenuCategories = TableInfo.read(_db, "menu_categories");
        if (! _infoMenuCategories.equals(_existingMenuCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "menu_categories(com.ixravel.database.models.MenuCategoryDb).\n"
                  + " Expected:\n" + _infoMenuCategories + "\n"
                  + " Found:\n" + _existingMenuCategories);
        }

        final HashMap<String, TableInfo.Column> _columnsMenuItems = new HashMap<String, TableInfo.Column>(3);
        _columnsMenuItems.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuItems.put("menu_category_id", new TableInfo.Column("menu_category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuItems.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenuItems = new TableInfo("menu_items", _columnsMenuItems, _foreignKeysMenuItems, _indicesMenuItems);
        final TableInfo _existingMenuItems = TableInfo.read(_db, "menu_items");
        if (! _infoMenuItems.equals(_existingMenuItems)) {
          return new RoomOpenHelper.ValidationResult(false, "menu_items(com.ixravel.database.models.MenuItemDb).\n"
                  + " Expected:\n" + _infoMenuItems + "\n"
                  + " Found:\n" + _existingMenuItems);
        }

        final HashMap<String, TableInfo.Column> _columnsModifierGroups = new HashMap<String, TableInfo.Column>(5);
        _columnsModifierGroups.put("item_group_id", new TableInfo.Column("item_group_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifierGroups.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifierGroups.put("menu_item_id", new TableInfo.Column("menu_item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // type is the only non-key NOT NULL column besides modifier_items.created.
        _columnsModifierGroups.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifierGroups.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModifierGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModifierGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModifierGroups = new TableInfo("modifier_groups", _columnsModifierGroups, _foreignKeysModifierGroups, _indicesModifierGroups);
        final TableInfo _existingModifierGroups = TableInfo.read(_db, "modifier_groups");
        if (! _infoModifierGroups.equals(_existingModifierGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "modifier_groups(com.ixravel.database.models.ModifierGroupDb).\n"
                  + " Expected:\n" + _infoModifierGroups + "\n"
                  + " Found:\n" + _existingModifierGroups);
        }

        final HashMap<String, TableInfo.Column> _columnsModifierItems = new HashMap<String, TableInfo.Column>(6);
        _columnsModifierItems.put("item_group_modifier_id", new TableInfo.Column("item_group_modifier_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifierItems.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifierItems.put("menu_item_id", new TableInfo.Column("menu_item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifierItems.put("modifier_group_id", new TableInfo.Column("modifier_group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModifierItems.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Must stay NOT NULL INTEGER to match what MIGRATION_1_2 adds; a migration adding it as
        // nullable would fail this check.
        _columnsModifierItems.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModifierItems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModifierItems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoModifierItems = new TableInfo("modifier_items", _columnsModifierItems, _foreignKeysModifierItems, _indicesModifierItems);
        final TableInfo _existingModifierItems = TableInfo.read(_db, "modifier_items");
        if (! _infoModifierItems.equals(_existingModifierItems)) {
          return new RoomOpenHelper.ValidationResult(false, "modifier_items(com.ixravel.database.models.ModifierItemDb).\n"
                  + " Expected:\n" + _infoModifierItems + "\n"
                  + " Found:\n" + _existingModifierItems);
        }

        final HashMap<String, TableInfo.Column> _columnsStores = new HashMap<String, TableInfo.Column>(2);
        _columnsStores.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStores.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStores = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStores = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStores = new TableInfo("stores", _columnsStores, _foreignKeysStores, _indicesStores);
        final TableInfo _existingStores = TableInfo.read(_db, "stores");
        if (! _infoStores.equals(_existingStores)) {
          return new RoomOpenHelper.ValidationResult(false, "stores(com.ixravel.database.models.StoreDb).\n"
                  + " Expected:\n" + _infoStores + "\n"
                  + " Found:\n" + _existingStores);
        }
        // Reached only when all seven tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2e217f1277bf54649e34ac62727e55d3");
    // The file name comes from the builder's configuration; the callback above is what creates,
    // migrates and validates the file on open.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory is whatever the builder was given, so the helper type can be swapped without
    // changing this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can register for any of these seven names; a table left out here would never
    // report changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "allergens","ingredients","menu_categories","menu_items","modifier_groups","modifier_items","stores");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes commit together; an exception rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `allergens`");
      _db.execSQL("DELETE FROM `ingredients`");
      _db.execSQL("DELETE FROM `menu_categories`");
      _db.execSQL("DELETE FROM `menu_items`");
      _db.execSQL("DELETE FROM `modifier_groups`");
      _db.execSQL("DELETE FROM `modifier_items`");
      _db.execSQL("DELETE FROM `stores`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction is closed first because the checkpoint and VACUUM below must run outside
      // it.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; the cursor is closed at
      // once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it runs only when no caller holds one open around
      // this method; it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read serves every call after the first, and the lock only
  // guards the first creation.
  @Override
  public AllergenDao allergenDao() {
    if (_allergenDao != null) {
      return _allergenDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO while this
        // one waited.
        if(_allergenDao == null) {
          _allergenDao = new AllergenDao_Impl(this);
        }
        return _allergenDao;
      }
    }
  }

  // Same lazy single-instance pattern as allergenDao(); all DAO getters share the lock on this
  // database.
  @Override
  public IngredientDao ingredientDao() {
    if (_ingredientDao != null) {
      return _ingredientDao;
    } else {
      synchronized(this) {
        if(_ingredientDao == null) {
          _ingredientDao = new IngredientDao_Impl(this);
        }
        return _ingredientDao;
      }
    }
  }

  // Same lazy single-instance pattern as allergenDao().
  @Override
  public MenuCategoryDao menuCategoryDao() {
    if (_menuCategoryDao != null) {
      return _menuCategoryDao;
    } else {
      synchronized(this) {
        if(_menuCategoryDao == null) {
          _menuCategoryDao = new MenuCategoryDao_Impl(this);
        }
        return _menuCategoryDao;
      }
    }
  }

  // Same lazy single-instance pattern as allergenDao().
  @Override
  public MenuItemDao menuItemDao() {
    if (_menuItemDao != null) {
      return _menuItemDao;
    } else {
      synchronized(this) {
        if(_menuItemDao == null) {
          _menuItemDao = new MenuItemDao_Impl(this);
        }
        return _menuItemDao;
      }
    }
  }

  // Same lazy single-instance pattern as allergenDao().
  @Override
  public ModifierGroupDao modifierGroupDao() {
    if (_modifierGroupDao != null) {
      return _modifierGroupDao;
    } else {
      synchronized(this) {
        if(_modifierGroupDao == null) {
          _modifierGroupDao = new ModifierGroupDao_Impl(this);
        }
        return _modifierGroupDao;
      }
    }
  }

  // Same lazy single-instance pattern as allergenDao().
  @Override
  public ModifierItemDao modifierItemDao() {
    if (_modifierItemDao != null) {
      return _modifierItemDao;
    } else {
      synchronized(this) {
        if(_modifierItemDao == null) {
          _modifierItemDao = new ModifierItemDao_Impl(this);
        }
        return _modifierItemDao;
      }
    }
  }

  // Same lazy single-instance pattern as allergenDao().
  @Override
  public StoreDao storeDao() {
    if (_storeDao != null) {
      return _storeDao;
    } else {
      synchronized(this) {
        if(_storeDao == null) {
          _storeDao = new StoreDao_Impl(this);
        }
        return _storeDao;
      }
    }
  }
}
