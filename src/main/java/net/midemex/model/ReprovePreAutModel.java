package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * List row of GetListaTipoDesaprovacao.
 */
@Root(strict = false)
public class ReprovePreAutModel {
}
