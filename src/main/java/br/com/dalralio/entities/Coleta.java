/*
 * Holds one pickup as Jackson reads it from the server, and as ColetaDao stores it. Local progress
 * is carried by situacao and the two boolean flags. Jackson fills the object through the setters
 * and skips unknown properties. The static converter pair turns situacao into plain text and back,
 * so queries such as ColetaDao.findBySituacao compare strings.
 */
package br.com.dalralio.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A pickup as the server sends it. situacao is stored as the type's desc text; the two flags track
 * the local action and its upload separately.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Coleta {

    /**
     * Kept as text. ColetaDao.findById looks a pickup up by this value.
     */
    private String id;

    private String contato;

    private String remetenteendereco;

    private String remetentetelefone;

    private String remetentenome;

    /**
     * Quantity, weight and volume arrive as text and are kept unparsed, so no number format is
     * checked here.
     */
    private String quantidade;

    private String peso;

    private String volume;

    /**
     * The pickup date and time are separate text fields, stored exactly as received.
     */
    private String datacoleta;

    private String horacoleta;

    private String mensagem;

    private String observacao;

    private String remetentecomplemento;

    private String destinatarionome;

    /**
     * Null means no situation has been set. situacaoToString keeps it as null in storage.
     */
    private ColetaSituacaoType situacao;

    /**
     * Each flag is matched on its own. For example, ColetaDao.findByFinalizadaAndEnviada(true,
     * false) finds pickups that were acted on but not yet uploaded.
     */
    private boolean finalizada;

    private boolean enviada;

    /**
     * Boxed, so a pickup without a position keeps null rather than 0.0.
     */
    private Double latitude;

    private Double longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public String getRemetenteendereco() {
        return remetenteendereco;
    }

    public void setRemetenteendereco(String remetenteendereco) {
        this.remetenteendereco = remetenteendereco;
    }

    public String getRemetentetelefone() {
        return remetentetelefone;
    }

    public void setRemetentetelefone(String remetentetelefone) {
        this.remetentetelefone = remetentetelefone;
    }

    public String getRemetentenome() {
        return remetentenome;
    }

    public void setRemetentenome(String remetentenome) {
        this.remetentenome = remetentenome;
    }

    public String getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(String quantidade) {
        this.quantidade = quantidade;
    }

    public String getPeso() {
        return peso;
    }

    public void setPeso(String peso) {
        this.peso = peso;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getDatacoleta() {
        return datacoleta;
    }

    public void setDatacoleta(String datacoleta) {
        this.datacoleta = datacoleta;
    }

    public String getHoracoleta() {
        return horacoleta;
    }

    public void setHoracoleta(String horacoleta) {
        this.horacoleta = horacoleta;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getRemetentecomplemento() {
        return remetentecomplemento;
    }

    public void setRemetentecomplemento(String remetentecomplemento) {
        this.remetentecomplemento = remetentecomplemento;
    }

    public String getDestinatarionome() {
        return destinatarionome;
    }

    public void setDestinatarionome(String destinatarionome) {
        this.destinatarionome = destinatarionome;
    }

    public ColetaSituacaoType getSituacao() {
        return situacao;
    }

    public void setSituacao(ColetaSituacaoType situacao) {
        this.situacao = situacao;
    }

    public boolean isFinalizada() {
        return finalizada;
    }

    public void setFinalizada(boolean finalizada) {
        this.finalizada = finalizada;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Stores the desc text, the same text ColetasFragment filters with. Null stays null.
     */
    public static String situacaoToString(final ColetaSituacaoType situacao) {
        return situacao != null ? situacao.getDesc() : null;
    }

    /**
     * Inverse of situacaoToString. valueOf needs the exact constant name, which matches because
     * getDesc() returns name(). For example, "ACEITO" gives ACEITO, while text that names no
     * constant makes valueOf throw IllegalArgumentException.
     */
    public static ColetaSituacaoType stringToSituacao(final String situacao) {
        return situacao != null ? ColetaSituacaoType.valueOf(situacao) : null;
    }
}
