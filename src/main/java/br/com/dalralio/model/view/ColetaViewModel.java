/*
 * Exposes Coleta data to the UI layer as an AndroidViewModel that forwards every call to a
 * ColetaRepository built from the Application. Writes take on the repository's queued,
 * fire-and-forget behaviour, while reads run the DAO query on the calling thread. getAllLiveData
 * is the one read meant for observation.
 */
package br.com.dalralio.model.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import br.com.dalralio.entities.Coleta;
import br.com.dalralio.model.repository.ColetaRepository;

import java.util.List;

public class ColetaViewModel extends AndroidViewModel {

    private ColetaRepository coletaRepository;

    public ColetaViewModel(Application application) {
        super(application);
        // The repository is created once per ViewModel instance. When the ViewModel is obtained
        // through a ViewModelProvider, it is kept across configuration changes along with the
        // ViewModel.
        this.coletaRepository = new ColetaRepository(application);
    }

    public void insert(Coleta coleta) {
        this.coletaRepository.insert(coleta);
    }

    public void update(Coleta coleta) {
        this.coletaRepository.update(coleta);
    }

    public void deleteAll() {
        this.coletaRepository.deleteAll();
    }

    public Coleta findById(String id) {
        return this.coletaRepository.findById(id);
    }

    public List<Coleta> getAll() {
        return this.coletaRepository.getAll();
    }

    public LiveData<List<Coleta>> getAllLiveData() {
        return coletaRepository.getAllLiveData();
    }

    public List<Coleta> findBySituacao(String situacao){
        return coletaRepository.findBySituacao(situacao);
    }

    public List<Coleta> findByFinalizadaAndEnviada(boolean finalizada, boolean enviada) {
        return this.coletaRepository.findByFinalizadaAndEnviada(finalizada, enviada);
    }

}
