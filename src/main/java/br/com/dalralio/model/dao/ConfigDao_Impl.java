/*
 * Implements ConfigDao against Room by hand. Each write runs a prepared adapter or statement
 * inside its own transaction. Each read binds its arguments into a pooled RoomSQLiteQuery, maps
 * rows through readConfig, and closes the cursor and releases the query in finally. A null in any
 * field is bound as SQL NULL, and a NULL lastUpdate reads back as null rather than 0. The adapters
 * and the shared delete statement are built once in the constructor and reused for the object's
 * lifetime.
 */
package br.com.dalralio.model.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.dalralio.entities.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room access object for the config table, written by hand in the generated style. `desc` is an
 * SQL keyword, so it is back-quoted in every statement.
 */
public final class ConfigDao_Impl implements ConfigDao {
  private final RoomDatabase __db;

  /**
   * Each adapter pairs a fixed SQL string with a bind method. insert, update and delete only hand
   * them the entity.
   */
  private final EntityInsertionAdapter<Config> __insertionAdapterOfConfig;

  private final EntityDeletionOrUpdateAdapter<Config> __deletionAdapterOfConfig;

  private final EntityDeletionOrUpdateAdapter<Config> __updateAdapterOfConfig;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConfig = new EntityInsertionAdapter<Config>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE gives ConfigDao.insert its replace-on-conflict behaviour: a
        // conflicting row is deleted and the new one inserted.
        return "INSERT OR REPLACE INTO `config` (`id`,`desc`,`lastUpdate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Config value) {
        // Binding positions follow the column list: 1 is id, 2 is desc, 3 is lastUpdate. Each
        // nullable getter is checked, so NULL is bound explicitly.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDesc());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(3);
        } else {
          // lastUpdate is unboxed to long only after the null check, so a null never reaches
          // bindLong.
          stmt.bindLong(3, value.getLastUpdate());
        }
      }
    };
    this.__deletionAdapterOfConfig = new EntityDeletionOrUpdateAdapter<Config>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone. The other fields of the passed Config are not used.
        return "DELETE FROM `config` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Config value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfConfig = new EntityDeletionOrUpdateAdapter<Config>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches; a Config with no stored row changes
        // nothing. The id is bound twice, once as the new value and once as the WHERE key.
        return "UPDATE OR ABORT `config` SET `id` = ?,`desc` = ?,`lastUpdate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Config value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDesc());
        }
        if (value.getLastUpdate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLastUpdate());
        }
        // Position 4 is the WHERE id. It holds the same value as position 1, so an update never
        // changes a key.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the whole table. It takes no arguments, so one shared statement is reused across
        // calls.
        final String _query = "delete from config";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Config config) {
    // Room's check that this blocking call is not made inside a suspending transaction. It throws
    // if it is.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfConfig.insert(config);
      // Marking success before endTransaction makes it commit. If the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Config config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity and runs the statement. The affected row count it returns is
      // ignored here.
      __updateAdapterOfConfig.handle(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Config config) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfConfig.handle(config);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the next call can reuse the
    // shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Config findById(final String id) {
    final String _sql = "SELECT * FROM config WHERE id = ?";
    // Taken from Room's query pool, sized for one argument, and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // maybeCopy is false, so the cursor is read directly rather than copied into memory first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up once by name and throw if a column is missing, so a renamed
      // column fails here instead of reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      final Config _result;
      // An absent key gives null; callers null-check.
      if (_cursor.moveToFirst()) {
        _result = readConfig(_cursor, _cursorIndexOfId, _cursorIndexOfDesc, _cursorIndexOfLastUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Config> getAll() {
    final String _sql = "SELECT * FROM config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdate");
      // Presized to the row count. An empty table gives an empty list, never null.
      final List<Config> _result = new ArrayList<Config>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(readConfig(_cursor, _cursorIndexOfId, _cursorIndexOfDesc, _cursorIndexOfLastUpdate));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Shared by both reads. id and desc go through the constructor and lastUpdate through its
   * setter, with NULL mapped to null.
   */
  private static Config readConfig(final Cursor _cursor, final int _cursorIndexOfId,
      final int _cursorIndexOfDesc, final int _cursorIndexOfLastUpdate) {
    final String _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId);
    final String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
    final Config _item = new Config(_tmpId, _tmpDesc);
    // isNull is checked first because getLong on a NULL column gives an implementation-defined
    // value, usually 0. Without the check, a Config never synced would look like it was synced at
    // the epoch.
    _item.setLastUpdate(_cursor.isNull(_cursorIndexOfLastUpdate) ? null : _cursor.getLong(_cursorIndexOfLastUpdate));
    return _item;
  }

  /**
   * No type converters are needed, since every column is plain text or integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
