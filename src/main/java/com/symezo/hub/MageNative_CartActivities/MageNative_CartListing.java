/*
 * Holds the shopping cart as a static, process-wide list that any screen can fill through
 * addToCart, and redraws it each time this screen comes to the front. onCreate puts the cart
 * layout into the navigation base's frame container and wires the two checkout buttons. onResume
 * then calls showcart, which sums the lines, binds them to the list and switches the empty
 * message, checkout area and guest button on or off. Both buttons pass an add_id extra telling the
 * next screen whether the buyer is signed in, must log in first, or is a guest.
 */
package com.symezo.hub.MageNative_CartActivities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_AddressActivites.MageNative_Checkout_Address;
import com.symezo.hub.MageNative_Customer.MageNative_Login;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.R;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Keeps the cart (in memory, for the life of the app) and shows its lines, the total and the way
 * to the checkout.
 */
public class MageNative_CartListing extends MageNative_NavigationActivity {

    /** One line of the cart: a product variant and how many of it. */
    public static class CartLine {
        /**
         * variant_id is the key addToCart matches on; title, price and image are set when the line
         * is first added, so adding the same variant again with another price keeps the first
         * price.
         */
        public final String variant_id, title, image;
        public final BigDecimal price;
        /**
         * Not final, so addToCart can raise it in place; showcart multiplies it by price for the
         * total.
         */
        public int quantity;

        CartLine(String variant_id, String title, BigDecimal price, String image, int quantity) {
            this.variant_id = variant_id;
            this.title = title;
            this.price = price;
            this.image = image;
            this.quantity = quantity;
        }
    }

    /**
     * Static, so the cart outlives this activity and is shared by every instance, but only for the
     * life of the process; showcart hands this same list to the adapter.
     */
    public static final ArrayList<CartLine> cart = new ArrayList<>();

    /** Adds the variant to the cart; a variant already there only gets its quantity raised. */
    public static void addToCart(String variant_id, String title, BigDecimal price, String image, int quantity) {
        // Linear search by variant_id: adding variant A with quantity 2 and then with quantity 3
        // leaves a single line with quantity 5 rather than two lines.
        for (CartLine line : cart) {
            if (line.variant_id.equals(variant_id)) {
                line.quantity += quantity;
                return;
            }
        }
        cart.add(new CartLine(variant_id, title, price, image, quantity));
    }

    ListView cart_list;
    TextView cart_total, cart_empty;
    View checkout_area;
    Button checkout, guest_checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's onCreate has already set the navigation layout, so the cart layout is
        // inflated into its frame container; the findViewById calls below depend on this inflate.
        ViewGroup contentFrameLayout = findViewById(R.id.MageNative_frame_container);
        getLayoutInflater().inflate(R.layout.magenative_cart_listing, contentFrameLayout, true);
        cart_list = findViewById(R.id.cart_list);
        cart_total = findViewById(R.id.cart_total);
        cart_empty = findViewById(R.id.cart_empty);
        checkout_area = findViewById(R.id.checkout_area);
        checkout = findViewById(R.id.checkout);
        guest_checkout = findViewById(R.id.guest_checkout);
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // A signed-in user goes straight to the address step as old_user; otherwise the
                // login screen opens with add_id user.
                if (new MageNative_SessionManagement(MageNative_CartListing.this).islogin()) {
                    intent = new Intent(MageNative_CartListing.this, MageNative_Checkout_Address.class);
                    intent.putExtra("add_id", "old_user");
                } else {
                    intent = new Intent(MageNative_CartListing.this, MageNative_Login.class);
                    intent.putExtra("add_id", "user");
                }
                startActivity(intent);
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });
        guest_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guest checkout skips login entirely; showcart hides this button while a user is
                // signed in.
                Intent intent = new Intent(MageNative_CartListing.this, MageNative_Checkout_Address.class);
                intent.putExtra("add_id", "guest");
                startActivity(intent);
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart is redrawn on every resume rather than once in onCreate, so items added on
        // other screens while this one sat in the back stack appear on return.
        showcart();
    }

    /** Fills the list and the total from the cart; an empty cart offers no checkout. */
    private void showcart() {
        // Sums price × quantity in BigDecimal so no float rounding creeps in: lines of 19.99 × 2
        // and 5.00 × 1 give 44.98, and an empty cart leaves ZERO.
        BigDecimal total = BigDecimal.ZERO;
        for (CartLine line : cart) {
            total = total.add(line.price.multiply(new BigDecimal(line.quantity)));
        }
        // A new adapter is built on each call; super.getView fills cart_item_title with the line's
        // toString, which getView then overwrites with the real title.
        cart_list.setAdapter(new ArrayAdapter<CartLine>(this, R.layout.magenative_cart_item, R.id.cart_item_title, cart) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                CartLine line = getItem(position);
                ((TextView) row.findViewById(R.id.cart_item_title)).setText(line.title);
                ((TextView) row.findViewById(R.id.cart_item_price)).setText(Html.fromHtml(MageNative_MainActivity.currencycode + line.price).toString());
                ((TextView) row.findViewById(R.id.cart_item_quantity)).setText("x " + line.quantity);
                // No image load is started for a line whose image string is empty.
                if (!line.image.isEmpty()) {
                    Picasso.with(getContext()).load(line.image).into((ImageView) row.findViewById(R.id.cart_item_image));
                }
                return row;
            }
        });
        // The currency code is put in front as text and passed through Html.fromHtml so any HTML
        // entity in it shows as its character.
        cart_total.setText(Html.fromHtml(MageNative_MainActivity.currencycode + total).toString());
        // The empty message and the checkout area are never shown together, since both depend on
        // the same cart.isEmpty check.
        cart_empty.setVisibility(cart.isEmpty() ? View.VISIBLE : View.GONE);
        checkout_area.setVisibility(cart.isEmpty() ? View.GONE : View.VISIBLE);
        // Checked again on each resume, so after a login elsewhere the guest button is hidden on
        // return.
        guest_checkout.setVisibility(new MageNative_SessionManagement(this).islogin() ? View.GONE : View.VISIBLE);
    }
}
