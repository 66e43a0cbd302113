/*
 * Shows the signed-in customer's orders as a one-column list inside the parent navigation screen.
 * onCreate inflates the order layout into the navigation frame, sets up the RecyclerView and then
 * calls customerorderlist, which sends one asynchronous Storefront query using the session access
 * token. The callback takes one of three paths: with no customer the login page opens, with no
 * orders the empty-order page opens, and otherwise each order becomes a model in arrayListl before
 * the adapter is attached. All view and loader changes from the callback are posted through
 * runOnUiThread.
 */
package com.symezo.hub.MageNative_OrderActivities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.symezo.hub.MageNative_Activities.MageNative_FontSetting;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import com.symezo.hub.MageNative_Customer.MageNative_Login;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MageNative_OrderListing extends MageNative_NavigationActivity{

    /**
     * Incremented once per order as the response is walked, and never reset, so it gives each row
     * its position number starting at 1.
     */
    int orderCount=0;
    TextView order_id,order_date,order_quantity,orderheading;
    GridLayoutManager layoutManager;
    RecyclerView order_list_recycler;
    MageNative_OrderList_RecyclerView_Adapter adapter;
    MageNative_FontSetting mageNative_fontSetting;

    Button continueshopping;
    MageNative_Loader cedNewLoader;

    ImageView cross;
    TextView  order_price;

    /**
     * Two-character position label of the order being built. The counter is incremented before
     * formatting, so the first order gets "01", the ninth "09" and the twelfth "12".
     */
    String count = "";

    final Context context = this;
    /**
     * Filled inside the query callback and then handed to the adapter on the UI thread once the
     * loop ends.
     */
    final ArrayList<MageNative_Order_List_Model> arrayListl = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any layout work because customerorderlist shows it straight away.
        cedNewLoader = new MageNative_Loader(MageNative_OrderListing.this);
        // Frame supplied by the parent navigation layout. The order layout is attached to it, so
        // the lookups below find their views there.
        ViewGroup content = (ViewGroup) findViewById(R.id.MageNative_frame_container);

        //for tracking the screen

        MageNative_MyApplication application = (MageNative_MyApplication) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("OrderListing Page");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Passing the Current Activity Layout to Parent
        getLayoutInflater().inflate(R.layout.magenative_order_list, content, true);

        order_id =(TextView)content.findViewById(R.id.order_id);
        order_date = (TextView)content.findViewById(R.id.order_date);

        order_quantity = (TextView) content.findViewById(R.id.quantity);


        orderheading = (TextView)content.findViewById(R.id.orderheading);




        order_list_recycler = (RecyclerView) findViewById(R.id.orderlist);
        // A span count of 1 makes the grid a plain vertical list with one order per row.
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setAutoMeasureEnabled(true);


        order_list_recycler.setLayoutManager(layoutManager);

        mageNative_fontSetting = new MageNative_FontSetting();
        mageNative_fontSetting.setFontforTextviews(orderheading, "Roboto-Bold.ttf", MageNative_OrderListing.this);




        // Runs last because the callback writes into order_list_recycler, which must already be
        // found and given its layout manager.
        customerorderlist();

    }


    // getting the orderlist and setting into adapter

    private void customerorderlist() {

        cedNewLoader.show();
        // The loader cannot be dismissed by the user while the query runs. It is closed when the
        // response or a failure arrives.
        cedNewLoader.setCancelable(false);
        // A new client is built for each call.
        GraphClient graphClient =  new MageNative_Create_Graphclient(this).getGraphClient();
        MageNative_SessionManagement mageNative_sessionManagement = new MageNative_SessionManagement(MageNative_OrderListing.this);
        // Requests at most the first 50 orders. For each it asks for the number, currency, total,
        // processing time and at most the first 10 line items with their quantity and title.
        Storefront.QueryRootQuery query = Storefront.query(querydef -> querydef.customer(mageNative_sessionManagement.getaccesstoken(), customerquery ->
                        customerquery.orders(ordersargs -> ordersargs.first(50),orderconnection -> orderconnection.edges(orderedge -> orderedge.node(orderquery -> orderquery.orderNumber().currencyCode().totalPrice().processedAt().
                                lineItems(lineitemsargs -> lineitemsargs.first(10), lineitemconnection -> lineitemconnection.edges(lineitemedge -> lineitemedge.node(lineitem -> lineitem.quantity().title()))))))
        ));
        QueryGraphCall call = graphClient.queryGraph(query);
        // The query runs asynchronously, and the loader stays up until one of the three outcomes
        // below or onFailure dismisses it.
        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull final GraphResponse<Storefront.QueryRoot> response) {
                // An expired or unknown access token gives no customer: as when signed out, the
                // login page opens instead, and finish() keeps Back from returning to a blank list.
                if (response.data().getCustomer() == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cedNewLoader.dismiss();
                            startActivity(new Intent(MageNative_OrderListing.this, MageNative_Login.class));
                            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                            finish();
                        }
                    });
                    return;
                }
                List<Storefront.OrderEdge> edges = response.data().getCustomer().getOrders().getEdges();
                Iterator<Storefront.OrderEdge> iterator;
                iterator = edges.iterator();
                Log.i("no never", ""+edges.size());
                // With no orders, the empty-order page opens with CLEAR_TOP and NEW_TASK and this
                // activity finishes, so the loader is dismissed and the adapter is never set.
                if(edges.size() == 0){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cedNewLoader.dismiss();
                            Intent noaddress = new Intent(MageNative_OrderListing.this,MageNative_Emptyorder.class);
                            noaddress.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(noaddress);
                            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                            finish();
                        }
                    });





                    Log.i("9044",""+edges.size());

                }else {

                    Log.i("9044",""+edges.size());
                    while (iterator.hasNext()) {

                        Storefront.OrderEdge orderEdge = iterator.next();
                        Log.i("Responsedata_num",""+orderEdge.getNode().getOrderNumber());
                        Log.i("Responsedata_code",""+orderEdge.getNode().getCurrencyCode());
                        Log.i("Responsedata_tprice",""+orderEdge.getNode().getTotalPrice());
                        Log.i("Responsedata_id",""+orderEdge.getNode().getId());
                        Log.i("no of orders",""+orderCount);
                        Log.i("no_of_order",""+orderEdge.getNode().getLineItems().getEdges().size());
                        orderCount++;
                        // Pads with a leading zero only for single-digit counts. From 10 upward
                        // the number is used as it stands.
                        if(orderCount<10){
                            count = "0"+ orderCount;
                        }
                        else{
                            count =""+orderCount;
                        }


                        // The quantity column gets the number of line-item edges, not the sum of
                        // their quantities, so it is capped at 10 by the query. The date is the
                        // local date of processedAt in its ISO year-month-day text. The currency
                        // comes from the static MageNative_MainActivity.currencycode, not from the
                        // order's own currencyCode.
                        arrayListl.add(new MageNative_Order_List_Model("type", orderEdge.getNode().getOrderNumber().toString(), orderEdge.getNode().getProcessedAt().toLocalDate().toString(),""+orderEdge.getNode().getLineItems().getEdges().size(), orderEdge.getNode().getTotalPrice().toString(), MageNative_MainActivity.currencycode,"hello2",count));

                    }
                    Log.i("Total no of orders",""+orderCount);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Built only after the loop finishes, so the adapter gets the complete
                            // list in one pass. The loader is dismissed last, after the rows are
                            // bound.
                            adapter = new MageNative_OrderList_RecyclerView_Adapter(MageNative_OrderListing.this, arrayListl);
                            order_list_recycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            cedNewLoader.dismiss();
                        }
                    });



                }}
            @Override
            public void onFailure(@NonNull GraphError error) {
                // On failure, only the loader is closed and the error message is shown in a toast.
                // The activity stays open with no adapter, and the query is not retried.
                Log.e("ERROR", "Failed to execute query", error);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cedNewLoader.dismiss();
                        Toast.makeText(MageNative_OrderListing.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }


}
