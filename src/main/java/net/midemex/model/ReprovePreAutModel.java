/*
 * Holds one disapproval reason for a pre-authorization; Simple XML leaves either field null when
 * its element is absent.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetListaTipoDesaprovacao.
 */
@Root(strict = false)
public class ReprovePreAutModel {

    @Element(name = "CdTipoDesaprovacao", required = false)
    public String cdTipoDesaprovacao;

    @Element(name = "DsTipoDesaprovacao", required = false)
    public String dsTipoDesaprovacao;
}
