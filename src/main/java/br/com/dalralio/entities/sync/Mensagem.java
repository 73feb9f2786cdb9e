package br.com.dalralio.entities.sync;

/**
 * Body of the gather reject and not-done requests: the driver's reason.
 */
public class Mensagem {

    private String mensagem;

    public Mensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getMensagem() {
        return mensagem;
    }
}
