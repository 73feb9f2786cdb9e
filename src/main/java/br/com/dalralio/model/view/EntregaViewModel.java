/*
 * Forwards Entrega operations from the UI layer to an EntregaRepository created once in the
 * constructor. Writes are fire-and-forget through the repository's executor. The lookup by chCTe
 * and the two getAll variants return data on the calling thread, and getAllLiveData returns a
 * LiveData for observers.
 */
package br.com.dalralio.model.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import br.com.dalralio.entities.Entrega;
import br.com.dalralio.model.repository.EntregaRepository;

import java.util.List;

public class EntregaViewModel extends AndroidViewModel {

    private EntregaRepository entregaRepository;

    public EntregaViewModel(Application application) {
        super(application);
        this.entregaRepository = new EntregaRepository(application);
    }

    public void insert(Entrega entrega) {
        this.entregaRepository.insert(entrega);
    }

    public void update(Entrega entrega) {
        this.entregaRepository.update(entrega);
    }

    public void delete(Entrega entrega) {
        this.entregaRepository.delete(entrega);
    }

    public void deleteAll() {
        this.entregaRepository.deleteAll();
    }

    public Entrega findById(String chCTe) {
        return this.entregaRepository.findById(chCTe);
    }

    public List<Entrega> getAll() {
        return this.entregaRepository.getAll();
    }

    public LiveData<List<Entrega>> getAllLiveData() {
        return entregaRepository.getAllLiveData();
    }

    /**
     * The three same-typed flags are relayed in the order given, so each call site must match
     * finalizada, enviada and imgEnviada by position.
     */
    public List<Entrega> getAll(boolean finalizada, boolean enviada, boolean imgEnviada) {
        return this.entregaRepository.getAll(finalizada, enviada, imgEnviada);
    }
}
