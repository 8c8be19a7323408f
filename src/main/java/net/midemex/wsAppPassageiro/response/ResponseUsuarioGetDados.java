package net.midemex.wsAppPassageiro.response;

import java.util.UUID;

/**
 * Plain data holder of public user fields; it does not extend BaseResponse, so it carries no
 * status fields.
 */
public class ResponseUsuarioGetDados {
    public UUID idUsuario;
    public int idUsuarioTemp;
    public String nome;
    public String email;
    public String emailAutorizacao;
    public String telefone;
    public int ddi;
    public Boolean emailAutorizacaoConfirmado;
    public String urlFotoPerfil;
}
