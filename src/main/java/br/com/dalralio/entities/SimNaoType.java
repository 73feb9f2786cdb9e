/*
 * Yes/no enum in which each constant's desc text equals its name.
 */
package br.com.dalralio.entities;

public enum SimNaoType {
    SIM("SIM"),
    NAO("NAO");

    private final String desc;

    SimNaoType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
