/*
 * Holds one CT-e delivery of a manifest, as received from the server and stored through
 * EntregaCteDao. Jackson fills it through the setters and ignores unknown fields. The static
 * converter pair turns entregaCteSituacao into its constant name and back, so
 * EntregaCteDao.findBySituacao can compare text. ordem sets the order in which the list is shown.
 */
package br.com.dalralio.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A CT-e of the driver's manifest, as the server sends it. ocorrencia stays null until a
 * non-delivery sets one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EntregaCte {

    /**
     * Numeric id assigned by the server. Lookups by key use chave instead, through
     * EntregaCteDao.findByCte.
     */
    private Long id;

    private Long manifesto;

    /**
     * Access key of the CT-e. findByCte matches on it, and findBySituacao uses it as the secondary
     * sort.
     */
    private String chave;

    private String destinatario;

    private String destendereco;

    private String desttelefone;

    private String motoristacpf;

    /**
     * Delivery state. A null value stays null in storage through entregaCteSituacaoToString.
     */
    private EntregaCteSituacaoType entregaCteSituacao;

    private String observacao;

    private String placa;

    private String ajudantecpf;

    private Long mdfe;

    /**
     * Boxed, so a CT-e without a position keeps null coordinates rather than 0.0.
     */
    private Double latitude;

    private Double longitude;

    /**
     * Position in the route. getAllLiveData and findBySituacao sort by it, and findBySituacao
     * breaks ties by chave. It is boxed and may be null; SQLite sorts NULLs first in ascending
     * order.
     */
    private Integer ordem;

    /**
     * The full occurrence, image included. EntregaSync sends only its id, through a separate
     * Ocorrencia type.
     */
    private Ocorrencia ocorrencia;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getManifesto() {
        return manifesto;
    }

    public void setManifesto(Long manifesto) {
        this.manifesto = manifesto;
    }

    public String getChave() {
        return chave;
    }

    public void setChave(String chave) {
        this.chave = chave;
    }

    public String getDestinatario() {
        return destinatario;
    }

    public void setDestinatario(String destinatario) {
        this.destinatario = destinatario;
    }

    public String getDestendereco() {
        return destendereco;
    }

    public void setDestendereco(String destendereco) {
        this.destendereco = destendereco;
    }

    public String getDesttelefone() {
        return desttelefone;
    }

    public void setDesttelefone(String desttelefone) {
        this.desttelefone = desttelefone;
    }

    public String getMotoristacpf() {
        return motoristacpf;
    }

    public void setMotoristacpf(String motoristacpf) {
        this.motoristacpf = motoristacpf;
    }

    public EntregaCteSituacaoType getEntregaCteSituacao() {
        return entregaCteSituacao;
    }

    public void setEntregaCteSituacao(EntregaCteSituacaoType entregaCteSituacao) {
        this.entregaCteSituacao = entregaCteSituacao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public String getPlaca() {
        return placa;
    }

    public void setPlaca(String placa) {
        this.placa = placa;
    }

    public String getAjudantecpf() {
        return ajudantecpf;
    }

    public void setAjudantecpf(String ajudantecpf) {
        this.ajudantecpf = ajudantecpf;
    }

    public Long getMdfe() {
        return mdfe;
    }

    public void setMdfe(Long mdfe) {
        this.mdfe = mdfe;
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

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public Ocorrencia getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(Ocorrencia ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    /**
     * Stores name(), the text EntregasFragment filters with. Null stays null.
     */
    public static String entregaCteSituacaoToString(final EntregaCteSituacaoType entregaCteSituacao) {
        return entregaCteSituacao != null ? entregaCteSituacao.name() : null;
    }

    /**
     * valueOf takes the exact constant name, which is what entregaCteSituacaoToString writes. For
     * example, "ENTREGUE" gives ENTREGUE, and unknown text throws IllegalArgumentException.
     * EntregaCteSituacaoType.findByDesc returns null for the same unknown input instead.
     */
    public static EntregaCteSituacaoType stringToEntregaCteSituacao(final String entregaCteSituacao) {
        return entregaCteSituacao != null ? EntregaCteSituacaoType.valueOf(entregaCteSituacao) : null;
    }
}
