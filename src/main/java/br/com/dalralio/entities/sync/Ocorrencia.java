package br.com.dalralio.entities.sync;

/**
 * The occurrence as sent inside EntregaSync: only its id.
 */
public class Ocorrencia {

    private Long id;

    public Ocorrencia(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
