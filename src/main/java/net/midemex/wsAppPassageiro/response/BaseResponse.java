package net.midemex.wsAppPassageiro.response;

/**
 * Public status, statusCode and msg fields shared by the subclasses; no behavior.
 */
public class BaseResponse {
    public int status;
    public String statusCode;
    public String msg;

}
