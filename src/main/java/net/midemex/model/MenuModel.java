package net.midemex.model;

import android.view.MenuItem;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * List row of GetMenu: a drawer entry the user may see (cdMenu) and its badge count. Built locally
 * too, paired with the inflated MenuItem of that code.
 */
@Root(strict = false)
public class MenuModel {

    @Element(name = "CdMenu", required = false)
    public int cdMenu;

    @Element(name = "NrNotifica", required = false)
    public int nrNotifica;

    /**
     * Local only and not in the reply, so it stays null on parsed rows.
     */
    public MenuItem menuItem;

    /**
     * Used when rows are parsed from GetMenu.
     */
    public MenuModel() {
    }

    public MenuModel(int cdMenu, MenuItem menuItem) {
        this.cdMenu = cdMenu;
        this.menuItem = menuItem;
    }
}
