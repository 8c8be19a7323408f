package net.midemex.wsAppPassageiro.response;

import java.util.UUID;

/**
 * Adds idUsuario and a nullable Integer idUsuarioTemp to the BaseResponse status fields.
 */
public class UsuarioSalvarResponse extends BaseResponse {
    public UUID    idUsuario;
    public Integer idUsuarioTemp;
}
