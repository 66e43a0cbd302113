/*
 * Shows the products of one collection, whose ID arrives in the launching intent's "ID" extra, in
 * a two-column grid that the user can re-sort and page through. onResume calls fetchproducts1,
 * which either reuses a product list and cursor cached per collection ID in the static maps
 * MageNative_MyApplication.products and MageNative_MainActivity.cursor, or asks the Storefront
 * GraphQL API for the first five products. infalteadapter then stores that list and cursor in the
 * maps and binds a new adapter. Reaching the bottom of the grid calls fetchproducts2, which
 * requests five more after the stored cursor and appends them to the adapter's list, with the
 * paginate flag keeping requests from overlapping. Picking a sort option sets the static sort key
 * and direction, clears both maps and p_id, and reloads from the first page.
 */
package com.symezo.hub.MageNative_ProductActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.symezo.hub.MageNative_Activities.MageNative_Create_Graphclient;
import com.symezo.hub.MageNative_Activities.MageNative_Error_Page;
import com.symezo.hub.MageNative_Activities.MageNative_Home_Page;
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import com.symezo.hub.MageNative_Activities.MageNative_Subcat_RecyclerView_Adapter;
import com.symezo.hub.MageNative_Activities.MageNative_Subcat_data_model;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This class is used for show the list of Product according to the selected category
 */
public class MageNative_Product_Listing extends MageNative_NavigationActivity {

    /**
     * Replaced each time a first page is bound; fetchproducts2 appends rows to its arrayList and
     * also stores that list in the product cache.
     */
    MageNative_Subcat_RecyclerView_Adapter adapter;
    RecyclerView recyclerView;
    /**
     * Rows of the first page. infalteadapter puts this same list object into the product cache, so
     * a later clear and addAll on it also changes the cached entry.
     */
    ArrayList<MageNative_Subcat_data_model> arrayListl;
    String URL;
    /**
     * Opaque pagination cursor of the last product edge parsed, passed to after() by
     * fetchproducts2. It is null until a first page is parsed or read from the cache.
     */
    String cursor;
    GridLayoutManager layoutManager;
    boolean list = false;
    /**
     * IDs of products already shown. fetchproducts2 skips any edge whose ID is in here, so a page
     * that overlaps rows already loaded adds no duplicate rows.
     */
    ArrayList<String> p_id;
    MageNative_SessionManagement mageNative_sessionManagement;
    /**
     * Collection ID from the intent. It is both the GraphQL node ID queried and the key of the two
     * static caches.
     */
    String key = "";
    /**
     * First image URL of the product being parsed in fetchproducts1, or the empty string when that
     * product has no images.
     */
    String img = "";
    MageNative_Loader loader;
    /**
     * Static, like sortby_key, so the pair is shared by every instance and read by both queries.
     * true asks the server for the reverse of the sort key's order.
     */
    static Boolean rev = false;
    static com.shopify.buy3.Storefront.ProductCollectionSortKeys sortby_key;
    FloatingActionButton sortby;
    /**
     * Kept in a field so the item click handler can dismiss the dialog after a choice.
     */
    android.app.Dialog listDialog;
    /**
     * Gate for the scroll listener: while false, reaching the bottom starts no request.
     */
    Boolean paginate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container is looked up after super.onCreate, and the listing layout is inflated into
        // it with attachToRoot true, so the product grid appears inside that frame.
        ViewGroup contentFrameLayout = findViewById(R.id.MageNative_frame_container);
        getLayoutInflater().inflate(R.layout.magenative_new_product_listing, contentFrameLayout, true);

        /** Recycler view for show the product*/
        recyclerView = (RecyclerView) findViewById(R.id.banner_recycler_view);
        arrayListl = new ArrayList<MageNative_Subcat_data_model>();
        // Two columns, so five products per request fill two full rows and half of a third.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The launching intent must carry an extras bundle with "ID". getExtras() returns null
        // when there are no extras, and then this line throws.
        key = getIntent().getExtras().getString("ID");


