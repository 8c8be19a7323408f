/*
 * Plain data holder with public destinatario and integer tipoValidacao fields.
 */
package net.midemex.wsAppPassageiro.request;

public class EnviarCodigoRequest {
    public String destinatario;
    public int tipoValidacao;
}
