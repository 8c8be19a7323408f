package net.midemex.model;

import org.simpleframework.xml.Root;

/**
 * Reply of GetLoginAPP.
 */
@Root(strict = false)
public class LoginAppModel {
}
