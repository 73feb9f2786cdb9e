/*
 * Mediates access to Ocorrencia records via a DAO obtained from TriEntregaDatabase at
 * construction. The five write operations each become a task on the database write executor and
 * return without a result or error. findById and getAll run the DAO query on the calling thread,
 * so they may run before a write submitted just earlier.
 */
package br.com.dalralio.model.repository;

import android.app.Application;

import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.model.dao.OcorrenciaDao;
import br.com.dalralio.model.database.TriEntregaDatabase;

import java.util.List;

public class OcorrenciaRepository {

    private OcorrenciaDao ocorrenciaDao;

    public OcorrenciaRepository(Application application) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(application);
        this.ocorrenciaDao = db.ocorrenciaDao();
    }

    public void insert(final Ocorrencia ocorrencia) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> ocorrenciaDao.insert(ocorrencia));
    }

    /**
     * The whole list goes to one DAO call inside one task, not one task per item. The task keeps
     * the list reference, so changes made to the list before the task runs are seen.
     */
    public void insertAll(final List<Ocorrencia> ocorrenciaList) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> ocorrenciaDao.insertAll(ocorrenciaList));
    }

    public void update(final Ocorrencia ocorrencia) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> ocorrenciaDao.update(ocorrencia));
    }

    public void delete(final Ocorrencia ocorrencia) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> ocorrenciaDao.delete(ocorrencia));
    }

    public void deleteAll() {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> ocorrenciaDao.deleteAll());
    }

    public Ocorrencia findById(String id) {
        return this.ocorrenciaDao.findById(id);
    }

    public List<Ocorrencia> getAll() {
        return this.ocorrenciaDao.getAll();
    }
}
