package br.com.dalralio.entities;

/**
 * Body of the register request. The carrier's CNPJ travels nested, as {"cnpj": {"cnpj": …}}.
 */
public class Registro {

    private String cpf;

    private String senha;

    private CnpjSchema cnpj;

    public Registro(String cpf, String senha, CnpjSchema cnpj) {
        this.cpf = cpf;
        this.senha = senha;
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public String getSenha() {
        return senha;
    }

    public CnpjSchema getCnpj() {
        return cnpj;
    }
}
