package net.midemex.wsAppPassageiro.request;

/**
 * Plain data holder with public codigo and integer tipoValidacao fields.
 */
public class ValidarCodigoRequest {
    public String codigo;
    public int    tipoValidacao;
}
