/*
 * Pairs a string key with an Integer sequence; both start null, and without equals or hashCode two
 * instances compare by identity.
 */
package br.com.dalralio.entities;

public class EntregaImagemPK {

    private String chave;

    private Integer sequencia;

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public Integer getSequencia() {
        return sequencia;
    }

    public void setSequencia(Integer sequencia) {
        this.sequencia = sequencia;
    }
}
