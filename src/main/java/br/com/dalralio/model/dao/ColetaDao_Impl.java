/*
 * Maps Coleta objects to rows of the SQLite table coleta and back, implementing ColetaDao on top
 * of a Room database. The constructor builds four reusable write statements: an insert-or-replace,
 * a delete by id, an update by id and a delete of every row. Each write method runs one of them
 * inside its own transaction. Each read method acquires a pooled query, binds its arguments, walks
 * the cursor and copies every column into a new Coleta through its setters, converting situacao
 * through static methods on Coleta and the two flags to and from 1 and 0. getAllLiveData hands the
 * same mapping to Room's invalidation tracker, so the list is read again whenever the coleta table
 * changes.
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

import br.com.dalralio.entities.Coleta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ColetaDao against one RoomDatabase. All writes go through adapters or shared
 * statements built once in the constructor, and reads build their queries per call. The column
 * order used by the bind methods must match the column lists in their SQL strings. Adding,
 * renaming or reordering a Coleta column means changing the insert and update strings, both bind
 * methods, and every cursor-mapping block in step.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ColetaDao_Impl implements ColetaDao {
  // The database every method works on; supplied once by the constructor and used for
  // transactions, queries and the invalidation tracker that feeds getAllLiveData.
  private final RoomDatabase __db;

  // Turns a Coleta into one INSERT OR REPLACE row; used by both insert and insertAll. It compiles
  // its statement lazily and reuses it across calls.
  private final EntityInsertionAdapter<Coleta> __insertionAdapterOfColeta;

  // Deletes the row whose id equals the given Coleta's id; only the id is read from the object, so
  // the other fields may hold anything.
  private final EntityDeletionOrUpdateAdapter<Coleta> __deletionAdapterOfColeta;

  // Rewrites all nineteen columns of the row matched by the object's id; the id is bound twice,
  // once as a new value and once in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Coleta> __updateAdapterOfColeta;

  // Reusable statement that empties the coleta table. Shared statements hand out one compiled
  // statement at a time, so every acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds the adapters and the shared statement against the given database without touching it;
  // the SQL strings are compiled only when a method first uses them, so construction succeeds even
  // before the database is opened.
  public ColetaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The conflict clause is REPLACE: when a new row breaks a uniqueness constraint, SQLite
    // deletes the clashing row and inserts the new one. Inserting a Coleta twice with the same key
    // therefore overwrites it instead of failing.
    this.__insertionAdapterOfColeta = new EntityInsertionAdapter<Coleta>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n receives column n of this list. For example, the fifteenth placeholder is
        // situacao and the seventeenth is enviada, which is exactly how bind numbers them below.
        return "INSERT OR REPLACE INTO `coleta` (`id`,`contato`,`remetenteendereco`,`remetentetelefone`,`remetentenome`,`quantidade`,`peso`,`volume`,`datacoleta`,`horacoleta`,`mensagem`,`observacao`,`remetentecomplemento`,`destinatarionome`,`situacao`,`finalizada`,`enviada`,`latitude`,`longitude`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds all nineteen placeholders in column order. Each nullable field is checked first,
      // because a null must become SQL NULL rather than reach bindString or bindDouble.
      @Override
      public void bind(SupportSQLiteStatement stmt, Coleta value) {
        // A null id is bound as NULL rather than rejected; any constraint on the id column, not
        // this method, decides whether such a row is accepted.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContato() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContato());
        }
        if (value.getRemetenteendereco() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemetenteendereco());
        }
        if (value.getRemetentetelefone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemetentetelefone());
        }
        if (value.getRemetentenome() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRemetentenome());
        }
        // quantidade, peso and volume are bound as text, so a value such as "12.5" is stored
        // exactly as written and no numeric validation happens here.
        if (value.getQuantidade() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuantidade());
        }
        if (value.getPeso() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPeso());
        }
        if (value.getVolume() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVolume());
        }
        // datacoleta and horacoleta are also plain strings; no date or time parsing happens on the
        // way in, so their format is whatever the caller put in the object.
        if (value.getDatacoleta() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDatacoleta());
        }
        if (value.getHoracoleta() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHoracoleta());
        }
        if (value.getMensagem() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMensagem());
        }
        if (value.getObservacao() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getObservacao());
        }
        if (value.getRemetentecomplemento() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRemetentecomplemento());
        }
        if (value.getDestinatarionome() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDestinatarionome());
        }
        // situacao is not a string on Coleta; the static Coleta.situacaoToString turns it into
        // text. Whatever that method returns is stored as is, and a null result becomes SQL NULL.
        final String _tmp;
        _tmp = Coleta.situacaoToString(value.getSituacao());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        // Booleans have no SQLite type, so finalizada is stored as the integer 1 for true and 0
        // for false. The readers below reverse this with a nonzero test.
        final int _tmp_1;
        _tmp_1 = value.isFinalizada() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        // enviada uses the same 1/0 encoding. The query in findByFinalizadaAndEnviada depends on
        // it, because it compares against bound 1 or 0 values.
        _tmp_2 = value.isEnviada() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        // Latitude is a boxed Double. Checking for null keeps a missing position as NULL instead
        // of unboxing it; without the check a null would throw, and binding a default would turn
        // it into 0.0, a real coordinate.
        if (value.getLatitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getLatitude());
        }
        // Longitude follows the same rule, so a row may have one coordinate set and the other
        // NULL; nothing here forces the pair to be complete.
        if (value.getLongitude() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getLongitude());
        }
      }
    };
    // Only the first placeholder is used. If the object's id is null the statement becomes WHERE
    // id = NULL, which matches no row in SQL, so the delete silently removes nothing.
    this.__deletionAdapterOfColeta = new EntityDeletionOrUpdateAdapter<Coleta>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `coleta` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coleta value) {
        // The id is read from the object at call time, so deleting an object whose id was changed
        // after loading targets the row with the new id, not the original.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // OR ABORT means a constraint violation stops this statement, undoes its partial change and
    // raises an error. Inside update's transaction that error also leads to a rollback.
    this.__updateAdapterOfColeta = new EntityDeletionOrUpdateAdapter<Coleta>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause matches on the current id and SET writes that same id back. An object
        // whose id was edited in memory therefore matches nothing, or matches another row, instead
        // of renaming its old row.
        return "UPDATE OR ABORT `coleta` SET `id` = ?,`contato` = ?,`remetenteendereco` = ?,`remetentetelefone` = ?,`remetentenome` = ?,`quantidade` = ?,`peso` = ?,`volume` = ?,`datacoleta` = ?,`horacoleta` = ?,`mensagem` = ?,`observacao` = ?,`remetentecomplemento` = ?,`destinatarionome` = ?,`situacao` = ?,`finalizada` = ?,`enviada` = ?,`latitude` = ?,`longitude` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Coleta value) {
        // Placeholders one through nineteen use exactly the same conversions as the insert binder.
        // A change to either binder must be copied to the other, or inserted and updated rows will
        // be encoded differently.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getContato() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContato());
        }
        if (value.getRemetenteendereco() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemetenteendereco());
        }
        if (value.getRemetentetelefone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getRemetentetelefone());
        }
        if (value.getRemetentenome() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRemetentenome());
        }
        if (value.getQuantidade() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuantidade());
        }
        if (value.getPeso() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPeso());
        }
        if (value.getVolume() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getVolume());
        }
        if (value.getDatacoleta() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDatacoleta());
        }
        if (value.getHoracoleta() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getHoracoleta());
        }
        if (value.getMensagem() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMensagem());
        }
        if (value.getObservacao() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getObservacao());
        }
        if (value.getRemetentecomplemento() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRemetentecomplemento());
        }
        if (value.getDestinatarionome() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDestinatarionome());
        }
        final String _tmp;
        _tmp = Coleta.situacaoToString(value.getSituacao());
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isFinalizada() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isEnviada() ? 1 : 0;
        stmt.bindLong(17, _tmp_2);
        if (value.getLatitude() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getLongitude());
        }
        // The twentieth placeholder feeds the WHERE clause. For an object with id "A" the
        // statement is SET id = "A", ... WHERE id = "A". With a null id it is WHERE id = NULL,
        // which updates zero rows without error.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
    // Holds the unconditional delete. Because it takes no arguments, the same compiled statement
    // can be reused on every call once it has been released.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row is removed, including rows not yet sent or
        // finalised.
        final String _query = "delete from coleta";
        return _query;
      }
    };
  }

  // Inserts or replaces one row inside a transaction of its own. If the caller already holds a
  // transaction, this one nests inside it and the final commit or rollback belongs to the outer
  // one.
  @Override
  public void insert(final Coleta coleta) {
    // Room throws here when this blocking call is made inside a suspending coroutine transaction,
    // where it could block the thread that transaction needs. Every blocking method in the class
    // starts with this check.
    __db.assertNotSuspendingTransaction();
    // The ordering is needed. setTransactionSuccessful runs only when insert returns normally, and
    // endTransaction in the finally block commits only if that mark was set. Any exception
    // therefore rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfColeta.insert(coleta);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All rows are written in one transaction, so the batch is atomic. If the third of five inserts
  // throws, the first two are rolled back too and the table is left as it was.
  @Override
  public void insertAll(final List<Coleta> coletaList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes the same compiled statement once per element, in list
      // order. An empty list runs no statement and commits an empty transaction.
      __insertionAdapterOfColeta.insert(coletaList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id within a transaction. The number of deleted rows is not returned, so deleting a
  // Coleta that is not stored looks the same to the caller as deleting one that is.
  @Override
  public void delete(final Coleta coleta) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and executes the delete; it returns the affected row count, which is
      // discarded here.
      __deletionAdapterOfColeta.handle(coleta);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row that has the object's id with every field of the object. A null
  // field stores NULL, so a partially filled object erases the columns it leaves empty.
  @Override
  public void update(final Coleta coleta) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Zero matched rows, for example when the id was never inserted, is not an error here. The
      // update becomes a no-op and the transaction still commits.
      __updateAdapterOfColeta.handle(coleta);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row within a transaction. Observers of getAllLiveData are notified afterwards
  // because the table is invalidated.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins, and the finally block releases it
    // after the transaction ends. Releasing it on every path lets the next caller reuse the
    // compiled statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by executeUpdateDelete is ignored, so emptying an
      // already empty table is indistinguishable from clearing data.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is never handed back to the pool while its
      // transaction is still open.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Reads the whole table in one pass and returns a new list, with one new Coleta per row, in
  // whatever order SQLite returns them; the query has no ORDER BY.
  @Override
  public List<Coleta> getAll() {
    final String _sql = "SELECT * FROM coleta";
    // Takes a pooled query object with room for zero bound arguments. It must be released once the
    // cursor is closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The two trailing arguments mean the cursor is not copied into memory and the query cannot be
    // cancelled. No transaction is opened for a single read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name instead of by position, so the mapping does not depend on
      // the table's column order. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContato = CursorUtil.getColumnIndexOrThrow(_cursor, "contato");
      final int _cursorIndexOfRemetenteendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "remetenteendereco");
      final int _cursorIndexOfRemetentetelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentetelefone");
      final int _cursorIndexOfRemetentenome = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentenome");
      final int _cursorIndexOfQuantidade = CursorUtil.getColumnIndexOrThrow(_cursor, "quantidade");
      final int _cursorIndexOfPeso = CursorUtil.getColumnIndexOrThrow(_cursor, "peso");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfDatacoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "datacoleta");
      final int _cursorIndexOfHoracoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "horacoleta");
      final int _cursorIndexOfMensagem = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagem");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfRemetentecomplemento = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentecomplemento");
      final int _cursorIndexOfDestinatarionome = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarionome");
      final int _cursorIndexOfSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "situacao");
      final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      // The list is presized to the cursor's row count. An empty table gives an empty list, never
      // null.
      final List<Coleta> _result = new ArrayList<Coleta>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits each row exactly once and is
      // skipped when there are none.
      while(_cursor.moveToNext()) {
        final Coleta _item;
        _item = new Coleta();
        final String _tmpId;
        // Each text column is checked with isNull before getString, so a stored NULL comes back as
        // a null field. This keeps the value null-in, null-out with the insert binder.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpContato;
        if (_cursor.isNull(_cursorIndexOfContato)) {
          _tmpContato = null;
        } else {
          _tmpContato = _cursor.getString(_cursorIndexOfContato);
        }
        _item.setContato(_tmpContato);
        final String _tmpRemetenteendereco;
        if (_cursor.isNull(_cursorIndexOfRemetenteendereco)) {
          _tmpRemetenteendereco = null;
        } else {
          _tmpRemetenteendereco = _cursor.getString(_cursorIndexOfRemetenteendereco);
        }
        _item.setRemetenteendereco(_tmpRemetenteendereco);
        final String _tmpRemetentetelefone;
        if (_cursor.isNull(_cursorIndexOfRemetentetelefone)) {
          _tmpRemetentetelefone = null;
        } else {
          _tmpRemetentetelefone = _cursor.getString(_cursorIndexOfRemetentetelefone);
        }
        _item.setRemetentetelefone(_tmpRemetentetelefone);
        final String _tmpRemetentenome;
        if (_cursor.isNull(_cursorIndexOfRemetentenome)) {
          _tmpRemetentenome = null;
        } else {
          _tmpRemetentenome = _cursor.getString(_cursorIndexOfRemetentenome);
        }
        _item.setRemetentenome(_tmpRemetentenome);
        final String _tmpQuantidade;
        if (_cursor.isNull(_cursorIndexOfQuantidade)) {
          _tmpQuantidade = null;
        } else {
          _tmpQuantidade = _cursor.getString(_cursorIndexOfQuantidade);
        }
        _item.setQuantidade(_tmpQuantidade);
        final String _tmpPeso;
        if (_cursor.isNull(_cursorIndexOfPeso)) {
          _tmpPeso = null;
        } else {
          _tmpPeso = _cursor.getString(_cursorIndexOfPeso);
        }
        _item.setPeso(_tmpPeso);
        final String _tmpVolume;
        if (_cursor.isNull(_cursorIndexOfVolume)) {
          _tmpVolume = null;
        } else {
          _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
        }
        _item.setVolume(_tmpVolume);
        final String _tmpDatacoleta;
        if (_cursor.isNull(_cursorIndexOfDatacoleta)) {
          _tmpDatacoleta = null;
        } else {
          _tmpDatacoleta = _cursor.getString(_cursorIndexOfDatacoleta);
        }
        _item.setDatacoleta(_tmpDatacoleta);
        final String _tmpHoracoleta;
        if (_cursor.isNull(_cursorIndexOfHoracoleta)) {
          _tmpHoracoleta = null;
        } else {
          _tmpHoracoleta = _cursor.getString(_cursorIndexOfHoracoleta);
        }
        _item.setHoracoleta(_tmpHoracoleta);
        final String _tmpMensagem;
        if (_cursor.isNull(_cursorIndexOfMensagem)) {
          _tmpMensagem = null;
        } else {
          _tmpMensagem = _cursor.getString(_cursorIndexOfMensagem);
        }
        _item.setMensagem(_tmpMensagem);
        final String _tmpObservacao;
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _tmpObservacao = null;
        } else {
          _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        }
        _item.setObservacao(_tmpObservacao);
        final String _tmpRemetentecomplemento;
        if (_cursor.isNull(_cursorIndexOfRemetentecomplemento)) {
          _tmpRemetentecomplemento = null;
        } else {
          _tmpRemetentecomplemento = _cursor.getString(_cursorIndexOfRemetentecomplemento);
        }
        _item.setRemetentecomplemento(_tmpRemetentecomplemento);
        final String _tmpDestinatarionome;
        if (_cursor.isNull(_cursorIndexOfDestinatarionome)) {
          _tmpDestinatarionome = null;
        } else {
          _tmpDestinatarionome = _cursor.getString(_cursorIndexOfDestinatarionome);
        }
        _item.setDestinatarionome(_tmpDestinatarionome);
        // situacao is read as raw text, with a NULL read as a null string, and turned back into
        // Coleta's own type by Coleta.stringToSituacao, the counterpart of the converter used when
        // binding.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSituacao)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSituacao);
        }
        _item.setSituacao(Coleta.stringToSituacao(_tmp));
        // The stored integer becomes a boolean through a nonzero test. 1 reads as true and 0 as
        // false; any other integer such as 2 also reads as true, and a NULL is read as 0 and gives
        // false.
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
        // Coordinates come back as boxed Doubles only when the column is not NULL, so an unknown
        // position stays null instead of becoming 0.0.
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        // Each Coleta is fully populated before being added, so a column lookup failure thrown
        // mid-loop leaves no partial object in a returned list.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both on every path,
      // including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that is recomputed whenever the coleta table is invalidated by a write
  // through this database, such as insert, update, delete or deleteAll.
  @Override
  public LiveData<List<Coleta>> getAllLiveData() {
    final String _sql = "SELECT * FROM coleta";
    // Unlike the blocking readers, this query object outlives the method. Every recomputation
    // reuses it, so it cannot be released inside call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Registers interest in the coleta table only. The false flag means each recomputation is not
    // wrapped in a transaction. The blocking-call assertion is skipped because the callable does
    // not run on the caller's thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"coleta"}, false, new Callable<List<Coleta>>() {
      @Override
      public List<Coleta> call() throws Exception {
        // Runs the same SELECT as getAll each time the data is refreshed; every run builds a
        // brand-new list and new Coleta objects, so observers should not expect identity to
        // survive an update.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContato = CursorUtil.getColumnIndexOrThrow(_cursor, "contato");
          final int _cursorIndexOfRemetenteendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "remetenteendereco");
          final int _cursorIndexOfRemetentetelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentetelefone");
          final int _cursorIndexOfRemetentenome = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentenome");
          final int _cursorIndexOfQuantidade = CursorUtil.getColumnIndexOrThrow(_cursor, "quantidade");
          final int _cursorIndexOfPeso = CursorUtil.getColumnIndexOrThrow(_cursor, "peso");
          final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
          final int _cursorIndexOfDatacoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "datacoleta");
          final int _cursorIndexOfHoracoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "horacoleta");
          final int _cursorIndexOfMensagem = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagem");
          final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
          final int _cursorIndexOfRemetentecomplemento = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentecomplemento");
          final int _cursorIndexOfDestinatarionome = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarionome");
          final int _cursorIndexOfSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "situacao");
          final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
          final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          // Sized to the current row count, so an empty table delivers an empty list to observers
          // rather than null.
          final List<Coleta> _result = new ArrayList<Coleta>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Coleta _item;
            _item = new Coleta();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpContato;
            if (_cursor.isNull(_cursorIndexOfContato)) {
              _tmpContato = null;
            } else {
              _tmpContato = _cursor.getString(_cursorIndexOfContato);
            }
            _item.setContato(_tmpContato);
            final String _tmpRemetenteendereco;
            if (_cursor.isNull(_cursorIndexOfRemetenteendereco)) {
              _tmpRemetenteendereco = null;
            } else {
              _tmpRemetenteendereco = _cursor.getString(_cursorIndexOfRemetenteendereco);
            }
            _item.setRemetenteendereco(_tmpRemetenteendereco);
            final String _tmpRemetentetelefone;
            if (_cursor.isNull(_cursorIndexOfRemetentetelefone)) {
              _tmpRemetentetelefone = null;
            } else {
              _tmpRemetentetelefone = _cursor.getString(_cursorIndexOfRemetentetelefone);
            }
            _item.setRemetentetelefone(_tmpRemetentetelefone);
            final String _tmpRemetentenome;
            if (_cursor.isNull(_cursorIndexOfRemetentenome)) {
              _tmpRemetentenome = null;
            } else {
              _tmpRemetentenome = _cursor.getString(_cursorIndexOfRemetentenome);
            }
            _item.setRemetentenome(_tmpRemetentenome);
            final String _tmpQuantidade;
            if (_cursor.isNull(_cursorIndexOfQuantidade)) {
              _tmpQuantidade = null;
            } else {
              _tmpQuantidade = _cursor.getString(_cursorIndexOfQuantidade);
            }
            _item.setQuantidade(_tmpQuantidade);
            final String _tmpPeso;
            if (_cursor.isNull(_cursorIndexOfPeso)) {
              _tmpPeso = null;
            } else {
              _tmpPeso = _cursor.getString(_cursorIndexOfPeso);
            }
            _item.setPeso(_tmpPeso);
            final String _tmpVolume;
            if (_cursor.isNull(_cursorIndexOfVolume)) {
              _tmpVolume = null;
            } else {
              _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
            }
            _item.setVolume(_tmpVolume);
            final String _tmpDatacoleta;
            if (_cursor.isNull(_cursorIndexOfDatacoleta)) {
              _tmpDatacoleta = null;
            } else {
              _tmpDatacoleta = _cursor.getString(_cursorIndexOfDatacoleta);
            }
            _item.setDatacoleta(_tmpDatacoleta);
            final String _tmpHoracoleta;
            if (_cursor.isNull(_cursorIndexOfHoracoleta)) {
              _tmpHoracoleta = null;
            } else {
              _tmpHoracoleta = _cursor.getString(_cursorIndexOfHoracoleta);
            }
            _item.setHoracoleta(_tmpHoracoleta);
            final String _tmpMensagem;
            if (_cursor.isNull(_cursorIndexOfMensagem)) {
              _tmpMensagem = null;
            } else {
              _tmpMensagem = _cursor.getString(_cursorIndexOfMensagem);
            }
            _item.setMensagem(_tmpMensagem);
            final String _tmpObservacao;
            if (_cursor.isNull(_cursorIndexOfObservacao)) {
              _tmpObservacao = null;
            } else {
              _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
            }
            _item.setObservacao(_tmpObservacao);
            final String _tmpRemetentecomplemento;
            if (_cursor.isNull(_cursorIndexOfRemetentecomplemento)) {
              _tmpRemetentecomplemento = null;
            } else {
              _tmpRemetentecomplemento = _cursor.getString(_cursorIndexOfRemetentecomplemento);
            }
            _item.setRemetentecomplemento(_tmpRemetentecomplemento);
            final String _tmpDestinatarionome;
            if (_cursor.isNull(_cursorIndexOfDestinatarionome)) {
              _tmpDestinatarionome = null;
            } else {
              _tmpDestinatarionome = _cursor.getString(_cursorIndexOfDestinatarionome);
            }
            _item.setDestinatarionome(_tmpDestinatarionome);
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfSituacao)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfSituacao);
            }
            // Conversion of situacao matches getAll, so both readers produce the same objects for
            // the same row.
            _item.setSituacao(Coleta.stringToSituacao(_tmp));
            final boolean _tmpFinalizada;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFinalizada);
            // The flags are decoded with the same nonzero test as the other readers.
            _tmpFinalizada = _tmp_1 != 0;
            _item.setFinalizada(_tmpFinalizada);
            final boolean _tmpEnviada;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEnviada);
            _tmpEnviada = _tmp_2 != 0;
            _item.setEnviada(_tmpEnviada);
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            _item.setLatitude(_tmpLatitude);
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            _item.setLongitude(_tmpLongitude);
            _result.add(_item);
          }
          // The list is returned to the tracker, which posts it to the LiveData's observers.
          return _result;
        } finally {
          // Only the cursor is closed here; the query object must stay unreleased because a later
          // invalidation will run it again.
          _cursor.close();
        }
      }

      // The pooled query is given back only when this callable is garbage collected, which happens
      // after the LiveData is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns all rows whose stored situacao text equals the argument. The argument is compared as
  // raw text, so callers must pass the same string form that Coleta.situacaoToString writes.
  @Override
  public List<Coleta> findBySituacao(final String situacao) {
    final String _sql = "SELECT * FROM coleta where situacao = ?";
    // One argument slot is reserved. A null argument binds NULL, and because situacao = NULL is
    // never true in SQL, passing null returns an empty list even when rows have a NULL situacao.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (situacao == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, situacao);
    }
    // The assertion runs after binding but before the query executes, so a call made from the
    // wrong context fails without touching the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContato = CursorUtil.getColumnIndexOrThrow(_cursor, "contato");
      final int _cursorIndexOfRemetenteendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "remetenteendereco");
      final int _cursorIndexOfRemetentetelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentetelefone");
      final int _cursorIndexOfRemetentenome = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentenome");
      final int _cursorIndexOfQuantidade = CursorUtil.getColumnIndexOrThrow(_cursor, "quantidade");
      final int _cursorIndexOfPeso = CursorUtil.getColumnIndexOrThrow(_cursor, "peso");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfDatacoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "datacoleta");
      final int _cursorIndexOfHoracoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "horacoleta");
      final int _cursorIndexOfMensagem = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagem");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfRemetentecomplemento = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentecomplemento");
      final int _cursorIndexOfDestinatarionome = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarionome");
      final int _cursorIndexOfSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "situacao");
      final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      // Matching rows are mapped exactly as in getAll; no rows gives an empty list.
      final List<Coleta> _result = new ArrayList<Coleta>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Coleta _item;
        _item = new Coleta();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpContato;
        if (_cursor.isNull(_cursorIndexOfContato)) {
          _tmpContato = null;
        } else {
          _tmpContato = _cursor.getString(_cursorIndexOfContato);
        }
        _item.setContato(_tmpContato);
        final String _tmpRemetenteendereco;
        if (_cursor.isNull(_cursorIndexOfRemetenteendereco)) {
          _tmpRemetenteendereco = null;
        } else {
          _tmpRemetenteendereco = _cursor.getString(_cursorIndexOfRemetenteendereco);
        }
        _item.setRemetenteendereco(_tmpRemetenteendereco);
        final String _tmpRemetentetelefone;
        if (_cursor.isNull(_cursorIndexOfRemetentetelefone)) {
          _tmpRemetentetelefone = null;
        } else {
          _tmpRemetentetelefone = _cursor.getString(_cursorIndexOfRemetentetelefone);
        }
        _item.setRemetentetelefone(_tmpRemetentetelefone);
        final String _tmpRemetentenome;
        if (_cursor.isNull(_cursorIndexOfRemetentenome)) {
          _tmpRemetentenome = null;
        } else {
          _tmpRemetentenome = _cursor.getString(_cursorIndexOfRemetentenome);
        }
        _item.setRemetentenome(_tmpRemetentenome);
        final String _tmpQuantidade;
        if (_cursor.isNull(_cursorIndexOfQuantidade)) {
          _tmpQuantidade = null;
        } else {
          _tmpQuantidade = _cursor.getString(_cursorIndexOfQuantidade);
        }
        _item.setQuantidade(_tmpQuantidade);
        final String _tmpPeso;
        if (_cursor.isNull(_cursorIndexOfPeso)) {
          _tmpPeso = null;
        } else {
          _tmpPeso = _cursor.getString(_cursorIndexOfPeso);
        }
        _item.setPeso(_tmpPeso);
        final String _tmpVolume;
        if (_cursor.isNull(_cursorIndexOfVolume)) {
          _tmpVolume = null;
        } else {
          _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
        }
        _item.setVolume(_tmpVolume);
        final String _tmpDatacoleta;
        if (_cursor.isNull(_cursorIndexOfDatacoleta)) {
          _tmpDatacoleta = null;
        } else {
          _tmpDatacoleta = _cursor.getString(_cursorIndexOfDatacoleta);
        }
        _item.setDatacoleta(_tmpDatacoleta);
        final String _tmpHoracoleta;
        if (_cursor.isNull(_cursorIndexOfHoracoleta)) {
          _tmpHoracoleta = null;
        } else {
          _tmpHoracoleta = _cursor.getString(_cursorIndexOfHoracoleta);
        }
        _item.setHoracoleta(_tmpHoracoleta);
        final String _tmpMensagem;
        if (_cursor.isNull(_cursorIndexOfMensagem)) {
          _tmpMensagem = null;
        } else {
          _tmpMensagem = _cursor.getString(_cursorIndexOfMensagem);
        }
        _item.setMensagem(_tmpMensagem);
        final String _tmpObservacao;
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _tmpObservacao = null;
        } else {
          _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        }
        _item.setObservacao(_tmpObservacao);
        final String _tmpRemetentecomplemento;
        if (_cursor.isNull(_cursorIndexOfRemetentecomplemento)) {
          _tmpRemetentecomplemento = null;
        } else {
          _tmpRemetentecomplemento = _cursor.getString(_cursorIndexOfRemetentecomplemento);
        }
        _item.setRemetentecomplemento(_tmpRemetentecomplemento);
        final String _tmpDestinatarionome;
        if (_cursor.isNull(_cursorIndexOfDestinatarionome)) {
          _tmpDestinatarionome = null;
        } else {
          _tmpDestinatarionome = _cursor.getString(_cursorIndexOfDestinatarionome);
        }
        _item.setDestinatarionome(_tmpDestinatarionome);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSituacao)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSituacao);
        }
        // The row's own situacao is read back and converted even though the filter already fixed
        // its text, so the object matches what the other readers produce.
        _item.setSituacao(Coleta.stringToSituacao(_tmp));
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
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        _result.add(_item);
      }
      // Order is unspecified because the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a single row by id and returns a Coleta, or null when no row matches.
  @Override
  public Coleta findById(final String id) {
    final String _sql = "SELECT * FROM coleta WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches nothing, so findById(null) always returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContato = CursorUtil.getColumnIndexOrThrow(_cursor, "contato");
      final int _cursorIndexOfRemetenteendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "remetenteendereco");
      final int _cursorIndexOfRemetentetelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentetelefone");
      final int _cursorIndexOfRemetentenome = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentenome");
      final int _cursorIndexOfQuantidade = CursorUtil.getColumnIndexOrThrow(_cursor, "quantidade");
      final int _cursorIndexOfPeso = CursorUtil.getColumnIndexOrThrow(_cursor, "peso");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfDatacoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "datacoleta");
      final int _cursorIndexOfHoracoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "horacoleta");
      final int _cursorIndexOfMensagem = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagem");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfRemetentecomplemento = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentecomplemento");
      final int _cursorIndexOfDestinatarionome = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarionome");
      final int _cursorIndexOfSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "situacao");
      final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final Coleta _result;
      // Only the first row is mapped. If several rows shared an id, the rest would be ignored, and
      // which one comes first is up to SQLite.
      if(_cursor.moveToFirst()) {
        // This branch creates the Coleta only after a row is known to exist, so absence is
        // signalled by null rather than by an empty object.
        _result = new Coleta();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpContato;
        if (_cursor.isNull(_cursorIndexOfContato)) {
          _tmpContato = null;
        } else {
          _tmpContato = _cursor.getString(_cursorIndexOfContato);
        }
        _result.setContato(_tmpContato);
        final String _tmpRemetenteendereco;
        if (_cursor.isNull(_cursorIndexOfRemetenteendereco)) {
          _tmpRemetenteendereco = null;
        } else {
          _tmpRemetenteendereco = _cursor.getString(_cursorIndexOfRemetenteendereco);
        }
        _result.setRemetenteendereco(_tmpRemetenteendereco);
        final String _tmpRemetentetelefone;
        if (_cursor.isNull(_cursorIndexOfRemetentetelefone)) {
          _tmpRemetentetelefone = null;
        } else {
          _tmpRemetentetelefone = _cursor.getString(_cursorIndexOfRemetentetelefone);
        }
        _result.setRemetentetelefone(_tmpRemetentetelefone);
        final String _tmpRemetentenome;
        if (_cursor.isNull(_cursorIndexOfRemetentenome)) {
          _tmpRemetentenome = null;
        } else {
          _tmpRemetentenome = _cursor.getString(_cursorIndexOfRemetentenome);
        }
        _result.setRemetentenome(_tmpRemetentenome);
        final String _tmpQuantidade;
        if (_cursor.isNull(_cursorIndexOfQuantidade)) {
          _tmpQuantidade = null;
        } else {
          _tmpQuantidade = _cursor.getString(_cursorIndexOfQuantidade);
        }
        _result.setQuantidade(_tmpQuantidade);
        final String _tmpPeso;
        if (_cursor.isNull(_cursorIndexOfPeso)) {
          _tmpPeso = null;
        } else {
          _tmpPeso = _cursor.getString(_cursorIndexOfPeso);
        }
        _result.setPeso(_tmpPeso);
        final String _tmpVolume;
        if (_cursor.isNull(_cursorIndexOfVolume)) {
          _tmpVolume = null;
        } else {
          _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
        }
        _result.setVolume(_tmpVolume);
        final String _tmpDatacoleta;
        if (_cursor.isNull(_cursorIndexOfDatacoleta)) {
          _tmpDatacoleta = null;
        } else {
          _tmpDatacoleta = _cursor.getString(_cursorIndexOfDatacoleta);
        }
        _result.setDatacoleta(_tmpDatacoleta);
        final String _tmpHoracoleta;
        if (_cursor.isNull(_cursorIndexOfHoracoleta)) {
          _tmpHoracoleta = null;
        } else {
          _tmpHoracoleta = _cursor.getString(_cursorIndexOfHoracoleta);
        }
        _result.setHoracoleta(_tmpHoracoleta);
        final String _tmpMensagem;
        if (_cursor.isNull(_cursorIndexOfMensagem)) {
          _tmpMensagem = null;
        } else {
          _tmpMensagem = _cursor.getString(_cursorIndexOfMensagem);
        }
        _result.setMensagem(_tmpMensagem);
        final String _tmpObservacao;
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _tmpObservacao = null;
        } else {
          _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        }
        _result.setObservacao(_tmpObservacao);
        final String _tmpRemetentecomplemento;
        if (_cursor.isNull(_cursorIndexOfRemetentecomplemento)) {
          _tmpRemetentecomplemento = null;
        } else {
          _tmpRemetentecomplemento = _cursor.getString(_cursorIndexOfRemetentecomplemento);
        }
        _result.setRemetentecomplemento(_tmpRemetentecomplemento);
        final String _tmpDestinatarionome;
        if (_cursor.isNull(_cursorIndexOfDestinatarionome)) {
          _tmpDestinatarionome = null;
        } else {
          _tmpDestinatarionome = _cursor.getString(_cursorIndexOfDestinatarionome);
        }
        _result.setDestinatarionome(_tmpDestinatarionome);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfSituacao)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfSituacao);
        }
        // situacao is rebuilt through Coleta.stringToSituacao, as in the list readers.
        _result.setSituacao(Coleta.stringToSituacao(_tmp));
        final boolean _tmpFinalizada;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfFinalizada);
        // A stored 1 reads as true and 0 as false, as elsewhere.
        _tmpFinalizada = _tmp_1 != 0;
        _result.setFinalizada(_tmpFinalizada);
        final boolean _tmpEnviada;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEnviada);
        _tmpEnviada = _tmp_2 != 0;
        _result.setEnviada(_tmpEnviada);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
      } else {
        // An empty result gives null; callers must check for it before using the object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and pooled query are released on every path, including an early null result.
      _statement.release();
    }
  }

  // Filters on both flags at once. For example, finalizada true and enviada false binds 1 and 0
  // and returns rows stored with finalizada = 1 and enviada = 0.
  @Override
  public List<Coleta> findByFinalizadaAndEnviada(final boolean finalizada, final boolean enviada) {
    final String _sql = "SELECT * FROM coleta where finalizada = ? and enviada = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final int _tmp;
    // The booleans are bound with the same 1/0 encoding the binders write. A row holding some
    // other nonzero value, such as 2, reads as true elsewhere but is not matched by a true
    // argument here.
    _tmp = finalizada ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The second placeholder takes enviada. The argument order must match the order of the
    // conditions in the SQL string.
    _argIndex = 2;
    final int _tmp_1;
    _tmp_1 = enviada ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp_1);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfContato = CursorUtil.getColumnIndexOrThrow(_cursor, "contato");
      final int _cursorIndexOfRemetenteendereco = CursorUtil.getColumnIndexOrThrow(_cursor, "remetenteendereco");
      final int _cursorIndexOfRemetentetelefone = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentetelefone");
      final int _cursorIndexOfRemetentenome = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentenome");
      final int _cursorIndexOfQuantidade = CursorUtil.getColumnIndexOrThrow(_cursor, "quantidade");
      final int _cursorIndexOfPeso = CursorUtil.getColumnIndexOrThrow(_cursor, "peso");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfDatacoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "datacoleta");
      final int _cursorIndexOfHoracoleta = CursorUtil.getColumnIndexOrThrow(_cursor, "horacoleta");
      final int _cursorIndexOfMensagem = CursorUtil.getColumnIndexOrThrow(_cursor, "mensagem");
      final int _cursorIndexOfObservacao = CursorUtil.getColumnIndexOrThrow(_cursor, "observacao");
      final int _cursorIndexOfRemetentecomplemento = CursorUtil.getColumnIndexOrThrow(_cursor, "remetentecomplemento");
      final int _cursorIndexOfDestinatarionome = CursorUtil.getColumnIndexOrThrow(_cursor, "destinatarionome");
      final int _cursorIndexOfSituacao = CursorUtil.getColumnIndexOrThrow(_cursor, "situacao");
      final int _cursorIndexOfFinalizada = CursorUtil.getColumnIndexOrThrow(_cursor, "finalizada");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      // Sized from the count of matching rows; no match gives an empty list.
      final List<Coleta> _result = new ArrayList<Coleta>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Coleta _item;
        _item = new Coleta();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpContato;
        if (_cursor.isNull(_cursorIndexOfContato)) {
          _tmpContato = null;
        } else {
          _tmpContato = _cursor.getString(_cursorIndexOfContato);
        }
        _item.setContato(_tmpContato);
        final String _tmpRemetenteendereco;
        if (_cursor.isNull(_cursorIndexOfRemetenteendereco)) {
          _tmpRemetenteendereco = null;
        } else {
          _tmpRemetenteendereco = _cursor.getString(_cursorIndexOfRemetenteendereco);
        }
        _item.setRemetenteendereco(_tmpRemetenteendereco);
        final String _tmpRemetentetelefone;
        if (_cursor.isNull(_cursorIndexOfRemetentetelefone)) {
          _tmpRemetentetelefone = null;
        } else {
          _tmpRemetentetelefone = _cursor.getString(_cursorIndexOfRemetentetelefone);
        }
        _item.setRemetentetelefone(_tmpRemetentetelefone);
        final String _tmpRemetentenome;
        if (_cursor.isNull(_cursorIndexOfRemetentenome)) {
          _tmpRemetentenome = null;
        } else {
          _tmpRemetentenome = _cursor.getString(_cursorIndexOfRemetentenome);
        }
        _item.setRemetentenome(_tmpRemetentenome);
        final String _tmpQuantidade;
        if (_cursor.isNull(_cursorIndexOfQuantidade)) {
          _tmpQuantidade = null;
        } else {
          _tmpQuantidade = _cursor.getString(_cursorIndexOfQuantidade);
        }
        _item.setQuantidade(_tmpQuantidade);
        final String _tmpPeso;
        if (_cursor.isNull(_cursorIndexOfPeso)) {
          _tmpPeso = null;
        } else {
          _tmpPeso = _cursor.getString(_cursorIndexOfPeso);
        }
        _item.setPeso(_tmpPeso);
        final String _tmpVolume;
        if (_cursor.isNull(_cursorIndexOfVolume)) {
          _tmpVolume = null;
        } else {
          _tmpVolume = _cursor.getString(_cursorIndexOfVolume);
        }
        _item.setVolume(_tmpVolume);
        final String _tmpDatacoleta;
        if (_cursor.isNull(_cursorIndexOfDatacoleta)) {
          _tmpDatacoleta = null;
        } else {
          _tmpDatacoleta = _cursor.getString(_cursorIndexOfDatacoleta);
        }
        _item.setDatacoleta(_tmpDatacoleta);
        final String _tmpHoracoleta;
        if (_cursor.isNull(_cursorIndexOfHoracoleta)) {
          _tmpHoracoleta = null;
        } else {
          _tmpHoracoleta = _cursor.getString(_cursorIndexOfHoracoleta);
        }
        _item.setHoracoleta(_tmpHoracoleta);
        final String _tmpMensagem;
        if (_cursor.isNull(_cursorIndexOfMensagem)) {
          _tmpMensagem = null;
        } else {
          _tmpMensagem = _cursor.getString(_cursorIndexOfMensagem);
        }
        _item.setMensagem(_tmpMensagem);
        final String _tmpObservacao;
        if (_cursor.isNull(_cursorIndexOfObservacao)) {
          _tmpObservacao = null;
        } else {
          _tmpObservacao = _cursor.getString(_cursorIndexOfObservacao);
        }
        _item.setObservacao(_tmpObservacao);
        final String _tmpRemetentecomplemento;
        if (_cursor.isNull(_cursorIndexOfRemetentecomplemento)) {
          _tmpRemetentecomplemento = null;
        } else {
          _tmpRemetentecomplemento = _cursor.getString(_cursorIndexOfRemetentecomplemento);
        }
        _item.setRemetentecomplemento(_tmpRemetentecomplemento);
        final String _tmpDestinatarionome;
        if (_cursor.isNull(_cursorIndexOfDestinatarionome)) {
          _tmpDestinatarionome = null;
        } else {
          _tmpDestinatarionome = _cursor.getString(_cursorIndexOfDestinatarionome);
        }
        _item.setDestinatarionome(_tmpDestinatarionome);
        // _tmp and _tmp_1 already hold the bound flags, so the per-row values continue with _tmp_2
        // onward; these are separate from the arguments and read from the row.
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSituacao)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSituacao);
        }
        _item.setSituacao(Coleta.stringToSituacao(_tmp_2));
        final boolean _tmpFinalizada;
        final int _tmp_3;
        // Every returned row's flags equal the requested ones, since the filter used the same
        // integers, except for the nonzero case noted above.
        _tmp_3 = _cursor.getInt(_cursorIndexOfFinalizada);
        _tmpFinalizada = _tmp_3 != 0;
        _item.setFinalizada(_tmpFinalizada);
        final boolean _tmpEnviada;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfEnviada);
        _tmpEnviada = _tmp_4 != 0;
        _item.setEnviada(_tmpEnviada);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        _result.add(_item);
      }
      // The caller receives a new list each call; changing it does not affect the table.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports no separately registered type converters. The only converted field, situacao, goes
  // through static methods on Coleta called directly in the binders and readers above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
