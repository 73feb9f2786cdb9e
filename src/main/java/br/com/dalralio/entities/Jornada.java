/*
 * Holds one record per motoristaCpf: times, kilometre readings, a manifesto number and two flags.
 * The constructor requires only motoristaCpf; everything else is filled through setters. No method
 * here checks that values agree with one another, such as arrival following departure.
 */
package br.com.dalralio.entities;

public class Jornada {

    private String motoristaCpf;

    private String ajudanteCpf;

    /**
     * The time and kilometre fields are boxed Longs, so each stays null until its setter runs,
     * which lets callers tell an unrecorded value from zero.
     */
    private Long dataSaida;

    private Long dataChegada;

    private Long intervaloIni;

    private Long intervaloFim;

    /**
     * No relation between kmSaida and kmChegada is enforced; a difference computed from them may
     * be negative or fail on null.
     */
    private Long kmSaida;

    private Long kmChegada;

    private Long manifesto;

    private boolean enviada;

    /**
     * semIntervalo defaults to false and is not linked to intervaloIni or intervaloFim, so both
     * may be set at once.
     */
    private boolean semIntervalo;

    /**
     * Only motoristaCpf is assigned; ajudanteCpf and the other references start null and both
     * flags start false.
     */
    public Jornada(String motoristaCpf) {
        this.motoristaCpf = motoristaCpf;
    }

    public String getMotoristaCpf() {
        return motoristaCpf;
    }

    public void setMotoristaCpf(String motoristaCpf) {
        this.motoristaCpf = motoristaCpf;
    }

    public String getAjudanteCpf() {
        return ajudanteCpf;
    }

    public void setAjudanteCpf(String ajudanteCpf) {
        this.ajudanteCpf = ajudanteCpf;
    }

    public Long getDataSaida() {
        return dataSaida;
    }

    public void setDataSaida(Long dataSaida) {
        this.dataSaida = dataSaida;
    }

    public Long getDataChegada() {
        return dataChegada;
    }

    public void setDataChegada(Long dataChegada) {
        this.dataChegada = dataChegada;
    }

    public Long getIntervaloIni() {
        return intervaloIni;
    }

    public void setIntervaloIni(Long intervaloIni) {
        this.intervaloIni = intervaloIni;
    }

    public Long getIntervaloFim() {
        return intervaloFim;
    }

    public void setIntervaloFim(Long intervaloFim) {
        this.intervaloFim = intervaloFim;
    }

    public Long getKmSaida() {
        return kmSaida;
    }

    public void setKmSaida(Long kmSaida) {
        this.kmSaida = kmSaida;
    }

    public Long getKmChegada() {
        return kmChegada;
    }

    public void setKmChegada(Long kmChegada) {
        this.kmChegada = kmChegada;
    }

    public Long getManifesto() {
        return manifesto;
    }

    public void setManifesto(Long manifesto) {
        this.manifesto = manifesto;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }

    public boolean isSemIntervalo() {
        return semIntervalo;
    }

    public void setSemIntervalo(boolean semIntervalo) {
        this.semIntervalo = semIntervalo;
    }
}
