/*
 * Stores and reads delivery records (EntregaCte) in the SQLite table `entregacte` through Room's
 * RoomDatabase. Writes go through adapters built once in the constructor and reused; each one
 * holds an SQL string and a bind routine, and each write runs inside its own transaction. Reads
 * acquire a RoomSQLiteQuery, bind any argument, run it with DBUtil.query, and copy every cursor
 * row into a fresh EntregaCte. The nested Ocorrencia is stored flat in three `ocorrencia_` columns
 * and is rebuilt on read. The situation and image values pass through static string converters on
 * the entity classes in both directions, so what is written and what is read back use the same
 * string form.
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

import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.Ocorrencia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each public method implements one EntregaCteDao operation against the single RoomDatabase passed
 * to the constructor; all instances of the adapters and shared statement below belong to that
 * database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntregaCteDao_Impl implements EntregaCteDao {
  // Database that every statement runs against; its
  // beginTransaction/setTransactionSuccessful/endTransaction calls bracket every write method
  // below.
  private final RoomDatabase __db;

  // Insert adapter shared by insert and insertAll; it compiles its statement from createQuery and
  // binds each entity through bind.
  private final EntityInsertionAdapter<EntregaCte> __insertionAdapterOfEntregaCte;

  // Delete adapter that locates the row by `id` alone, so none of the other fields of the passed
  // entity matter for a delete.
  private final EntityDeletionOrUpdateAdapter<EntregaCte> __deletionAdapterOfEntregaCte;

  // Update adapter that rewrites all 18 columns of the row whose `id` matches the entity's id.
  private final EntityDeletionOrUpdateAdapter<EntregaCte> __updateAdapterOfEntregaCte;

  // Reusable statement for deleteAll; callers must pair each acquire with a release so the
  // statement returns to the shared slot.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the adapters and the shared statement; no SQL runs until a DAO method is called.
  public EntregaCteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntregaCte = new EntityInsertionAdapter<EntregaCte>(__db) {
      @Override
      public String createQuery() {
        // 18 columns and 18 placeholders; the numeric index used in bind must match the column's
        // position here. OR REPLACE means that a conflict on a unique or primary-key constraint
        // deletes the old row and inserts the new one, so inserting id 5 twice leaves one row
        // holding the second object's values.
        return "INSERT OR REPLACE INTO `entregacte` (`id`,`manifesto`,`chave`,`destinatario`,`destendereco`,`desttelefone`,`motoristacpf`,`entregaCteSituacao`,`observacao`,`placa`,`ajudantecpf`,`mdfe`,`latitude`,`longitude`,`ordem`,`ocorrencia_id`,`ocorrencia_descricao`,`ocorrencia_imagem`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntregaCte value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getManifesto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getManifesto());
        }
        if (value.getChave() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChave());
        }
        if (value.getDestinatario() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDestinatario());
        }
        if (value.getDestendereco() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDestendereco());
        }
        if (value.getDesttelefone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesttelefone());
        }
        if (value.getMotoristacpf() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMotoristacpf());
        }
        // The situation is stored as text produced by entregaCteSituacaoToString; a null from the
        // converter is stored as NULL and reaches stringToEntregaCteSituacao as null on read.
        final String _tmp = EntregaCte.entregaCteSituacaoToString(value.getEntregaCteSituacao());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getObservacao() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getObservacao());
        }
        if (value.getPlaca() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaca());
        }
        if (value.getAjudantecpf() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAjudantecpf());
        }
        if (value.getMdfe() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMdfe());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getLongitude());
        }
        if (value.getOrdem() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getOrdem());
        }
        // Ocorrencia occupies parameters 16 to 18; when the whole object is null all three are
        // bound to NULL, which is exactly the state the read methods turn back into a null
        // Ocorrencia.
        final Ocorrencia _tmpOcorrencia = value.getOcorrencia();
        if (_tmpOcorrencia != null) {
          if (_tmpOcorrencia.getId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmpOcorrencia.getId());
          }
          if (_tmpOcorrencia.getDescricao() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpOcorrencia.getDescricao());
          }
          // The image is stored as the text returned by Ocorrencia.imagemToString, so what it
          // holds depends on that converter.
          final String _tmp_1 = Ocorrencia.imagemToString(_tmpOcorrencia.getImagem());
          if (_tmp_1 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_1);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
      }
    };
    this.__deletionAdapterOfEntregaCte = new EntityDeletionOrUpdateAdapter<EntregaCte>(__db) {
      @Override
      public String createQuery() {
        // Only the id is bound; a null id binds NULL, and `id = NULL` is never true in SQL, so
        // deleting an entity without an id removes no row.
        return "DELETE FROM `entregacte` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntregaCte value) {
        // Same null check as the insert adapter, with the id as the only parameter.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfEntregaCte = new EntityDeletionOrUpdateAdapter<EntregaCte>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict abort this statement and throw, leaving earlier
        // work in the enclosing transaction intact until endTransaction. Parameters 1 to 18 are
        // the new values and parameter 19 is the WHERE id.
        return "UPDATE OR ABORT `entregacte` SET `id` = ?,`manifesto` = ?,`chave` = ?,`destinatario` = ?,`destendereco` = ?,`desttelefone` = ?,`motoristacpf` = ?,`entregaCteSituacao` = ?,`observacao` = ?,`placa` = ?,`ajudantecpf` = ?,`mdfe` = ?,`latitude` = ?,`longitude` = ?,`ordem` = ?,`ocorrencia_id` = ?,`ocorrencia_descricao` = ?,`ocorrencia_imagem` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EntregaCte value) {
        // Parameters 1 to 18 are bound in the same order and with the same null handling as the
        // insert adapter, so both adapters must change together when a column is added.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getManifesto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getManifesto());
        }
        if (value.getChave() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChave());
        }
        if (value.getDestinatario() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDestinatario());
        }
        if (value.getDestendereco() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDestendereco());
        }
        if (value.getDesttelefone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDesttelefone());
        }
        if (value.getMotoristacpf() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMotoristacpf());
        }
        final String _tmp = EntregaCte.entregaCteSituacaoToString(value.getEntregaCteSituacao());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        if (value.getObservacao() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getObservacao());
        }
        if (value.getPlaca() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPlaca());
        }
        if (value.getAjudantecpf() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAjudantecpf());
        }
        if (value.getMdfe() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getMdfe());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getLongitude());
        }
        if (value.getOrdem() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getOrdem());
        }
        // Same flattening of Ocorrencia as on insert: a null object clears all three columns of
        // the row.
        final Ocorrencia _tmpOcorrencia = value.getOcorrencia();
        if (_tmpOcorrencia != null) {
          if (_tmpOcorrencia.getId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmpOcorrencia.getId());
          }
          if (_tmpOcorrencia.getDescricao() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpOcorrencia.getDescricao());
          }
          final String _tmp_1 = Ocorrencia.imagemToString(_tmpOcorrencia.getImagem());
          if (_tmp_1 == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_1);
          }
        } else {
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
        // Parameter 19 repeats the entity's id for the WHERE clause; because `id` is also set to
        // this same value, an update never moves a row to a different id. A null id matches no
        // row, so nothing changes.
        if (value.getId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of the table is removed.
        final String _query = "delete from entregaCte";
        return _query;
      }
    };
  }

  // assertNotSuspendingTransaction rejects a call made while a suspending Room transaction is in
  // progress. setTransactionSuccessful is reached only if the insert does not throw;
  // endTransaction in finally then commits, or rolls back after an exception.
  @Override
  public void insert(final EntregaCte entregaCte) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntregaCte.insert(entregaCte);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list goes through one transaction, so if any row throws none of the rows are kept.
  // An empty list commits a transaction that writes nothing.
  @Override
  public void insertAll(final List<EntregaCte> entregaCteList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfEntregaCte.insert(entregaCteList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the id-based delete in a transaction; an entity whose id matches no row changes nothing
  // and raises no error.
  @Override
  public void delete(final EntregaCte entregaCte) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEntregaCte.handle(entregaCte);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the id-based update in a transaction; if no row has the entity's id, nothing is updated
  // and no error is raised, so update never creates a row.
  @Override
  public void update(final EntregaCte entregaCte) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEntregaCte.handle(entregaCte);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction starts and released in finally after
  // endTransaction, so it goes back to its slot whether the delete succeeds or throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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

  // Reads every row with no ORDER BY, so the list order is whatever SQLite returns. Runs on the
  // calling thread and returns an empty list, never null, when the table is empty.
  @Override
  public List<EntregaCte> getAll() {
    final String _sql = "SELECT * FROM entregaCte";
    // Zero arguments are declared because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for a cursor without copying its rows first and null gives no cancellation
    // signal; the cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, because SELECT * fixes no
      // column order; a missing column throws here instead of inside the loop.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
      final int _cursorIndexOfChave = CursorUtil.getColumnIndexOrThrow(_cursor, "chave");
      final int _cursorIndexOfDestinatario = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatario");
      final int _cursorIndexOfDestendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "destendereco");
      final int _cursorIndexOfDesttelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "desttelefone");
      final int _cursorIndexOfMotoristacpf = CursorUtil.getColumnIndexOrThrow(_cursor, "motoristacpf");
      final int _cursorIndexOfEntregaCteSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "entregaCteSituacao");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfPlaca = CursorUtil.getColumnIndexOrThrow(_cursor, "placa");
      final int _cursorIndexOfAjudantecpf = CursorUtil.getColumnIndexOrThrow(_cursor, "ajudantecpf");
      final int _cursorIndexOfMdfe = CursorUtil.getColumnIndexOrThrow(_cursor, "mdfe");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfOrdem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordem");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_id");
      final int _cursorIndexOfDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_descricao");
      final int _cursorIndexOfImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_imagem");
      // Presizing to the cursor's row count avoids regrowing the list while rows are added.
      final List<EntregaCte> _result = new ArrayList<EntregaCte>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntregaCte _item;
        final Ocorrencia _tmpOcorrencia;
        // An Ocorrencia is built only when at least one of its three columns is not NULL. Example:
        // ocorrencia_id 7 with the other two NULL gives an Ocorrencia with id 7, a null descricao,
        // and whatever stringToImagem returns for null; all three NULL gives a null Ocorrencia.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfDescricao) && _cursor.isNull(_cursorIndexOfImagem))) {
          _tmpOcorrencia = new Ocorrencia();
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpOcorrencia.setId(null);
          } else {
            _tmpOcorrencia.setId(_cursor.getLong(_cursorIndexOfId_1));
          }
          if (_cursor.isNull(_cursorIndexOfDescricao)) {
            _tmpOcorrencia.setDescricao(null);
          } else {
            _tmpOcorrencia.setDescricao(_cursor.getString(_cursorIndexOfDescricao));
          }
          // The image column is passed as null when NULL, so stringToImagem must accept a null
          // argument.
          _tmpOcorrencia.setImagem(Ocorrencia.stringToImagem(_cursor.isNull(_cursorIndexOfImagem) ? null : _cursor.getString(_cursorIndexOfImagem)));
        } else {
          _tmpOcorrencia = null;
        }
        // A new entity per row; each field below is set explicitly to null when its column is
        // NULL, so no value depends on a default set by the EntregaCte constructor.
        _item = new EntregaCte();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getLong(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfManifesto)) {
          _item.setManifesto(null);
        } else {
          _item.setManifesto(_cursor.getLong(_cursorIndexOfManifesto));
        }
        if (_cursor.isNull(_cursorIndexOfChave)) {
          _item.setChave(null);
        } else {
          _item.setChave(_cursor.getString(_cursorIndexOfChave));
        }
        if (_cursor.isNull(_cursorIndexOfDestinatario)) {
          _item.setDestinatario(null);
        } else {
          _item.setDestinatario(_cursor.getString(_cursorIndexOfDestinatario));
        }
        if (_cursor.isNull(_cursorIndexOfDestendereco)) {
          _item.setDestendereco(null);
        } else {
          _item.setDestendereco(_cursor.getString(_cursorIndexOfDestendereco));
        }
        if (_cursor.isNull(_cursorIndexOfDesttelefone)) {
          _item.setDesttelefone(null);
        } else {
          _item.setDesttelefone(_cursor.getString(_cursorIndexOfDesttelefone));
        }
        if (_cursor.isNull(_cursorIndexOfMotoristacpf)) {
          _item.setMotoristacpf(null);
        } else {
          _item.setMotoristacpf(_cursor.getString(_cursorIndexOfMotoristacpf));
        }
        // Like the image, the situation converter receives null when the column is NULL.
        _item.setEntregaCteSituacao(EntregaCte.stringToEntregaCteSituacao(_cursor.isNull(_cursorIndexOfEntregaCteSituacao) ? null : _cursor.getString(_cursorIndexOfEntregaCteSituacao)));
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _item.setObservacao(null);
        } else {
          _item.setObservacao(_cursor.getString(_cursorIndexOfObservacao));
        }
        if (_cursor.isNull(_cursorIndexOfPlaca)) {
          _item.setPlaca(null);
        } else {
          _item.setPlaca(_cursor.getString(_cursorIndexOfPlaca));
        }
        if (_cursor.isNull(_cursorIndexOfAjudantecpf)) {
          _item.setAjudantecpf(null);
        } else {
          _item.setAjudantecpf(_cursor.getString(_cursorIndexOfAjudantecpf));
        }
        if (_cursor.isNull(_cursorIndexOfMdfe)) {
          _item.setMdfe(null);
        } else {
          _item.setMdfe(_cursor.getLong(_cursorIndexOfMdfe));
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.setLatitude(null);
        } else {
          _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.setLongitude(null);
        } else {
          _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        }
        if (_cursor.isNull(_cursorIndexOfOrdem)) {
          _item.setOrdem(null);
        } else {
          // ordem is read with getInt, so the entity receives it as an int value rather than a
          // long.
          _item.setOrdem(_cursor.getInt(_cursorIndexOfOrdem));
        }
        // The Ocorrencia built before the entity is attached last; it is null for rows whose three
        // ocorrencia columns are all NULL.
        _item.setOcorrencia(_tmpOcorrencia);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when a column
      // lookup or a converter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData over the rows sorted by ordem. The statement is acquired once and reused by
  // every run of the callable; the InvalidationTracker reruns the callable whenever the
  // `entregaCte` table changes, and false means the query is not wrapped in a transaction.
  @Override
  public LiveData<List<EntregaCte>> getAllLiveData() {
    final String _sql = "SELECT * FROM entregaCte order by ordem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"entregaCte"}, false, new Callable<List<EntregaCte>>() {
      @Override
      public List<EntregaCte> call() throws Exception {
        // No assertNotSuspendingTransaction here, unlike the direct read methods; the query runs
        // whenever the LiveData invokes this callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
          final int _cursorIndexOfChave = CursorUtil.getColumnIndexOrThrow(_cursor, "chave");
          final int _cursorIndexOfDestinatario = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatario");
          final int _cursorIndexOfDestendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "destendereco");
          final int _cursorIndexOfDesttelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "desttelefone");
          final int _cursorIndexOfMotoristacpf = CursorUtil.getColumnIndexOrThrow(_cursor, "motoristacpf");
          final int _cursorIndexOfEntregaCteSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "entregaCteSituacao");
          final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
          final int _cursorIndexOfPlaca = CursorUtil.getColumnIndexOrThrow(_cursor, "placa");
          final int _cursorIndexOfAjudantecpf = CursorUtil.getColumnIndexOrThrow(_cursor, "ajudantecpf");
          final int _cursorIndexOfMdfe = CursorUtil.getColumnIndexOrThrow(_cursor, "mdfe");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfOrdem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordem");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_id");
          final int _cursorIndexOfDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_descricao");
          final int _cursorIndexOfImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_imagem");
          final List<EntregaCte> _result = new ArrayList<EntregaCte>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EntregaCte _item;
            final Ocorrencia _tmpOcorrencia;
            // Same three-column rule as getAll: all NULL yields a null Ocorrencia, anything else
            // yields an object with the NULL parts set to null.
            if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfDescricao) && _cursor.isNull(_cursorIndexOfImagem))) {
              _tmpOcorrencia = new Ocorrencia();
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpOcorrencia.setId(null);
              } else {
                _tmpOcorrencia.setId(_cursor.getLong(_cursorIndexOfId_1));
              }
              if (_cursor.isNull(_cursorIndexOfDescricao)) {
                _tmpOcorrencia.setDescricao(null);
              } else {
                _tmpOcorrencia.setDescricao(_cursor.getString(_cursorIndexOfDescricao));
              }
              _tmpOcorrencia.setImagem(Ocorrencia.stringToImagem(_cursor.isNull(_cursorIndexOfImagem) ? null : _cursor.getString(_cursorIndexOfImagem)));
            } else {
              _tmpOcorrencia = null;
            }
            _item = new EntregaCte();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.setId(null);
            } else {
              _item.setId(_cursor.getLong(_cursorIndexOfId));
            }
            if (_cursor.isNull(_cursorIndexOfManifesto)) {
              _item.setManifesto(null);
            } else {
              _item.setManifesto(_cursor.getLong(_cursorIndexOfManifesto));
            }
            if (_cursor.isNull(_cursorIndexOfChave)) {
              _item.setChave(null);
            } else {
              _item.setChave(_cursor.getString(_cursorIndexOfChave));
            }
            if (_cursor.isNull(_cursorIndexOfDestinatario)) {
              _item.setDestinatario(null);
            } else {
              _item.setDestinatario(_cursor.getString(_cursorIndexOfDestinatario));
            }
            if (_cursor.isNull(_cursorIndexOfDestendereco)) {
              _item.setDestendereco(null);
            } else {
              _item.setDestendereco(_cursor.getString(_cursorIndexOfDestendereco));
            }
            if (_cursor.isNull(_cursorIndexOfDesttelefone)) {
              _item.setDesttelefone(null);
            } else {
              _item.setDesttelefone(_cursor.getString(_cursorIndexOfDesttelefone));
            }
            if (_cursor.isNull(_cursorIndexOfMotoristacpf)) {
              _item.setMotoristacpf(null);
            } else {
              _item.setMotoristacpf(_cursor.getString(_cursorIndexOfMotoristacpf));
            }
            _item.setEntregaCteSituacao(EntregaCte.stringToEntregaCteSituacao(_cursor.isNull(_cursorIndexOfEntregaCteSituacao) ? null : _cursor.getString(_cursorIndexOfEntregaCteSituacao)));
            if (_cursor.isNull(_cursorIndexOfObservacao)) {
              _item.setObservacao(null);
            } else {
              _item.setObservacao(_cursor.getString(_cursorIndexOfObservacao));
            }
            if (_cursor.isNull(_cursorIndexOfPlaca)) {
              _item.setPlaca(null);
            } else {
              _item.setPlaca(_cursor.getString(_cursorIndexOfPlaca));
            }
            if (_cursor.isNull(_cursorIndexOfAjudantecpf)) {
              _item.setAjudantecpf(null);
            } else {
              _item.setAjudantecpf(_cursor.getString(_cursorIndexOfAjudantecpf));
            }
            if (_cursor.isNull(_cursorIndexOfMdfe)) {
              _item.setMdfe(null);
            } else {
              _item.setMdfe(_cursor.getLong(_cursorIndexOfMdfe));
            }
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _item.setLatitude(null);
            } else {
              _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
            }
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _item.setLongitude(null);
            } else {
              _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
            }
            if (_cursor.isNull(_cursorIndexOfOrdem)) {
              _item.setOrdem(null);
            } else {
              _item.setOrdem(_cursor.getInt(_cursorIndexOfOrdem));
            }
            _item.setOcorrencia(_tmpOcorrencia);
            _result.add(_item);
          }
          // An empty table yields an empty list, so observers never receive null from this
          // callable.
          return _result;
        } finally {
          // Only the cursor is closed; the statement must stay usable for the next rerun.
          _cursor.close();
        }
      }

      // The shared statement is released only when this callable is finalized, tying its lifetime
      // to the LiveData that holds the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Filters by the stored text form of the situation, so the argument must match what
  // entregaCteSituacaoToString writes. A null argument binds NULL, which `=` never matches, giving
  // an empty list. Rows are sorted by ordem, and rows with equal ordem by chave.
  @Override
  public List<EntregaCte> findBySituacao(final String entregaCteSituacao) {
    final String _sql = "SELECT * FROM entregaCte where entregaCteSituacao = ? order by ordem, chave";
    // One argument is declared for the single placeholder; _argIndex starts at 1 because SQLite
    // parameters are 1-based.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (entregaCteSituacao == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entregaCteSituacao);
    }
    // The check comes after binding but before any query runs, so a rejected call never opens a
    // cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
      final int _cursorIndexOfChave = CursorUtil.getColumnIndexOrThrow(_cursor, "chave");
      final int _cursorIndexOfDestinatario = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatario");
      final int _cursorIndexOfDestendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "destendereco");
      final int _cursorIndexOfDesttelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "desttelefone");
      final int _cursorIndexOfMotoristacpf = CursorUtil.getColumnIndexOrThrow(_cursor, "motoristacpf");
      final int _cursorIndexOfEntregaCteSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "entregaCteSituacao");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfPlaca = CursorUtil.getColumnIndexOrThrow(_cursor, "placa");
      final int _cursorIndexOfAjudantecpf = CursorUtil.getColumnIndexOrThrow(_cursor, "ajudantecpf");
      final int _cursorIndexOfMdfe = CursorUtil.getColumnIndexOrThrow(_cursor, "mdfe");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfOrdem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordem");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_id");
      final int _cursorIndexOfDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_descricao");
      final int _cursorIndexOfImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_imagem");
      final List<EntregaCte> _result = new ArrayList<EntregaCte>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EntregaCte _item;
        final Ocorrencia _tmpOcorrencia;
        // Rebuilds the Ocorrencia with the same all-NULL rule as the other readers.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfDescricao) && _cursor.isNull(_cursorIndexOfImagem))) {
          _tmpOcorrencia = new Ocorrencia();
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpOcorrencia.setId(null);
          } else {
            _tmpOcorrencia.setId(_cursor.getLong(_cursorIndexOfId_1));
          }
          if (_cursor.isNull(_cursorIndexOfDescricao)) {
            _tmpOcorrencia.setDescricao(null);
          } else {
            _tmpOcorrencia.setDescricao(_cursor.getString(_cursorIndexOfDescricao));
          }
          _tmpOcorrencia.setImagem(Ocorrencia.stringToImagem(_cursor.isNull(_cursorIndexOfImagem) ? null : _cursor.getString(_cursorIndexOfImagem)));
        } else {
          _tmpOcorrencia = null;
        }
        _item = new EntregaCte();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.setId(null);
        } else {
          _item.setId(_cursor.getLong(_cursorIndexOfId));
        }
        if (_cursor.isNull(_cursorIndexOfManifesto)) {
          _item.setManifesto(null);
        } else {
          _item.setManifesto(_cursor.getLong(_cursorIndexOfManifesto));
        }
        if (_cursor.isNull(_cursorIndexOfChave)) {
          _item.setChave(null);
        } else {
          _item.setChave(_cursor.getString(_cursorIndexOfChave));
        }
        if (_cursor.isNull(_cursorIndexOfDestinatario)) {
          _item.setDestinatario(null);
        } else {
          _item.setDestinatario(_cursor.getString(_cursorIndexOfDestinatario));
        }
        if (_cursor.isNull(_cursorIndexOfDestendereco)) {
          _item.setDestendereco(null);
        } else {
          _item.setDestendereco(_cursor.getString(_cursorIndexOfDestendereco));
        }
        if (_cursor.isNull(_cursorIndexOfDesttelefone)) {
          _item.setDesttelefone(null);
        } else {
          _item.setDesttelefone(_cursor.getString(_cursorIndexOfDesttelefone));
        }
        if (_cursor.isNull(_cursorIndexOfMotoristacpf)) {
          _item.setMotoristacpf(null);
        } else {
          _item.setMotoristacpf(_cursor.getString(_cursorIndexOfMotoristacpf));
        }
        _item.setEntregaCteSituacao(EntregaCte.stringToEntregaCteSituacao(_cursor.isNull(_cursorIndexOfEntregaCteSituacao) ? null : _cursor.getString(_cursorIndexOfEntregaCteSituacao)));
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _item.setObservacao(null);
        } else {
          _item.setObservacao(_cursor.getString(_cursorIndexOfObservacao));
        }
        if (_cursor.isNull(_cursorIndexOfPlaca)) {
          _item.setPlaca(null);
        } else {
          _item.setPlaca(_cursor.getString(_cursorIndexOfPlaca));
        }
        if (_cursor.isNull(_cursorIndexOfAjudantecpf)) {
          _item.setAjudantecpf(null);
        } else {
          _item.setAjudantecpf(_cursor.getString(_cursorIndexOfAjudantecpf));
        }
        if (_cursor.isNull(_cursorIndexOfMdfe)) {
          _item.setMdfe(null);
        } else {
          _item.setMdfe(_cursor.getLong(_cursorIndexOfMdfe));
        }
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _item.setLatitude(null);
        } else {
          _item.setLatitude(_cursor.getDouble(_cursorIndexOfLatitude));
        }
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _item.setLongitude(null);
        } else {
          _item.setLongitude(_cursor.getDouble(_cursorIndexOfLongitude));
        }
        if (_cursor.isNull(_cursorIndexOfOrdem)) {
          _item.setOrdem(null);
        } else {
          _item.setOrdem(_cursor.getInt(_cursorIndexOfOrdem));
        }
        _item.setOcorrencia(_tmpOcorrencia);
        _result.add(_item);
      }
      // Returns an empty list, never null, when no row has the given situation.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row whose chave equals the argument, or null when there is none. Only the first
  // cursor row is read and the query has no ORDER BY, so when several rows share a chave the one
  // returned is not fixed by the SQL. A null argument matches nothing and returns null.
  @Override
  public EntregaCte findByCte(final String chave) {
    final String _sql = "SELECT * FROM entregaCte WHERE chave = ?";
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
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
      final int _cursorIndexOfChave = CursorUtil.getColumnIndexOrThrow(_cursor, "chave");
      final int _cursorIndexOfDestinatario = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatario");
      final int _cursorIndexOfDestendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "destendereco");
      final int _cursorIndexOfDesttelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "desttelefone");
      final int _cursorIndexOfMotoristacpf = CursorUtil.getColumnIndexOrThrow(_cursor, "motoristacpf");
      final int _cursorIndexOfEntregaCteSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "entregaCteSituacao");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfPlaca = CursorUtil.getColumnIndexOrThrow(_cursor, "placa");
      final int _cursorIndexOfAjudantecpf = CursorUtil.getColumnIndexOrThrow(_cursor, "ajudantecpf");
      final int _cursorIndexOfMdfe = CursorUtil.getColumnIndexOrThrow(_cursor, "mdfe");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfOrdem = CursorUtil.getColumnIndexOrThrow(_cursor, "ordem");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_id");
      final int _cursorIndexOfDescricao = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_descricao");
      final int _cursorIndexOfImagem = CursorUtil.getColumnIndexOrThrow(_cursor, "ocorrencia_imagem");
      final EntregaCte _result;
      // moveToFirst is false on an empty cursor, which is the only path to a null result.
      if(_cursor.moveToFirst()) {
        final Ocorrencia _tmpOcorrencia;
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfDescricao) && _cursor.isNull(_cursorIndexOfImagem))) {
          _tmpOcorrencia = new Ocorrencia();
          // The conditional expressions give the same results as the if/else blocks in the list
          // readers: NULL columns become null, others are read with the matching getter.
          _tmpOcorrencia.setId(_cursor.isNull(_cursorIndexOfId_1) ? null : _cursor.getLong(_cursorIndexOfId_1));
          _tmpOcorrencia.setDescricao(_cursor.isNull(_cursorIndexOfDescricao) ? null : _cursor.getString(_cursorIndexOfDescricao));
          _tmpOcorrencia.setImagem(Ocorrencia.stringToImagem(_cursor.isNull(_cursorIndexOfImagem) ? null : _cursor.getString(_cursorIndexOfImagem)));
        } else {
          _tmpOcorrencia = null;
        }
        _result = new EntregaCte();
        // Every field is copied from the same first row, so the result reflects a single stored
        // record.
        _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId));
        _result.setManifesto(_cursor.isNull(_cursorIndexOfManifesto) ? null : _cursor.getLong(_cursorIndexOfManifesto));
        _result.setChave(_cursor.isNull(_cursorIndexOfChave) ? null : _cursor.getString(_cursorIndexOfChave));
        _result.setDestinatario(_cursor.isNull(_cursorIndexOfDestinatario) ? null : _cursor.getString(_cursorIndexOfDestinatario));
        _result.setDestendereco(_cursor.isNull(_cursorIndexOfDestendereco) ? null : _cursor.getString(_cursorIndexOfDestendereco));
        _result.setDesttelefone(_cursor.isNull(_cursorIndexOfDesttelefone) ? null : _cursor.getString(_cursorIndexOfDesttelefone));
        _result.setMotoristacpf(_cursor.isNull(_cursorIndexOfMotoristacpf) ? null : _cursor.getString(_cursorIndexOfMotoristacpf));
        _result.setEntregaCteSituacao(EntregaCte.stringToEntregaCteSituacao(_cursor.isNull(_cursorIndexOfEntregaCteSituacao) ? null : _cursor.getString(_cursorIndexOfEntregaCteSituacao)));
        _result.setObservacao(_cursor.isNull(_cursorIndexOfObservacao) ? null : _cursor.getString(_cursorIndexOfObservacao));
        _result.setPlaca(_cursor.isNull(_cursorIndexOfPlaca) ? null : _cursor.getString(_cursorIndexOfPlaca));
        _result.setAjudantecpf(_cursor.isNull(_cursorIndexOfAjudantecpf) ? null : _cursor.getString(_cursorIndexOfAjudantecpf));
        _result.setMdfe(_cursor.isNull(_cursorIndexOfMdfe) ? null : _cursor.getLong(_cursorIndexOfMdfe));
        _result.setLatitude(_cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude));
        _result.setLongitude(_cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude));
        // ordem is again read with getInt, consistent with the list readers.
        _result.setOrdem(_cursor.isNull(_cursorIndexOfOrdem) ? null : _cursor.getInt(_cursorIndexOfOrdem));
        _result.setOcorrencia(_tmpOcorrencia);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, on both the found and the
      // not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no separate type-converter class is involved; the only
  // conversions are the static methods on EntregaCte and Ocorrencia called directly above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
