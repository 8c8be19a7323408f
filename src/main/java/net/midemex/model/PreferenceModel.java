package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetAtendimentoPreferencia: one attendance preference the user may tick.
 */
@Root(strict = false)
public class PreferenceModel {

    /**
     * 0 when absent from the row, as for any int with required = false.
     */
    @Element(name = "CdAtendimentoPreferencia", required = false)
    public int cdAtendimentoPreferencia;

    @Element(name = "DsAtendimentoPreferencia", required = false)
    public String dsAtendimentoPreferencia;

    /**
     * Local: ticked in the preference list.
     */
    public boolean isSelected;
}
