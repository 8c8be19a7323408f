package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of GetMotoristaDetByCodigo and RegistraEmbarqueRapido: Status "1" with the driver, and
 * for RegistraEmbarqueRapido the new ride's CdCorrida; otherwise Msg says why.
 */
@Root(strict = false)
public class DriverByCodeModel {

    /**
     * Compare with "1" as text; any other value, null included, is a failure explained in msg.
     */
    @Element(name = "Status", required = false)
    public String status;

    @Element(name = "Msg", required = false)
    public String msg;

    @Element(name = "DsMotoNome", required = false)
    public String dsMotoNome;

    @Element(name = "DsMotoVeiculoModelo", required = false)
    public String dsMotoVeiculoModelo;

    @Element(name = "DsMotoVeiculoPlaca", required = false)
    public String dsMotoVeiculoPlaca;

    /**
     * Filled by RegistraEmbarqueRapido only; null when absent.
     */
    @Element(name = "CdCorrida", required = false)
    public String cdCorrida;
}
