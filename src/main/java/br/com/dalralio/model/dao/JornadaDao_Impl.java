/*
 * Stores journey records in the `jornada` SQLite table through Room. The constructor builds an
 * insert adapter, an update adapter and a shared delete-all statement against the given database,
 * and the public methods reuse them. Each write runs in its own transaction that is marked
 * successful only after the statement finishes, so an exception leaves the table unchanged. The
 * lookup maps the first matching row back onto a Jornada, turning SQL NULL into null fields and
 * stored integers into booleans. The column order in each SQL string must match bind indexes 1 to
 * 11.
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

import br.com.dalralio.entities.Jornada;

import java.util.Collections;
import java.util.List;

public final class JornadaDao_Impl implements JornadaDao {
  /**
   * Database that every statement runs against; its transaction calls bracket each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Jornada> __insertionAdapterOfJornada;

  private final EntityDeletionOrUpdateAdapter<Jornada> __updateAdapterOfJornada;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public JornadaDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the eleven Jornada fields in the column order of the INSERT. With OR REPLACE, a row
    // that collides on a unique or primary key is removed and the new one takes its place, so
    // inserting twice with the same key keeps only the later values.
    this.__insertionAdapterOfJornada = new EntityInsertionAdapter<Jornada>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `jornada` (`motoristaCpf`,`ajudanteCpf`,`dataSaida`,`dataChegada`,`intervaloIni`,`intervaloFim`,`kmSaida`,`kmChegada`,`manifesto`,`enviada`,`semIntervalo`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Jornada value) {
        // Each nullable wrapper binds NULL when absent, because bindString and bindLong take
        // non-null values; the Long fields at indexes 3 to 9 are stored as integers.
        if (value.getMotoristaCpf() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMotoristaCpf());
        }
        if (value.getAjudanteCpf() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAjudanteCpf());
        }
        if (value.getDataSaida() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDataSaida());
        }
        if (value.getDataChegada() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDataChegada());
        }
        if (value.getIntervaloIni() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIntervaloIni());
        }
        if (value.getIntervaloFim() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIntervaloFim());
        }
        if (value.getKmSaida() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getKmSaida());
        }
        if (value.getKmChegada() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getKmChegada());
        }
        if (value.getManifesto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getManifesto());
        }
        // SQLite has no boolean type, so enviada and semIntervalo are stored as 1 for true and 0
        // for false; the read path treats any nonzero value as true.
        final int _tmp;
        _tmp = value.isEnviada() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSemIntervalo() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
      }
    };
    // Binds the same eleven values, then the CPF again at index 12 for the WHERE clause. Because
    // the row is found by the object's own motoristaCpf, an update cannot move a record to another
    // CPF, and an object whose CPF matches no row changes nothing. OR ABORT undoes only this
    // statement on a constraint violation and raises an error.
    this.__updateAdapterOfJornada = new EntityDeletionOrUpdateAdapter<Jornada>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `jornada` SET `motoristaCpf` = ?,`ajudanteCpf` = ?,`dataSaida` = ?,`dataChegada` = ?,`intervaloIni` = ?,`intervaloFim` = ?,`kmSaida` = ?,`kmChegada` = ?,`manifesto` = ?,`enviada` = ?,`semIntervalo` = ? WHERE `motoristaCpf` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Jornada value) {
        if (value.getMotoristaCpf() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMotoristaCpf());
        }
        if (value.getAjudanteCpf() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAjudanteCpf());
        }
        if (value.getDataSaida() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDataSaida());
        }
        if (value.getDataChegada() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDataChegada());
        }
        if (value.getIntervaloIni() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIntervaloIni());
        }
        if (value.getIntervaloFim() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getIntervaloFim());
        }
        if (value.getKmSaida() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getKmSaida());
        }
        if (value.getKmChegada() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getKmChegada());
        }
        if (value.getManifesto() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getManifesto());
        }
        final int _tmp;
        _tmp = value.isEnviada() ? 1 : 0;
        stmt.bindLong(10, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isSemIntervalo() ? 1 : 0;
        stmt.bindLong(11, _tmp_1);
        // A null CPF binds NULL, and `motoristaCpf = NULL` is never true in SQL, so such an update
        // touches no row.
        if (value.getMotoristaCpf() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMotoristaCpf());
        }
      }
    };
    // Reusable statement for the unconditional delete; it must be acquired before use and released
    // afterwards so that later calls can take it again.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from jornada";
        return _query;
      }
    };
  }

  /**
   * setTransactionSuccessful is reached only if the insert does not throw, so endTransaction
   * commits on success and rolls back otherwise.
   */
  @Override
  public void insert(final Jornada jornada) {
    // Room check that this blocking call is not made from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfJornada.insert(jornada);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handle returns the number of affected rows, but the count is discarded here, so an update that
   * matches no row fails silently.
   */
  @Override
  public void update(final Jornada jornada) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfJornada.handle(jornada);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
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
   * Returns the first row whose motoristaCpf equals the argument, or null when no row matches. A
   * null argument binds NULL, which matches no row under SQL equality, so it also yields null.
   */
  @Override
  public Jornada findByMotoristaCpf(final String motoristaCpf) {
    final String _sql = "SELECT * FROM jornada WHERE motoristaCpf = ?";
    // Pooled query object sized for one argument; it is released in the finally so that the pool
    // can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (motoristaCpf == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, motoristaCpf);
    }
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is rather than a copy, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, and a missing column throws instead of
      // reading the wrong one, so SELECT * works with any column order.
      final int _cursorIndexOfMotoristaCpf = CursorUtil.getColumnIndexOrThrow(_cursor, "motoristaCpf");
      final int _cursorIndexOfAjudanteCpf = CursorUtil.getColumnIndexOrThrow(_cursor, "ajudanteCpf");
      final int _cursorIndexOfDataSaida = CursorUtil.getColumnIndexOrThrow(_cursor, "dataSaida");
      final int _cursorIndexOfDataChegada = CursorUtil.getColumnIndexOrThrow(_cursor, "dataChegada");
      final int _cursorIndexOfIntervaloIni = CursorUtil.getColumnIndexOrThrow(_cursor, "intervaloIni");
      final int _cursorIndexOfIntervaloFim = CursorUtil.getColumnIndexOrThrow(_cursor, "intervaloFim");
      final int _cursorIndexOfKmSaida = CursorUtil.getColumnIndexOrThrow(_cursor, "kmSaida");
      final int _cursorIndexOfKmChegada = CursorUtil.getColumnIndexOrThrow(_cursor, "kmChegada");
      final int _cursorIndexOfManifesto = CursorUtil.getColumnIndexOrThrow(_cursor, "manifesto");
      final int _cursorIndexOfEnviada = CursorUtil.getColumnIndexOrThrow(_cursor, "enviada");
      final int _cursorIndexOfSemIntervalo = CursorUtil.getColumnIndexOrThrow(_cursor, "semIntervalo");
      final Jornada _result;
      // moveToFirst returns false on an empty result, which yields null; if several rows share the
      // CPF, only the first is mapped.
      if (_cursor.moveToFirst()) {
        final String _tmpMotoristaCpf;
        if (_cursor.isNull(_cursorIndexOfMotoristaCpf)) {
          _tmpMotoristaCpf = null;
        } else {
          _tmpMotoristaCpf = _cursor.getString(_cursorIndexOfMotoristaCpf);
        }
        // The CPF goes in through the constructor and the other fields through setters; each is
        // null-checked so that a NULL column becomes a null field rather than 0.
        _result = new Jornada(_tmpMotoristaCpf);
        final String _tmpAjudanteCpf;
        if (_cursor.isNull(_cursorIndexOfAjudanteCpf)) {
          _tmpAjudanteCpf = null;
        } else {
          _tmpAjudanteCpf = _cursor.getString(_cursorIndexOfAjudanteCpf);
        }
        _result.setAjudanteCpf(_tmpAjudanteCpf);
        final Long _tmpDataSaida;
        if (_cursor.isNull(_cursorIndexOfDataSaida)) {
          _tmpDataSaida = null;
        } else {
          _tmpDataSaida = _cursor.getLong(_cursorIndexOfDataSaida);
        }
        _result.setDataSaida(_tmpDataSaida);
        final Long _tmpDataChegada;
        if (_cursor.isNull(_cursorIndexOfDataChegada)) {
          _tmpDataChegada = null;
        } else {
          _tmpDataChegada = _cursor.getLong(_cursorIndexOfDataChegada);
        }
        _result.setDataChegada(_tmpDataChegada);
        final Long _tmpIntervaloIni;
        if (_cursor.isNull(_cursorIndexOfIntervaloIni)) {
          _tmpIntervaloIni = null;
        } else {
          _tmpIntervaloIni = _cursor.getLong(_cursorIndexOfIntervaloIni);
        }
        _result.setIntervaloIni(_tmpIntervaloIni);
        final Long _tmpIntervaloFim;
        if (_cursor.isNull(_cursorIndexOfIntervaloFim)) {
          _tmpIntervaloFim = null;
        } else {
          _tmpIntervaloFim = _cursor.getLong(_cursorIndexOfIntervaloFim);
        }
        _result.setIntervaloFim(_tmpIntervaloFim);
        final Long _tmpKmSaida;
        if (_cursor.isNull(_cursorIndexOfKmSaida)) {
          _tmpKmSaida = null;
        } else {
          _tmpKmSaida = _cursor.getLong(_cursorIndexOfKmSaida);
        }
        _result.setKmSaida(_tmpKmSaida);
        final Long _tmpKmChegada;
        if (_cursor.isNull(_cursorIndexOfKmChegada)) {
          _tmpKmChegada = null;
        } else {
          _tmpKmChegada = _cursor.getLong(_cursorIndexOfKmChegada);
        }
        _result.setKmChegada(_tmpKmChegada);
        final Long _tmpManifesto;
        if (_cursor.isNull(_cursorIndexOfManifesto)) {
          _tmpManifesto = null;
        } else {
          _tmpManifesto = _cursor.getLong(_cursorIndexOfManifesto);
        }
        _result.setManifesto(_tmpManifesto);
        final boolean _tmpEnviada;
        final int _tmp;
        // Reads the integer and compares it with zero, so a stored 1 gives true and a stored 0
        // gives false.
        _tmp = _cursor.getInt(_cursorIndexOfEnviada);
        _tmpEnviada = _tmp != 0;
        _result.setEnviada(_tmpEnviada);
        final boolean _tmpSemIntervalo;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSemIntervalo);
        _tmpSemIntervalo = _tmp_1 != 0;
        _result.setSemIntervalo(_tmpSemIntervalo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement here runs both on a normal return
      // and when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports that this DAO needs no type converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
