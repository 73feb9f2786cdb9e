/*
 * Wraps a CNPJ string so that Registro serialises it as a nested object.
 */
package br.com.dalralio.entities;

public class CnpjSchema {

    private String cnpj;

    public CnpjSchema(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCnpj() {
        return cnpj;
    }
}
