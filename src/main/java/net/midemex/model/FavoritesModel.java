/*
 * Holds one saved favourite pickup point, read by Simple XML with unmapped elements skipped and
 * absent ones left at 0 or null.
 */
package net.midemex.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of ListaCorridaFavorito. Coordinates arrive as text.
 */
@Root(strict = false)
public class FavoritesModel {

    /**
     * This is the favourite's key, and it reads 0 when the reply omits it.
     */
    @Element(name = "CdPessoaCorridaFavorito", required = false)
    public int cdPessoaCorridaFavorito;

    @Element(name = "DsApelido", required = false)
    public String dsApelido;

    @Element(name = "DsLogradouroOrigem", required = false)
    public String dsLogradouroOrigem;

    @Element(name = "DsNumeroOrigem", required = false)
    public String dsNumeroOrigem;

    @Element(name = "DsReferenciaOrigem", required = false)
    public String dsReferenciaOrigem;

    @Element(name = "NrCepOrigem", required = false)
    public String nrCepOrigem;

    /**
     * Kept as text, so both latitude and longitude must be parsed before use, and either may be
     * null when absent.
     */
    @Element(name = "NrLatitudeOrigem", required = false)
    public String nrLatitudeOrigem;

    @Element(name = "NrLongitudeOrigem", required = false)
    public String nrLongitudeOrigem;
}
