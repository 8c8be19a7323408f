/*
 * Public telefone string and integer ddi fields, with no behavior.
 */
package net.midemex.wsAppPassageiro.request;

public class ChecaTelefoneRequest {
    public String telefone;
    public int ddi;
}
