/*
 * Routes Entrega persistence through the DAO obtained from TriEntregaDatabase. Insert, update,
 * delete and deleteAll are submitted to the shared write executor and return before the work is
 * known to be done. The finds and both getAll forms run on the caller's thread, while
 * getAllLiveData returns an observable list instead.
 */
package br.com.dalralio.model.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import br.com.dalralio.entities.Entrega;
import br.com.dalralio.model.dao.EntregaDao;
import br.com.dalralio.model.database.TriEntregaDatabase;

import java.util.List;

public class EntregaRepository {

    private EntregaDao entregaDao;

    public EntregaRepository(Application application) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(application);
        this.entregaDao = db.entregaDao();
    }

    public void insert(final Entrega entrega) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> entregaDao.insert(entrega));
    }

    public void update(final Entrega entrega) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> entregaDao.update(entrega));
    }

    public void delete(final Entrega entrega) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> entregaDao.delete(entrega));
    }

    public void deleteAll() {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> entregaDao.deleteAll());
    }

    /**
     * The key is named chCTe here but is passed unchanged to the DAO's findById.
     */
    public Entrega findById(String chCTe) {
        return this.entregaDao.findById(chCTe);
    }

    public List<Entrega> getAll() {
        return this.entregaDao.getAll();
    }

    public LiveData<List<Entrega>> getAllLiveData() {
        return entregaDao.getAllLiveData();
    }

    /**
     * The three flags go to the DAO in this order. Because they share a type, swapping finalizada,
     * enviada or imgEnviada at a call site still compiles.
     */
    public List<Entrega> getAll(boolean finalizada, boolean enviada, boolean imgEnviada) {
        return this.entregaDao.getAll(finalizada, enviada, imgEnviada);
    }
}
