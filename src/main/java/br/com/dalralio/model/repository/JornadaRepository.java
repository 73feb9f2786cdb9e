/*
 * Persists Jornada records through the DAO from TriEntregaDatabase. Insert, update and deleteAll
 * are queued on the shared write executor and give the caller no result. The single lookup by
 * motoristaCpf runs directly on the calling thread.
 */
package br.com.dalralio.model.repository;

import android.app.Application;

import br.com.dalralio.entities.Jornada;
import br.com.dalralio.model.dao.JornadaDao;
import br.com.dalralio.model.database.TriEntregaDatabase;

public class JornadaRepository {
    private final JornadaDao jornadaDao;

    public JornadaRepository(Application application) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(application);
        this.jornadaDao = db.jornadaDao();
    }

    public void insert(final Jornada jornada) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> jornadaDao.insert(jornada));
    }

    public void update(final Jornada jornada) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> jornadaDao.update(jornada));
    }

    public void deleteAll() {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(jornadaDao::deleteAll);
    }

    /**
     * Returns whatever single Jornada the DAO yields for the given CPF string.
     */
    public Jornada findByMotoristaCpf(String motoristaCpf) {
        return this.jornadaDao.findByMotoristaCpf(motoristaCpf);
    }

}
