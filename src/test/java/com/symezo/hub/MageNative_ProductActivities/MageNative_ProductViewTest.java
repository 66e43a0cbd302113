/*
 * Tests MageNative_ProductView opened either by a base64 product id or by a handle. open builds
 * the activity, then waits until product is set or a new toast appears; the tests then read the
 * shown fields and click add_to_cart. The cart is the static MageNative_CartListing.cart list
 * shared across screens, so it is cleared before each test along with the currency prefix.
 */
package com.symezo.hub.MageNative_ProductActivities;

import static com.symezo.hub.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.Base64;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_CartActivities.MageNative_CartListing;
import com.symezo.hub.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The product view: a product by id or handle, shown with its price; "add to cart" puts its first variant in the cart if it is for sale. */
@RunWith(RobolectricTestRunner.class)
public class MageNative_ProductViewTest {

    @Before
    public void reset() {
        MageNative_CartListing.cart.clear();
        MageNative_MainActivity.currencycode = "Rs.";
    }

    static MageNative_ProductView open(String key, String value) {
        int toasts = ShadowToast.shownToastCount();
        MageNative_ProductView view = Robolectric.buildActivity(MageNative_ProductView.class,
                new Intent().putExtra(key, value)).setup().get();
        // Waiting for either outcome lets the same helper serve found and unknown products;
        // comparing against the count taken before the build keeps earlier toasts from ending the
        // wait.
        waitFor("the product", () -> view.product != null || ShadowToast.shownToastCount() > toasts);
        return view;
    }

    @Test
    public void productByIdIsShownAndAddToCartPutsItsFirstVariantInTheCart() {
        // The id is encoded with NO_WRAP, so no newline ends up in the extra.
        MageNative_ProductView view = open("product_id",
                Base64.encodeToString("gid://shopify/Product/1402510311401".getBytes(), Base64.NO_WRAP));

        assertEquals("Wireless Earbuds Pro", view.product_title.getText().toString());
        assertEquals("Rs.4999.00", view.product_price.getText().toString());
        assertEquals("True wireless earbuds with 24 hours of battery in the case.", view.product_description.getText().toString().trim());
        assertEquals("https://shop.example/images/wireless-earbuds-pro.png", view.image);

        view.add_to_cart.performClick();
        // A second click on the same product must raise the quantity of the one cart line to 2
        // rather than add another line.
        view.add_to_cart.performClick();
        assertEquals(1, MageNative_CartListing.cart.size());
        MageNative_CartListing.CartLine line = MageNative_CartListing.cart.get(0);
        // variant_id is stored base64-encoded; decoding it gives the first variant's global id.
        assertEquals("gid://shopify/ProductVariant/12820003110401", new String(Base64.decode(line.variant_id, Base64.DEFAULT)));
        assertEquals("Wireless Earbuds Pro", line.title);
        // toPlainString keeps the scale, so the stored price reads "4999.00", not "4999".
        assertEquals("4999.00", line.price.toPlainString());
        assertEquals(2, line.quantity);
        assertEquals(view.getString(R.string.addedtocart, "Wireless Earbuds Pro"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productByHandleIsShownAndAnUnknownOneOrOneNotForSaleIsToasted() {
        assertEquals("Wireless Earbuds Pro", open("product_handle", "wireless-earbuds-pro").product_title.getText().toString());

        // This handle resolves to a product that is not for sale: the click adds nothing and
        // toasts notforsale with the product's title.
        MageNative_ProductView notForSale = open("product_handle", "car-phone-mount");
        notForSale.add_to_cart.performClick();
        assertEquals(0, MageNative_CartListing.cart.size());
        assertEquals(notForSale.getString(R.string.notforsale, "Car Phone Mount"), ShadowToast.getTextOfLatestToast());

        MageNative_ProductView missing = open("product_handle", "no-such-thing");
        assertEquals(missing.getString(R.string.productnotfound), ShadowToast.getTextOfLatestToast());
        // With no product loaded, the button still leaves the cart empty.
        missing.add_to_cart.performClick();
        assertEquals(0, MageNative_CartListing.cart.size());
    }
}
