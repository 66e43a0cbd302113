package com.symezo.hub.MageNative_WishListActivities;

/**
 * A wish-list entry (MageNative_MainActivity.wish_items).
 */
public class MageNative_Wishlist_Product_Model {
}
