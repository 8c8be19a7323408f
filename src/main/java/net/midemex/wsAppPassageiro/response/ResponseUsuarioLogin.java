package net.midemex.wsAppPassageiro.response;

import java.util.UUID;

/**
 * Adds idUsuario, an integer idUsuarioTemp and idJabber to the BaseResponse status fields.
 */
public class ResponseUsuarioLogin extends BaseResponse {

    public UUID idUsuario;
    public int idUsuarioTemp;
    public String idJabber;

}
