/*
 * Plain holder for login session values, with no annotations or behaviour; fields that have an
 * initializer start as empty strings or false, and the others stay null until code assigns them.
 */
package net.midemex.model;

import java.util.UUID;

public class LoginModel {

    public String celular;
    public String email;
    public String emailAutorizacao = "";
    public String id;
    public String nome;
    public String pais;
    public String perfil;
    public String perfil_padrao;
    public String pessoaAutorizado = "";
    public String pessoaCliente = "";
    public String nomeCliente = "";
    public String nomePerfil = "";
    public String recibo;
    public String tipoLogin;
    public String filialContrato = "";
    public UUID uuid;
    public String appToken = "";
    public Boolean emailAutorizacaoConfirmado = false;
    public String urlFotoPerfil = "";

}
