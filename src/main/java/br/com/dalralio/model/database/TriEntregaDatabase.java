/*
 * Keeps one process-wide Room database and one shared write queue. getDatabase builds the database
 * lazily on its first call and returns the same object afterwards. The abstract DAO accessors are
 * implemented by TriEntregaDatabase_Impl. The static single-thread executor runs tasks one at a
 * time, in the order they were submitted. NaoEntregaActivity relies on this: it submits a task
 * after its insert, so the task runs only once the earlier queued writes are done.
 */
package br.com.dalralio.model.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import br.com.dalralio.entities.Coleta;
import br.com.dalralio.entities.Config;
import br.com.dalralio.entities.Entrega;
import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.entities.Gps;
import br.com.dalralio.entities.Jornada;
import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.model.dao.ColetaDao;
import br.com.dalralio.model.dao.ConfigDao;
import br.com.dalralio.model.dao.EntregaCteDao;
import br.com.dalralio.model.dao.EntregaDao;
import br.com.dalralio.model.dao.EntregaImagemExtraDao;
import br.com.dalralio.model.dao.GpsDao;
import br.com.dalralio.model.dao.JornadaDao;
import br.com.dalralio.model.dao.OcorrenciaDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one database. Room loads the hand-written TriEntregaDatabase_Impl by name. Writes go
 * through a single thread, so queued writes run in the order they were queued.
 */
@Database(entities = {Coleta.class, Config.class, Entrega.class, EntregaCte.class, EntregaImagemExtra.class,
        Gps.class, Jornada.class, Ocorrencia.class}, version = 1, exportSchema = false)
public abstract class TriEntregaDatabase extends RoomDatabase {

    // volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
    // built database.
    private static volatile TriEntregaDatabase INSTANCE;

    // Static and created when the class loads, so every caller of getDatabaseWriteExecutor shares
    // this one thread and its queue.
    private static final ExecutorService databaseWriteExecutor = Executors.newSingleThreadExecutor();

    public abstract ColetaDao coletaDao();

    public abstract ConfigDao configDao();

    public abstract EntregaCteDao entregaCteDao();

    public abstract EntregaDao entregaDao();

    public abstract EntregaImagemExtraDao entregaImagemExtraDao();

    public abstract GpsDao gpsDao();

    public abstract JornadaDao jornadaDao();

    public abstract OcorrenciaDao ocorrenciaDao();

    public static TriEntregaDatabase getDatabase(final Context context) {
        // This unlocked check avoids taking the class lock on every call once the database exists.
        if (INSTANCE == null) {
            synchronized (TriEntregaDatabase.class) {
                // This second check, made under the lock, stops two threads that both saw null
                // from each building a database.
                if (INSTANCE == null) {
                    // The application context is used so the singleton does not keep the calling
                    // activity alive; the name given here is the database file name.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            TriEntregaDatabase.class, "tri_entrega_database").build();
                }
            }
        }
        return INSTANCE;
    }

    public static ExecutorService getDatabaseWriteExecutor() {
        return databaseWriteExecutor;
    }
}
