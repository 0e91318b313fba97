/*
 * Implements the Room database as a single `drugs` table keyed by a non-null text id, with six
 * nullable text columns. createOpenHelper passes a RoomOpenHelper delegate to the configured
 * SQLite open-helper factory; the delegate creates, drops, opens and validates that table. The
 * invalidation tracker watches only `drugs`, clearAllTables empties it, and DrugsDao is registered
 * with no type converters. The schema is version 1. The identity hash written into
 * room_master_table is the same string handed to RoomOpenHelper, which compares the two when an
 * existing database is opened.
 */
package org.telnovel.roomDataBase;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.DrugsDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class DrugDataBase_Impl extends DrugDataBase {

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(1) sets schema version 1. The first hash string given after the delegate must equal
    // the one createAllTables inserts into room_master_table, or an existing file will not pass
    // the identity check.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key and the only NOT NULL column. IF NOT EXISTS lets this statement
        // rerun on an existing file without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `drugs` (`id` TEXT NOT NULL, `drug_form` TEXT, `drug_brand` TEXT, `drug_strength` TEXT, `drug_generic` TEXT, `company` TEXT, `pregnancy_category` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash. INSERT OR REPLACE keeps that single row current however
        // often this runs.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f701cebd2791d548b093d8ba13a292a5')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `drugs`");
        if (DrugDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DrugDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DrugDataBase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (DrugDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DrugDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DrugDataBase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker is initialised on it before
        // registered callbacks get onOpen, so callbacks already see a working tracker.
        DrugDataBase_Impl.this.mDatabase = _db;
        DrugDataBase_Impl.this.internalInitInvalidationTracker(_db);
        if (DrugDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = DrugDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            DrugDataBase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected schema for each column lists its name, SQL type, notNull, primary-key
        // position and default value. The primary-key position is 1 for id and 0 for every other
        // column, so id alone forms the key.
        final HashMap<String, TableInfo.Column> _columnsDrugs = new HashMap<String, TableInfo.Column>(7);
        _columnsDrugs.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsDrugs.put("drug_form", new TableInfo.Column("drug_form", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("drug_brand", new TableInfo.Column("drug_brand", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("drug_strength", new TableInfo.Column("drug_strength", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("drug_generic", new TableInfo.Column("drug_generic", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("pregnancy_category", new TableInfo.Column("pregnancy_category", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysDrugs = new HashSet<>(0);
        final HashSet _indicesDrugs = new HashSet<>(0);
        final TableInfo _infoDrugs = new TableInfo("drugs", _columnsDrugs, _foreignKeysDrugs, _indicesDrugs);
        final TableInfo _existingDrugs = TableInfo.read(_db, "drugs");
        // Any difference from the live table in columns, nullability, keys or indices fails
        // validation, and the message shows both schemas. RoomOpenHelper then throws instead of
        // opening the database.
        if (!_infoDrugs.equals(_existingDrugs)) {
          return new RoomOpenHelper.ValidationResult(false, "drugs(org.telnovel.roomDataBase.Drugs).\n"
                  + " Expected:\n" + _infoDrugs + "\n"
                  + " Found:\n" + _existingDrugs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f701cebd2791d548b093d8ba13a292a5", "4fe99bdd0936c5b6e3ee58f556fef286");
    final Context _context = config.context;
    final String _name = config.name;
    // A null context stops here with IllegalArgumentException, before any helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    // The factory builds the real helper. The delegate callbacks above run when the database is
    // first opened through it, not at this point.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only `drugs` is observed, with no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "drugs");
  }

  @Override
  public final void clearAllTables() {
    // Removes all rows through the writable database but leaves the table and room_master_table in
    // place.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `drugs`");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DrugsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
