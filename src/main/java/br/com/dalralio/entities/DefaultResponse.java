/*
 * Holds the fields of a response: a message, token, cnpj string and integer code, plus five
 * SimNaoType flags. Each field is exposed through a plain getter and setter pair with no checks or
 * conversion.
 */
package br.com.dalralio.entities;

public class DefaultResponse {

    private String message;

    private String token;

    private String cnpj;

    /**
     * As a primitive int, code reads 0 when never set, while every other field here reads null
     * until assigned.
     */
    private int code;

    /**
     * The five SimNaoType fields are references that stay null if never set, so callers must
     * handle null before comparing them.
     */
    private SimNaoType entrega;

    private SimNaoType coleta;

    private SimNaoType jornada;

    private SimNaoType nomeDocumentoRecebedor;

    private SimNaoType imagemExtra;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public SimNaoType getEntrega() {
        return entrega;
    }

    public void setEntrega(SimNaoType entrega) {
        this.entrega = entrega;
    }

    public SimNaoType getColeta() {
        return coleta;
    }

    public void setColeta(SimNaoType coleta) {
        this.coleta = coleta;
    }

    public SimNaoType getJornada() {
        return jornada;
    }

    public void setJornada(SimNaoType jornada) {
        this.jornada = jornada;
    }

    public SimNaoType getNomeDocumentoRecebedor() {
        return nomeDocumentoRecebedor;
    }

    public void setNomeDocumentoRecebedor(SimNaoType nomeDocumentoRecebedor) {
        this.nomeDocumentoRecebedor = nomeDocumentoRecebedor;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public SimNaoType getImagemExtra() {
        return imagemExtra;
    }

    public void setImagemExtra(SimNaoType imagemExtra) {
        this.imagemExtra = imagemExtra;
    }
}
