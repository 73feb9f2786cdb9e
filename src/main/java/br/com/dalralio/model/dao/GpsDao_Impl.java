/*
 * Implements GpsDao on the gps table, writing latitude, longitude, velocidade, cpfMotorista, data
 * and enviado for each Gps entity. The data column holds the Long returned by Gps.dateToTimestamp,
 * and delete and update use that same value as their only match key. Reads turn it back through
 * Gps.timestampToCalendar and pass it to the Gps constructor before the other fields are set. Each
 * database method asserts that it is not inside a suspending transaction, and each write runs in
 * its own transaction that rolls back if the statement throws.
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

import br.com.dalralio.entities.Gps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GpsDao_Impl implements GpsDao {
  private final RoomDatabase __db;

  // INSERT OR REPLACE means a new Gps that conflicts on a key or unique constraint overwrites the
  // stored row.
  private final EntityInsertionAdapter<Gps> __insertionAdapterOfGps;

  private final EntityDeletionOrUpdateAdapter<Gps> __deletionAdapterOfGps;

  private final EntityDeletionOrUpdateAdapter<Gps> __updateAdapterOfGps;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GpsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGps = new EntityInsertionAdapter<Gps>(__db) {
      @Override
      public String createQuery() {
        // bind must fill the six placeholders in exactly this column order.
        return "INSERT OR REPLACE INTO `gps` (`latitude`,`longitude`,`velocidade`,`cpfMotorista`,`data`,`enviado`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gps value) {
        if (value.getLatitude() == null) {
          stmt.bindNull(1);
        } else {
          // Null coordinates and speed are stored as SQL NULL; present values are bound as
          // doubles.
          stmt.bindDouble(1, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getLongitude());
        }
        if (value.getVelocidade() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getVelocidade());
        }
        if (value.getCpfMotorista() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCpfMotorista());
        }
        final Long _tmp;
        // The date goes through Gps.dateToTimestamp; a null result is stored as NULL.
        _tmp = Gps.dateToTimestamp(value.getData());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        // enviado is stored as 1 for true and 0 for false, which is what findByNaoEnviado filters
        // on.
        _tmp_1 = value.isEnviado() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__deletionAdapterOfGps = new EntityDeletionOrUpdateAdapter<Gps>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched only by the stored data value, so an entity whose timestamp is null
        // matches nothing, because `= NULL` is never true.
        return "DELETE FROM `gps` WHERE `data` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gps value) {
        final Long _tmp;
        _tmp = Gps.dateToTimestamp(value.getData());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
      }
    };
    this.__updateAdapterOfGps = new EntityDeletionOrUpdateAdapter<Gps>(__db) {
      @Override
      public String createQuery() {
        // The new data value and the WHERE value come from the same getData call, so the timestamp
        // column keeps the value it is matched on.
        return "UPDATE OR ABORT `gps` SET `latitude` = ?,`longitude` = ?,`velocidade` = ?,`cpfMotorista` = ?,`data` = ?,`enviado` = ? WHERE `data` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Gps value) {
        if (value.getLatitude() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindDouble(1, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindDouble(2, value.getLongitude());
        }
        if (value.getVelocidade() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getVelocidade());
        }
        if (value.getCpfMotorista() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCpfMotorista());
        }
        final Long _tmp;
        _tmp = Gps.dateToTimestamp(value.getData());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isEnviado() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        final Long _tmp_2;
        // The timestamp is converted a second time to fill the WHERE placeholder 7; for example, a
        // stored 1000 binds 1000 to both placeholders 5 and 7.
        _tmp_2 = Gps.dateToTimestamp(value.getData());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_2);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from gps";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Gps gps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGps.insert(gps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Gps> gps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element of the list is written in one transaction, so one failing row rolls back the
      // whole batch.
      __insertionAdapterOfGps.insert(gps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Gps gps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGps.handle(gps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Gps gps) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfGps.handle(gps);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The reusable statement is released only after the transaction ends, in the finally block.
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
  public List<Gps> findByNaoEnviado() {
    final String _sql = "SELECT * FROM gps WHERE enviado = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is returned without copying and with no cancellation signal; it is closed in the
    // finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfVelocidade = CursorUtil.getColumnIndexOrThrow(_cursor, "velocidade");
      final int _cursorIndexOfCpfMotorista = CursorUtil.getColumnIndexOrThrow(_cursor, "cpfMotorista");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      final int _cursorIndexOfEnviado = CursorUtil.getColumnIndexOrThrow(_cursor, "enviado");
      // The list is presized to the row count; no matching rows yields an empty list, never null.
      final List<Gps> _result = new ArrayList<Gps>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Gps _item;
        final Calendar _tmpData;
        final Long _tmp;
        // The timestamp is read first because the Gps constructor takes the converted Calendar; a
        // NULL column passes null to timestampToCalendar.
        if (_cursor.isNull(_cursorIndexOfData)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfData);
        }
        _tmpData = Gps.timestampToCalendar(_tmp);
        _item = new Gps(_tmpData);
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
        final Float _tmpVelocidade;
        if (_cursor.isNull(_cursorIndexOfVelocidade)) {
          _tmpVelocidade = null;
        } else {
          // The speed column is read with getFloat even though it is written with bindDouble, so
          // the value comes back at float precision.
          _tmpVelocidade = _cursor.getFloat(_cursorIndexOfVelocidade);
        }
        _item.setVelocidade(_tmpVelocidade);
        final String _tmpCpfMotorista;
        if (_cursor.isNull(_cursorIndexOfCpfMotorista)) {
          _tmpCpfMotorista = null;
        } else {
          _tmpCpfMotorista = _cursor.getString(_cursorIndexOfCpfMotorista);
        }
        _item.setCpfMotorista(_tmpCpfMotorista);
        final boolean _tmpEnviado;
        // Any non-zero stored flag reads as true.
        _tmpEnviado = _cursor.getInt(_cursorIndexOfEnviado) != 0;
        _item.setEnviado(_tmpEnviado);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
