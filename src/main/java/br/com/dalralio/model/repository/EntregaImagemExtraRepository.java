/*
 * Stores and looks up EntregaImagemExtra rows through one DAO fetched from TriEntregaDatabase at
 * construction. The four writes are queued on the database write executor and return immediately,
 * with no result or completion signal. The lookups by chave, by chave and sequencia, and by the
 * enviada flag call the DAO synchronously and pass its answer straight back.
 */
package br.com.dalralio.model.repository;

import android.app.Application;

import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.model.dao.EntregaImagemExtraDao;
import br.com.dalralio.model.database.TriEntregaDatabase;

import java.util.List;

public class EntregaImagemExtraRepository {
    private final EntregaImagemExtraDao dao;

    public EntregaImagemExtraRepository(Application application) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(application);
        this.dao = db.entregaImagemExtraDao();
    }

    public void insert(final EntregaImagemExtra entregaImagemExtra) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> dao.insert(entregaImagemExtra));
    }

    public void update(final EntregaImagemExtra entregaImagemExtra) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> dao.update(entregaImagemExtra));
    }

    public void delete(final EntregaImagemExtra entregaImagemExtra) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> dao.delete(entregaImagemExtra));
    }

    public void deleteAll() {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> dao.deleteAll());
    }

    /**
     * sequencia is a boxed Integer, so a null value is passed on to the DAO as it is.
     */
    public EntregaImagemExtra findByChaveAndSequencia(String chave, Integer sequencia) {
        return this.dao.findByChaveAndSequencia(chave, sequencia);
    }

    public List<EntregaImagemExtra> findByChave(String chave) {
        return this.dao.findByChave(chave);
    }

    public List<EntregaImagemExtra> getAll() {
        return this.dao.getAll();
    }

    /**
     * Overloads the no-argument getAll and hands the flag to the DAO as the filter value.
     */
    public List<EntregaImagemExtra> getAll(boolean enviada) {
        return this.dao.getAll(enviada);
    }
}
