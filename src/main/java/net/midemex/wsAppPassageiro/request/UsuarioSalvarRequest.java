package net.midemex.wsAppPassageiro.request;

import java.util.UUID;

/**
 * Plain data holder of public fields, including a UUID idUsuario and a float versao, with no
 * behavior.
 */
public class UsuarioSalvarRequest {
    public UUID idUsuario;
    public int ddi;
    public String telefone;
    public String nome;
    public String email;
    public float versao;
    public String senha;
}
