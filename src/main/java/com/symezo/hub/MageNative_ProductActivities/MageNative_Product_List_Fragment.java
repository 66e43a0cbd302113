/*
 * Shows the products of one collection, identified by key, in a two-column grid, loading them five
 * at a time from the Storefront GraphQL API. fetchproducts1 either rebuilds the adapter from the
 * app-wide products and cursor caches, both keyed by the collection ID, or queries the first page
 * and hands it to infalteadapter on the UI thread. Reaching the bottom of the grid calls
 * fetchproducts2, which asks for the five products after the saved cursor and appends unseen ones
 * to the adapter's list, gated by paginate. The sort dialog changes the static sort key and
 * direction, clears both caches and p_id, and fetches from the first page again. Every query and
 * cache lookup uses key, so it needs to hold the collection ID, set through setKey, before
 * onResume runs.
 */
package com.symezo.hub.MageNative_ProductActivities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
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
import com.symezo.hub.MageNative_Activities.MageNative_MainActivity;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import com.symezo.hub.MageNative_Activities.MageNative_Subcat_RecyclerView_Adapter;
import com.symezo.hub.MageNative_Activities.MageNative_Subcat_data_model;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MageNative_Product_List_Fragment extends Fragment {
    RecyclerView recyclerView;
    /**
     * Image URL of the product being parsed in fetchproducts1; set to "" when that product has no
     * image.
     */
    String img = "";
    /**
     * Cursor of the last product edge received. fetchproducts2 asks for the page after it, and it
     * is stored in MageNative_MainActivity.cursor under key so that a list restored from the cache
     * can go on paging from the same point.
     */
    String cursor;
    FloatingActionButton sortby;
    /**
     * List shown after the first page. infalteadapter also puts this same object into
     * MageNative_MyApplication.products, so the cache and the grid hold one list.
     */
    ArrayList<MageNative_Subcat_data_model> arrayListl;
    MageNative_Subcat_RecyclerView_Adapter adapter;
    GridLayoutManager layoutManager;
    /**
     * Collection ID. It is used both as the GraphQL node ID and as the key of the products and
     * cursor caches.
     */
    String key = "";
    /**
     * Gate for scroll-triggered loading. fetchproducts2 clears it and only infalteadapter, an
     * error answer, a failure or a page with a next page sets it back to true.
     */
    Boolean paginate = true;
    /**
     * IDs of products already listed. fetchproducts2 skips any edge whose product ID is here, and
     * the sort dialog empties it before refetching.
     */
    ArrayList<String> p_id;
    /**
     * Loader shown while a request is running. Each fetch makes it non-cancellable, so the user
     * cannot dismiss it before the answer.
     */
    MageNative_Loader cedNewLoader;
    Dialog listDialog;
    /**
     * Read by both queries, so the first page and every following page share one ordering.
     */
    static Storefront.ProductCollectionSortKeys sortby_key;
    static Boolean rev = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params come from the layout file alone and the
        // view is returned to the fragment manager to attach.
        View view = inflater.inflate(R.layout.magenative_product_listing, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.Featured_recycler_view);
        sortby = (FloatingActionButton) view.findViewById(R.id.sortby);
        arrayListl = new ArrayList<>();
        // Two columns, so each page of five products fills two and a half rows.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setAutoMeasureEnabled(true);
        cedNewLoader = new MageNative_Loader(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        p_id = new ArrayList<>();
        // The sort key and direction are static and shared by every instance of this fragment.
        // Each new view resets them to ID, ascending, before the first fetch, and clears a cache
        // filled in another order.
        if (sortby_key != Storefront.ProductCollectionSortKeys.ID || rev) { MageNative_MyApplication.products.clear(); MageNative_MainActivity.cursor.clear(); }
        sortby_key=Storefront.ProductCollectionSortKeys.ID;
        rev = false;
        sortby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialog();

            }
        });
        // canScrollVertically(1) is false once the grid cannot move further down. Each scroll
        // event at the bottom with paginate true starts one page load, and fetchproducts2 clears
        // paginate at once to stop repeats.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1) && paginate)
                    fetchproducts2();
                else {
                    Log.i("recycler", recyclerView.canScrollVertically(1) + " can scroll ");
                }
            }
        });

        return view;
    }

    /**
     * Builds a list dialog from six labels. The label text itself is the switch key in
     * onItemClick, so a label and its case must match character for character.
     */
    private void showdialog() {
        listDialog = new Dialog(getActivity(), R.style.MyAlertDialogStyle);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.magenative_sortby_dailog,
                null, false);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(v);
        listDialog.setCancelable(true);
        final List<String> sort_list = new ArrayList<>();
        sort_list.add("Name : A to Z");
        sort_list.add("Name : Z to A");
        sort_list.add("PRICE: LOW TO HIGH");
        sort_list.add("PRICE: HIGH TO LOW");
        sort_list.add("LATEST COLLECTION");
        sort_list.add("BEST SELLING");
        ListView options = (ListView) listDialog.findViewById(R.id.MageNative_sortbylist);
        options.setAdapter(new ArrayAdapter<String>(getActivity(),
                R.layout.magenative_sortby_simple_list_item_1, sort_list));
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // rev reverses the sort key's order. For example, "Name : Z to A" gives TITLE with
                // rev true, so titles come back from Z down, and "LATEST COLLECTION" gives CREATED
                // reversed, so the newest come first.
                switch (sort_list.get(position)) {
                    case "Name : A to Z":
                        sortby_key= Storefront.ProductCollectionSortKeys.TITLE;
                        rev=false;
                        Log.i("Responsedata22",""+sort_list.get(position));
                        break;
                    case "Name : Z to A":
                        sortby_key= Storefront.ProductCollectionSortKeys.TITLE;
                        rev=true;
                        Log.i("Responsedata22",""+sort_list.get(position));
                        break;
                    case "PRICE: LOW TO HIGH":
                        sortby_key=Storefront.ProductCollectionSortKeys.PRICE;
                        rev=false;
                        break;
                    case "PRICE: HIGH TO LOW":
                        sortby_key=Storefront.ProductCollectionSortKeys.PRICE;
                        rev=true;
                        break;
                    case "LATEST COLLECTION":
                        sortby_key=Storefront.ProductCollectionSortKeys.CREATED;
                        rev=true;
                        break;
                    case "ID":
                        sortby_key= Storefront.ProductCollectionSortKeys.ID;
                        rev=false;
                        break;
                    case "BEST SELLING":
                        sortby_key= Storefront.ProductCollectionSortKeys.BEST_SELLING;
                        rev=false;
                        break;
                    default:
                        Log.i("Responsedata", "default");
                        break;
                }
                // Clearing both caches, for all collections and not only key, makes fetchproducts1
                // miss and query again with the new order. p_id is emptied so IDs listed in the
                // old order do not make fetchproducts2 skip products in the new one.
                MageNative_MyApplication.products.clear();
                MageNative_MainActivity.cursor.clear();
                p_id.clear();
                fetchproducts1();
                listDialog.dismiss();
            }
        });

        listDialog.show();
    }


    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Package-private first-page load, called from onResume and after a sort change. A cache hit
     * costs no request. A miss sends one query whose answer reaches the grid through
     * infalteadapter.
     */
    void fetchproducts1() {
        cedNewLoader.show();
        cedNewLoader.setCancelable(false);
        // Cache hit: the cached list and cursor are reused, so the grid shows everything loaded
        // before and the next scroll continues after the last cached product. paginate is left as
        // it is on this path.
        if (MageNative_MyApplication.products.containsKey(key)) {
            adapter = new MageNative_Subcat_RecyclerView_Adapter(getActivity(), MageNative_MyApplication.products.get(key));
            cursor = MageNative_MainActivity.cursor.get(key);
            recyclerView.setAdapter(adapter);
            cedNewLoader.dismiss();
            adapter.notifyDataSetChanged();
        } else {


            GraphClient graphClient = new MageNative_Create_Graphclient(getActivity()).getGraphClient();
            // Selects the collection node by ID through onCollection, then its first five products
            // in the chosen order, with page info and product edges built by the definition
            // classes.
            Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                    .node(new ID(key), node -> node.onCollection(colle -> colle
                            .title()
                            .description()
                            .products(productdata1->productdata1.sortKey(sortby_key).reverse(rev).first(5), productdata -> productdata
                                    .pageInfo(PageInfoQueryDefinition.create())
                                    .edges(ProductEdgeQueryDefinition.create())
                            )
                    )));
            QueryGraphCall call = graphClient.queryGraph(query);
            // The answer arrives through this callback. Work that touches views is passed to
            // runOnUiThread.
            call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                @Override
                public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                    if (getActivity() == null) { // the fragment was left before the answer
                        cedNewLoader.dismiss();
                        return;
                    }
                    // The first page replaces the list, so a refetch after a sort change does not
                    // append to the previous order. It is parsed into page here and replaces the
                    // contents of arrayListl only on the UI thread.
                    final ArrayList<MageNative_Subcat_data_model> page = new ArrayList<>();
                    // Messages are joined with no separator, so errors "A" and "B" give "AB". A
                    // toast is shown only if something is left after trimming.
                    if (response.hasErrors()) {

                        List<com.shopify.graphql.support.Error> err = response.errors();
                        Iterator<com.shopify.graphql.support.Error> itr = err.iterator();
                        String haserr = "";
                        while (itr.hasNext()) {
                            com.shopify.graphql.support.Error error = itr.next();
                            haserr = haserr + error.message();

                            Log.e("ERROR", "hasErrors" + error.message());
                        }
                        final String finalhasErr = haserr.trim();

                        if (finalhasErr.length() != 0) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast toast = Toast.makeText(getActivity(), finalhasErr, Toast.LENGTH_SHORT);
                                    toast.show();

                                }
                            });
                        }
                    } else {
                        // The node is cast to Collection, the type selected through onCollection
                        // in the query.
                        Storefront.Collection collectionEdge = (Storefront.Collection) response.data().getNode();
                        if (collectionEdge == null) { // the ID resolves to no node: nothing is shown
                            cedNewLoader.dismiss();
                            return;
                        }
                        Log.i("Response", "" + collectionEdge.getId());
                        Log.i("Response", "" + collectionEdge.getTitle());
                        Storefront.ProductConnection products = collectionEdge.getProducts();
                        List<Storefront.ProductEdge> productedge = products.getEdges();
                        Iterator<Storefront.ProductEdge> itr_prod = productedge.iterator();
                        Log.i("Responsedata22",""+productedge.size());
                        while (itr_prod.hasNext()) {
                            Storefront.ProductEdge pEdge = itr_prod.next();
                            // Overwritten on every edge, so after the loop it holds the cursor of
                            // the last product of the page.
                            cursor = pEdge.getCursor();

                            // Only the first image is used, although the query asks for up to ten.
                            if (pEdge.getNode().getImages().getEdges().size() != 0)
                                img = pEdge.getNode().getImages().getEdges().get(0).getNode().getSrc();
                            else {
                                img = "";
                            }
                            // "NA" stands in the model when the first variant has no compare-at
                            // price. Only the first variant is read, which matches the first(1)
                            // variant selection in the query.
                            String compare_price = "NA";
                            if (pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice() != null)
                                compare_price = String.valueOf(pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice());
                            // Html.fromHtml turns any HTML entity in the currency code into its
                            // character. The model gets the compare price as its first and seventh
                            // argument and the first variant's price as its sixth.
                            page.add(new MageNative_Subcat_data_model(Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(), "type", img, pEdge.getNode().getId().toString(), pEdge.getNode().getTitle(), Html.fromHtml(MageNative_MainActivity.currencycode + pEdge.getNode().getVariants().getEdges().get(0).getNode().getPrice()).toString(), Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(), "offer"));
                            p_id.add(pEdge.getNode().getId().toString());


                        }
                        // The list is refilled and the adapter is built and attached on the UI
                        // thread, after the whole page has been parsed.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                arrayListl.clear();
                                arrayListl.addAll(page);
                                infalteadapter();
                            }
                        });


                    }
                    // Dismissed here on the callback thread, while the list itself is refilled
                    // later by the posted runnable.
                    cedNewLoader.dismiss();
                }

                @Override
                public void onFailure(@NonNull GraphError error) {
                    Log.e("ERROR", "Failed to execute query", error);
                    cedNewLoader.dismiss();
                    if (getActivity() == null) { // the fragment was left before the answer
                        return;
                    }
                    MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(getActivity());

                    // With no connection, the error page starts in a new task and the current task
                    // is cleared, so Back does not return here. With a connection, the failure is
                    // only logged.
                    if (!cedConnectionDetector.isConnectingToInternet()) {
                        Intent intent = new Intent(getActivity(), MageNative_Error_Page.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }

                }
            });
        }

    }

    /**
     * Loads the next five products after cursor and appends them to the adapter's list, keeping
     * both caches in step with it.
     */
    private void fetchproducts2() {
        cedNewLoader.show();
        cedNewLoader.setCancelable(false);
        // Cleared before the request so that further scroll events at the bottom cannot start a
        // second page load for the same cursor while this one is in flight. A failure or an error
        // answer turns it back on, so a later scroll asks again.
        paginate = false;
        GraphClient graphClient = new MageNative_Create_Graphclient(getActivity()).getGraphClient();
        Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                .node(new ID(key), node -> node.onCollection(colle -> colle
                        .title()
                        .description()
                        .products(args -> args.after(cursor).sortKey(sortby_key).reverse(rev).first(5), productdata -> productdata
                                .pageInfo(MageNative_Product_List_Fragment_PageInfoQueryDefinition.create())
                                .edges(MageNative_Product_List_Fragment_ProductEdgeQueryDefinition.create())
                        )
                )));
        QueryGraphCall call = graphClient.queryGraph(query);
        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                if (getActivity() == null) { // the fragment was left before the answer
                    cedNewLoader.dismiss();
                    return;
                }
                if (response.hasErrors()) {
                    // An error answer re-enables paging, so the next scroll at the bottom sends
                    // the same request again.
                    paginate = true;

                    List<com.shopify.graphql.support.Error> err = response.errors();
                    Iterator<com.shopify.graphql.support.Error> itr = err.iterator();
                    String haserr = "";
                    while (itr.hasNext()) {
                        com.shopify.graphql.support.Error error = itr.next();
                        haserr = haserr + error.message();

                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    final String finalhasErr = haserr.trim();

                    if (finalhasErr.length() != 0) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(getActivity(), finalhasErr, Toast.LENGTH_SHORT);
                                toast.show();

                            }
                        });
                    }
                } else {


                    Storefront.Collection collectionEdge = (Storefront.Collection) response.data().getNode();
                    if (collectionEdge == null) { // the ID resolves to no node: nothing is added
                        cedNewLoader.dismiss();
                        return;
                    }
                    Log.i("Response", "" + collectionEdge.getId());
                    Storefront.ProductConnection products = collectionEdge.getProducts();
                    List<Storefront.ProductEdge> productedge = products.getEdges();
                    Iterator<Storefront.ProductEdge> itr_prod = productedge.iterator();
                    Log.i("HasNextPage", "" + products.getPageInfo().getHasNextPage());
                    // Edges are skipped only when the server reports no next page and no cursor is
                    // saved yet. In every other case each edge is walked.
                    if (products.getPageInfo().getHasNextPage()==false&&cursor==null) {
                        Log.i("Response", "No_Products "+cursor);
                        Log.i("Response_pEdge",""+productedge.size());

                    } else {
                        while (itr_prod.hasNext()) {
                            final Storefront.ProductEdge pEdge = itr_prod.next();
                            // Advanced even for products that are then skipped as duplicates, so
                            // the next request starts after the last edge received.
                            cursor = pEdge.getCursor();
                            Log.i("cursor", "" + cursor);
                            Log.i("Response", "" + pEdge.getNode().getId());
                            // The check runs on the callback thread, while the ID is added to p_id
                            // later inside the posted runnable.
                            if (!p_id.contains(pEdge.getNode().getId().toString())) {
                                String img;
                                if (pEdge.getNode().getImages().getEdges().size() != 0)
                                    img = pEdge.getNode().getImages().getEdges().get(0).getNode().getSrc();
                                else {
                                    img = "";
                                }
                                final String finalImg = img;
                                // Each new product posts its own runnable, so a page of five new
                                // products updates the list and both caches five times.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Keeps the cache pointing at the adapter's list and at
                                        // cursor's value at the moment the runnable runs, so a
                                        // later fetchproducts1 restores the grown list and pages
                                        // on from there.
                                        MageNative_MyApplication.products.put(key, adapter.arrayList);
                                        MageNative_MainActivity.cursor.put(key, cursor);
                                        p_id.add(pEdge.getNode().getId().toString());
                                        String compare_price = "NA";
                                        if (pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice() != null)
                                            compare_price = String.valueOf(pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice());
                                        adapter.arrayList.add(new MageNative_Subcat_data_model(Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(), "type", finalImg, pEdge.getNode().getId().toString(), pEdge.getNode().getTitle(), Html.fromHtml(MageNative_MainActivity.currencycode + pEdge.getNode().getVariants().getEdges().get(0).getNode().getPrice()).toString(), Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(), "offer"));
                                        adapter.notifyDataSetChanged();

                                        // paginate comes back on only when at least one new
                                        // product is added and the server has a next page. Else it
                                        // stays false, so scrolling requests nothing more until
                                        // infalteadapter runs again.
                                        paginate = products.getPageInfo().getHasNextPage();

                                    }


                                });
                            }


                        }


                    }


                }
                // Dismissed after the runnables are posted, before they may have run.
                cedNewLoader.dismiss();
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                Log.e("ERROR", "Failed to execute query", error);
                cedNewLoader.dismiss();
                if (getActivity() == null) { // the fragment was left before the answer
                    return;
                }
                // Only a failure that reaches this line re-enables paging. If the activity is
                // already gone, paginate stays false.
                paginate = true;
                MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(getActivity());

                if (!cedConnectionDetector.isConnectingToInternet()) {
                    Intent intent = new Intent(getActivity(), MageNative_Error_Page.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                } else {
                    getActivity();
                }

            }
        });
    }

    // The selections of the two fetches; the *QueryDefinition classes forward here.
    static void _lambda$null$17(Storefront.PageInfoQuery page) {
        // hasNextPage is the only page-info field requested, and it is the one fetchproducts2
        // reads.
        page
                                            .hasNextPage();
    }

    static void _lambda$null$27(Storefront.ProductEdgeQuery edge) {
        // Every edge carries its cursor, which both fetches save as the resume point for the next
        // page.
        edge
                                            .cursor()
                                            .node(ProductQueryDefinition.create());
    }

    static void _lambda$null$26(Storefront.ProductQuery prod) {
        // One variant (first(1)) supplies price and compareAtPrice for the grid, and up to ten
        // images are selected, of which the fetches read only the first.
        prod
                                                    .productType()
                                                    .variants(args -> args.first(1),
                                                            var -> var
                                                                    .edges(vare -> vare
                                                                            .node(inven -> inven
                                                                                    .price()
                                                                                    .title()
                                                                                    .compareAtPrice()
                                                                                    .available()
                                                                            )
                                                                    )
                                                    )
                                                    .description()
                                                    .images(arg1 -> arg1.first(10), imgconnection -> imgconnection
                                                            .edges(imgedge -> imgedge
                                                                    .node(img -> img
                                                                            .src()
                                                                    )
                                                            )
                                                    )
                                                    .title();
    }

    // The next page selects the same page info and product fields as the first.
    static void _lambda$null$288(Storefront.PageInfoQuery page) {
        _lambda$null$17(page);
    }

    static void _lambda$null$297(Storefront.ProductQuery prod) {
        _lambda$null$26(prod);
    }

    static void _lambda$null$298(Storefront.ProductEdgeQuery edge) {
        // Same edge selection as _lambda$null$27, but with the product fields built through
        // MageNative_Product_List_Fragment_ProductQueryDefinition.
        edge
                                        .cursor()
                                        .node(MageNative_Product_List_Fragment_ProductQueryDefinition.create());
    }

    /**
     * Called on the UI thread once a first page has been parsed. It stores the list and cursor
     * under key, attaches a fresh adapter over arrayListl and turns scroll loading back on.
     */
    private void infalteadapter() {
        MageNative_MyApplication.products.put(key, arrayListl);
        MageNative_MainActivity.cursor.put(key, cursor);
        adapter = new MageNative_Subcat_RecyclerView_Adapter(getActivity(), arrayListl);
        recyclerView.setAdapter(adapter);
        paginate = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first included (onCreateView does not fetch). When the cache
        // already holds this collection, only the adapter is rebuilt from it and no request is sent.
        fetchproducts1();
    }
}
