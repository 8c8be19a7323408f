/*
 * Plain data holder with a single public nrImei string field.
 */
package net.midemex.wsAppPassageiro.request;

public class UsuarioLoginAnonimoRequest {
    public String nrImei;
}
