/*
 * Supplies what Room needs to open, create, drop and clear the eight tables, and hands out one DAO
 * implementation per accessor. createOpenHelper wraps a RoomOpenHelper delegate. Its
 * createAllTables issues the CREATE statements and stores an identity hash in room_master_table,
 * and RoomOpenHelper compares the stored hash with the one passed to its constructor. onOpen
 * stores the SQLite handle and starts the invalidation tracker, which watches the table names
 * listed in createInvalidationTracker. The same eight table names therefore appear in
 * createAllTables, dropAllTables, clearAllTables and the tracker, and they must be kept in step
 * when a table is added or renamed.
 */
package br.com.dalralio.model.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import br.com.dalralio.model.dao.ColetaDao;
import br.com.dalralio.model.dao.ColetaDao_Impl;
import br.com.dalralio.model.dao.ConfigDao;
import br.com.dalralio.model.dao.ConfigDao_Impl;
import br.com.dalralio.model.dao.EntregaCteDao;
import br.com.dalralio.model.dao.EntregaCteDao_Impl;
import br.com.dalralio.model.dao.EntregaDao;
import br.com.dalralio.model.dao.EntregaDao_Impl;
import br.com.dalralio.model.dao.EntregaImagemExtraDao;
import br.com.dalralio.model.dao.EntregaImagemExtraDao_Impl;
import br.com.dalralio.model.dao.GpsDao;
import br.com.dalralio.model.dao.GpsDao_Impl;
import br.com.dalralio.model.dao.JornadaDao;
import br.com.dalralio.model.dao.JornadaDao_Impl;
import br.com.dalralio.model.dao.OcorrenciaDao;
import br.com.dalralio.model.dao.OcorrenciaDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hand-written in the style Room generates (no annotation processor runs on this module): creates
 * the eight tables the checked-in DAO implementations read and write, and tracks them for
 * LiveData.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TriEntregaDatabase_Impl extends TriEntregaDatabase {
  // Each DAO field is volatile and assigned at most once under this object's lock, so all callers
  // share one DAO instance per type.
  private volatile ColetaDao _coletaDao;

  private volatile ConfigDao _configDao;

  private volatile EntregaCteDao _entregaCteDao;

  private volatile EntregaDao _entregaDao;

  private volatile EntregaImagemExtraDao _entregaImagemExtraDao;

  private volatile GpsDao _gpsDao;

  private volatile JornadaDao _jornadaDao;

  private volatile OcorrenciaDao _ocorrenciaDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) carries schema version 1, which matches the version in the @Database annotation.
    // The two strings after the delegate are the identity hash and the legacy hash that
    // RoomOpenHelper checks against room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // coleta is keyed by a text id; finalizada and enviada are NOT NULL, while the coordinates
        // here may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `coleta` (`id` TEXT NOT NULL, `contato` TEXT, `remetenteendereco` TEXT, `remetentetelefone` TEXT, `remetentenome` TEXT, `quantidade` TEXT, `peso` TEXT, `volume` TEXT, `datacoleta` TEXT, `horacoleta` TEXT, `mensagem` TEXT, `observacao` TEXT, `remetentecomplemento` TEXT, `destinatarionome` TEXT, `situacao` TEXT, `finalizada` INTEGER NOT NULL, `enviada` INTEGER NOT NULL, `latitude` REAL, `longitude` REAL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `config` (`id` TEXT NOT NULL, `desc` TEXT, `lastUpdate` INTEGER, PRIMARY KEY(`id`))");
        // Each delivery has one row, keyed by the CT-e key chCTe. Writing the same key again meets
        // the existing row, and how that conflict is resolved depends on the DAO's insert
        // strategy.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entrega` (`chCTe` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `imgPath` TEXT, `imgEnviada` INTEGER NOT NULL, `finalizada` INTEGER NOT NULL, `enviada` INTEGER NOT NULL, `observacao` TEXT, `manifesto` INTEGER, `entregaSituacao` TEXT, `dataEntrega` INTEGER, `nomeRecebedor` TEXT, `documentoRecebedor` TEXT, `ocorrencia_id` INTEGER, `ocorrencia_descricao` TEXT, `ocorrencia_imagem` TEXT, PRIMARY KEY(`chCTe`))");
        // The id column is a nullable INTEGER primary key, which SQLite treats as the rowid, so
        // inserting null makes SQLite assign a new id. The ocorrencia table below works the same
        // way.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entregacte` (`id` INTEGER, `manifesto` INTEGER, `chave` TEXT, `destinatario` TEXT, `destendereco` TEXT, `desttelefone` TEXT, `motoristacpf` TEXT, `entregaCteSituacao` TEXT, `observacao` TEXT, `placa` TEXT, `ajudantecpf` TEXT, `mdfe` INTEGER, `latitude` REAL, `longitude` REAL, `ordem` INTEGER, `ocorrencia_id` INTEGER, `ocorrencia_descricao` TEXT, `ocorrencia_imagem` TEXT, PRIMARY KEY(`id`))");
        // Extra images use a composite key of chave and sequencia, so sequence numbers need to be
        // unique only within one CT-e key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entrega_imagem_extra` (`path` TEXT, `enviada` INTEGER NOT NULL, `chave` TEXT NOT NULL, `sequencia` INTEGER NOT NULL, PRIMARY KEY(`chave`, `sequencia`))");
        // GPS points are keyed by their data timestamp, so two points with the same value in data
        // collide.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gps` (`latitude` REAL, `longitude` REAL, `velocidade` REAL, `cpfMotorista` TEXT, `data` INTEGER NOT NULL, `enviado` INTEGER NOT NULL, PRIMARY KEY(`data`))");
        // Holds at most one journey row per driver CPF.
        db.execSQL("CREATE TABLE IF NOT EXISTS `jornada` (`motoristaCpf` TEXT NOT NULL, `ajudanteCpf` TEXT, `dataSaida` INTEGER, `dataChegada` INTEGER, `intervaloIni` INTEGER, `intervaloFim` INTEGER, `kmSaida` INTEGER, `kmChegada` INTEGER, `manifesto` INTEGER, `enviada` INTEGER NOT NULL, `semIntervalo` INTEGER NOT NULL, PRIMARY KEY(`motoristaCpf`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ocorrencia` (`id` INTEGER, `descricao` TEXT, `imagem` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper; otherwise opening an
        // existing file fails the identity check.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7f3c2a9e4b1d8c6a5e0f2b7d9c4a1e38')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // No foreign keys are declared between these tables, so the order of the drops does not
        // matter.
        db.execSQL("DROP TABLE IF EXISTS `coleta`");
        db.execSQL("DROP TABLE IF EXISTS `config`");
        db.execSQL("DROP TABLE IF EXISTS `entrega`");
        db.execSQL("DROP TABLE IF EXISTS `entregacte`");
        db.execSQL("DROP TABLE IF EXISTS `entrega_imagem_extra`");
        db.execSQL("DROP TABLE IF EXISTS `gps`");
        db.execSQL("DROP TABLE IF EXISTS `jornada`");
        db.execSQL("DROP TABLE IF EXISTS `ocorrencia`");
        // Registered callbacks are notified with onDestructiveMigration only after every table has
        // been dropped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        // RoomOpenHelper calls this after createAllTables, so user callbacks see the empty tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored and the invalidation tracker is set up on this connection before
        // any user onOpen callback runs.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7f3c2a9e4b1d8c6a5e0f2b7d9c4a1e38", "c2d94b7e1a0f6e3d8b5a4c9f2e7d1b60");
    // The helper is named after the database file from the builder, tri_entrega_database, and uses
    // the factory set in the configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty. The listed names are the
    // tables whose changes notify LiveData and other observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "coleta","config","entrega","entregacte","entrega_imagem_extra","gps","jornada","ocorrencia");
  }

  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when called on the main thread, because the builder in
    // TriEntregaDatabase does not allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes run in one transaction, so either every table is emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `coleta`");
      _db.execSQL("DELETE FROM `config`");
      _db.execSQL("DELETE FROM `entrega`");
      _db.execSQL("DELETE FROM `entregacte`");
      _db.execSQL("DELETE FROM `entrega_imagem_extra`");
      _db.execSQL("DELETE FROM `gps`");
      _db.execSQL("DELETE FROM `jornada`");
      _db.execSQL("DELETE FROM `ocorrencia`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint runs, then VACUUM shrinks the file.
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares, so Room can
    // match them against the converters given to the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ColetaDao.class, ColetaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ConfigDao.class, ConfigDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntregaCteDao.class, EntregaCteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntregaDao.class, EntregaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntregaImagemExtraDao.class, EntregaImagemExtraDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(GpsDao.class, GpsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(JornadaDao.class, JornadaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OcorrenciaDao.class, OcorrenciaDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The schema has only version 1, so there are no auto-migration specs and no auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The unlocked read returns at once after the first creation; the re-check under the lock keeps
  // two threads from building two instances. The same pattern repeats in each accessor below.
  @Override
  public ColetaDao coletaDao() {
    if (_coletaDao != null) {
      return _coletaDao;
    } else {
      synchronized(this) {
        if(_coletaDao == null) {
          _coletaDao = new ColetaDao_Impl(this);
        }
        return _coletaDao;
      }
    }
  }

  @Override
  public ConfigDao configDao() {
    if (_configDao != null) {
      return _configDao;
    } else {
      synchronized(this) {
        if(_configDao == null) {
          _configDao = new ConfigDao_Impl(this);
        }
        return _configDao;
      }
    }
  }

  @Override
  public EntregaCteDao entregaCteDao() {
    if (_entregaCteDao != null) {
      return _entregaCteDao;
    } else {
      synchronized(this) {
        if(_entregaCteDao == null) {
          _entregaCteDao = new EntregaCteDao_Impl(this);
        }
        return _entregaCteDao;
      }
    }
  }

  @Override
  public EntregaDao entregaDao() {
    if (_entregaDao != null) {
      return _entregaDao;
    } else {
      synchronized(this) {
        if(_entregaDao == null) {
          _entregaDao = new EntregaDao_Impl(this);
        }
        return _entregaDao;
      }
    }
  }

  @Override
  public EntregaImagemExtraDao entregaImagemExtraDao() {
    if (_entregaImagemExtraDao != null) {
      return _entregaImagemExtraDao;
    } else {
      synchronized(this) {
        if(_entregaImagemExtraDao == null) {
          _entregaImagemExtraDao = new EntregaImagemExtraDao_Impl(this);
        }
        return _entregaImagemExtraDao;
      }
    }
  }

  @Override
  public GpsDao gpsDao() {
    if (_gpsDao != null) {
      return _gpsDao;
    } else {
      synchronized(this) {
        if(_gpsDao == null) {
          _gpsDao = new GpsDao_Impl(this);
        }
        return _gpsDao;
      }
    }
  }

  @Override
  public JornadaDao jornadaDao() {
    if (_jornadaDao != null) {
      return _jornadaDao;
    } else {
      synchronized(this) {
        if(_jornadaDao == null) {
          _jornadaDao = new JornadaDao_Impl(this);
        }
        return _jornadaDao;
      }
    }
  }

  @Override
  public OcorrenciaDao ocorrenciaDao() {
    if (_ocorrenciaDao != null) {
      return _ocorrenciaDao;
    } else {
      synchronized(this) {
        if(_ocorrenciaDao == null) {
          _ocorrenciaDao = new OcorrenciaDao_Impl(this);
        }
        return _ocorrenciaDao;
      }
    }
  }
}
