/*
 * Builds the request body for one delivery report. It carries the CT-e key, occurrence id,
 * receiver's name and document, position, note, manifest and situation. Every field is set in the
 * constructor and read by Jackson through the getters.
 */
package br.com.dalralio.entities.sync;

import br.com.dalralio.entities.EntregaCteSituacaoType;

/**
 * Body of the delivery request. dataEntrega is the delivery time in epoch milliseconds, as text.
 */
public class EntregaSync {

    private String chCTe;

    /**
     * This is the sync Ocorrencia, which carries only the id, not the entities type with its
     * image.
     */
    private Ocorrencia ocorrencia;

    /**
     * Sent as text, not as a number. For example, 1700000000000 milliseconds goes out as
     * "1700000000000".
     */
    private String dataEntrega;

    /**
     * Primitive doubles, so the JSON always holds a number here. Passing EntregaCte's boxed null
     * latitude or longitude would throw NullPointerException on unboxing.
     */
    private double latitude;

    private double longitude;

    private String observacao;

    private Long manifesto;

    /**
     * Jackson writes the enum by its name, for example NAO_ENTREGUE.
     */
    private EntregaCteSituacaoType entregaSituacao;

    private String nomeRecebedor;

    private String documentoRecebedor;

    public EntregaSync(String chCTe, Ocorrencia ocorrencia, String dataEntrega, double latitude, double longitude,
                       String observacao, Long manifesto, EntregaCteSituacaoType entregaSituacao,
                       String nomeRecebedor, String documentoRecebedor) {
        this.chCTe = chCTe;
        this.ocorrencia = ocorrencia;
        this.dataEntrega = dataEntrega;
        this.latitude = latitude;
        this.longitude = longitude;
        this.observacao = observacao;
        this.manifesto = manifesto;
        this.entregaSituacao = entregaSituacao;
        this.nomeRecebedor = nomeRecebedor;
        this.documentoRecebedor = documentoRecebedor;
    }

    public String getChCTe() {
        return chCTe;
    }

    public Ocorrencia getOcorrencia() {
        return ocorrencia;
    }

    public String getDataEntrega() {
        return dataEntrega;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getObservacao() {
        return observacao;
    }

    public Long getManifesto() {
        return manifesto;
    }

    public EntregaCteSituacaoType getEntregaSituacao() {
        return entregaSituacao;
    }

    public String getNomeRecebedor() {
        return nomeRecebedor;
    }

    public String getDocumentoRecebedor() {
        return documentoRecebedor;
    }
}
