/*
 * Plain data holder with public nome, email and emailAutorizacao strings.
 */
package net.midemex.wsAppPassageiro.request;

public class UsuarioDadoEditarRequest {
    public String nome;
    public String email;
    public String emailAutorizacao;
}
