/*
 * Plain data holder with public telefone and integer ddi fields.
 */
package net.midemex.wsAppPassageiro.request;

public class AuthValidarDadosRequest {
    public String telefone;
    public int ddi;
}
