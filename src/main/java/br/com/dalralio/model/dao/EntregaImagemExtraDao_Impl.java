/*
 * Implements the EntregaImagemExtraDao operations on the entrega_imagem_extra table, mapping each
 * EntregaImagemExtra to the columns path, enviada, chave and sequencia, with chave and sequencia
 * read from its EntregaImagemPK id. The constructor builds four reusable statement objects over
 * one RoomDatabase. The write methods run those objects inside a transaction. The read methods
 * bind a pooled query, walk the cursor and rebuild a fresh EntregaImagemPK and entity for each
 * row. Every database method calls assertNotSuspendingTransaction first and releases its cursor or
 * statement in a finally block.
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

import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.entities.EntregaImagemPK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntregaImagemExtraDao_Impl implements EntregaImagemExtraDao {
  // Shared database handle; every adapter and query below runs against it, so all of them see the
  // same transactions.
  private final RoomDatabase __db;

  // Writes one row per entity with INSERT OR REPLACE, so inserting an entity whose key already
  // exists overwrites that row instead of failing.
  private final EntityInsertionAdapter<EntregaImagemExtra> __insertionAdapterOfEntregaImagemExtra;

  // Deletes by the composite key only; path and enviada play no part in matching.
  private final EntityDeletionOrUpdateAdapter<EntregaImagemExtra> __deletionAdapterOfEntregaImagemExtra;

  // Rewrites every column of the row matched by the entity's current key.
  private final EntityDeletionOrUpdateAdapter<EntregaImagemExtra> __updateAdapterOfEntregaImagemExtra;

  // Compiled once and reused through acquire and release, because deleteAll takes no arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EntregaImagemExtraDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntregaImagemExtra = new EntityInsertionAdapter<EntregaImagemExtra>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is path, enviada, chave, sequencia, and bind must fill indexes 1 to 4
        // in that same order.
        return "INSERT OR REPLACE INTO `entrega_imagem_extra` (`path`,`enviada`,`chave`,`sequencia`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntregaImagemExtra value) {
        // A null path is stored as SQL NULL rather than skipped, so every placeholder gets a
        // value.
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers turn any
        // non-zero value back into true.
        _tmp = value.isEnviada() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final EntregaImagemPK _tmpId;
        _tmpId = value.getId();
        // A null id binds NULL to both key columns rather than throwing, and the key parts are
        // bound one by one so a single missing part still yields NULL.
        if (_tmpId != null) {
          if (_tmpId.getChave() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpId.getChave());
          }
          if (_tmpId.getSequencia() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmpId.getSequencia());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
      }
    };
    this.__deletionAdapterOfEntregaImagemExtra = new EntityDeletionOrUpdateAdapter<EntregaImagemExtra>(__db) {
      @Override
      public String createQuery() {
        // Under SQL comparison rules `= NULL` never matches, so an entity with a null id, chave or
        // sequencia deletes nothing.
        return "DELETE FROM `entrega_imagem_extra` WHERE `chave` = ? AND `sequencia` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntregaImagemExtra value) {
        final EntregaImagemPK _tmpId;
        _tmpId = value.getId();
        if (_tmpId != null) {
          if (_tmpId.getChave() == null) {
            stmt.bindNull(1);
          } else {
            stmt.bindString(1, _tmpId.getChave());
          }
          if (_tmpId.getSequencia() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindLong(2, _tmpId.getSequencia());
          }
        } else {
          stmt.bindNull(1);
          stmt.bindNull(2);
        }
      }
    };
    this.__updateAdapterOfEntregaImagemExtra = new EntityDeletionOrUpdateAdapter<EntregaImagemExtra>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation raise an exception; the transaction in update then
        // ends without being marked successful and rolls back.
        return "UPDATE OR ABORT `entrega_imagem_extra` SET `path` = ?,`enviada` = ?,`chave` = ?,`sequencia` = ? WHERE `chave` = ? AND `sequencia` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntregaImagemExtra value) {
        if (value.getPath() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPath());
        }
        final int _tmp;
        _tmp = value.isEnviada() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final EntregaImagemPK _tmpId;
        _tmpId = value.getId();
        if (_tmpId != null) {
          if (_tmpId.getChave() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpId.getChave());
          }
          if (_tmpId.getSequencia() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindLong(4, _tmpId.getSequencia());
          }
        } else {
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        // The id is read a second time to fill the WHERE placeholders 5 and 6, so the key columns
        // are rewritten with the same values they are matched on. For example, chave "A" and
        // sequencia 2 bind "A", 2 into both the SET and the WHERE.
        final EntregaImagemPK _tmpId_1;
        _tmpId_1 = value.getId();
        if (_tmpId_1 != null) {
          if (_tmpId_1.getChave() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpId_1.getChave());
          }
          if (_tmpId_1.getSequencia() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindLong(6, _tmpId_1.getSequencia());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    // Unlike the entity adapters, this statement binds no values, so it deletes every row in one
    // call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from entrega_imagem_extra";
        return _query;
      }
    };
  }

  @Override
  public void insert(final EntregaImagemExtra entregaImagemExtra) {
    // Throws if called from inside a suspending Room transaction, where this blocking call could
    // clash with that transaction.
    __db.assertNotSuspendingTransaction();
    // The transaction is committed only if setTransactionSuccessful runs, so an exception from the
    // adapter rolls the write back in the finally block.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntregaImagemExtra.insert(entregaImagemExtra);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final EntregaImagemExtra... entregaImagensExtra) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction, so a failure on any element rolls back the
      // whole batch; an empty array writes nothing.
      __insertionAdapterOfEntregaImagemExtra.insert(entregaImagensExtra);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final EntregaImagemExtra entregaImagemExtra) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's key and runs the DELETE; a row that does not exist is not an
      // error.
      __deletionAdapterOfEntregaImagemExtra.handle(entregaImagemExtra);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final EntregaImagemExtra entregaImagemExtra) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntregaImagemExtra.handle(entregaImagemExtra);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after it
    // ends, so the statement is not handed back while still in use.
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
  public List<EntregaImagemExtra> getAll() {
    final String _sql = "SELECT * FROM entrega_imagem_extra";
    // Pooled query with zero bind arguments; release in the finally block returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor as returned, without copying it into memory, and null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop, and throw if a column is
      // missing instead of reading the wrong one later.
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfChave = CursorUtil.getColumnIndexOrThrow(_cursor, "chave");
      final int _cursorIndexOfSequencia = CursorUtil.getColumnIndexOrThrow(_cursor, "sequencia");
      // The list is presized to the row count; an empty table yields an empty list, never null.
      final List<EntregaImagemExtra> _result = new ArrayList<EntregaImagemExtra>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntregaImagemPK _tmpId;
        _tmpId = new EntregaImagemPK();
        // Each column is checked with isNull because getString and getInt cannot signal NULL
        // themselves; a NULL key part becomes a null field rather than an empty string or zero.
        if (_cursor.isNull(_cursorIndexOfChave)) {
          _tmpId.setChave(null);
        } else {
          _tmpId.setChave(_cursor.getString(_cursorIndexOfChave));
        }
        if (_cursor.isNull(_cursorIndexOfSequencia)) {
          _tmpId.setSequencia(null);
        } else {
          _tmpId.setSequencia(_cursor.getInt(_cursorIndexOfSequencia));
        }
        final EntregaImagemExtra _item;
        _item = new EntregaImagemExtra();
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final boolean _tmpEnviada;
        // Any non-zero stored value reads as true, matching the 1 or 0 that the adapters write.
        _tmpEnviada = _cursor.getInt(_cursorIndexOfEnviada) != 0;
        _item.setEnviada(_tmpEnviada);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, and both happen even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EntregaImagemExtra> getAll(final boolean enviada) {
    final String _sql = "SELECT * FROM entrega_imagem_extra where enviada = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The flag is bound as 1 or 0, so only rows whose stored enviada equals exactly that number
    // are returned.
    final int _tmp = enviada ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfChave = CursorUtil.getColumnIndexOrThrow(_cursor, "chave");
      final int _cursorIndexOfSequencia = CursorUtil.getColumnIndexOrThrow(_cursor, "sequencia");
      final List<EntregaImagemExtra> _result = new ArrayList<EntregaImagemExtra>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntregaImagemPK _tmpId;
        _tmpId = new EntregaImagemPK();
        if (_cursor.isNull(_cursorIndexOfChave)) {
          _tmpId.setChave(null);
        } else {
          _tmpId.setChave(_cursor.getString(_cursorIndexOfChave));
        }
        if (_cursor.isNull(_cursorIndexOfSequencia)) {
          _tmpId.setSequencia(null);
        } else {
          _tmpId.setSequencia(_cursor.getInt(_cursorIndexOfSequencia));
        }
        final EntregaImagemExtra _item;
        _item = new EntregaImagemExtra();
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final boolean _tmpEnviada;
        _tmpEnviada = _cursor.getInt(_cursorIndexOfEnviada) != 0;
        _item.setEnviada(_tmpEnviada);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EntregaImagemExtra findByChaveAndSequencia(final String chave, final Integer sequencia) {
    final String _sql = "SELECT * FROM entrega_imagem_extra WHERE chave = ? AND sequencia = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null chave binds NULL, which never matches under `=`, so the lookup returns no row.
    if (chave == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chave);
    }
    _argIndex = 2;
    if (sequencia == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, sequencia);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfChave = CursorUtil.getColumnIndexOrThrow(_cursor, "chave");
      final int _cursorIndexOfSequencia = CursorUtil.getColumnIndexOrThrow(_cursor, "sequencia");
      final EntregaImagemExtra _result;
      // Only the first row is mapped; if the query returns nothing, the method returns null
      // instead of throwing.
      if(_cursor.moveToFirst()) {
        final EntregaImagemPK _tmpId;
        _tmpId = new EntregaImagemPK();
        if (_cursor.isNull(_cursorIndexOfChave)) {
          _tmpId.setChave(null);
        } else {
          _tmpId.setChave(_cursor.getString(_cursorIndexOfChave));
        }
        if (_cursor.isNull(_cursorIndexOfSequencia)) {
          _tmpId.setSequencia(null);
        } else {
          _tmpId.setSequencia(_cursor.getInt(_cursorIndexOfSequencia));
        }
        _result = new EntregaImagemExtra();
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(_tmpPath);
        final boolean _tmpEnviada;
        _tmpEnviada = _cursor.getInt(_cursorIndexOfEnviada) != 0;
        _result.setEnviada(_tmpEnviada);
        _result.setId(_tmpId);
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
  public List<EntregaImagemExtra> findByChave(final String chave) {
    // Rows come back in ascending sequencia order; a chave with no rows, or a null chave, yields
    // an empty list.
    final String _sql = "SELECT * FROM entrega_imagem_extra WHERE chave = ? ORDER BY sequencia";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chave == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chave);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfChave = CursorUtil.getColumnIndexOrThrow(_cursor, "chave");
      final int _cursorIndexOfSequencia = CursorUtil.getColumnIndexOrThrow(_cursor, "sequencia");
      final List<EntregaImagemExtra> _result = new ArrayList<EntregaImagemExtra>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntregaImagemPK _tmpId;
        _tmpId = new EntregaImagemPK();
        if (_cursor.isNull(_cursorIndexOfChave)) {
          _tmpId.setChave(null);
        } else {
          _tmpId.setChave(_cursor.getString(_cursorIndexOfChave));
        }
        if (_cursor.isNull(_cursorIndexOfSequencia)) {
          _tmpId.setSequencia(null);
        } else {
          _tmpId.setSequencia(_cursor.getInt(_cursorIndexOfSequencia));
        }
        final EntregaImagemExtra _item;
        _item = new EntregaImagemExtra();
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(_tmpPath);
        final boolean _tmpEnviada;
        _tmpEnviada = _cursor.getInt(_cursorIndexOfEnviada) != 0;
        _item.setEnviada(_tmpEnviada);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The entity columns here need no custom TypeConverter, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
