package br.com.dalralio.entities;

/**
 * An extra photo of a delivery, keyed by chave and sequencia (1 and up; 0 is the main photo, which
 * is no row here).
 */
public class EntregaImagemExtra {

    private EntregaImagemPK id;

    private String path;

    private boolean enviada;

    public EntregaImagemPK getId() {
        return id;
    }

    public void setId(EntregaImagemPK id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }
}
