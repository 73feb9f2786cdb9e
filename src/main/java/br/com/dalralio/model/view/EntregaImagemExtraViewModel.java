/*
 * Surfaces EntregaImagemExtra storage to the UI layer by delegating to one repository created from
 * the Application. The insert, update, delete and deleteAll calls return before the database work
 * runs and report nothing back. The finds by chave, by chave with sequencia, and both getAll forms
 * query synchronously on the caller's thread.
 */
package br.com.dalralio.model.view;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import br.com.dalralio.entities.EntregaImagemExtra;
import br.com.dalralio.model.repository.EntregaImagemExtraRepository;

import java.util.List;

public class EntregaImagemExtraViewModel extends AndroidViewModel {
    private final EntregaImagemExtraRepository repository;

    public EntregaImagemExtraViewModel(Application application) {
        super(application);
        this.repository = new EntregaImagemExtraRepository(application);
    }

    public void insert(EntregaImagemExtra entregaImagemExtra) {
        this.repository.insert(entregaImagemExtra);
    }

    public void update(EntregaImagemExtra entregaImagemExtra) {
        this.repository.update(entregaImagemExtra);
    }

    public void delete(EntregaImagemExtra entregaImagemExtra) {
        this.repository.delete(entregaImagemExtra);
    }

    public void deleteAll() {
        this.repository.deleteAll();
    }

    public EntregaImagemExtra findByChaveAndSequencia(String chave, Integer sequencia) {
        return this.repository.findByChaveAndSequencia(chave, sequencia);
    }

    public List<EntregaImagemExtra> findByChave(String chave) {
        return this.repository.findByChave(chave);
    }

    public List<EntregaImagemExtra> getAll() {
        return this.repository.getAll();
    }


    /**
     * Overload of getAll above: the enviada flag is passed down unchanged and used by the DAO as a
     * filter.
     */
    public List<EntregaImagemExtra> getAll(boolean enviada) {
        return this.repository.getAll(enviada);
    }

}
