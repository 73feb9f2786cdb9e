/*
 * Gives the UI layer Gps insert, update and deleteAll calls, queued through a GpsRepository, plus
 * a synchronous read of unsent rows.
 */
package br.com.dalralio.model.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import br.com.dalralio.entities.Gps;
import br.com.dalralio.model.repository.GpsRepository;

import java.util.List;

public class GpsViewModel extends AndroidViewModel {

    private final GpsRepository gpsRepository;


    public GpsViewModel(Application application) {
        super(application);
        this.gpsRepository = new GpsRepository(application);
    }

    public void insert(Gps gps) {
        this.gpsRepository.insert(gps);
    }

    public void update(Gps gps) {
        this.gpsRepository.update(gps);
    }

    public void deleteAll() {
        this.gpsRepository.deleteAll();
    }

    /**
     * Blocks the calling thread for the DAO query the repository runs.
     */
    public List<Gps> findByNaoEnviado() {
        return this.gpsRepository.findByNaoEnviado();
    }

}
