/*
 * Holds a public telefone string and an integer ddi; no methods.
 */
package net.midemex.wsAppPassageiro.request;

public class EsqueceuSenhaRequest {
    public String telefone;
    public int ddi;
}
