package com.symezo.hub.MageNative_OrderActivities;

/**
 * One line item of an order: its title, the currency prefix, the "price X quantity = total"
 * line, the quantity and the product's handle.
 */
public class MageNative_OrderView_List_Model {
    private final String title, currency, price_line, image, quantity, handle;

    public MageNative_OrderView_List_Model(String title, String currency, String price_line, String image, String quantity, String handle) {
        this.title = title;
        this.currency = currency;
        this.price_line = price_line;
        this.image = image;
        this.quantity = quantity;
        this.handle = handle;
    }

    public String getTitle() {
        return title;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPrice_line() {
        return price_line;
    }
}
