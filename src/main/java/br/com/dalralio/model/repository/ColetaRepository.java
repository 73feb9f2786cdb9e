/*
 * Gives Coleta records one access point, backed by the DAO taken from TriEntregaDatabase at
 * construction. The insert, insertAll, update and deleteAll writes are wrapped as tasks for the
 * database write executor and return at once. The reads call the DAO on the caller's thread and
 * pass its result back unchanged. A read issued right after a write may therefore run before that
 * write's task does.
 */
package br.com.dalralio.model.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import br.com.dalralio.entities.Coleta;
import br.com.dalralio.model.dao.ColetaDao;
import br.com.dalralio.model.database.TriEntregaDatabase;

import java.util.List;

public class ColetaRepository {

    private ColetaDao coletaDao;

    public ColetaRepository(Application application) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(application);
        this.coletaDao = db.coletaDao();
    }

    /**
     * No result, completion signal or error comes back to the caller. The task keeps the same
     * object reference, so edits made to the Coleta before the task runs end up in what is
     * written.
     */
    public void insert(final Coleta coleta) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> coletaDao.insert(coleta));
    }

    public void insertAll(final List<Coleta> coletaList) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> coletaDao.insertAll(coletaList));
    }

    public void update(final Coleta coleta) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> coletaDao.update(coleta));
    }

    public void deleteAll() {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> coletaDao.deleteAll());
    }

    public Coleta findById(String id) {
        return this.coletaDao.findById(id);
    }

    public List<Coleta> getAll() {
        return this.coletaDao.getAll();
    }

    public List<Coleta> findByFinalizadaAndEnviada(boolean finalizada, boolean enviada) {
        return this.coletaDao.findByFinalizadaAndEnviada(finalizada, enviada);
    }

    public LiveData<List<Coleta>> getAllLiveData() {
        return coletaDao.getAllLiveData();
    }

    public List<Coleta> findBySituacao(String situacao) {
        return coletaDao.findBySituacao(situacao);
    }
}
