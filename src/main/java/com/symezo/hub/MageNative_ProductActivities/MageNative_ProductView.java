/*
 * Shows one product from the Storefront GraphQL API inside the navigation frame and lets the user
 * put it in the cart. onCreate inflates the view, wires the add-to-cart button, then calls
 * fetchproduct. fetchproduct queries by handle when the intent carries "product_handle", otherwise
 * by the node id in "product_id". The asynchronous callback passes a found product to showproduct,
 * which fills the product and image fields. The button reads those two fields, so a tap before the
 * answer arrives does nothing. Only the first image and the first variant are requested.
 */
package com.symezo.hub.MageNative_ProductActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.squareup.picasso.Picasso;
import com.symezo.hub.MageNative_Activities.MageNative_Create_Graphclient;
import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_CartActivities.MageNative_CartListing;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.R;

/**
 * Shows one product, found by its node id ("product_id") or by its handle ("product_handle", from
 * a product link), and puts its first variant into the cart when that variant is for sale.
 */
public class MageNative_ProductView extends MageNative_NavigationActivity {

    TextView product_title, product_price, product_description;
    ImageView product_image;
    Button add_to_cart;
    MageNative_Loader loader;
    /**
     * Stays null until showproduct runs. After an error or a not-found answer it stays null, which
     * is what the click handler checks.
     */
    Storefront.Product product;
    /**
     * Starts empty rather than null so showproduct's isEmpty test works for a product without
     * images. The same value goes to the cart as the item's picture.
     */
    String image = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the navigation activity's frame instead of replacing the content view, so
        // the drawer layout set up by super.onCreate stays around it.
        ViewGroup contentFrameLayout = findViewById(R.id.MageNative_frame_container);
        getLayoutInflater().inflate(R.layout.magenative_product_view, contentFrameLayout, true);
        product_title = findViewById(R.id.product_title);
        product_price = findViewById(R.id.product_price);
        product_description = findViewById(R.id.product_description);
        product_image = findViewById(R.id.product_image);
        add_to_cart = findViewById(R.id.add_to_cart);
        loader = new MageNative_Loader(this);
        add_to_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to add until showproduct has stored the fetched product.
                if (product == null) {
                    return;
                }
                // The query asks for variants first(1), so index 0 is the only variant fetched and
                // the one that goes into the cart.
                Storefront.ProductVariant variant = product.getVariants().getEdges().get(0).getNode();
                if (!variant.getAvailable()) {
                    // The product title is formatted into the notforsale string, and nothing is
                    // added.
                    Toast.makeText(MageNative_ProductView.this, getString(R.string.notforsale, product.getTitle()), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Adds quantity 1 by the variant's id string, with the fetched price and the first
                // image URL, which is "" when the product has none.
                MageNative_CartListing.addToCart(variant.getId().toString(), product.getTitle(), variant.getPrice(), image, 1);
                Toast.makeText(MageNative_ProductView.this, getString(R.string.addedtocart, product.getTitle()), Toast.LENGTH_SHORT).show();
            }
        });
        fetchproduct();
    }

    /** Asks for the product by id or handle and shows it. */
    private void fetchproduct() {
        // Made non-cancellable so the user can't dismiss it while the query runs; both callbacks
        // dismiss it.
        loader.show();
        loader.setCancelable(false);
        GraphClient graphClient = new MageNative_Create_Graphclient(this).getGraphClient();
        // A handle takes precedence over product_id. It is read once into a final so the callback
        // reads the same root field that the query asked for.
        final String handle = getIntent().getStringExtra("product_handle");
        // The one selection used by both query forms: title, description HTML, the first image's
        // src, and the first variant's price and availability. These are exactly the fields
        // showproduct and the click handler read.
        Storefront.ProductQueryDefinition productdef = productQuery -> productQuery
                .title()
                .descriptionHtml()
                .images(args -> args.first(1), imgsource -> imgsource.edges(edge -> edge.node(node -> node.src())))
                .variants(args -> args.first(1), variants -> variants.edges(edge -> edge.node(node -> node.price().available())));
        Storefront.QueryRootQuery query;
        if (handle != null) {
            query = Storefront.query(rootQuery -> rootQuery.productByHandle(handle, productdef));
        } else {
            // A node lookup with onProduct. An id of some other type comes back as a non-Product
            // node and is caught by the instanceof check in the callback.
            query = Storefront.query(rootQuery -> rootQuery.node(new ID(getIntent().getStringExtra("product_id")), nodeQuery -> nodeQuery.onProduct(productdef)));
        }
        QueryGraphCall call = graphClient.queryGraph(query);
        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                loader.dismiss();
                // On GraphQL errors, each message is logged, the messages are joined without a
                // separator, and they are toasted only if the joined text is not blank. The method
                // then returns, leaving product null.
                if (response.hasErrors()) {
                    String haserr = "";
                    for (com.shopify.graphql.support.Error error : response.errors()) {
                        haserr += error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    final String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        Toast.makeText(MageNative_ProductView.this, finalhasErr, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // Reads the field that matches the query branch. A missing product is null, which
                // fails instanceof, so it gets the same toast as an id of the wrong type.
                Object found = handle != null ? response.data().getProductByHandle() : response.data().getNode();
                if (!(found instanceof Storefront.Product)) {
                    Toast.makeText(MageNative_ProductView.this, R.string.productnotfound, Toast.LENGTH_SHORT).show();
                    return;
                }
                showproduct((Storefront.Product) found);
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                Log.e("ERROR", "Failed to execute query", error);
                loader.dismiss();
                // Only when the device is offline does it clear the task and open the error page.
                // Otherwise the failure is just logged and the screen stays empty.
                if (new MageNative_ConnectionDetector(MageNative_ProductView.this).isConnectingToInternet() == false) {
                    Intent i = new Intent(MageNative_ProductView.this, MageNative_Error_Page.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                }
            }
        });
    }

    private void showproduct(Storefront.Product found) {
        product = found;
        product_title.setText(product.getTitle());
        // The price is prefixed with the shop's currency code and passed through Html.fromHtml, so
        // entities in the code render, then toString drops the spans; for example "Rs." and
        // 4999.00 give "Rs.4999.00".
        product_price.setText(Html.fromHtml(MageNative_MainActivity.currencycode + product.getVariants().getEdges().get(0).getNode().getPrice()).toString());
        product_description.setText(Html.fromHtml(product.getDescriptionHtml()));
        // With no images, image keeps its previous value ("" on first load) and Picasso is
        // skipped, so the layout's own image stays.
        if (product.getImages().getEdges().size() != 0) {
            image = product.getImages().getEdges().get(0).getNode().getSrc();
        }
        if (!image.isEmpty()) {
            Picasso.with(this).load(image).into(product_image);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, back goes to the home page instead of what was below.
        if (getIntent().getStringExtra("fromnotification") != null) {
            Intent i = new Intent(this, MageNative_Home_Page.class);
            startActivity(i);
            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
