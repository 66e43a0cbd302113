/*
 * Shows the line items of one customer order. The screen is inflated into the navigation frame,
 * and the "order_id" intent extra becomes both its title and the search string of a Storefront
 * GraphQL query sent with the saved customer access token. The asynchronous response is flattened
 * into one row model per line item in arrayList2, which is then handed to a one-column
 * RecyclerView on the main thread. If the response has no customer, the login page opens; a failed
 * call shows a toast when the device is online or the error page when it is offline.
 */
package com.symezo.hub.MageNative_OrderActivities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.symezo.hub.MageNative_Activities.MageNative_Create_Graphclient;
import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import com.symezo.hub.MageNative_Customer.MageNative_Login;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends the navigation activity so this screen is drawn inside its frame container; its state is
 * the bound views plus the row list filled from a single query response.
 */
public class MageNative_OrderView extends MageNative_NavigationActivity {
    TextView product_name, product_status, currency, product_price, order_title, order_countview, product_old_price;
    MageNative_Loader MageNative_Loader;
    RecyclerView orderview_list_recycler;
    MageNative_OrderViewList_RecyclerView_Adapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Holds one model per line item across every returned order, in response order; it is final
     * and handed as is to the adapter.
     */
    final ArrayList<MageNative_OrderView_List_Model> arrayList2 = new ArrayList<MageNative_OrderView_List_Model>();
    /**
     * Holds the line-item count of the order currently being walked; it is overwritten for each
     * order edge.
     */
    int count = 0;

