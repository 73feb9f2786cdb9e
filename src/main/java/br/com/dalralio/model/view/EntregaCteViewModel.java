/*
 * Holds an EntregaCteRepository for the life of the ViewModel and passes each call through to it.
 * Inserts, updates and deleteAll are handed to the repository's write executor without feedback.
 * Lookups by chave or situacao and getAll return on the caller's thread, while getAllLiveData
 * supplies an observable list.
 */
package br.com.dalralio.model.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import br.com.dalralio.entities.EntregaCte;
import br.com.dalralio.model.repository.EntregaCteRepository;

import java.util.List;

public class EntregaCteViewModel extends AndroidViewModel {
    private final EntregaCteRepository entregaCteRepository;

    public EntregaCteViewModel(Application application) {
        super(application);
        this.entregaCteRepository = new EntregaCteRepository(application);
    }

    public void insert(EntregaCte entregaCte) {
        this.entregaCteRepository.insert(entregaCte);
    }

    public void update(EntregaCte entregaCte) {
        this.entregaCteRepository.update(entregaCte);
    }

    public void deleteAll() {
        this.entregaCteRepository.deleteAll();
    }

    /**
     * Passes the chave straight through and returns the repository's single match.
     */
    public EntregaCte findByCte(String chave) {
        return this.entregaCteRepository.findByCte(chave);
    }

    public List<EntregaCte> getAll() {
        return this.entregaCteRepository.getAll();
    }

    public LiveData<List<EntregaCte>> getAllLiveData() {
        return entregaCteRepository.getAllLiveData();
    }

    public List<EntregaCte> findBySituacao(String situacao) {
        return entregaCteRepository.findBySituacao(situacao);
    }
}
