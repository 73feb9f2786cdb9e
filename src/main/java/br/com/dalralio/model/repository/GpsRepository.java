/*
 * Keeps Gps rows through a DAO fetched from TriEntregaDatabase. Single inserts, list inserts,
 * updates and deleteAll are queued on the database write executor and return at once.
 * findByNaoEnviado reads synchronously on the caller's thread.
 */
package br.com.dalralio.model.repository;

import android.app.Application;

import br.com.dalralio.entities.Gps;
import br.com.dalralio.model.dao.GpsDao;
import br.com.dalralio.model.database.TriEntregaDatabase;

import java.util.List;

public class GpsRepository {

    private final GpsDao gpsDao;

    public GpsRepository(Application application) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(application);
        this.gpsDao = db.gpsDao();
    }

    public void insert(final Gps gps) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> gpsDao.insert(gps));
    }

    public void insertAll(final List<Gps> gpsList) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> gpsDao.insertAll(gpsList));
    }

    public void update(final Gps gps) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> gpsDao.update(gps));
    }

    public void deleteAll() {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(gpsDao::deleteAll);
    }

    /**
     * Takes no argument, so the filter is fixed inside the DAO query. The list comes back on the
     * caller's thread.
     */
    public List<Gps> findByNaoEnviado() {
        return gpsDao.findByNaoEnviado();
    }

}
