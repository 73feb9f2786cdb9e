/*
 * Forwards Config reads and writes from the UI layer to a ConfigRepository made from the
 * Application. Writes are queued by the repository and return at once; findById and getAll block
 * the calling thread for the query.
 */
package br.com.dalralio.model.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import br.com.dalralio.entities.Config;
import br.com.dalralio.model.repository.ConfigRepository;

import java.util.List;

public class ConfigViewModel extends AndroidViewModel {

    private ConfigRepository configRepository;

    public ConfigViewModel(Application application) {
        super(application);
        // An Application argument selects the repository's Application constructor rather than its
        // Context one.
        this.configRepository = new ConfigRepository(application);
    }

    public void insert(Config config) {
        this.configRepository.insert(config);
    }

    public void update(Config config) {
        this.configRepository.update(config);
    }

    public void delete(Config config) {
        this.configRepository.delete(config);
    }

    public void deleteAll() {
        this.configRepository.deleteAll();
    }

    public Config findById(String id) {
        return this.configRepository.findById(id);
    }

    public List<Config> getAll() {
        return this.configRepository.getAll();
    }
}
