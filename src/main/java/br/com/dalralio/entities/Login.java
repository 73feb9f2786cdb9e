/*
 * Carries the credentials and device identification for the authenticate request. Every field is
 * set once in the constructor and only read afterwards.
 */
package br.com.dalralio.entities;

/**
 * Body of the authenticate request. Serialised by Jackson through its getters.
 */
public class Login {

    private String cpf;

    private String senha;

    private String idEquipamento;

    private String deviceInfo;

    /**
     * No value is checked here, so null arguments reach the JSON as given.
     */
    public Login(String cpf, String senha, String idEquipamento, String deviceInfo) {
        this.cpf = cpf;
        this.senha = senha;
        this.idEquipamento = idEquipamento;
        this.deviceInfo = deviceInfo;
    }

    public String getCpf() {
        return cpf;
    }

    public String getSenha() {
        return senha;
    }

    public String getIdEquipamento() {
        return idEquipamento;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }
}
