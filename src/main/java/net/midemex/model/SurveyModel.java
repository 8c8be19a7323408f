package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * List row of GetEnquete.
 */
@Root(strict = false)
public class SurveyModel {
}
