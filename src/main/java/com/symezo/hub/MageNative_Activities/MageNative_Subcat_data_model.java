package com.symezo.hub.MageNative_Activities;

/**
 * One product card of the listings and the home rows. Prices arrive already formatted with the
 * currency prefix; a compare price without a value ends in "NA".
 */
public class MageNative_Subcat_data_model {
    private final String special_price, type, image, id, title, price, compare_price, offer;

    public MageNative_Subcat_data_model(String special_price, String type, String image, String id, String title, String price, String compare_price, String offer) {
        this.special_price = special_price;
        this.type = type;
        this.image = image;
        this.id = id;
        this.title = title;
        this.price = price;
        this.compare_price = compare_price;
        this.offer = offer;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getCompare_price() {
        return compare_price;
    }
}
