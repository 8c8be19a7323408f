package net.midemex.wsAppPassageiro.response;

import java.util.UUID;

/**
 * Adds only a UUID idUsuario to the BaseResponse status fields.
 */
public class ResponseEsqueceuSenhaValidarCodigo extends BaseResponse {
    public UUID idUsuario;
}
