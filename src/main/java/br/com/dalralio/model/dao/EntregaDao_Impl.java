/*
 * Maps Entrega objects to and from rows of the entrega table through Android Room. The nested
 * Ocorrencia is stored as three ocorrencia_ columns, and the situation and image fields go through
 * static string converters on Entrega and Ocorrencia. Writes use three statement adapters and one
 * shared delete statement, all built once in the constructor around the same RoomDatabase; each
 * write runs in its own transaction that commits only when the adapter call returns normally.
 * Reads take a pooled query, look up every column index by name, then turn each cursor row into an
 * Entrega with the same field-by-field mapping, closing the cursor and releasing the query
 * afterwards. The LiveData read instead keeps its query for as long as its Callable lives and
 * reruns it whenever the entrega table is invalidated.
 */
package br.com.dalralio.model.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.Ocorrencia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements each EntregaDao query against the RoomDatabase passed to the constructor. In every
 * adapter the bind order must match the order of the ? placeholders in its SQL text, so a column
 * added to one statement must be added at the same position in the binder and in each read mapping
 * below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntregaDao_Impl implements EntregaDao {
  // Database shared by all adapters and queries; it owns the transactions and the invalidation
  // tracker that getAllLiveData relies on.
  private final RoomDatabase __db;

  // Binds all sixteen columns; used by insert and insertAll, which both get the
  // replace-on-conflict behaviour of its SQL.
  private final EntityInsertionAdapter<Entrega> __insertionAdapterOfEntrega;

  // Binds only chCTe, the single value in the delete's WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Entrega> __deletionAdapterOfEntrega;

  // Binds seventeen values: the sixteen columns to set, plus chCTe again for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Entrega> __updateAdapterOfEntrega;

  // Reused by deleteAll; each acquire must be paired with a release so the statement can be handed
  // out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only creates the adapter and statement objects; binding and execution happen in the DAO
  // methods below.
  public EntregaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntrega = new EntityInsertionAdapter<Entrega>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique key is deleted and
        // replaced by the new row, so such an insert overwrites instead of throwing.
        return "INSERT OR REPLACE INTO `entrega` (`chCTe`,`latitude`,`longitude`,`imgPath`,`imgEnviada`,`finalizada`,`enviada`,`observacao`,`manifesto`,`entregaSituacao`,`dataEntrega`,`nomeRecebedor`,`documentoRecebedor`,`ocorrencia_id`,`ocorrencia_descricao`,`ocorrencia_imagem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the sixteen placeholders in column order; each object field is bound as NULL when
      // null and as its value otherwise.
      @Override
      public void bind(SupportSQLiteStatement stmt, Entrega value) {
        // chCTe goes first; a null key is written as NULL rather than causing an exception here.
        if (value.getChCTe() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChCTe());
        }
        // latitude and longitude are bound as doubles with no NULL branch, so every written row
        // has a numeric value in both columns.
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getImgPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImgPath());
        }
        // Booleans are stored as integers, true as 1 and false as 0; the readers below treat any
        // nonzero value as true.
        final int _tmp;
        _tmp = value.isImgEnviada() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFinalizada() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isEnviada() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getObservacao() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getObservacao());
        }
        // manifesto and dataEntrega are bound as 64-bit integers when present, which keeps null
        // distinct from zero.
        if (value.getManifesto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getManifesto());
        }
        // The situation is stored as whatever text Entrega.entregaSituacaoToString returns;
        // stringToEntregaSituacao on the read side must accept that same text for a round trip to
        // hold.
        final String _tmp_3 = Entrega.entregaSituacaoToString(value.getEntregaSituacao());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        if (value.getDataEntrega() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDataEntrega());
        }
        if (value.getNomeRecebedor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNomeRecebedor());
        }
        if (value.getDocumentoRecebedor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDocumentoRecebedor());
        }
        // The nested Ocorrencia is flattened into placeholders 14 to 16; when the whole object is
        // null, all three get NULL.
        final Ocorrencia _tmp_4 = value.getOcorrencia();
        if (_tmp_4 != null) {
          // Each Ocorrencia field keeps its own null, so a partly filled Ocorrencia is stored with
          // NULL only in its missing columns.
          if (_tmp_4.getId() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmp_4.getId());
          }
          if (_tmp_4.getDescricao() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_4.getDescricao());
          }
          // The image is converted by Ocorrencia.imagemToString so it can be kept in a text
          // column.
          final String _tmp_5 = Ocorrencia.imagemToString(_tmp_4.getImagem());
          if (_tmp_5 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_5);
          }
        } else {
          // This branch and a non-null Ocorrencia whose id, description and converted image are
          // all null produce the same row, which the readers turn back into a null Ocorrencia
          // rather than an empty object.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
      }
    };
    // Deletes by chCTe alone; every other field of the passed object is ignored.
    this.__deletionAdapterOfEntrega = new EntityDeletionOrUpdateAdapter<Entrega>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `entrega` WHERE `chCTe` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entrega value) {
        // A null chCTe binds NULL, and since chCTe = NULL is never true in SQL, such a delete
        // removes no row.
        if (value.getChCTe() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChCTe());
        }
      }
    };
    // Finds the stored row by chCTe and overwrites every column with the object's current values.
    this.__updateAdapterOfEntrega = new EntityDeletionOrUpdateAdapter<Entrega>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation cancel this statement and throw, and the exception
        // then leaves update's transaction uncommitted so it is rolled back.
        return "UPDATE OR ABORT `entrega` SET `chCTe` = ?,`latitude` = ?,`longitude` = ?,`imgPath` = ?,`imgEnviada` = ?,`finalizada` = ?,`enviada` = ?,`observacao` = ?,`manifesto` = ?,`entregaSituacao` = ?,`dataEntrega` = ?,`nomeRecebedor` = ?,`documentoRecebedor` = ?,`ocorrencia_id` = ?,`ocorrencia_descricao` = ?,`ocorrencia_imagem` = ? WHERE `chCTe` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entrega value) {
        // The WHERE value is the object's current chCTe, so changing that field before calling
        // update targets the row with the new key, or no row, rather than renaming the old one.
        if (value.getChCTe() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChCTe());
        }
        stmt.bindDouble(2, value.getLatitude());
        stmt.bindDouble(3, value.getLongitude());
        if (value.getImgPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImgPath());
        }
        final int _tmp;
        _tmp = value.isImgEnviada() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isFinalizada() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isEnviada() ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.getObservacao() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getObservacao());
        }
        if (value.getManifesto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getManifesto());
        }
        final String _tmp_3 = Entrega.entregaSituacaoToString(value.getEntregaSituacao());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_3);
        }
        if (value.getDataEntrega() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getDataEntrega());
        }
        if (value.getNomeRecebedor() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getNomeRecebedor());
        }
        if (value.getDocumentoRecebedor() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDocumentoRecebedor());
        }
        // Same flattening as the insert binder; the two binders must stay identical for insert and
        // update to store an Entrega the same way.
        final Ocorrencia _tmp_4 = value.getOcorrencia();
        if (_tmp_4 != null) {
          if (_tmp_4.getId() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmp_4.getId());
          }
          if (_tmp_4.getDescricao() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_4.getDescricao());
          }
          final String _tmp_5 = Ocorrencia.imagemToString(_tmp_4.getImagem());
          if (_tmp_5 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmp_5);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // Placeholder 17 is the WHERE key; a null chCTe matches no row, as with delete.
        if (value.getChCTe() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getChCTe());
        }
      }
    };
    // Empties the whole table, since the statement has no WHERE clause.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from entrega";
        return _query;
      }
    };
  }

  // Runs the single insert in its own transaction; if binding or the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls the write back.
  @Override
  public void insert(final Entrega entrega) {
    // Room's guard against running this blocking call inside a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntrega.insert(entrega);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts every element in one transaction, so either all rows are written or, if any insert
  // throws, none are. Elements that collide on a unique key follow OR REPLACE, so the last one in
  // the array wins.
  @Override
  public void insertAll(final Entrega... entregas) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntrega.insert(entregas);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row whose chCTe equals the object's; a missing row raises no error.
  @Override
  public void delete(final Entrega entrega) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntrega.handle(entrega);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites the matching row inside a transaction; an Entrega with no stored row changes nothing
  // and raises no error, whereas insert would create the row.
  @Override
  public void update(final Entrega entrega) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntrega.handle(entrega);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The shared statement is acquired before the transaction and released in finally after it ends,
  // so it is returned even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, which is discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads every row with no ORDER BY, so list order is whatever SQLite returns; an empty table
  // yields an empty list, never null.
  @Override
  public List<Entrega> getAll() {
    final String _sql = "SELECT * FROM entrega";
    // Takes a pooled query object with zero bind arguments; it must be released in finally to
    // return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once per query, so the loop does not depend on column
      // positions in SELECT *; getColumnIndexOrThrow throws if a column is missing.
      final int _cursorIndexOfChCTe = CursorUtil.getColumnIndexOrThrow(_cursor, "chCTe");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfImgEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "imgEnviada");
      final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
      final int _cursorIndexOfEntregaSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "entregaSituacao");
      final int _cursorIndexOfDataEntrega = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEntrega");
      final int _cursorIndexOfNomeRecebedor = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeRecebedor");
      final int _cursorIndexOfDocumentoRecebedor = CursorUtil.getColumnIndexOrThrow(_cursor, "documentoRecebedor");
      final int _cursorIndexOfOcorrenciaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_id");
      final int _cursorIndexOfOcorrenciaDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_descricao");
      final int _cursorIndexOfOcorrenciaImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_imagem");
      // Pre-sizes the list to the row count.
      final List<Entrega> _result = new ArrayList<Entrega>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row, including the
      // first, exactly once.
      while(_cursor.moveToNext()) {
        final String _tmpChCTe;
        if (_cursor.isNull(_cursorIndexOfChCTe)) {
          _tmpChCTe = null;
        } else {
          _tmpChCTe = _cursor.getString(_cursorIndexOfChCTe);
        }
        // dataEntrega is read before the other fields because the Entrega constructor needs it
        // together with chCTe.
        final Long _tmpDataEntrega;
        if (_cursor.isNull(_cursorIndexOfDataEntrega)) {
          _tmpDataEntrega = null;
        } else {
          _tmpDataEntrega = _cursor.getLong(_cursorIndexOfDataEntrega);
        }
        final Ocorrencia _tmpOcorrencia;
        // An Ocorrencia is created only when at least one of its three columns is non-null. For
        // example, a row with ocorrencia_id 7 and the other two columns NULL yields an Ocorrencia
        // with id 7, a null description, and whatever stringToImagem returns for null.
        if (_cursor.isNull(_cursorIndexOfOcorrenciaId) && _cursor.isNull(_cursorIndexOfOcorrenciaDescricao) && _cursor.isNull(_cursorIndexOfOcorrenciaImagem)) {
          _tmpOcorrencia = null;
        } else {
          _tmpOcorrencia = new Ocorrencia();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfOcorrenciaId);
          }
          _tmpOcorrencia.setId(_tmpId);
          final String _tmpDescricao;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaDescricao)) {
            _tmpDescricao = null;
          } else {
            _tmpDescricao = _cursor.getString(_cursorIndexOfOcorrenciaDescricao);
          }
          _tmpOcorrencia.setDescricao(_tmpDescricao);
          final String _tmpImagem;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaImagem)) {
            _tmpImagem = null;
          } else {
            _tmpImagem = _cursor.getString(_cursorIndexOfOcorrenciaImagem);
          }
          _tmpOcorrencia.setImagem(Ocorrencia.stringToImagem(_tmpImagem));
        }
        // chCTe and dataEntrega go through the constructor, and every other field is set
        // afterwards, so the constructor's handling of those two decides their final value.
        final Entrega _item = new Entrega(_tmpChCTe,_tmpDataEntrega);
        // latitude and longitude are read without a null check, matching a binder that always
        // stores a number.
        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        final String _tmpImgPath;
        if (_cursor.isNull(_cursorIndexOfImgPath)) {
          _tmpImgPath = null;
        } else {
          _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        }
        _item.setImgPath(_tmpImgPath);
        final boolean _tmpImgEnviada;
        final int _tmp;
        // Any nonzero stored integer reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _tmp = _cursor.getInt(_cursorIndexOfImgEnviada);
        _tmpImgEnviada = _tmp != 0;
        _item.setImgEnviada(_tmpImgEnviada);
        final boolean _tmpFinalizada;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFinalizada);
        _tmpFinalizada = _tmp_1 != 0;
        _item.setFinalizada(_tmpFinalizada);
        final boolean _tmpEnviada;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEnviada);
        _tmpEnviada = _tmp_2 != 0;
        _item.setEnviada(_tmpEnviada);
        final String _tmpObservacao;
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _tmpObservacao = null;
        } else {
          _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        }
        _item.setObservacao(_tmpObservacao);
        final Long _tmpManifesto;
        if (_cursor.isNull(_cursorIndexOfManifesto)) {
          _tmpManifesto = null;
        } else {
          _tmpManifesto = _cursor.getLong(_cursorIndexOfManifesto);
        }
        // manifesto keeps a NULL column as a null Long instead of 0.
        _item.setManifesto(_tmpManifesto);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEntregaSituacao)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEntregaSituacao);
        }
        // Reverses entregaSituacaoToString; a NULL column is passed to the converter as null.
        _item.setEntregaSituacao(Entrega.stringToEntregaSituacao(_tmp_3));
        final String _tmpNomeRecebedor;
        if (_cursor.isNull(_cursorIndexOfNomeRecebedor)) {
          _tmpNomeRecebedor = null;
        } else {
          _tmpNomeRecebedor = _cursor.getString(_cursorIndexOfNomeRecebedor);
        }
        _item.setNomeRecebedor(_tmpNomeRecebedor);
        final String _tmpDocumentoRecebedor;
        if (_cursor.isNull(_cursorIndexOfDocumentoRecebedor)) {
          _tmpDocumentoRecebedor = null;
        } else {
          _tmpDocumentoRecebedor = _cursor.getString(_cursorIndexOfDocumentoRecebedor);
        }
        _item.setDocumentoRecebedor(_tmpDocumentoRecebedor);
        // The Ocorrencia built before the constructor call is attached last.
        _item.setOcorrencia(_tmpOcorrencia);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor before releasing the pooled query, on both normal return and exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData whose value is recomputed by call() each time the invalidation tracker
  // reports a change to the entrega table; no query runs at this point.
  @Override
  public LiveData<List<Entrega>> getAllLiveData() {
    final String _sql = "SELECT * FROM entrega";
    // Unlike in getAll, this pooled query is not released after use. The Callable keeps it for
    // every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The array lists the tables whose changes trigger a rerun, and false means call() is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"entrega"}, false, new Callable<List<Entrega>>() {
      @Override
      protected void finalize() {
        // Releases the query only when the Callable is garbage collected, because every
        // invalidation reuses the same statement.
        _statement.release();
      }

      @Override
      public List<Entrega> call() throws Exception {
        // Room invokes this whenever the LiveData is active and the table has been invalidated;
        // the column lookup and row mapping are the same as in getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChCTe = CursorUtil.getColumnIndexOrThrow(_cursor, "chCTe");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
          final int _cursorIndexOfImgEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "imgEnviada");
          final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
          final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
          final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
          final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
          final int _cursorIndexOfEntregaSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "entregaSituacao");
          final int _cursorIndexOfDataEntrega = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEntrega");
          final int _cursorIndexOfNomeRecebedor = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeRecebedor");
          final int _cursorIndexOfDocumentoRecebedor = CursorUtil.getColumnIndexOrThrow(_cursor, "documentoRecebedor");
          final int _cursorIndexOfOcorrenciaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_id");
          final int _cursorIndexOfOcorrenciaDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_descricao");
          final int _cursorIndexOfOcorrenciaImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_imagem");
          final List<Entrega> _result = new ArrayList<Entrega>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _tmpChCTe;
            if (_cursor.isNull(_cursorIndexOfChCTe)) {
              _tmpChCTe = null;
            } else {
              _tmpChCTe = _cursor.getString(_cursorIndexOfChCTe);
            }
            final Long _tmpDataEntrega;
            if (_cursor.isNull(_cursorIndexOfDataEntrega)) {
              _tmpDataEntrega = null;
            } else {
              _tmpDataEntrega = _cursor.getLong(_cursorIndexOfDataEntrega);
            }
            final Ocorrencia _tmpOcorrencia;
            if (_cursor.isNull(_cursorIndexOfOcorrenciaId) && _cursor.isNull(_cursorIndexOfOcorrenciaDescricao) && _cursor.isNull(_cursorIndexOfOcorrenciaImagem)) {
              _tmpOcorrencia = null;
            } else {
              _tmpOcorrencia = new Ocorrencia();
              final Long _tmpId;
              if (_cursor.isNull(_cursorIndexOfOcorrenciaId)) {
                _tmpId = null;
              } else {
                _tmpId = _cursor.getLong(_cursorIndexOfOcorrenciaId);
              }
              _tmpOcorrencia.setId(_tmpId);
              final String _tmpDescricao;
              if (_cursor.isNull(_cursorIndexOfOcorrenciaDescricao)) {
                _tmpDescricao = null;
              } else {
                _tmpDescricao = _cursor.getString(_cursorIndexOfOcorrenciaDescricao);
              }
              _tmpOcorrencia.setDescricao(_tmpDescricao);
              final String _tmpImagem;
              if (_cursor.isNull(_cursorIndexOfOcorrenciaImagem)) {
                _tmpImagem = null;
              } else {
                _tmpImagem = _cursor.getString(_cursorIndexOfOcorrenciaImagem);
              }
              _tmpOcorrencia.setImagem(Ocorrencia.stringToImagem(_tmpImagem));
            }
            final Entrega _item = new Entrega(_tmpChCTe,_tmpDataEntrega);
            _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
            _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
            final String _tmpImgPath;
            if (_cursor.isNull(_cursorIndexOfImgPath)) {
              _tmpImgPath = null;
            } else {
              _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
            }
            _item.setImgPath(_tmpImgPath);
            final boolean _tmpImgEnviada;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfImgEnviada);
            _tmpImgEnviada = _tmp != 0;
            _item.setImgEnviada(_tmpImgEnviada);
            final boolean _tmpFinalizada;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFinalizada);
            _tmpFinalizada = _tmp_1 != 0;
            _item.setFinalizada(_tmpFinalizada);
            final boolean _tmpEnviada;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnviada);
            _tmpEnviada = _tmp_2 != 0;
            _item.setEnviada(_tmpEnviada);
            final String _tmpObservacao;
            if (_cursor.isNull(_cursorIndexOfObservacao)) {
              _tmpObservacao = null;
            } else {
              _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
            }
            _item.setObservacao(_tmpObservacao);
            final Long _tmpManifesto;
            if (_cursor.isNull(_cursorIndexOfManifesto)) {
              _tmpManifesto = null;
            } else {
              _tmpManifesto = _cursor.getLong(_cursorIndexOfManifesto);
            }
            _item.setManifesto(_tmpManifesto);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEntregaSituacao)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfEntregaSituacao);
            }
            _item.setEntregaSituacao(Entrega.stringToEntregaSituacao(_tmp_3));
            final String _tmpNomeRecebedor;
            if (_cursor.isNull(_cursorIndexOfNomeRecebedor)) {
              _tmpNomeRecebedor = null;
            } else {
              _tmpNomeRecebedor = _cursor.getString(_cursorIndexOfNomeRecebedor);
            }
            _item.setNomeRecebedor(_tmpNomeRecebedor);
            final String _tmpDocumentoRecebedor;
            if (_cursor.isNull(_cursorIndexOfDocumentoRecebedor)) {
              _tmpDocumentoRecebedor = null;
            } else {
              _tmpDocumentoRecebedor = _cursor.getString(_cursorIndexOfDocumentoRecebedor);
            }
            _item.setDocumentoRecebedor(_tmpDocumentoRecebedor);
            _item.setOcorrencia(_tmpOcorrencia);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next rerun.
          _cursor.close();
        }
      }
    });
  }

  // Returns rows that match any one of three flag comparisons, not all three, and each parameter
  // is an equality test, so false selects rows where that flag is 0. Example: getAll(true, false,
  // false) returns rows with finalizada = 1, plus any with enviada = 0, plus any with imgEnviada =
  // 0, each row once.
  @Override
  public List<Entrega> getAll(final boolean finalizada, final boolean enviada,
      final boolean imgEnviada) {
    final String _sql = "SELECT * FROM entrega where finalizada = ? or enviada = ? or imgEnviada = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Flags are bound as 1 or 0 in the order finalizada, enviada, imgEnviada, matching the
    // placeholders from left to right.
    int _argIndex = 1;
    final int _tmp;
    _tmp = finalizada ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = enviada ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    _argIndex = 3;
    final int _tmp_2;
    _tmp_2 = imgEnviada ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_2);
    // From here the read follows the same per-row mapping as getAll, and a row that meets several
    // conditions still appears only once.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChCTe = CursorUtil.getColumnIndexOrThrow(_cursor, "chCTe");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfImgEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "imgEnviada");
      final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
      final int _cursorIndexOfEntregaSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "entregaSituacao");
      final int _cursorIndexOfDataEntrega = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEntrega");
      final int _cursorIndexOfNomeRecebedor = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeRecebedor");
      final int _cursorIndexOfDocumentoRecebedor = CursorUtil.getColumnIndexOrThrow(_cursor, "documentoRecebedor");
      final int _cursorIndexOfOcorrenciaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_id");
      final int _cursorIndexOfOcorrenciaDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_descricao");
      final int _cursorIndexOfOcorrenciaImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_imagem");
      final List<Entrega> _result = new ArrayList<Entrega>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpChCTe;
        if (_cursor.isNull(_cursorIndexOfChCTe)) {
          _tmpChCTe = null;
        } else {
          _tmpChCTe = _cursor.getString(_cursorIndexOfChCTe);
        }
        final Long _tmpDataEntrega;
        if (_cursor.isNull(_cursorIndexOfDataEntrega)) {
          _tmpDataEntrega = null;
        } else {
          _tmpDataEntrega = _cursor.getLong(_cursorIndexOfDataEntrega);
        }
        final Ocorrencia _tmpOcorrencia;
        if (_cursor.isNull(_cursorIndexOfOcorrenciaId) && _cursor.isNull(_cursorIndexOfOcorrenciaDescricao) && _cursor.isNull(_cursorIndexOfOcorrenciaImagem)) {
          _tmpOcorrencia = null;
        } else {
          _tmpOcorrencia = new Ocorrencia();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfOcorrenciaId);
          }
          _tmpOcorrencia.setId(_tmpId);
          final String _tmpDescricao;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaDescricao)) {
            _tmpDescricao = null;
          } else {
            _tmpDescricao = _cursor.getString(_cursorIndexOfOcorrenciaDescricao);
          }
          _tmpOcorrencia.setDescricao(_tmpDescricao);
          final String _tmpImagem;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaImagem)) {
            _tmpImagem = null;
          } else {
            _tmpImagem = _cursor.getString(_cursorIndexOfOcorrenciaImagem);
          }
          _tmpOcorrencia.setImagem(Ocorrencia.stringToImagem(_tmpImagem));
        }
        final Entrega _item = new Entrega(_tmpChCTe,_tmpDataEntrega);
        _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        final String _tmpImgPath;
        if (_cursor.isNull(_cursorIndexOfImgPath)) {
          _tmpImgPath = null;
        } else {
          _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        }
        _item.setImgPath(_tmpImgPath);
        final boolean _tmpImgEnviada;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfImgEnviada);
        _tmpImgEnviada = _tmp_3 != 0;
        _item.setImgEnviada(_tmpImgEnviada);
        final boolean _tmpFinalizada;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFinalizada);
        _tmpFinalizada = _tmp_4 != 0;
        _item.setFinalizada(_tmpFinalizada);
        final boolean _tmpEnviada;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnviada);
        _tmpEnviada = _tmp_5 != 0;
        _item.setEnviada(_tmpEnviada);
        final String _tmpObservacao;
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _tmpObservacao = null;
        } else {
          _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        }
        _item.setObservacao(_tmpObservacao);
        final Long _tmpManifesto;
        if (_cursor.isNull(_cursorIndexOfManifesto)) {
          _tmpManifesto = null;
        } else {
          _tmpManifesto = _cursor.getLong(_cursorIndexOfManifesto);
        }
        _item.setManifesto(_tmpManifesto);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfEntregaSituacao)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfEntregaSituacao);
        }
        _item.setEntregaSituacao(Entrega.stringToEntregaSituacao(_tmp_6));
        final String _tmpNomeRecebedor;
        if (_cursor.isNull(_cursorIndexOfNomeRecebedor)) {
          _tmpNomeRecebedor = null;
        } else {
          _tmpNomeRecebedor = _cursor.getString(_cursorIndexOfNomeRecebedor);
        }
        _item.setNomeRecebedor(_tmpNomeRecebedor);
        final String _tmpDocumentoRecebedor;
        if (_cursor.isNull(_cursorIndexOfDocumentoRecebedor)) {
          _tmpDocumentoRecebedor = null;
        } else {
          _tmpDocumentoRecebedor = _cursor.getString(_cursorIndexOfDocumentoRecebedor);
        }
        _item.setDocumentoRecebedor(_tmpDocumentoRecebedor);
        _item.setOcorrencia(_tmpOcorrencia);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one Entrega by chCTe and returns null when no row matches.
  @Override
  public Entrega findById(final String chCTe) {
    final String _sql = "SELECT * FROM entrega WHERE chCTe = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and since chCTe = NULL is never true in SQL, findById(null)
    // always returns null.
    if (chCTe == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chCTe);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column lookups and field mapping match getAll; only the single-row handling differs.
      final int _cursorIndexOfChCTe = CursorUtil.getColumnIndexOrThrow(_cursor, "chCTe");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfImgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imgPath");
      final int _cursorIndexOfImgEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "imgEnviada");
      final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
      final int _cursorIndexOfEntregaSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "entregaSituacao");
      final int _cursorIndexOfDataEntrega = CursorUtil.getColumnIndexOrThrow(_cursor, "dataEntrega");
      final int _cursorIndexOfNomeRecebedor = CursorUtil.getColumnIndexOrThrow(_cursor, "nomeRecebedor");
      final int _cursorIndexOfDocumentoRecebedor = CursorUtil.getColumnIndexOrThrow(_cursor, "documentoRecebedor");
      final int _cursorIndexOfOcorrenciaId = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_id");
      final int _cursorIndexOfOcorrenciaDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_descricao");
      final int _cursorIndexOfOcorrenciaImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_imagem");
      final Entrega _result;
      // Only the first row is mapped; any further rows with the same chCTe are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpChCTe;
        if (_cursor.isNull(_cursorIndexOfChCTe)) {
          _tmpChCTe = null;
        } else {
          _tmpChCTe = _cursor.getString(_cursorIndexOfChCTe);
        }
        final Long _tmpDataEntrega;
        if (_cursor.isNull(_cursorIndexOfDataEntrega)) {
          _tmpDataEntrega = null;
        } else {
          _tmpDataEntrega = _cursor.getLong(_cursorIndexOfDataEntrega);
        }
        final Ocorrencia _tmpOcorrencia;
        if (_cursor.isNull(_cursorIndexOfOcorrenciaId) && _cursor.isNull(_cursorIndexOfOcorrenciaDescricao) && _cursor.isNull(_cursorIndexOfOcorrenciaImagem)) {
          _tmpOcorrencia = null;
        } else {
          _tmpOcorrencia = new Ocorrencia();
          final Long _tmpId;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getLong(_cursorIndexOfOcorrenciaId);
          }
          _tmpOcorrencia.setId(_tmpId);
          final String _tmpDescricao;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaDescricao)) {
            _tmpDescricao = null;
          } else {
            _tmpDescricao = _cursor.getString(_cursorIndexOfOcorrenciaDescricao);
          }
          _tmpOcorrencia.setDescricao(_tmpDescricao);
          final String _tmpImagem;
          if (_cursor.isNull(_cursorIndexOfOcorrenciaImagem)) {
            _tmpImagem = null;
          } else {
            _tmpImagem = _cursor.getString(_cursorIndexOfOcorrenciaImagem);
          }
          _tmpOcorrencia.setImagem(Ocorrencia.stringToImagem(_tmpImagem));
        }
        _result = new Entrega(_tmpChCTe,_tmpDataEntrega);
        _result.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        final String _tmpImgPath;
        if (_cursor.isNull(_cursorIndexOfImgPath)) {
          _tmpImgPath = null;
        } else {
          _tmpImgPath = _cursor.getString(_cursorIndexOfImgPath);
        }
        _result.setImgPath(_tmpImgPath);
        final boolean _tmpImgEnviada;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfImgEnviada);
        _tmpImgEnviada = _tmp != 0;
        _result.setImgEnviada(_tmpImgEnviada);
        final boolean _tmpFinalizada;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFinalizada);
        _tmpFinalizada = _tmp_1 != 0;
        _result.setFinalizada(_tmpFinalizada);
        final boolean _tmpEnviada;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEnviada);
        _tmpEnviada = _tmp_2 != 0;
        _result.setEnviada(_tmpEnviada);
        final String _tmpObservacao;
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _tmpObservacao = null;
        } else {
          _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        }
        _result.setObservacao(_tmpObservacao);
        final Long _tmpManifesto;
        if (_cursor.isNull(_cursorIndexOfManifesto)) {
          _tmpManifesto = null;
        } else {
          _tmpManifesto = _cursor.getLong(_cursorIndexOfManifesto);
        }
        _result.setManifesto(_tmpManifesto);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEntregaSituacao)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEntregaSituacao);
        }
        _result.setEntregaSituacao(Entrega.stringToEntregaSituacao(_tmp_3));
        final String _tmpNomeRecebedor;
        if (_cursor.isNull(_cursorIndexOfNomeRecebedor)) {
          _tmpNomeRecebedor = null;
        } else {
          _tmpNomeRecebedor = _cursor.getString(_cursorIndexOfNomeRecebedor);
        }
        _result.setNomeRecebedor(_tmpNomeRecebedor);
        final String _tmpDocumentoRecebedor;
        if (_cursor.isNull(_cursorIndexOfDocumentoRecebedor)) {
          _tmpDocumentoRecebedor = null;
        } else {
          _tmpDocumentoRecebedor = _cursor.getString(_cursorIndexOfDocumentoRecebedor);
        }
        _result.setDocumentoRecebedor(_tmpDocumentoRecebedor);
        _result.setOcorrencia(_tmpOcorrencia);
      } else {
        // A missing row yields null rather than an exception, so callers must check the result.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs whether or not a row was found.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that no type converter classes are needed; the situation and image values are
  // converted by calling the static methods on Entrega and Ocorrencia directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
