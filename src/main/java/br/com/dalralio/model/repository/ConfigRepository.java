/*
 * Wraps the Config DAO from TriEntregaDatabase. Insert, update, delete and deleteAll are queued on
 * the database write executor and return with no result. findById and getAll query the DAO
 * directly on the calling thread.
 */
package br.com.dalralio.model.repository;

import android.app.Application;
import android.content.Context;

import br.com.dalralio.entities.Config;
import br.com.dalralio.model.dao.ConfigDao;
import br.com.dalralio.model.database.TriEntregaDatabase;

import java.util.List;

public class ConfigRepository {

    private ConfigDao configDao;

    public ConfigRepository(Application application) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(application);
        this.configDao = db.configDao();
    }

    /**
     * Lets callers that hold only a Context build the repository. An Application argument still
     * binds to the constructor above, because Application is a Context and the more specific
     * overload wins.
     */
    public ConfigRepository(Context context) {
        TriEntregaDatabase db = TriEntregaDatabase.getDatabase(context);
        this.configDao = db.configDao();
    }

    public void insert(final Config config) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> configDao.insert(config));
    }

    public void update(final Config config) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> configDao.update(config));
    }

    public void delete(final Config config) {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> configDao.delete(config));
    }

    public void deleteAll() {
        TriEntregaDatabase.getDatabaseWriteExecutor().execute(() -> configDao.deleteAll());
    }

    public Config findById(String id) {
        return this.configDao.findById(id);
    }

    public List<Config> getAll() {
        return this.configDao.getAll();
    }
}
