package com.symezo.hub.MageNative_OrderActivities;

/**
 * One row of the order list: the shop's order number, its date, the number of line items, the
 * total with its currency prefix, and the row's position ("01", "02", ...).
 */
public class MageNative_Order_List_Model {
    private final String type, order_number, date, quantity, total, currency, tag, position;

    public MageNative_Order_List_Model(String type, String order_number, String date, String quantity, String total, String currency, String tag, String position) {
        this.type = type;
        this.order_number = order_number;
        this.date = date;
        this.quantity = quantity;
        this.total = total;
        this.currency = currency;
        this.tag = tag;
        this.position = position;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getDate() {
        return date;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotal() {
        return total;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPosition() {
        return position;
    }
}
