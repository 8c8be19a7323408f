package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of GetVoucher: Status "0" rejects the code; otherwise the client and authorization it
 * stands for.
 */
@Root(strict = false)
public class GetVoucherModel {

    /**
     * Text compared with "0"; on a rejection, msg says why.
     */
    @Element(name = "Status", required = false)
    public String status;

    @Element(name = "Msg", required = false)
    public String msg;

    @Element(name = "CdPessoaAutorizado", required = false)
    public String cdPessoaAutorizado;

    /**
     * With cdPessoaAutorizado, these are the client and authorization ids the code stands for,
     * both as text.
     */
    @Element(name = "CdPessoaCliente", required = false)
    public String cdPessoaCliente;

    @Element(name = "CdTipoPessoaAutorizado", required = false)
    public String cdTipoPessoaAutorizado;

    @Element(name = "DsCodigoVoucher", required = false)
    public String dsCodigoVoucher;
}