        loader=new MageNative_Loader(this);
        sortby = findViewById(R.id.sortby);

        p_id = new ArrayList<String>();
        // Sort key and direction are static, so they are reset to ID ascending each time this
        // screen is created. Without the reset, a sort chosen on an earlier instance would carry
        // over. A cache filled in another order is cleared, so paging goes on in the order shown.
        if (sortby_key != com.shopify.buy3.Storefront.ProductCollectionSortKeys.ID || rev) { MageNative_MyApplication.products.clear(); MageNative_MainActivity.cursor.clear(); }
        sortby_key = com.shopify.buy3.Storefront.ProductCollectionSortKeys.ID;
        rev = false;
        sortby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();
            }
        });

        /***Detects the  scroller reaches to end*/

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false both at the bottom of the grid and when all rows
                // fit on screen, so either case requests the next page while paginate is true.
                if (!recyclerView.canScrollVertically(1) && paginate) {
                    fetchproducts2();
                } else {
                    // Logs only; no request is made while the grid can still scroll down or paging
                    // is off.
                    Log.i("recycler", recyclerView.canScrollVertically(1) + " can scroll ");
                }
            }
        });
    }

    /**Shows the dialog with the sort options*/
    private void showdialog() {
        // A new dialog is built on each press of the sort button, replacing the one held in
        // listDialog.
        listDialog = new android.app.Dialog(this, R.style.MyAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, because setContentView below hands the view to the dialog's own
        // window.
        View v = inflater.inflate(R.layout.magenative_sortby_dailog, null, false);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(v);
        listDialog.setCancelable(true);
        // The switch below matches these labels by exact text, so changing a label needs the
        // matching case changed too. A label with no case falls to default, keeps the previous
        // sort, and still clears and reloads.
        final List<String> sort_list = new ArrayList<>();
        sort_list.add("Name : A to Z");
        sort_list.add("Name : Z to A");
        sort_list.add("PRICE: LOW TO HIGH");
        sort_list.add("PRICE: HIGH TO LOW");
        sort_list.add("LATEST COLLECTION");
        sort_list.add("BEST SELLING");

        ListView listView =  listDialog.findViewById(R.id.MageNative_sortbylist);
        listView.setAdapter(new ArrayAdapter(this, R.layout.magenative_sortby_simple_list_item_1, sort_list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Example: tapping "PRICE: HIGH TO LOW" sets PRICE with rev true, so the next
                // query asks for price order reversed and the most expensive product comes first.
                switch (sort_list.get(i))
                {
                    case "Name : A to Z":
                        sortby_key = com.shopify.buy3.Storefront.ProductCollectionSortKeys.TITLE;
                        rev = false;
                        Log.i("Responsedata22",""+sort_list.get(i));
                        break;
                    case "Name : Z to A":
                        sortby_key = com.shopify.buy3.Storefront.ProductCollectionSortKeys.TITLE;
                        rev = true;
                        Log.i("Responsedata22",""+sort_list.get(i));
                        break;
                    case "PRICE: LOW TO HIGH":
                        sortby_key = com.shopify.buy3.Storefront.ProductCollectionSortKeys.PRICE;
                        rev = false;
                        break;
                    case "PRICE: HIGH TO LOW":
                        sortby_key = com.shopify.buy3.Storefront.ProductCollectionSortKeys.PRICE;
                        rev = true;
                        break;
                    case "LATEST COLLECTION":
                        // CREATED reversed puts the newest products first.
                        sortby_key = com.shopify.buy3.Storefront.ProductCollectionSortKeys.CREATED;
                        rev = true;
                        break;
                    case "ID":
                        sortby_key = com.shopify.buy3.Storefront.ProductCollectionSortKeys.ID;
                        rev = false;
                        break;
                    case "BEST SELLING":
                        sortby_key = com.shopify.buy3.Storefront.ProductCollectionSortKeys.BEST_SELLING;
                        rev = false;
                        break;
                    default:
                        Log.i("Responsedata","default");
                        break;
                }
                // clear() empties both maps for every collection, not only this one. Clearing p_id
                // lets rows seen under the old order be added again. With the cache empty,
                // fetchproducts1 always takes its network branch.
                MageNative_MyApplication.products.clear();
                MageNative_MainActivity.cursor.clear();
                p_id.clear();
                fetchproducts1();
                // Dismissed after the request is queued; the loader shown by fetchproducts1 stays
                // up until its callback finishes.
                listDialog.dismiss();
            }
        });

        listDialog.show();
    }


    /**
     * To fetch the product data
     */

    void fetchproducts1() {
        // Shown as non-cancelable and dismissed in every branch: directly on a cache hit, or in
        // either callback.
        loader.show();
        loader.setCancelable(false);
        // On a cache hit no request is made. The static maps outlive this activity, so returning
        // to the same collection restores its rows and the cursor fetchproducts2 continues from.
        if (MageNative_MyApplication.products.containsKey(key)) {
            adapter = new MageNative_Subcat_RecyclerView_Adapter(this, MageNative_MyApplication.products.get(key));
            cursor = MageNative_MainActivity.cursor.get(key);
            recyclerView.setAdapter(adapter);
            loader.dismiss();
            adapter.notifyDataSetChanged();
        } else {
            // Client built by the app's helper; the request is made with the fields in the query
            // below.
            GraphClient graphClient = new MageNative_Create_Graphclient(this).getGraphClient();


            // Looks up the node with this ID as a collection and asks for its first five products
            // in sortby_key order, reversed when rev is true. For each product it asks for the
            // edge cursor, type, first variant's price, title, compare-at price and availability,
            // description, up to ten image sources and title, plus pageInfo.hasNextPage. Only the
            // first image is used below.
            Storefront.QueryRootQuery productQuery = Storefront.query(rootQuery -> rootQuery
                    .node(new ID(key), nodeQuery -> nodeQuery
                            .onCollection(collectionQuery -> collectionQuery
                                    .title()
                                    .description()
                                    .products(args->args.sortKey(sortby_key).reverse(rev).first(5),
                                            product ->
                                                    product.pageInfo(pageInfoQuery ->
                                                            pageInfoQuery.hasNextPage()
                                                    ).edges(edges ->
                                                            edges.cursor()
                                                                    .node(prodquery ->
                                                                            prodquery.productType()
                                                                                    .variants(args->args.first(1),productVariantConnection ->
                                                                                            productVariantConnection.edges(edge ->
                                                                                                    edge.node(node ->
                                                                                                            node.price()
                                                                                                                    .title()
                                                                                                                    .compareAtPrice()
                                                                                                                    .available()
                                                                                                    )
                                                                                            )
                                                                                    ).description()
                                                                                    .images(args -> args.first(10),
                                                                                            imgsource ->
                                                                                                    imgsource.edges(edgeArgs ->
                                                                                                            edgeArgs.node(nodeArgs ->
                                                                                                                    nodeArgs.src()
                                                                                                            )
                                                                                                    )
                                                                                    ).title()
                                                                    )
                                                    )
                                    ))
                    )
            );


            QueryGraphCall call = graphClient.queryGraph(productQuery);

            // enqueue sends the request asynchronously and returns at once; the result arrives in
            // onResponse or onFailure.
            call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                @Override
                public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                    // The first page is parsed into page here. It replaces the contents of
                    // arrayListl, which infalteadapter caches and shows, only on the UI thread.
                    final ArrayList<MageNative_Subcat_data_model> page = new ArrayList<MageNative_Subcat_data_model>();
                    // Messages are joined with no separator; for example, errors "A" and "B" give
                    // "AB". A toast appears only when the joined text is non-empty after trimming.
                    if (response.hasErrors()) {
                        List<com.shopify.graphql.support.Error> errors = response.errors();
                        Iterator<com.shopify.graphql.support.Error> iterator = errors.iterator();
                        String haserr = "";
                        while (iterator.hasNext()) {
                            com.shopify.graphql.support.Error error = iterator.next();
                            haserr += error.message();
                            Log.e("ERROR", "hasErrors" + error.message());
                        }
                        final String finalhasErr = haserr.trim();

                        if (finalhasErr.length() != 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MageNative_Product_Listing.this, finalhasErr, Toast.LENGTH_SHORT).show();

                                }
                            });
                        }
                    } else {
                        // getNode is null when no node has this ID; that case only logs, and
                        // nothing is shown.
                        Storefront.Collection collectionEdge = (Storefront.Collection) response.data().getNode();
                        if (collectionEdge != null) {
                            Log.i("Response", "" + collectionEdge.getId());
                            Log.i("Response", "" + collectionEdge.getTitle());
                            Storefront.ProductConnection products = collectionEdge.getProducts();
                            List<Storefront.ProductEdge> productedge = products.getEdges();
                            Iterator<Storefront.ProductEdge> iterator1 = productedge.iterator();
                            Log.i("Responsedata22", "" + productedge.size());
                            while (iterator1.hasNext()) {
                                Storefront.ProductEdge pEdge = iterator1.next();
                                // Overwritten for each edge, so after the loop it holds the last
                                // edge's cursor, where fetchproducts2 starts. An empty page leaves
                                // the previous value.
                                cursor = pEdge.getCursor();
                                // Only the first of up to ten requested images is kept; a product
                                // with none gets the empty string.
                                if (pEdge.getNode().getImages().getEdges().size() != 0) {
                                    img = pEdge.getNode().getImages().getEdges().get(0).getNode().getSrc();
                                } else {
                                    img = "";
                                }
                                // With no compare-at price the shown text is the currency code
                                // followed by "NA".
                                String compare_price = "NA";
                                // get(0) requires at least one variant; the query asks for
                                // first(1), and a product with no variants would throw
                                // IndexOutOfBoundsException here.
                                if (pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice() != null) {
                                    compare_price = String.valueOf(pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice());
                                }

                                // Each monetary string is the currency code joined to the amount
                                // and passed through Html.fromHtml, so HTML entities or markup in
                                // the code become plain text. The compare price string is passed
                                // in both the first and the seventh argument, with the literals
                                // "type" and "offer".
                                page.add(new MageNative_Subcat_data_model(Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(),
                                        "type", img, pEdge.getNode().getId().toString(),
                                        pEdge.getNode().getTitle()
                                        , Html.fromHtml(MageNative_MainActivity.currencycode + pEdge.getNode().getVariants().getEdges().get(0).getNode().getPrice()).toString(),
                                        Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(),
                                        "offer"));
                                // Recorded so fetchproducts2 does not add these products again.
                                p_id.add(pEdge.getNode().getId().toString());


                            }
                            // The list, the adapter and the RecyclerView are changed only through
                            // runOnUiThread, never directly from this callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    arrayListl.clear();
                                    arrayListl.addAll(page);
                                    infalteadapter();
                                }
                            });
                        } else {
                            Log.i("REpo", "collection not found " + collectionEdge);
                        }


                    }
                    // Runs after either branch, possibly before the posted UI update has run.
                    loader.dismiss();
                }

                @Override
                public void onFailure(@NonNull GraphError error) {
                    // Failures show no toast. The error page opens only when there is no
                    // connection; otherwise only the loader goes away.
                    Log.e("ERROR", "Failed to execute query", error);
                    loader.dismiss();
                    MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_Product_Listing.this);
                    if (cedConnectionDetector.isConnectingToInternet() == false) {
                        Intent i = new Intent(MageNative_Product_Listing.this, MageNative_Error_Page.class);
                        // CLEAR_TASK works only together with NEW_TASK. The error page then starts
                        // a fresh task as its only activity, so back does not return to this
                        // listing.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    }
                }
            });

        }
    }


    /**
     * Loads the next page of products after the current cursor
     */

    private void fetchproducts2() {
        loader.show();
        loader.setCancelable(false);
        // Cleared before the request so further scroll events at the bottom do not start
        // overlapping page loads. It comes back on when a new product is added and the server has
        // a next page, when the first page is inflated, or when the request fails or returns
        // errors, so a page that adds nothing or the last page leaves further paging off.
        paginate=false;
        GraphClient graphClient = new MageNative_Create_Graphclient(this).getGraphClient();
        Storefront.QueryRootQuery productQuery = Storefront.query(rootQuery -> rootQuery
                .node(new ID(key), nodeQuery -> nodeQuery
                        .onCollection(collectionQuery -> collectionQuery
                                .title()
                                .description()
                                .products(args->args.after(cursor).first(5).sortKey(sortby_key).reverse(rev),
                                        product ->
                                                product.pageInfo(pageInfoQuery ->
                                                        pageInfoQuery.hasNextPage()
                                                ).edges(edges ->
                                                        edges.cursor()
                                                                .node(prodquery ->
                                                                        prodquery.productType()
                                                                                .variants(args->args.first(1),productVariantConnection ->
                                                                                        productVariantConnection.edges(edge ->
                                                                                                edge.node(node ->
                                                                                                        node.price()
                                                                                                                .title()
                                                                                                                .compareAtPrice()
                                                                                                                .available()
                                                                                                )
                                                                                        )
                                                                                ).description()
                                                                                .images(args->args.first(10),
                                                                                        imgsource ->
                                                                                                imgsource.edges(edgeArgs ->
                                                                                                        edgeArgs.node(nodeArgs ->
                                                                                                                nodeArgs.src()
                                                                                                        )
                                                                                                )
                                                                                ).title()
                                                                )
                                                )
                                ))
                )
        );
        QueryGraphCall call = graphClient.queryGraph(productQuery);
        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                if (response.hasErrors()) {
                    // Turned back on after an error so a later scroll can retry the same page.
                    paginate = true;
                    List<com.shopify.graphql.support.Error> errors = response.errors();
                    Iterator<com.shopify.graphql.support.Error> iterator = errors.iterator();
                    String haserr = "";
                    while (iterator.hasNext()) {
                        com.shopify.graphql.support.Error error = iterator.next();
                        haserr += error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    final String finalhasErr = haserr.trim();

                    if (finalhasErr.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Product_Listing.this, finalhasErr, Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                } else {
                    Storefront.Collection collectionEdge = (Storefront.Collection) response.data().getNode();
                    if (collectionEdge == null) { // the ID resolves to no node: nothing is added
                        loader.dismiss();
                        return;
                    }
                    Log.i("Response", "" + collectionEdge.getId());


                    Storefront.ProductConnection products = collectionEdge.getProducts();
                    List<Storefront.ProductEdge> productedge = products.getEdges();
                    Iterator<Storefront.ProductEdge> iterator1 = productedge.iterator();
                    Log.i("HasNextPage", "" + products.getPageInfo().getHasNextPage());
                    // Nothing was loaded before and the server has no next page, so this branch
                    // only logs and appends nothing; paginate stays false.
                    if (products.getPageInfo().getHasNextPage() == false && cursor == null) {
                        Log.i("Response", "No_Products " + cursor);
                        Log.i("Response_pEdge", "" + productedge.size());

                    } else {

                        while (iterator1.hasNext()) {
                            final Storefront.ProductEdge pEdge = iterator1.next();
                            // Advanced for each edge on the callback's thread. The runnables run
                            // later and store the field's value at that time, normally the cursor
                            // of this page's last edge.
                            cursor = pEdge.getCursor();
                            Log.i("cursor", "" + cursor);
                            Log.i("Response", "" + pEdge.getNode().getId());

                            // Duplicates are checked against p_id before posting. The ID itself is
                            // added inside the runnable, on the UI thread.
                            if (!p_id.contains(pEdge.getNode().getId().toString())) {
                                String img;
                                if(pEdge.getNode().getImages().getEdges().size() != 0) {
                                    img = pEdge.getNode().getImages().getEdges().get(0).getNode().getSrc();
                                } else{
                                    img = "";
                                }
                                // Copied to a final local so the runnable gets this product's
                                // image and not a later one.
                                final String finalImg = img;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter's list and the current cursor are cached
                                        // under this collection's ID, so a cache hit in
                                        // fetchproducts1 later includes the appended rows and
                                        // continues after them.
                                        MageNative_MyApplication.products.put(key, adapter.arrayList);
                                        MageNative_MainActivity.cursor.put(key, cursor);
                                        p_id.add(pEdge.getNode().getId().toString());


                                        String compare_price = "NA";
                                        if (pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice() != null) {
                                            compare_price = String.valueOf(pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice());
                                        }

                                        // Built the same way as the rows of the first page, with
                                        // the compare price string in the first and seventh
                                        // arguments.
                                        adapter.arrayList.add(new MageNative_Subcat_data_model(Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(),
                                                "type", finalImg, pEdge.getNode().getId().toString(),
                                                pEdge.getNode().getTitle()
                                                , Html.fromHtml(MageNative_MainActivity.currencycode + pEdge.getNode().getVariants().getEdges().get(0).getNode().getPrice()).toString(),
                                                Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(),
                                                "offer"));
                                        // notifyDataSetChanged redraws all rows; it is called once
                                        // for each appended product.
                                        adapter.notifyDataSetChanged();
                                        // Set only when a row is added. Example: a page of five
                                        // new rows with hasNextPage true turns paging back on; the
                                        // last page, with hasNextPage false, leaves it off and
                                        // stops further requests.
                                        paginate = products.getPageInfo().getHasNextPage();
                                    }
                                });
                            }
                        }
                    }
                }
                // May run before the posted appends do.
                loader.dismiss();
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                Log.e("ERROR", "Failed to execute query", error);
                loader.dismiss();
                // Turned back on so scrolling to the bottom again retries after a failure.
                paginate = true;
                MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_Product_Listing.this);
                if (cedConnectionDetector.isConnectingToInternet() == false) {
                    Intent i = new Intent(MageNative_Product_Listing.this, MageNative_Error_Page.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                }
            }
        });
    }

    /**
     * Refresh the view
     */

    private void infalteadapter() {
        // The field's list object itself is cached, so any later change to arrayListl also shows
        // in the cached entry.
        MageNative_MyApplication.products.put(key, arrayListl);
        MageNative_MainActivity.cursor.put(key, cursor);
        // A new adapter is bound for each first page; fetchproducts2 then appends through
        // adapter.arrayList.
        adapter = new MageNative_Subcat_RecyclerView_Adapter(this, arrayListl);
        recyclerView.setAdapter(adapter);
        // Turns on paging for the next scroll to the bottom, after the first page is bound.
        paginate=true;
    }

    @Override
    public void onBackPressed() {
        // Any non-null "fromnotification" extra sends back to the home page and finishes this
        // screen; otherwise back works as usual.
        if(getIntent().getStringExtra("fromnotification")!=null)
        {
            Intent i = new Intent(this, MageNative_Home_Page.class);
            startActivity(i);
            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            finish();
        } else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // Each return to this screen runs fetchproducts1 again. It rebuilds the adapter from the
        // cached list when there is one, or loads the first page again.
        super.onResume();
        // Also makes the first request after onCreate, which does not fetch itself.
        fetchproducts1();
    }
}
