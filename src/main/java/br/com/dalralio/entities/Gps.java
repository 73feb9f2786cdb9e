/*
 * Records one position fix: coordinates, speed and driver CPF, identified by its Calendar time,
 * plus an enviado flag for upload. The static pair converts that time to epoch milliseconds and
 * back for storage. The instant survives the round trip, but the Calendar's time zone does not.
 */
package br.com.dalralio.entities;

import java.util.Calendar;

/**
 * A position fix, keyed by its time. data is stored and sent as epoch milliseconds.
 */
public class Gps {

    private Double latitude;

    private Double longitude;

    private Float velocidade;

    private String cpfMotorista;

    /**
     * Set only by the constructor. No setter replaces it afterwards.
     */
    private Calendar data;

    private boolean enviado;

    public Gps(Calendar data) {
        this.data = data;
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

    public Float getVelocidade() {
        return velocidade;
    }

    public void setVelocidade(Float velocidade) {
        this.velocidade = velocidade;
    }

    public String getCpfMotorista() {
        return cpfMotorista;
    }

    public void setCpfMotorista(String cpfMotorista) {
        this.cpfMotorista = cpfMotorista;
    }

    public Calendar getData() {
        return data;
    }

    public boolean isEnviado() {
        return enviado;
    }

    public void setEnviado(boolean enviado) {
        this.enviado = enviado;
    }

    public static Long dateToTimestamp(final Calendar data) {
        return data != null ? data.getTimeInMillis() : null;
    }

    /**
     * Rebuilds a Calendar in the default time zone and locale. For example, 0 gives the epoch
     * instant. Null stays null.
     */
    public static Calendar timestampToCalendar(final Long timestamp) {
        if (timestamp == null) {
            return null;
        }
        Calendar data = Calendar.getInstance();
        data.setTimeInMillis(timestamp);
        return data;
    }
}
