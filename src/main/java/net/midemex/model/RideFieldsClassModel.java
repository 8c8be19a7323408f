package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * List row of GetListaPessoaCampoListagemCorrida.
 */
@Root(strict = false)
public class RideFieldsClassModel {
}
