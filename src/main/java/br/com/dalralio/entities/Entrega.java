/*
 * Holds the record for one chCTe key: position, image path, delivery situation, receiver details
 * and several status flags. The constructor fills only the key and date; every other field is set
 * through setters. Two static helpers convert the situation to and from a string, passing null
 * through both ways.
 */
package br.com.dalralio.entities;

public class Entrega {
    private String chCTe;

    /**
     * Latitude and longitude are primitives, so an unset position reads 0.0 and cannot be told
     * apart from a real zero coordinate.
     */
    private double latitude;

    private double longitude;

    private String imgPath;

    /**
     * imgEnviada tracks the image alone and is independent of enviada; no code here ties the two
     * flags together.
     */
    private boolean imgEnviada;

    private Ocorrencia ocorrencia;

    private boolean finalizada;

    private boolean enviada;

    private String observacao;

    /**
     * manifesto is boxed, so it stays null until set.
     */
    private Long manifesto;

    private EntregaCteSituacaoType entregaSituacao;

    private Long dataEntrega;

    private String nomeRecebedor;

    private String documentoRecebedor;

    /**
     * Only the key and date are required; the remaining fields start at null, false or 0.0.
     */
    public Entrega(String chCTe, Long dataEntrega) {
        this.chCTe = chCTe;
        // The date is assigned through its setter rather than directly, unlike the key on the line
        // above.
        this.setDataEntrega(dataEntrega);
    }

    public String getChCTe() {
        return chCTe;
    }

    public void setChCTe(String chCTe) {
        this.chCTe = chCTe;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isImgEnviada() {
        return imgEnviada;
    }

    public void setImgEnviada(boolean imgEnviada) {
        this.imgEnviada = imgEnviada;
    }

    public Ocorrencia getOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(Ocorrencia ocorrencia) {
        this.ocorrencia = ocorrencia;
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

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Long getManifesto() {
        return manifesto;
    }

    public void setManifesto(Long manifesto) {
        this.manifesto = manifesto;
    }

    public EntregaCteSituacaoType getEntregaSituacao() {
        return entregaSituacao;
    }

    public void setEntregaSituacao(EntregaCteSituacaoType entregaSituacao) {
        this.entregaSituacao = entregaSituacao;
    }

    /**
     * Null maps to null rather than throwing; otherwise the result is whatever toString returns
     * for the situation value.
     */
    public static String entregaSituacaoToString(final EntregaCteSituacaoType entregaSituacao) {
        return entregaSituacao != null ? entregaSituacao.toString() : null;
    }

    /**
     * Null maps to null; any other string is handed to EntregaCteSituacaoType.valueOf, so a round
     * trip with entregaSituacaoToString works only when toString yields text that valueOf accepts.
     */
    public static EntregaCteSituacaoType stringToEntregaSituacao(final String entregaSituacao) {
        return entregaSituacao != null ? EntregaCteSituacaoType.valueOf(entregaSituacao) : null;
    }

    public Long getDataEntrega() {
        return dataEntrega;
    }

    public void setDataEntrega(Long dataEntrega) {
        this.dataEntrega = dataEntrega;
    }

    public String getNomeRecebedor() {
        return nomeRecebedor;
    }

    public void setNomeRecebedor(String nomeRecebedor) {
        this.nomeRecebedor = nomeRecebedor;
    }

    public String getDocumentoRecebedor() {
        return documentoRecebedor;
    }

    public void setDocumentoRecebedor(String documentoRecebedor) {
        this.documentoRecebedor = documentoRecebedor;
    }
}
