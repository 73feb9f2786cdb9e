/*
 * Stores occurrence records, each with an id, a description and an image, in the `ocorrencia`
 * table. The constructor prepares insert, delete and update adapters plus a shared delete-all
 * statement. Each write method wraps one of these in a transaction that commits only if no
 * exception is thrown. Images are stored as text: Ocorrencia.imagemToString converts the Bitmap
 * before binding, and Ocorrencia.stringToImagem converts the stored text back on every read, so
 * the two methods must stay compatible.
 */
package br.com.dalralio.model.dao;

import android.database.Cursor;
import android.graphics.Bitmap;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.dalralio.entities.Ocorrencia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OcorrenciaDao_Impl implements OcorrenciaDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Ocorrencia> __insertionAdapterOfOcorrencia;

  private final EntityDeletionOrUpdateAdapter<Ocorrencia> __deletionAdapterOfOcorrencia;

  private final EntityDeletionOrUpdateAdapter<Ocorrencia> __updateAdapterOfOcorrencia;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OcorrenciaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // With OR REPLACE, a row that collides with an existing key, such as the same id, is replaced
    // instead of causing an error.
    this.__insertionAdapterOfOcorrencia = new EntityInsertionAdapter<Ocorrencia>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ocorrencia` (`id`,`descricao`,`imagem`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ocorrencia value) {
        // A null id is bound as NULL rather than as a number.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDescricao() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescricao());
        }
        // The Bitmap is turned into a string by the entity's static method, and a null result is
        // stored as SQL NULL.
        final String _tmp = Ocorrencia.imagemToString(value.getImagem());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    // Deletes by id only, so the other fields of the passed object are ignored, and a null id
    // matches no row.
    this.__deletionAdapterOfOcorrencia = new EntityDeletionOrUpdateAdapter<Ocorrencia>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ocorrencia` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ocorrencia value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Index 4 repeats the id for the WHERE clause, so the row updated is the one carrying the
    // object's current id; if that id is null or absent, nothing changes.
    this.__updateAdapterOfOcorrencia = new EntityDeletionOrUpdateAdapter<Ocorrencia>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ocorrencia` SET `id` = ?,`descricao` = ?,`imagem` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ocorrencia value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDescricao() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDescricao());
        }
        final String _tmp = Ocorrencia.imagemToString(value.getImagem());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ocorrencia";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Ocorrencia ocorrencia) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOcorrencia.insert(ocorrencia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The whole list is inserted in one transaction, so if any element fails, the earlier ones are
   * rolled back as well; an empty list writes no rows.
   */
  @Override
  public void insertAll(final List<Ocorrencia> ocorrencias) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOcorrencia.insert(ocorrencias);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Ocorrencia ocorrencia) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, but the count is discarded, so deleting a row
      // that does not exist fails silently.
      __deletionAdapterOfOcorrencia.handle(ocorrencia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Ocorrencia ocorrencia) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfOcorrencia.handle(ocorrencia);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in the finally, so the
    // shared statement is returned even if the delete throws.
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

  /**
   * Maps every row into a new list, which is empty, never null, when the table has no rows; the
   * list is presized to the cursor count.
   */
  @Override
  public List<Ocorrencia> getAll() {
    final String _sql = "SELECT * FROM ocorrencia";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "descricao");
      final int _cursorIndexOfImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "imagem");
      final List<Ocorrencia> _result = new ArrayList<Ocorrencia>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final Ocorrencia _item;
        _item = new Ocorrencia();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpDescricao;
        if (_cursor.isNull(_cursorIndexOfDescricao)) {
          _tmpDescricao = null;
        } else {
          _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        }
        _item.setDescricao(_tmpDescricao);
        final Bitmap _tmpImagem;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImagem)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImagem);
        }
        // stringToImagem is called even when the column is NULL and then receives null; what it
        // returns in that case is up to that method.
        _tmpImagem = Ocorrencia.stringToImagem(_tmp);
        _item.setImagem(_tmpImagem);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same row mapping as getAll but only for the first row whose id equals the argument;
   * it returns null when no row matches, and the argument is bound as text.
   */
  @Override
  public Ocorrencia findById(final String id) {
    final String _sql = "SELECT * FROM ocorrencia WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "descricao");
      final int _cursorIndexOfImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "imagem");
      final Ocorrencia _result;
      if (_cursor.moveToFirst()) {
        _result = new Ocorrencia();
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpDescricao;
        if (_cursor.isNull(_cursorIndexOfDescricao)) {
          _tmpDescricao = null;
        } else {
          _tmpDescricao = _cursor.getString(_cursorIndexOfDescricao);
        }
        _result.setDescricao(_tmpDescricao);
        final Bitmap _tmpImagem;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfImagem)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfImagem);
        }
        _tmpImagem = Ocorrencia.stringToImagem(_tmp);
        _result.setImagem(_tmpImagem);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement here runs on both return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No converter classes are listed, since the image conversion is done by direct calls to
   * Ocorrencia.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
