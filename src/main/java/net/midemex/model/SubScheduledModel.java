package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * List row of ListaCorridaSubAgendada.
 */
@Root(strict = false)
public class SubScheduledModel {
}
