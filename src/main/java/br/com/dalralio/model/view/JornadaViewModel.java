/*
 * Relays Jornada writes, which are queued with no result, and the motoristaCpf lookup, which is
 * synchronous, to a JornadaRepository made from the Application.
 */
package br.com.dalralio.model.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import br.com.dalralio.entities.Jornada;
import br.com.dalralio.model.repository.JornadaRepository;

public class JornadaViewModel extends AndroidViewModel {

    private final JornadaRepository jornadaRepository;

    public JornadaViewModel(Application application) {
        super(application);
        this.jornadaRepository = new JornadaRepository(application);
    }

    public void insert(Jornada jornada) {
        this.jornadaRepository.insert(jornada);
    }

    public void update(Jornada jornada) {
        this.jornadaRepository.update(jornada);
    }

    public void deleteAll() {
        this.jornadaRepository.deleteAll();
    }

    /**
     * Returns the repository's single Jornada for that CPF string, on the calling thread.
     */
    public Jornada findByMotoristaCpf(String motoristaCpf) {
        return this.jornadaRepository.findByMotoristaCpf(motoristaCpf);
    }

}