    /**
     * Builds the screen and starts the fetch. The intent must carry the "order_id" string extra,
     * because both the title and the query read it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(R.id.MageNative_frame_container);
        // attachToRoot is true, so the inflated layout is added to the container at once and its
        // views can be looked up through contentFrameLayout below.
        getLayoutInflater().inflate(R.layout.magenative_orderview_list, contentFrameLayout, true);
        MageNative_MyApplication application = (MageNative_MyApplication) getApplication();
        // Sends a Google Analytics screen view named "OrderView Page" each time the activity is
        // created.
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("OrderView Page");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The loader must exist before customerorderlist() runs, because that method shows it
        // first.
        MageNative_Loader = new MageNative_Loader(this);

        product_name = (TextView) contentFrameLayout.findViewById(R.id.product_name_orderview);
        product_status = (TextView) contentFrameLayout.findViewById(R.id.order_status);
        currency = (TextView) contentFrameLayout.findViewById(R.id.currency);
        product_price = (TextView) contentFrameLayout.findViewById(R.id.product_view_price);
        // The title and the list are looked up on the whole activity window, while the other views
        // are searched only inside the frame container.
        order_title = (TextView) MageNative_OrderView.this.findViewById(R.id.order_title);
        order_countview = (TextView) contentFrameLayout.findViewById(R.id.order_countview);
        orderview_list_recycler = (RecyclerView) MageNative_OrderView.this.findViewById(R.id.orderviewlist);

        // A grid with a span count of 1 lays the rows out as a single vertical column;
        // auto-measure lets the RecyclerView size itself to its rows.
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setAutoMeasureEnabled(true);
        orderview_list_recycler.setLayoutManager(layoutManager);
        // Shows the raw "order_id" extra, which is the same string the query uses to filter
        // orders.
        order_title.setText(getIntent().getExtras().getString("order_id"));
        customerorderlist();


    }
    /**
     * Sends one query for the customer's matching orders and their items, and turns the
     * asynchronous result into rows, a redirect, a toast or the error page.
     */
    private void customerorderlist() {

        // The loader is shown before the request is queued, and the response or failure handler
        // dismisses it.
        MageNative_Loader.show();

        // A new GraphClient is built on every call, and the customer token comes from the session
        // stored on the device.
        GraphClient graphClient = new MageNative_Create_Graphclient(this).getGraphClient();
        MageNative_SessionManagement management = new MageNative_SessionManagement(this);
        // Fetches the customer's orders matching the order id passed in the intent, with their line items
        Storefront.QueryRootQuery query = Storefront.query(root -> root
                .customer(management.getaccesstoken(), customers -> customers
                        .orders(ordersargs -> ordersargs
                                        .query(getIntent().getExtras().getString("order_id"))
                                        .first(50),
                                ordercoonnect -> ordercoonnect
                                .edges(orderconnectedge -> orderconnectedge
                                        .node(ordernode -> ordernode
                                                .orderNumber()
                                                .currencyCode()
                                                .totalPrice()
                                                .lineItems(lineitemagrs -> lineitemagrs
                                                                .first(50),
                                                        lineitconnect -> lineitconnect
                                                                .edges(lineitedge -> lineitedge
                                                                        .node(lineitemnode -> lineitemnode
                                                                                .quantity()
                                                                                .title()
                                                                                .variant(variantnode -> variantnode
                                                                                        .title()
                                                                                        .image(varimgsrc-> varimgsrc
                                                                                                .src()
                                                                                        )
                                                                                        .price()
                                                                                        .title()
                                                                                        .product(var->var
                                                                                                .handle()
                                                                                        )



                                                                                )

                                                                        )

                                                                )

                                        )



                                )

        ))));


        // enqueue returns at once, and the response or failure handler runs later off the main
        // thread, which is why each UI change below goes through runOnUiThread.
        QueryGraphCall call = graphClient.queryGraph(query);
        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                // An expired or unknown access token gives no customer: as when signed out, the
                // login page opens instead, and finish() keeps Back from returning to a blank page.
                if (response.data().getCustomer() == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MageNative_Loader.dismiss();
                            startActivity(new Intent(MageNative_OrderView.this, MageNative_Login.class));
                            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                            finish();
                        }
                    });
                    // Returning here skips the order walk, which would otherwise read the orders
                    // of a null customer.
                    return;
                }
                // When no order matched the search string, this list is empty, the loop is skipped
                // and an empty adapter is still installed.
                List<Storefront.OrderEdge> edges = response.data().getCustomer().getOrders().getEdges();
                for (Storefront.OrderEdge edge : edges) {


                    // The query asks for at most 50 orders and 50 line items per order, so count
                    // is never above 50 and any further items are not shown.
                    count = edge.getNode().getLineItems().getEdges().size();


                    // i indexes the line-item edges of the current order, and each field is read
                    // again through getEdges().get(i) rather than through a held node.
                    for (int i = 0; i < count; i++) {
                        // A line item whose variant was deleted later has no variant: it keeps its
                        // title and quantity, without price, line total or product handle.
                        Storefront.ProductVariant variant = edge.getNode().getLineItems().getEdges().get(i).getNode().getVariant();
                        // Writes the fields of the line item and its order to the log; the
                        // variant's price and product handle are logged only when a variant
                        // exists.
                        Log.i("ResponseData_getid", edge.getNode().getId().toString());
                        Log.i("ResponseData_gettitle", edge.getNode().getLineItems().getEdges().get(i).getNode().getTitle().toString());
                        Log.i("ResponseData_getity", edge.getNode().getLineItems().getEdges().get(i).getNode().getQuantity().toString());
                        Log.i("ResponseData_getTprice", edge.getNode().getTotalPrice().toString());
                        if (variant != null) {
                            Log.i("ResponseData_Tprice00", variant.getPrice().toString());
                            Log.i("ResponseData_Tprice12", variant.getProduct().getHandle());
                        }
                        Log.i("ResponseData_getcurcode", edge.getNode().getCurrencyCode().toString());
                        Log.i("ResponseData_getordrnum", edge.getNode().getOrderNumber().toString());


                        // Logs the loop index of the line item being added.
                        Log.i("90449232323", "" + i);

                        // The line total is worked out in decimals, so it keeps the price's cents.
                        BigDecimal line_items_quantity = BigDecimal.valueOf(edge.getNode().getLineItems().getEdges().get(i).getNode().getQuantity().intValue());
                        // BigDecimal.valueOf on an int gives scale 0, so the product keeps the
                        // price's scale: 10.00 times 3 gives 30.00, not 30. When there is no
                        // variant, the total stays null and is never concatenated.
                        BigDecimal line_items_total = variant == null ? null : variant.getPrice().multiply(line_items_quantity);

                        // Each row shows the price, quantity and line total. For example, a price
                        // of "10.00" and quantity 3 give "10.00 X 3 = 30.00". A line item without a
                        // variant shows only " X 3".
                        arrayList2.add(new MageNative_OrderView_List_Model(
                                edge.getNode().getLineItems().getEdges().get(i).getNode().getTitle().toString(),
                                MageNative_MainActivity.currencycode,
                                (variant == null ? "" : variant.getPrice().toString()) + " X " + edge.getNode().getLineItems().getEdges().get(i).getNode().getQuantity().toString() + (variant == null ? "" : " = " + line_items_total),
                                "",
                                "" + edge.getNode().getLineItems().getEdges().get(i).getNode().getQuantity().toString(),
                               variant == null ? "" : variant.getProduct().getHandle()+""
                        ));
                    }


                }
                // The adapter is built once, after every order has been walked, also when no order
                // or no line item matched. It is posted with runOnUiThread because the RecyclerView
                // and the loader must only be touched on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The adapter receives the filled arrayList2 itself, so each row it shows
                        // comes from one line item added above, in the same order.
                        adapter = new MageNative_OrderViewList_RecyclerView_Adapter(MageNative_OrderView.this, arrayList2);
                        orderview_list_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        // Dismissing the loader only after the adapter is set keeps it on screen
                        // until the rows are ready.
                        MageNative_Loader.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                // The full error with its stack is logged before either outcome is chosen.
                Log.e("ERROR", "Failed to execute query", error);
                // Connectivity is checked at the time of the failure, which decides between a
                // toast and the error page.
                MageNative_ConnectionDetector connectionDetector = new MageNative_ConnectionDetector(MageNative_OrderView.this);
                // When the device is online, the failure refreshes the options menu, dismisses the
                // loader and shows the failure's message. When it is offline, the error page opens
                // instead.
                if (connectionDetector.isConnectingToInternet()) {
                    // Rebuilds the options menu of the navigation activity before the toast is
                    // shown.
                    invalidateOptionsMenu();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MageNative_Loader.dismiss();
                            // The toast shows the GraphError's own message text.
                            Toast.makeText(MageNative_OrderView.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // NEW_TASK together with CLEAR_TASK removes the activities of the current
                    // task, so the error page becomes the only activity in its task and Back
                    // cannot return to this screen.
                    Intent i = new Intent(MageNative_OrderView.this, MageNative_Error_Page.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    // Uses the same slide-in-right, slide-out-left animation as the move to the
                    // login page.
                    overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);

                }
            }
        });
    }
}
