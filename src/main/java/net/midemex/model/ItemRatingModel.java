/*
 * Holds one rating option. RatingModel is keyed by its tpAvaliacao and RatingNotes carries its
 * cdTipoAvaliacaoItem as id, while the level label and question fit RatingLevelModel.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetItemAvaliacao: one option of one level of one rating type (tpAvaliacao).
 */
@Root(strict = false)
public class ItemRatingModel {

    /**
     * This value is sent back when the option is chosen, and it reads 0 if the element is absent.
     */
    @Element(name = "CdTipoAvaliacaoItem", required = false)
    public int cdTipoAvaliacaoItem;

    /**
     * Reads 0 when the element is absent.
     */
    @Element(name = "CdTipoAvaliacaoNivel", required = false)
    public int cdTipoAvaliacaoNivel;

    @Element(name = "DsMotoristaFotoURL", required = false)
    public String dsMotoristaFotoURL;

    @Element(name = "DsPergunta", required = false)
    public String dsPergunta;

    @Element(name = "DsTipoAvaliacaoItem", required = false)
    public String dsTipoAvaliacaoItem;

    @Element(name = "DsTipoAvaliacaoNivel", required = false)
    public String dsTipoAvaliacaoNivel;

    @Element(name = "StComentarioAvaliacao", required = false)
    public String stComentarioAvaliacao;

    @Element(name = "TpAvaliacao", required = false)
    public String tpAvaliacao;
}
