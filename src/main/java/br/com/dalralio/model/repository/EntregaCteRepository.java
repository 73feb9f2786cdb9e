/*
 * Reads and writes EntregaCte records through a DAO fetched from TriEntregaDatabase. Each write,
 * single or bulk, becomes one task on the database write executor and returns immediately with
 * nothing to report. Lookups by chave or situacao, and both forms of getAll, go straight to the
 * DAO on the caller's thread.
 */
package br.com.dalralio.model.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.model.dao.EntregaCteDao;
import br.com.dalralio.model.database.TriEntregaDatabase;

import java.util.List;

public class EntregaCteRepository {
    private final EntregaCteDao entregaCteDao;

    public EntregaCteRepository(Application application) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(application);
        this.entregaCteDao = db.entregaCteDao();
    }

    public void insert(final EntregaCte entregaCte) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> entregaCteDao.insert(entregaCte));
    }

    public void insertAll(final List<EntregaCte> entregaCteList) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> entregaCteDao.insertAll(entregaCteList));
    }

    public void update(final EntregaCte entregaCte) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> entregaCteDao.update(entregaCte));
    }

    public void deleteAll() {
        // The method reference binds entregaCteDao when deleteAll is called. The field is final,
        // so the queued task reaches the same DAO that was set in the constructor.
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(entregaCteDao::deleteAll);
    }

    public EntregaCte findByCte(String chave) {
        return this.entregaCteDao.findByCte(chave);
    }

    public List<EntregaCte> getAll() {
        return this.entregaCteDao.getAll();
    }

    /**
     * Hands back the DAO's LiveData as is. Observers attached to it receive values on the main
     * thread, unlike the plain List reads, which run on whichever thread calls them.
     */
    public LiveData<List<EntregaCte>> getAllLiveData() {
        return entregaCteDao.getAllLiveData();
    }

    public List<EntregaCte> findBySituacao(String situacao) {
        return entregaCteDao.findBySituacao(situacao);
    }
}
