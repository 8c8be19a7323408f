/*
 * Plain data holder with public telefone and senha strings and an integer ddi.
 */
package net.midemex.wsAppPassageiro.request;

public class UsuarioLoginRequest {
    public String telefone;
    public String senha;
    public int ddi;
}
