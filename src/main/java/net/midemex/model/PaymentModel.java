/*
 * Tree node for a payment list: a title with optional child nodes and an attached PaymentMethod.
 */
package net.midemex.model;

import java.util.List;

public class PaymentModel {

    public String title;
    public Boolean hasChild;
    public String type = "";
    public Boolean isHeader = false;
    public List<PaymentModel> items;
    public PaymentMethod method;

    /**
     * type stays empty and method stays null; items is stored as given, null included.
     */
    public PaymentModel(String title, List<PaymentModel> items) {
        this.hasChild = false;
        this.isHeader = false;
        this.title = title;
        this.items = items;
    }
}
