package org.telnovel.roomDataBase;

import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.DrugsDao;

import t1.h_2;

/**
 * Fixed schema with the single table `drugs`. The CREATE statement, the column map in g() and the
 * two hash strings passed to the callback must all change together.
 */
public final class DrugDataBase_Impl extends DrugDataBase {

  @Override
  public final x1.b_2 e(androidx.room.a_2 config) {
    final androidx.room.d_2 _openCallback = new androidx.room.d_2(config, new androidx.room.d_2.a_2(1) {
      @Override
      public final void a(y1.a_2 _db) {
        // Only id is NOT NULL and the primary key. Every other column is a nullable TEXT.
        _db.s("CREATE TABLE IF NOT EXISTS `drugs` (`id` TEXT NOT NULL, `drug_form` TEXT, `drug_brand` TEXT, `drug_strength` TEXT, `drug_generic` TEXT, `company` TEXT, `pregnancy_category` TEXT, PRIMARY KEY(`id`))");
        _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash is the same literal passed as the first hash argument below, and the
        // two must stay identical.
        _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f701cebd2791d548b093d8ba13a292a5')");
      }

      @Override
      public final void b(y1.a_2 _db) {
        _db.s("DROP TABLE IF EXISTS `drugs`");
        if (DrugDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = DrugDataBase_Impl.this.g.size(); _i < _size; _i++) {
            DrugDataBase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void c() {
        if (DrugDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = DrugDataBase_Impl.this.g.size(); _i < _size; _i++) {
            DrugDataBase_Impl.this.g.get(_i).getClass();
          }
        }
      }

      @Override
      public final void d(y1.a_2 _db) {
        // The handle is stored in field a before h(_db) runs and before any entry in g is
        // notified, so those calls already see it.
        DrugDataBase_Impl.this.a = _db;
        DrugDataBase_Impl.this.h(_db);
        if (DrugDataBase_Impl.this.g != null) {
          for (int _i = 0, _size = DrugDataBase_Impl.this.g.size(); _i < _size; _i++) {
            DrugDataBase_Impl.this.g.get(_i).a(_db);
          }
        }
      }

      @Override
      public final void f(y1.a_2 _db) {
        v1.c_2.a(_db);
      }

      @Override
      public final void e() {
      }

      @Override
      public final androidx.room.d_2.b_2 g(y1.a_2 _db) {
        final HashMap<String, v1.d_2.a_2> _columnsDrugs = new HashMap<String, v1.d_2.a_2>(7);
        // These entries must mirror the CREATE TABLE above. Only id has the not-null flag and
        // primary-key position 1, and the others have 0.
        _columnsDrugs.put("id", new v1.d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsDrugs.put("drug_form", new v1.d_2.a_2("drug_form", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("drug_brand", new v1.d_2.a_2("drug_brand", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("drug_strength", new v1.d_2.a_2("drug_strength", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("drug_generic", new v1.d_2.a_2("drug_generic", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("company", new v1.d_2.a_2("company", "TEXT", false, 0, null, 1));
        _columnsDrugs.put("pregnancy_category", new v1.d_2.a_2("pregnancy_category", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysDrugs = new HashSet<>(0);
        final HashSet _indicesDrugs = new HashSet<>(0);
        final v1.d_2 _infoDrugs = new v1.d_2("drugs", _columnsDrugs, _foreignKeysDrugs, _indicesDrugs);
        final v1.d_2 _existingDrugs = v1.d_2.a(_db, "drugs");
        // Any difference in columns, foreign keys or indices between the expected and the existing
        // table fails validation. The message then lists both versions.
        if (!_infoDrugs.equals(_existingDrugs)) {
          return new androidx.room.d_2.b_2("drugs(org.telnovel.roomDataBase.Drugs).\n"
                  + " Expected:\n" + _infoDrugs + "\n"
                  + " Found:\n" + _existingDrugs, false);
        }
        return new androidx.room.d_2.b_2(null, true);
      }
    }, "f701cebd2791d548b093d8ba13a292a5", "4fe99bdd0936c5b6e3ee58f556fef286");
    final Context _context = config.b;
    final String _name = config.c;
    // The context is checked before the helper is built, so a missing context fails here with a
    // clear message.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final x1.b_2.b_3 _sqliteConfig = new x1.b_2.b_3(_context, _name, _openCallback, false);
    final x1.b_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public final h_2 d() {
    // No shadow tables and no views are declared; "drugs" is the only table tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new h_2(this, _shadowTablesMap, _viewTables, "drugs");
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> f() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // DrugsDao is registered with an empty converter list.
    _typeConvertersMap.put(DrugsDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }
}
