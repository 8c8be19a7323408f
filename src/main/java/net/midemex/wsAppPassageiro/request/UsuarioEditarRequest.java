/*
 * Plain data holder of public strings; here ddi is a String, not an int.
 */
package net.midemex.wsAppPassageiro.request;

public class UsuarioEditarRequest {
    public String nome;
    public String email;
    public String ddi;
    public String telefone;
    public String senha;
}
