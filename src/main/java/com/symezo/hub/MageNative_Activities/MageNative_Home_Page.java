/*
 * Builds a store's home screen: banner pagers, up to three collection rows and one fixed row, each
 * row a horizontal product list filled by Storefront GraphQL queries. onCreate wires the views and
 * asks for the shop's money format. It then either lists the shop's collections (store type
 * "instantdemo") or downloads a JSON home page from the app's backend. In both cases fetchdata
 * turns that data into pager adapters and calls setcollection once per row. setcollection answers
 * from the static homepage_products cache, or queries the collection and hands the products to
 * infalteadapter on the UI thread. A Timer rotates the main banner pager until onDestroy.
 */
package com.symezo.hub.MageNative_Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.symezo.hub.MageNative_IntantDemoActivities.MageNative_Configure_Page;
import com.symezo.hub.MageNative_LoaderActivities.MageNative_Loader;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_Network.MageNative_Async_Interface;
import com.symezo.hub.MageNative_Network.MageNative_Async_RequestResponse;
import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.MageNative_ProductActivities.MageNative_Home_Product_Listing_Adapter;
import com.symezo.hub.MageNative_ProductActivities.MageNative_Product_Listing;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.symezo.hub.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First page of the app; shows the banners and the home collections.
 */
public class MageNative_Home_Page extends MageNative_NavigationActivity {
    /**
     * Fixed-rate timer created by pageSwitcher, which fetchdata calls only while timerstart is
     * true; onDestroy cancels it.
     */
    Timer timer;
    /**
     * All four rows get horizontal reversed layouts in onCreate; fetchdata fills the first three,
     * and few_hide always shows one fixed collection.
     */
    RecyclerView new_arrival, new_arranged, few_new, few_hide;
    TextView new_arrival_title, new_arrival_see_all, new_arranged_title, new_arranged_see_all, few_new_title, few_new_see_all, few_hide_title, few_hide_see_all;
    /**
     * Maps a collection node id to its title; fetchcollection fills it and fetchdata turns the
     * first three entries it iterates into rows.
     */
    HashMap<String,String> id_tittle;
    /**
     * One map per shop collection, with the same id, link_to and banner_image keys as the backend
     * banners; it feeds the main pager in instantdemo mode and bounds RemindTask there.
     */
    ArrayList<HashMap<String, String>> instantdemobanners;
    /**
     * Node ids behind the see-all links of the first three rows; each stays "" until fetchdata
     * assigns it, and collection4 is never assigned.
     */
    String collection4, collection3, collection2, collection1;
    private ViewPager pager,MageNative_pager2,MageNative_pager3;
    private int currentColor;
    /**
     * Raw body of the home-page request; fetchdata parses it again on every call in the backend
     * branch, including reloads from onResume.
     */
    String result = "";
    /**
     * Set to "stop" by fetchdata just before it requests rows; infalteadapter clears it after use,
     * so only the first row drawn after each fetchdata reveals the page.
     */
    String loader = "";
    /**
     * Device registration URL; it stays "" unless subscribeToPushService ran in this activity
     * instance.
     */
    String notification_url = "";
    int phoneresult;
    /**
     * Next pager item RemindTask will show; it starts at 1 because item 0 is already on screen
     * when the timer first fires.
     */
    int page = 1;
    /**
     * Home-page endpoint with the shop_id string resource as mid; rebuilt in every onCreate.
     */
    private static String url = "";
    MageNative_Loader loaderH;
    JSONObject jsonObj = null;
    MageNative_Home_Product_Listing_Adapter adapter;
    MageNative_PageIndicator mIndicator;
    MageNative_SessionManagement mageNative_sessionManagement;
    MageNative_Storetype_Session storetype;
    LinearLayout collections_main;
    /**
     * Becomes true once fetchdata has run, so onResume only rebuilds the page when there is data
     * to rebuild from.
     */
    Boolean relod = false;
    private static Tracker mTracker;
    JSONArray banner = null;
    JSONArray collections = null;
    /**
     * Static cache of product lists keyed by collection node id, reset in each onCreate;
     * infalteadapter fills it and setcollection reads it, so reloads skip the network.
     */
    public static HashMap<String, ArrayList<MageNative_Subcat_data_model>> homepage_products;
    //JSON Node Names
    static final String KEY_BANNER = "banners";
    /**
     * JSON keys of each banner and collection object; KEY_LINK_ID and KEY_LINK_TO also name the
     * entries of the banner maps handed to the pagers.
     */
    static final String KEY_TITLE = "title";
    static final String KEY_LINK_TO = "link_to";
    static final String KEY_LINK_ID = "id";
    static final String KEY_BANNER_IMAGE = "url";
    static final String KEY_COLLECTION = "collections";
    /**
     * Only ever reset to 0, in infalteadapter.
     */
    int product_count = 0;

