/*
 * Connects the UI layer to Ocorrencia storage through a repository built from the Application.
 * Insert, update, delete and deleteAll return before the write executor has done the work.
 * findById and getAll query on the calling thread.
 */
package br.com.dalralio.model.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import br.com.dalralio.entities.Ocorrencia;
import br.com.dalralio.model.repository.OcorrenciaRepository;

import java.util.List;

public class OcorrenciaViewModel extends AndroidViewModel {

    private OcorrenciaRepository ocorrenciaRepository;

    public OcorrenciaViewModel(Application application) {
        super(application);
        this.ocorrenciaRepository = new OcorrenciaRepository(application);
    }

    public void insert(Ocorrencia ocorrencia) {
        this.ocorrenciaRepository.insert(ocorrencia);
    }

    public void update(Ocorrencia ocorrencia) {
        this.ocorrenciaRepository.update(ocorrencia);
    }

    public void delete(Ocorrencia ocorrencia) {
        this.ocorrenciaRepository.delete(ocorrencia);
    }

    public void deleteAll() {
        this.ocorrenciaRepository.deleteAll();
    }

    public Ocorrencia findById(String id) {
        return this.ocorrenciaRepository.findById(id);
    }

    /**
     * Returns the DAO's full list synchronously. A write submitted just before may not be
     * reflected yet.
     */
    public List<Ocorrencia> getAll() {
        return this.ocorrenciaRepository.getAll();
    }

}
