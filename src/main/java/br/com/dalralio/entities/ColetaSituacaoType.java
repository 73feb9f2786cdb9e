package br.com.dalralio.entities;

/**
 * The desc of each situation is its name, so the stored text, the spinner entries and the
 * server's text are all the same string.
 */
public enum ColetaSituacaoType {
    AGUARDANDO,
    ACEITO,
    REJEITADO,
    COLETADO,
    NAO_COLETADO;

    public String getDesc() {
        return name();
    }
}
