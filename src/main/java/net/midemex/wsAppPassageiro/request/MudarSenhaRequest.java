/*
 * Plain data holder with three public String password fields, no behavior.
 */
package net.midemex.wsAppPassageiro.request;

public class MudarSenhaRequest {
    public String novaSenha;
    public String novaSenhaRepetida;
    public String senhaAtual;
}