    /**
     * These start as empty arrays so that the length checks in fetchdata hold when
     * bannersAdditional has no "middle" or "bottom", or arrives as an array.
     */
    JSONArray banner2 = new JSONArray();
    JSONArray banner3 = new JSONArray();
    /**
     * Lets only the first fetchdata start the banner timer; later reloads keep the timer already
     * running.
     */
    Boolean timerstart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame container is looked up after super.onCreate, which sets the navigation layout
        // that holds it; the home layout is inflated into it.
        ViewGroup content = findViewById(R.id.MageNative_frame_container);
        getLayoutInflater().inflate(R.layout.magenative_home_page, content, true);
        MageNative_MyApplication application = (MageNative_MyApplication) getApplication();
        // Every creation of this activity records one "HomePage" screen view with the
        // application's default tracker.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName("HomePage");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mageNative_sessionManagement = new MageNative_SessionManagement(MageNative_Home_Page.this);
        storetype = new MageNative_Storetype_Session(this);
        Log.i("send_url_homepage", "shop_url =" + storetype.pref.getString("edt_shop_url", ""));
        id_tittle = new HashMap<>();
        instantdemobanners = new ArrayList<>();
        // The query is asynchronous, so rows drawn before it answers use whatever currencycode
        // MageNative_MainActivity already holds.
        setCurrencycode();
        phoneresult = ContextCompat.checkSelfPermission(MageNative_Home_Page.this, Manifest.permission.READ_PHONE_STATE);
        collection1 = collection2 = collection3 = collection4 = "";
        url = "https://api.example/shopifymobile/shopifyapi/homepagedata?mid=" + getResources().getString(R.string.shop_id);
        // Creating a fresh map here empties the cache for every new instance, so each new home
        // page queries all its rows again.
        homepage_products = new HashMap<>();
        loaderH = new MageNative_Loader(this);
        pager = findViewById(R.id.MageNative_pager);
        mIndicator = findViewById(R.id.MageNative_indicator2);
        collections_main = findViewById(R.id.collections_main);
        // collections_main stays hidden until infalteadapter sees loader == "stop", so the section
        // appears together with a filled row rather than as empty titles.
        collections_main.setVisibility(View.GONE);
        toolimage.setClickable(false);
        new_arrival_title = findViewById(R.id.new_arrival_title);
        new_arrival_see_all = findViewById(R.id.new_arrival_see_all);
        new_arrival_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MageNative_Home_Page.this, MageNative_Product_Listing.class);
                intent.putExtra("ID", collection1);
                startActivity(intent);
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });
        new_arranged_title = findViewById(R.id.new_arranged_title);
        new_arranged_see_all = findViewById(R.id.new_arranged_see_all);
        new_arranged_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MageNative_Home_Page.this, MageNative_Product_Listing.class);
                intent.putExtra("ID", collection2);
                startActivity(intent);
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });
        few_new_title = findViewById(R.id.few_new_title);
        few_new_see_all = findViewById(R.id.few_new_see_all);
        few_new_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MageNative_Home_Page.this, MageNative_Product_Listing.class);
                intent.putExtra("ID", collection3);
                startActivity(intent);
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });
        few_hide_title = findViewById(R.id.few_hide_title);
        few_hide = findViewById(R.id.few_hide);
        // reverseLayout is true, so position 0 sits at the right end; this is why infalteadapter
        // scrolls to the last position.
        few_hide.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        few_hide_see_all = findViewById(R.id.few_hide_see_all);
        few_hide_title.setText("ALL GADGETS");
        few_hide_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MageNative_Home_Page.this, MageNative_Product_Listing.class);
                intent.putExtra("ID", "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzMwNjUxMDU2MTc1");
                startActivity(intent);
                overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            }
        });
        // This row is requested before loader becomes "stop", so its arrival alone does not reveal
        // collections_main, although its response still dismisses loaderH.
        setcollection("Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzMwNjUxMDU2MTc1",few_hide);
        new_arrival = findViewById(R.id.new_arrival);
        new_arranged = findViewById(R.id.new_arranged);
        few_new = findViewById(R.id.few_new);
        new_arrival.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        new_arranged.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        few_new.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        MageNative_pager2 = findViewById(R.id.MageNative_pager2);
        MageNative_pager3 = findViewById(R.id.MageNative_pager3);
        // Dismissed by the next setcollection response, whether it succeeds or carries errors, or
        // by a failure callback.
        loaderH.show();
        // Its callback only logs the reply; for a demo store, homeRequest uses it to send the
        // device registration.
        MageNative_Async_RequestResponse requestResponse = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
            @Override
            public void processFinish(Object output) throws JSONException {
                String result = output.toString();
                Log.i("REpo", "------------ " + result);
            }},MageNative_Home_Page.this);
        MageNative_Async_RequestResponse finalRequestResponse = requestResponse;
        MageNative_Async_RequestResponse homeRequest = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
            @Override
            public void processFinish(Object output) throws JSONException {
                result = output.toString();
                // Only a "demo" store parses the reply here and then registers the device; for any
                // other backend store type this callback just keeps the body in result.
                if (storetype.pref.getString("storetype", "").equals("demo")) {
                    fetchdata();
                    finalRequestResponse.execute(notification_url);
                }
            }},MageNative_Home_Page.this);
        // An instantdemo store builds the page from Storefront collections alone; every other
        // store type requests the backend JSON.
        if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
            fetchcollection();
        } else {
            homeRequest.execute(url);
        }
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag is saved before subscribing, so registration is attempted once per install
        // whatever its outcome.
        if (!prefs.getBoolean("firstTimeNotification", false)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstTimeNotification", true);
            editor.commit();
            subscribeToPushService();
        }
    }

    /**
     * Subscribes to the "news" topic and registers the device at notification_url, built from the
     * FCM token and ANDROID_ID, with the email left empty.
     */
    private void subscribeToPushService() {
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("subscribeToPushService", "DeviceId = " + deviceId);
        String token = FirebaseInstanceId.getInstance().getToken();
        FirebaseMessaging.getInstance().subscribeToTopic("news");
        Log.i("subscribeToPushService", "news");
        Log.i("subscribeToPushService", "" + token);
        // The FCM token goes in as device_id and ANDROID_ID as unique_id, and the email parameter
        // is left empty.
        notification_url = "https://api.example/index.php/shopifymobile/shopifyapi/setdevices?mid=" + getResources().getString(R.string.shop_id) + "&device_id=" + token + "&email=&type=android&unique_id=" + deviceId;
        MageNative_Async_RequestResponse requestResponse = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
            @Override
            public void processFinish(Object output) throws JSONException {
                String result = output.toString();
                Log.i("subscribeToPushService", "" + result);
            }},MageNative_Home_Page.this);
        // A demo store sends notification_url once its home data has arrived (see onCreate).
        if (!storetype.pref.getString("storetype", "").equals("demo")) {
            requestResponse.execute(notification_url);
        }
    }

    private void fetchdata() throws JSONException {
        // Setting this first lets onResume redraw even if parsing below throws partway.
        relod = true;
        if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
            MageNative_HomePageBanner pagerbanners = new MageNative_HomePageBanner(getSupportFragmentManager(), this, instantdemobanners);
            pager.setAdapter(pagerbanners);
            mIndicator.setViewPager(pager);
            // Rows follow the HashMap's iteration order; only the first three entries get a row
            // and any further collections are not shown.
            Iterator<Map.Entry<String, String>> it = id_tittle.entrySet().iterator();
            int count = 0;
            // The rows are all requested before any answer is drawn, so the next infalteadapter
            // call dismisses the loader and shows collections_main, however many rows there are.
            loader = "stop";
            while (it.hasNext()) {
                Map.Entry<String, String> pair = it.next();
                String key = pair.getKey();
                String value = pair.getValue();
                count = count + 1;
                // Unlike the backend branch, these rows only set the titles; they do not change
                // the visibility of the lists or the see-all links.
                if (count == 1) {
                    new_arrival_title.setVisibility(View.VISIBLE);
                    new_arrival_title.setText(value);
                    setcollection(key,new_arrival);
                    collection1 = key;
                } else if (count == 2) {
                    new_arranged_title.setVisibility(View.VISIBLE);
                    new_arranged_title.setText(value);
                    setcollection(key,new_arranged);
                    collection2 = key;
                }else if (count == 3) {
                    few_new_title.setVisibility(View.VISIBLE);
                    few_new_title.setText(value);
                    setcollection(key,few_new);
                    collection3 = key;
                }
            }
        } else {
            // A missing "banners", "bannersAdditional" or "collections" key throws JSONException
            // to the caller; onResume and fetchcollection catch and print it.
            jsonObj = new JSONObject(result);
            banner = jsonObj.getJSONArray(KEY_BANNER);

            // An array here means there are no extra banners; an object may carry a "bottom"
            // array, a "middle" array, or both.
            if (jsonObj.get("bannersAdditional") instanceof JSONArray) {
                Log.i("REpo", "Banner optional empty : ");
            } else {
                if (jsonObj.getJSONObject("bannersAdditional").has("bottom")) {
                    banner3 = jsonObj.getJSONObject("bannersAdditional").getJSONArray("bottom");
                }
                if (jsonObj.getJSONObject("bannersAdditional").has("middle")) {
                    banner2 = jsonObj.getJSONObject("bannersAdditional").getJSONArray("middle");
                }
            }
            if (banner.length() != 0) {
                Log.i("data11", "" + banner);
                JSONObject c = null;
                // Each banner object becomes a map; for example
                // {"id":"7","link_to":"collection","url":"a.jpg"} becomes {id=7,
                // link_to=collection, banner_image=a.jpg}.
                ArrayList<HashMap<String, String>> banners = new
                        ArrayList<HashMap<String, String>>();
                for (int i = 0; i < banner.length(); i++) {
                    HashMap<String, String> bannerdata = new HashMap<String, String>();

                    c = banner.getJSONObject(i);
                    String id = "";
                    String link_to = "";
                    String banner_image = "";
                    id = c.getString(KEY_LINK_ID);
                    link_to = c.getString(KEY_LINK_TO);
                    banner_image = c.getString(KEY_BANNER_IMAGE);
                    bannerdata.put(KEY_LINK_ID, id);
                    bannerdata.put(KEY_LINK_TO, link_to);
                    bannerdata.put("banner_image", banner_image);
                    Log.i("processFinish", "" + bannerdata);
                    banners.add(bannerdata);
                }
                MageNative_HomePageBanner pagerbanners = new MageNative_HomePageBanner(getSupportFragmentManager(), this, banners);
                pager.setAdapter(pagerbanners);
                // pageSwitcher(3) moves the pager every three seconds, and clearing timerstart
                // keeps reloads from stacking a second timer.
                if (timerstart) {
                    pageSwitcher(3);
                    timerstart = false;
                }
                pagerbanners.notifyDataSetChanged();
                // The indicator is bound after the adapter is set, so it reads the new page count.
                mIndicator.setViewPager(pager);
            } else {
                // With no main banners the pager is hidden, and this call never starts the
                // rotation timer.
                pager.setVisibility(View.GONE);
            }

            // additional banners: "middle" goes to the second pager, "bottom" to the third

            if (banner2.length() != 0) {
                JSONObject c = null;
                ArrayList<HashMap<String, String>> banners = new
                        ArrayList<HashMap<String, String>>();
                Log.i("data11", "" + banner2);
                for (int i = 0; i < banner2.length(); i++) {
                    HashMap<String, String> bannerdata = new HashMap<String, String>();

                    c = banner2.getJSONObject(i);
                    String id = "";
                    String link_to = "";
                    String banner_image = "";
                    id = c.getString(KEY_LINK_ID);
                    link_to = c.getString(KEY_LINK_TO);
                    banner_image = c.getString(KEY_BANNER_IMAGE);
                    bannerdata.put(KEY_LINK_ID, id);
                    bannerdata.put(KEY_LINK_TO, link_to);
                    bannerdata.put("banner_image", banner_image);
                    Log.i("processFinish", "" + bannerdata);
                    banners.add(bannerdata);
                }

                MageNative_HomePageBanner2 pagerbanners = new MageNative_HomePageBanner2(getSupportFragmentManager(), this, banners);
                MageNative_pager2.setVisibility(View.VISIBLE);
                MageNative_pager2.setAdapter(pagerbanners);
                pagerbanners.notifyDataSetChanged();
            } else {
                MageNative_pager2.setVisibility(View.GONE);
            }

            if (banner3.length() != 0) {
                JSONObject c = null;
                ArrayList<HashMap<String, String>> banners = new
                        ArrayList<HashMap<String, String>>();
                Log.i("data11", "" + banner3);
                for (int i = 0; i < banner3.length(); i++) {
                    HashMap<String, String> bannerdata = new HashMap<String, String>();

                    c = banner3.getJSONObject(i);
                    String id = "";
                    String link_to = "";
                    String banner_image = "";
                    id = c.getString(KEY_LINK_ID);
                    link_to = c.getString(KEY_LINK_TO);
                    banner_image = c.getString(KEY_BANNER_IMAGE);
                    bannerdata.put(KEY_LINK_ID, id);
                    bannerdata.put(KEY_LINK_TO, link_to);
                    bannerdata.put("banner_image", banner_image);
                    Log.i("processFinish", "" + bannerdata);
                    banners.add(bannerdata);
                }

                MageNative_HomePageBanner3 pagerbanners = new MageNative_HomePageBanner3(getSupportFragmentManager(), this, banners);
                MageNative_pager3.setAdapter(pagerbanners);
                MageNative_pager3.setVisibility(View.VISIBLE);
                pagerbanners.notifyDataSetChanged();
            } else {
                MageNative_pager3.setVisibility(View.GONE);
            }

            // Only the first three collections become rows; entries after that are parsed and then
            // dropped.
            collections = jsonObj.getJSONArray(KEY_COLLECTION);
            Log.i("processFinish", "" + collections);
            JSONObject c = null;
            int count = 0;
            // As in the instantdemo branch, collections_main appears with the next row drawn.
            loader = "stop";
            for (int i = 0; i < collections.length(); i++) {
                c = collections.getJSONObject(i);
                String id = c.getString(KEY_LINK_ID);
                String title = c.getString(KEY_TITLE);
                Log.i("processFinish", "------------" + title);

                // Storefront node ids are the base64 of the collection gid
                byte[] data = Base64.encode(("gid://shopify/Collection/" + id).getBytes(), Base64.DEFAULT);
                try {
                    id = new String(data, "UTF-8").trim();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                count = count + 1;

                // After an order has been placed, the first row, its title and its link are hidden
                // and not requested; collection1 keeps its earlier value.
                if (count == 1) {
                    if(MageNative_MyApplication.is_orderplaced)
                    {
                        new_arrival.setVisibility(View.GONE);
                        new_arrival_title.setVisibility(View.GONE);
                        new_arrival_see_all.setVisibility(View.GONE);
                    }else{
                        new_arrival.setVisibility(View.VISIBLE);
                        new_arrival_see_all.setVisibility(View.VISIBLE);
                        new_arrival_title.setVisibility(View.VISIBLE);
                        new_arrival_title.setText(title);
                        setcollection(id,new_arrival);
                        collection1 = id;
                    }
                } else if (count == 2) {
                    new_arranged_title.setVisibility(View.VISIBLE);
                    new_arranged_title.setText(title);
                    setcollection(id,new_arranged);
                    collection2 = id;
                } else if (count == 3) {
                    few_new_title.setVisibility(View.VISIBLE);
                    few_new_title.setText(title);
                    setcollection(id,few_new);
                    collection3 = id;
                }
            }
        }
    }

    /**
     * Draws one collection row into recyclerView. A cache hit draws at once, without touching
     * loader or loaderH; otherwise the collection is queried and infalteadapter is called on the
     * UI thread.
     */
    private void setcollection(final String key, final RecyclerView recyclerView) {
        final ArrayList<MageNative_Subcat_data_model> arrayListl = new ArrayList<>();
        if (homepage_products.containsKey(key)) {
            adapter = new MageNative_Home_Product_Listing_Adapter(MageNative_Home_Page.this, homepage_products.get(key));
            recyclerView.setAdapter(adapter);
            recyclerView.scrollToPosition(homepage_products.get(key).size() - 1);
        } else {
            GraphClient graphClient = new MageNative_Create_Graphclient(MageNative_Home_Page.this).getGraphClient();
            // Asks for the collection's title and description and its first 10 products. For each
            // product it requests the type, the first variant's price, title, compareAtPrice and
            // availability, the description, up to 20 image URLs and the title.
            Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                    .node(new ID(key), node -> node
                            .onCollection(collection -> collection
                                    .title()
                                    .description()
                                    .products(args -> args
                                                    .first(10),
                                            products -> products
                                                    .pageInfo(pageInfo -> pageInfo
                                                            .hasNextPage())
                                                    .edges(edge -> edge
                                                            .cursor()
                                                            .node(nodes -> nodes
                                                                    .productType()
                                                                    .variants(variant -> variant
                                                                                    .first(1),
                                                                            variants -> variants.edges(edges -> edges
                                                                                    .node(nodess -> nodess
                                                                                            .price()
                                                                                            .title()
                                                                                            .compareAtPrice()
                                                                                            .available()))).description().images(imageArg -> imageArg
                                                                    .first(20), src -> src.
                                                                    edges(aa -> aa.node(a -> a.src())))
                                                                    .title()))))));

            QueryGraphCall call = graphClient.queryGraph(query);
            // The callbacks change views only through runOnUiThread.
            call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                @Override
                public void onResponse(@NonNull final GraphResponse<Storefront.QueryRoot> response) {
                    if (response.hasErrors()) {

                        // Error messages are joined without a separator, and a toast is shown only
                        // when the joined text is not blank.
                        List<com.shopify.graphql.support.Error> errors = response.errors();
                        String haserr = "";
                        for (com.shopify.graphql.support.Error error : errors) {
                            haserr = haserr + error.message();
                            Log.e("ERROR", "hasErrors" + error.message());
                        }
                        final String finalhasErr = haserr.trim();
                        if (finalhasErr.length() != 0) {
                            MageNative_Home_Page.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MageNative_Home_Page.this, finalhasErr, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } else {
                        // The node is cast to a Collection; a null node leaves the row empty and
                        // only logs.
                        Storefront.Collection collectionEdge = (Storefront.Collection) response.data().getNode();
                        if (collectionEdge != null) {

                            Log.i("Response1", "" + collectionEdge.getId());
                            Log.i("Response1", "" + collectionEdge.getTitle());
                            Storefront.ProductConnection products = collectionEdge.getProducts();
                            List<Storefront.ProductEdge> productedge = products.getEdges();
                            Iterator<Storefront.ProductEdge> productEdgeIterator = productedge.iterator();
                            Log.i("key", "" + key);
                            while (productEdgeIterator.hasNext()) {
                                Storefront.ProductEdge pEdge = productEdgeIterator.next();
                                String img = "";
                                // The first image's URL is used, or "" when the product has no
                                // images.
                                if (pEdge.getNode().getImages().getEdges().size() != 0) {
                                    img = pEdge.getNode().getImages().getEdges().get(0).getNode().getSrc();
                                }
                                String compare_price = "NA";
                                // Only the first variant is read; a null compareAtPrice becomes
                                // "NA".
                                if (pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice() != null) {
                                    compare_price = String.valueOf(pEdge.getNode().getVariants().getEdges().get(0).getNode().getCompareAtPrice());
                                }
                                // Each price string is prefixed with currencycode and passed
                                // through Html.fromHtml, which turns HTML entities in the money
                                // format into characters; with "$", a price of 12.50 becomes
                                // "$12.50" and a missing compare price becomes "$NA".
                                arrayListl.add(new MageNative_Subcat_data_model(Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(), "type", img, pEdge.getNode().getId().toString(), pEdge.getNode().getTitle(), Html.fromHtml(MageNative_MainActivity.currencycode + pEdge.getNode().getVariants().getEdges().get(0).getNode().getPrice()).toString(), Html.fromHtml(MageNative_MainActivity.currencycode + compare_price).toString(), "offer"));
                            }
                            // The whole list is built on the callback thread and handed over in
                            // one step, so the adapter never sees a half-filled list.
                            MageNative_Home_Page.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    infalteadapter(recyclerView, key, arrayListl);
                                }
                            });
                        } else {
                            Log.i("REpo", "collection not found " + collectionEdge);
                        }
                    }
                    // Every response, with or without errors, dismisses the loader, so any row's
                    // answer ends the spinner.
                    loaderH.dismiss();
                }

                @Override
                public void onFailure(@NonNull GraphError error) {
                    Log.e("ERROR", "onFailure :", error);
                    loaderH.dismiss();
                    error.printStackTrace();
                    // When the network is reachable the failure only refreshes the options menu;
                    // when it is not, the error page replaces the whole task.
                    MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_Home_Page.this);
                    if (cedConnectionDetector.isConnectingToInternet()) {
                        MageNative_Home_Page.this.invalidateOptionsMenu();
                    } else {
                        Intent intent = new Intent(MageNative_Home_Page.this, MageNative_Error_Page.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                    }
                }
            });
        }
    }

    /**
     * Caches the list under its collection key and shows it in the row. If fetchdata has just set
     * loader to "stop", it first dismisses the loader and reveals collections_main.
     */
    final void infalteadapter(RecyclerView recyclerView, String key, ArrayList<MageNative_Subcat_data_model> arrayList2) {

        if (loader.equals("stop")) {
            loaderH.dismiss();
            collections_main.setVisibility(View.VISIBLE);
            loader = "";
        }
        homepage_products.put(key, arrayList2);
        adapter = new MageNative_Home_Product_Listing_Adapter(MageNative_Home_Page.this, arrayList2);
        recyclerView.setAdapter(adapter);
        // With the reversed layout the last position is at the left end, so the row opens at that
        // end; for example, with 10 products it scrolls to position 9.
        recyclerView.scrollToPosition(arrayList2.size() - 1);
        product_count = 0;
    }

    /**
     * With seconds = 3, the first tick comes after 3000 ms and then one comes every 3000 ms.
     */
    public void pageSwitcher(int seconds) {
        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(new RemindTask(), seconds * 1000, seconds * 1000);
    }

    // advances the banner pager on every tick
    class RemindTask extends TimerTask {
        @Override
        public void run() {
            if (MageNative_Home_Page.this != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In instantdemo mode the counter runs past the list size before it wraps;
                        // with 3 banners it shows items 1, 2 and 3, and then page 4 > 3 resets it
                        // to item 0 and sets page to 1.
                        if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
                            if (page > instantdemobanners.size())
                            {
                                page = 0;
                                pager.setCurrentItem(page++);
                            } else {
                                pager.setCurrentItem(page++);
                            }
                        } else {
                            // With 3 backend banners it shows items 1 and 2; then page 3 > 2 shows
                            // item 0 and sets page to 1, giving the cycle 1, 2, 0.
                            if (page <= banner.length() - 1)
                            {
                                pager.setCurrentItem(page);
                                page++;
                            } else {
                                page = 0;
                                pager.setCurrentItem(page);
                                page++;
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Asks the shop for its money format and keeps the text around the amount as the currency
     * prefix; "${{amount}}" gives "$" and "{{amount}} kr" gives "kr".
     */
    void setCurrencycode() {
        GraphClient graphClient = new MageNative_Create_Graphclient(MageNative_Home_Page.this).getGraphClient();
        Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                .shop(shop -> shop.moneyFormat()));
        QueryGraphCall call = graphClient.queryGraph(query);
        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull final GraphResponse<Storefront.QueryRoot> response) {
                if (response.hasErrors()) {
                    List<com.shopify.graphql.support.Error> errors = response.errors();
                    String haserr = "";
                    for (com.shopify.graphql.support.Error error : errors) {
                        haserr = haserr + error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    final String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        MageNative_Home_Page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Home_Page.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // The prefix is stored in a static field of MageNative_MainActivity, which
                    // setcollection reads for every row drawn after this point.
                    MageNative_MainActivity.currencycode = response.data().getShop().getMoneyFormat().replace("{{amount}}", "").trim();
                }
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                loaderH.dismiss();
                Log.e("ERROR", " ONFailure " + error.getMessage());
                MageNative_Home_Page.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The check compares the exact message text; only when the paid resource
                        // reads "false" do a 404 or a 403 send the user to the configure page, and
                        // any other failure shows the raw message.
                        if ((error.getMessage().trim().equals("HTTP 404 Not Found") && getResources().getString(R.string.paid).toLowerCase().trim().equals("false"))) {
                            Toast.makeText(MageNative_Home_Page.this, getResources().getString(R.string.pleasecheckyoururl), Toast.LENGTH_SHORT).show();
                            Intent reconfigure = new Intent(MageNative_Home_Page.this, MageNative_Configure_Page.class);
                            startActivity(reconfigure);
                            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                        } else if ((error.getMessage().trim().equals("HTTP 403 Forbidden") && getResources().getString(R.string.paid).toLowerCase().trim().equals("false"))) {
                            Toast.makeText(MageNative_Home_Page.this, getResources().getString(R.string.pleasecheckyourkey), Toast.LENGTH_SHORT).show();
                            Intent reconfigure = new Intent(MageNative_Home_Page.this, MageNative_Configure_Page.class);
                            startActivity(reconfigure);
                            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                        } else {
                            Toast.makeText(MageNative_Home_Page.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // This is the same connectivity check as in setcollection, and it runs whatever
                // the toast branch above chose.
                MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_Home_Page.this);
                if (cedConnectionDetector.isConnectingToInternet()) {
                    MageNative_Home_Page.this.invalidateOptionsMenu();
                } else {
                    Intent intent = new Intent(MageNative_Home_Page.this, MageNative_Error_Page.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
                }
            }
        });
    }

    /**
     * For instantdemo stores, lists the shop's first 10 collections and stores each one in
     * id_tittle and instantdemobanners. It then runs fetchdata on the UI thread to draw the
     * banners and the rows.
     */
    private void fetchcollection() {
        loaderH.show();
        GraphClient graphClient = new MageNative_Create_Graphclient(MageNative_Home_Page.this).getGraphClient();
        Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                .shop(shop -> shop
                        .name()
                        .collections(arg -> arg
                                        .first(10),
                                conn -> conn.edges(edge -> edge.node(nodess -> nodess
                                        .title()
                                        .image(src -> src.src()))))));
        QueryGraphCall call = graphClient.queryGraph(query);
        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull final GraphResponse<Storefront.QueryRoot> response) {
                if (response.hasErrors()) {
                    List<com.shopify.graphql.support.Error> errors = response.errors();
                    String haserr = "";
                    for (com.shopify.graphql.support.Error error : errors) {
                        haserr = haserr + error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    final String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        MageNative_Home_Page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Home_Page.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    Iterator<Storefront.CollectionEdge> collectinEdge
                            = response.data().getShop().getCollections().getEdges().iterator();
                    while (collectinEdge.hasNext()) {
                        String imageurl = "";
                        HashMap<String,String> instantbanner = new HashMap<>();
                        Storefront.CollectionEdge edge = collectinEdge.next();
                        Log.i("Response", "instantdemo : " + edge.getNode().getTitle() + "\n" + edge.getNode().getId());
                        if (edge.getNode().getImage() != null) {
                            Log.i("Response", "instantdemo : " + edge.getNode().getImage().getSrc());
                            imageurl = edge.getNode().getImage().getSrc();
                        }
                        // id_tittle is keyed by the node id string, which setcollection can query
                        // directly.
                        id_tittle.put(String.valueOf(edge.getNode().getId()), edge.getNode().getTitle());
                        String ide = String.valueOf(edge.getNode().getId());
                        // the numeric collection id is the last path segment of the decoded gid
                        byte[] data = Base64.decode((ide).getBytes(), Base64.DEFAULT);
                        try {
                            ide = new String(data, "UTF-8").trim();
                            String[] datavalue = ide.split("/");
                            String valueid = datavalue[datavalue.length - 1];
                            instantbanner.put("id", valueid);
                            // Every banner built here links to its own collection.
                            instantbanner.put("link_to", "collection");
                            instantbanner.put("banner_image", imageurl);
                            instantdemobanners.add(instantbanner);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // fetchdata runs only after every edge has been added, so the pager and
                        // rows see the complete lists.
                        MageNative_Home_Page.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    fetchdata();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                // A failure is only logged here, with no toast or navigation.
                Log.e("ERROR", "onFailure :" + error.getMessage());
            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current color selected
        outState.putInt("currentColor", currentColor);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the value saved in onSaveInstanceState.
        currentColor = savedInstanceState.getInt("currentColor");
    }

    @Override
    protected void onResume() {
        Log.i("onResume", "MageNative_Home_Page");
        // A reload re-parses the held data and rebuilds the pagers; rows come from
        // homepage_products, so no new queries are made for collections already drawn.
        if (relod) {
            try {
                fetchdata();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // toolimage is kept unclickable on every resume, as in onCreate.
        toolimage.setClickable(false);
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The home button is consumed without any action; every other item goes to the
            // navigation base class.
            case android.R.id.home:
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // the banner timer would go on moving the pager of a page that is gone
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the platform's default handling applies here.
        super.onTrimMemory(level);
    }
}
