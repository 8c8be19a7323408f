/*
 * Simple XML fills one instance for each list element. The three helper methods judge the two
 * price strings as text alone, without parsing numbers, so "0,00" counts as no price while "0,0"
 * or "0.00" would count as a price.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetAtendimentoCategoria. Prices are text in the local format ("12,50"); "0,00" or
 * empty means no estimate.
 */
@Root(strict = false)
public class Category {

    /**
     * A primitive int, so a missing element leaves 0 rather than null.
     */
    @Element(name = "CdAtendimentoCategoria", required = false)
    public int CdAtendimentoCategoria;

    @Element(name = "DsAtendimentoCategoria", required = false)
    public String name;

    @Element(name = "DsCategoriaDescritivo", required = false)
    public String DsCategoriaDescritivo;

    @Element(name = "DsImagemNome", required = false)
    public String DsImagemNome;

    @Element(name = "NrEmbarqueMinuto", required = false)
    public String NrEmbarqueMinuto;

    @Element(name = "StMostraValor", required = false)
    public String StMostraValor;

    @Element(name = "StPrecoFechado", required = false)
    public String StPrecoFechado;

    @Element(name = "VlEstimado", required = false)
    public String VlEstimado;

    /**
     * Promotional price, text like VlEstimado.
     */
    @Element(name = "VlPromocional", required = false)
    public String VlPromocional;

    public boolean isSetEstimate() {
        // VlEstimado is not trimmed, unlike the promotional price, so " 0,00" with a leading blank
        // counts as an estimate.
        return VlEstimado != null && !VlEstimado.isEmpty() && !VlEstimado.equals("0,00");
    }

    public boolean hasPromotion() {
        // Trims before both checks, so a price of only blanks, or "0,00" surrounded by blanks,
        // counts as no promotion.
        return VlPromocional != null && !VlPromocional.trim().isEmpty() && !VlPromocional.trim().equals("0,00");
    }

    /**
     * The promotional price without surrounding blanks, ready to show.
     */
    public String clearPromotionPrice() {
        // null becomes an empty string, so callers can show the result without a null check.
        return VlPromocional == null ? "" : VlPromocional.trim();
    }
}
