/*
 * Simple XML fills these fields from the reply's elements; unknown elements are skipped.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of GetAutorizacaoParametro: Status "0" is a failure.
 */
@Root(strict = false)
public class AuthorizationParameter {

    /**
     * Compared as text; a missing element leaves null.
     */
    @Element(name = "Status", required = false)
    public String status;

    @Element(name = "Msg", required = false)
    public String msg;

    @Element(name = "StCorridaPesquisaAutorizado", required = false)
    public String stCorridaPesquisaAutorizado;
}
