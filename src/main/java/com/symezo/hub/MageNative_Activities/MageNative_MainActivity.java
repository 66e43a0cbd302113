/*
 * Acts as the launch screen and decides which screen the user sees first, then closes itself. With
 * no connection it opens the error page. Paid builds ask a backend for the app's status and save
 * it as a run/stop flag, then fetch the category menus, then call runAppp. Other builds send
 * first-run or store-less users to store selection. Otherwise they read a product link from the
 * launching intent. show() checks the saved customer token's expiry and renews it through a
 * Storefront mutation if needed. homepage() then waits and forwards the user, while public static
 * fields carry shared values such as the currency symbol to later screens.
 */
package com.symezo.hub.MageNative_Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.symezo.hub.MageNative_Customer.MageNative_Login;
import com.symezo.hub.MageNative_IntantDemoActivities.MageNative_StoreSelection;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.MageNative_Network.MageNative_Async_Interface;
import com.symezo.hub.MageNative_Network.MageNative_Async_RequestResponse;
import com.symezo.hub.MageNative_Network.MageNative_ConnectionDetector;
import com.symezo.hub.MageNative_Network.Magenative_NetConn;
import com.symezo.hub.MageNative_ProductActivities.MageNative_ProductView;
import com.symezo.hub.MageNative_ProductActivities.MageNative_Product_Listing;
import com.symezo.hub.MageNative_SessionActivities.MageNative_Notification_Session;
import com.symezo.hub.MageNative_SessionActivities.MageNative_SessionManagement;
import com.symezo.hub.MageNative_SessionActivities.MageNative_Storetype_Session;
import com.symezo.hub.MageNative_WishListActivities.MageNative_Wishlist_Product_Model;
import com.symezo.hub.R;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphClient;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.MutationGraphCall;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.Error;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statics here are shared with other screens; several are replaced on every launch of this
 * activity, so values held by an earlier instance are dropped.
 */
public class MageNative_MainActivity extends MageNative_NavigationActivity {
    /**
     * Recreated in every onCreate with this activity as its context.
     */
    public static MageNative_Notification_Session save_n_ID;
    public static ArrayList<MageNative_Wishlist_Product_Model> wish_items;
    /**
     * currencycode stays empty until the money-format query in setCurrencycode answers, and
     * navigation does not wait for it. chekouttoken is not assigned in this class.
     */
    public static String currencycode = "",chekouttoken="";
    /**
     * Set back to true whenever runAppp lets the app run.
     */
    public static Boolean chkAccount = true;
    /**
     * Becomes "optional" only on the non-paid path when the saved store type is "instantdemo";
     * nothing here resets it.
     */
    public static String acc_required = "";
    /**
     * Delay in milliseconds before homepage() forwards the user; the store-selection branches use
     * their own 3000 ms delay instead.
     */
    private static int SPLASH_TIME_OUT = 2500;
    MageNative_Save_Current_Date savecurrdate;

    /**
     * Empty means the launch carried no usable product link. Otherwise it holds the last path
     * segment of that link, and homepage() then opens that product before it checks anything else.
     */
    String product_id = "";
    MageNative_SessionManagement mageNative_sessionManagement;

    /**
     * Replaced by a new empty map on each launch; nothing in this class reads or fills it.
     */
    public static HashMap<String, String> cursor;
    MageNative_Storetype_Session storetype;

    String url = "";
    /**
     * orderCount counts the orders walked in customerorderlist, and count holds that number as a
     * zero-padded string.
     */
    int orderCount = 0;
    String count = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These shared objects are built before any branch below, so they exist even when the
        // method leaves early for the error page.
        save_n_ID = new MageNative_Notification_Session(this);
        mageNative_sessionManagement = new MageNative_SessionManagement(this);
        storetype = new MageNative_Storetype_Session(this);
        wish_items = new ArrayList<>();
        cursor = new HashMap<>();

        Window window = this.getWindow();
        // this will clear FLAG_TRANSLUCENT_STATUS when set
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // let the window draw the system bar backgrounds
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // make sure full screen
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Layout is set after the window flags above, so the splash view is laid out full screen.
        setContentView(R.layout.magenative_activity_main);

        // Holds the "runApp" preference that the paid status check writes and runAppp reads.
        savecurrdate = new MageNative_Save_Current_Date(MageNative_MainActivity.this);

        Log.i("REpo", "demomostat" + storetype.pref.getBoolean("firstTime", false) + "\n" + getResources().getString(R.string.paid) + "\n" + storetype.pref.getString("option", ""));


        // The order lookup starts for any signed-in user before the connectivity check. It runs
        // alongside the routing below and only updates the shared order flag.
        if (mageNative_sessionManagement.islogin()) {
            customerorderlist();
        }
        // With no connection, the else branch opens the error page and clears the task, so this
        // screen is not left behind it.
        Magenative_NetConn magenative_netConn = new Magenative_NetConn();
        if (magenative_netConn.isInternetAvailable(this)) {
            // The resource is trimmed and lower-cased before comparing, so a value such as " TRUE
            // " also selects the paid path.
            if (this.getResources().getString(R.string.paid).toLowerCase().trim().equals("true")) {
                // Status URL built from the shop_id resource, with the device type fixed to
                // android.
                String paidcheck = "https://backend.example/index.php/shopifymobile/shopifyapi/getstatus?mid=" + this.getResources().getString(R.string.shop_id) + "&device_type=android";
                MageNative_Async_RequestResponse finalRequestResponse = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
                    @Override
                    public void processFinish(Object output) throws JSONException {
                        // A reply without a "status" key throws JSONException out of this
                        // callback, and then neither the flag nor the categories request below
                        // happens.
                        JSONObject obj = new JSONObject(output.toString());
                        // Only "active" and "free" allow the app to run; any other status value
                        // stores "stop", and runAppp later shows the expired page.
                        if (obj.getString("status").equals("active") || obj.getString("status").equals("free")) {
                            // commit() writes synchronously, so the flag is on disk before runAppp
                            // reads it through the same preferences.
                            savecurrdate.editor.putString("runApp", "run");
                            savecurrdate.editor.commit();
                            Log.i("REpo", "App Status : " + obj.getString("status"));
                        } else {
                            savecurrdate.editor.putString("runApp", "stop");
                            savecurrdate.editor.commit();
                            Log.i("REpo", "App Status : " + obj.getString("status"));
                        }
                        // The category request is started inside the status callback, so runAppp
                        // runs only after the status is saved and the categories have arrived.
                        String getCatURL = "http://backend.example/shopifymobile/shopifyapi/getcategorymenus?mid=" + MageNative_MainActivity.this.getResources().getString(R.string.shop_id);
                        MageNative_Async_RequestResponse getcategoriesRequest = new MageNative_Async_RequestResponse(new MageNative_Async_Interface() {
                            @Override
                            public void processFinish(Object output) throws JSONException {
                                // The raw reply text is kept in an application-wide field for
                                // other screens to parse.
                                MageNative_MyApplication.categories = output.toString();

                                Log.i("REpo", "category result : " + MageNative_MyApplication.categories);
                                runAppp();
                            }
                        }, MageNative_MainActivity.this);
                        getcategoriesRequest.execute(getCatURL);
                    }
                }, this);
                finalRequestResponse.execute(paidcheck);
            } else {
                // First launch of a free build: after 3 seconds open store selection and record
                // firstTime=true, so the next launch skips this branch.
                if (!storetype.pref.getBoolean("firstTime", false) && getResources().getString(R.string.paid).toLowerCase().trim().equals("false")) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // This method will be executed once the timer is over
                            Intent intent = new Intent(MageNative_MainActivity.this, MageNative_StoreSelection.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.magenative_slide_in_right,
                                    R.anim.magenative_slide_out_left);

                            SharedPreferences.Editor editor = storetype.pref.edit();
                            editor.putBoolean("firstTime", true);
                            editor.commit();
                            // close this activity
                            finish();
                        }
                    }, 3000);
                } else {
                    // Not a first launch, but no store option saved yet ("notselected" is also the
                    // default when the key is missing): route to store selection again after 3
                    // seconds.
                    if (storetype.pref.getString("option", "notselected").equals("notselected")) {
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {

                                Intent intent = new Intent(MageNative_MainActivity.this, MageNative_StoreSelection.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.magenative_slide_in_right,
                                        R.anim.magenative_slide_out_left);

                                // The runnable keeps running after finish(), so the firstTime
                                // commit below still happens.
                                finish();


                                SharedPreferences.Editor editor = storetype.pref.edit();
                                editor.putBoolean("firstTime", true);
                                editor.commit();
                            }
                        }, 3000);
                    } else {
                        // A saved "instantdemo" store type makes the account optional for later
                        // screens.
                        if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
                            acc_required = "optional";
                        }

                        // Non-null only when the activity was opened from a link rather than the
                        // launcher.
                        if (getIntent().getDataString() != null) {
                            String shop_addr;
                            // An instant-demo store takes its host from the address the user
                            // entered; any other store uses the host from resources.
                            if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
                                shop_addr = storetype.pref.getString("edt_shop_url", "");
                            } else {
                                shop_addr = MageNative_MainActivity.this.getResources().getString(R.string.shopify_url);
                            }
                            // Product links must contain this prefix, compared case-insensitively,
                            // with anything allowed before or after it.
                            String s = "https://" + shop_addr + "/products/";

                            String link = getIntent().getDataString();
                            if (link.toLowerCase().contains(s.toLowerCase())) {
                                // For a link ending in "/products/blue-shirt", the last "/" piece
                                // "blue-shirt" becomes product_id. A trailing slash still gives
                                // "blue-shirt", because split drops trailing empty pieces.
                                String[] datavalue = link.split("/");
                                final String valueid = datavalue[datavalue.length - 1];
                                Log.i("Productid", "" + valueid);
                                this.product_id = valueid;
                            } else {
                                // Links that do not match only show a toast; product_id stays
                                // empty and the normal routing follows.
                                Toast.makeText(MageNative_MainActivity.this, getResources().getString(R.string.productnotfound), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // show() and setCurrencycode() both start asynchronous work and do not
                        // wait for each other.
                        show();


                        setCurrencycode();
                    }
                }
            }
        } else {
            Intent intent = new Intent(this, MageNative_Error_Page.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }

    /**
     * Formats the current time in the device's default zone as two-digit day, two-digit month and
     * four-digit year joined by hyphens.
     */
    public String getcurrentdate() {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
        String formatted = format1.format(date.getTime());
        return formatted;
    }


    /**
     * Runs after the paid status and category requests. A missing "runApp" value counts as "run".
     */
    void runAppp() {
        if (savecurrdate.pref.getString("runApp", "run").equals("run")) {
            Log.i("REpo", "RunAppAppStatus : running");
            // A running paid app always records a "demo" store type with a selected option.
            // Because of that write, the instant-demo check below reads "demo" and the host comes
            // from the shopify_url resource.
            storetype.editor.putString("storetype", "demo");
            storetype.editor.putString("option", "selected");
            storetype.editor.commit();

            // Same product-link parsing as the non-paid path in onCreate, done here because the
            // paid path reaches routing only through this method.
            if (getIntent().getDataString() != null) {
                String shop_addr;
                if (storetype.pref.getString("storetype", "").equals("instantdemo")) {
                    shop_addr = storetype.pref.getString("edt_shop_url", "");
                } else {
                    shop_addr = MageNative_MainActivity.this.getResources().getString(R.string.shopify_url);
                }
                String s = "https://" + shop_addr + "/products/";

                String link = getIntent().getDataString();
                if (link.toLowerCase().contains(s.toLowerCase())) {
                    String[] datavalue = link.split("/");
                    final String valueid = datavalue[datavalue.length - 1];
                    Log.i("Productid", "" + valueid);
                    this.product_id = valueid;
                } else {
                    Toast.makeText(MageNative_MainActivity.this, getResources().getString(R.string.productnotfound), Toast.LENGTH_SHORT).show();
                }
            }

            show();
            setCurrencycode();
            chkAccount = true;
        } else {
            // Stopped status: show the expiry toast, open the expired page as the only task, and
            // finish this screen.
            Log.i("REpo", "App Status : Stopped");
            Toast.makeText(MageNative_MainActivity.this, getResources().getString(R.string.appexpired), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(MageNative_MainActivity.this, MageNative_Expired_Page.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Chooses between renewing the customer token and going straight to homepage(). Signed-out
     * users always take the homepage() path.
     */
    void show() {

        if (mageNative_sessionManagement.islogin()) {
            DateTime dt = new DateTime(DateTimeZone.UTC);
            DateTime dateTime = new DateTime(mageNative_sessionManagement.getaccesstokenexpire());
            // compareTo is positive only when the current UTC instant is later than the stored
            // expiry. An expiry exactly equal to now still counts as valid.
            int compare = dt.compareTo(dateTime);
            if (compare > 0) {
                //token expire
                Log.i("data", "Token expire");
                // customerlogin() renews the token and, on most outcomes, calls homepage() itself.
                customerlogin();

            } else {
                //Token Valid
                Log.i("data", "Token id valid");
                homepage();
            }
        } else {
            //Not login
            Log.i("data", "Not Logged in");
            homepage();
        }

    }


    /**
     * Forwards the user after SPLASH_TIME_OUT milliseconds. The Handler is bound to the main
     * looper, so network callbacks on other threads can call this method safely. Order of
     * precedence: a product link, then a notification payload, then home for signed-in users, then
     * login.
     */
    private void homepage() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                if (product_id.isEmpty()) {
                    // "fromnotification" holds the notification's JSON text; its target sits under
                    // data.payload as link_type and link_id.
                    if (MageNative_MainActivity.this.getIntent().getStringExtra("fromnotification") != null) {

                        String notification_data = getIntent().getStringExtra("fromnotification");
                        try {
                            JSONObject payload = new JSONObject(notification_data).getJSONObject("data").getJSONObject("payload");
                            String link_type = payload.getString("link_type");
                            Intent weblink;
                            // Each recognised link type sends signed-out users to login instead of
                            // the target.
                            if (link_type.equals("web_address")) {

                                if (mageNative_sessionManagement.islogin()) {
                                    weblink = new Intent(MageNative_MainActivity.this, MageNative_Web_View.class);
                                    // link_id is passed unchanged as the address to load, and
                                    // again under "fromnotification" so the web view can tell
                                    // where it was opened from.
                                    weblink.putExtra("link", payload.getString("link_id"));
                                    weblink.putExtra("fromnotification", payload.getString("link_id"));
                                    MageNative_MainActivity.this.startActivity(weblink);
                                    MageNative_MainActivity.this.overridePendingTransition(R.anim.magenative_slide_in_right,
                                            R.anim.magenative_slide_out_left);
                                    Log.i("Notification_data", "fromnotification " + payload.getString("link_id"));
                                } else {
                                    weblink = new Intent(MageNative_MainActivity.this, MageNative_Login.class);
                                    MageNative_MainActivity.this.startActivity(weblink);
                                    MageNative_MainActivity.this.overridePendingTransition(R.anim.magenative_slide_in_right,
                                            R.anim.magenative_slide_out_left);
                                }
                            } else if (link_type.equals("collection")) {
                                if (mageNative_sessionManagement.islogin()) {
                                    Intent intent = new Intent(MageNative_MainActivity.this, MageNative_Product_Listing.class);
                                    // The numeric id is turned into a Storefront global id and
                                    // Base64-encoded. For id 123, the 28-character string encodes
                                    // to 40 Base64 characters plus the newline that Base64.DEFAULT
                                    // appends, and trim() removes that newline.
                                    String s = "gid://shopify/Collection/" + payload.getString("link_id");
                                    byte[] data = Base64.encode(s.getBytes(), Base64.DEFAULT);
                                    try {
                                        s = new String(data, "UTF-8");
                                        s = s.trim();
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    // The same encoded id is sent both as the listing's "ID" and
                                    // as the notification marker.
                                    intent.putExtra("ID", s);
                                    intent.putExtra("fromnotification", s);
                                    MageNative_MainActivity.this.startActivity(intent);
                                    MageNative_MainActivity.this.overridePendingTransition(R.anim.magenative_slide_in_right,
                                            R.anim.magenative_slide_out_left);
                                } else {
                                    weblink = new Intent(MageNative_MainActivity.this, MageNative_Login.class);
                                    MageNative_MainActivity.this.startActivity(weblink);
                                    MageNative_MainActivity.this.overridePendingTransition(R.anim.magenative_slide_in_right,
                                            R.anim.magenative_slide_out_left);
                                }
                            } else if (link_type.equals("product")) {
                                if (mageNative_sessionManagement.islogin()) {
                                    Intent prod_link = new Intent(MageNative_MainActivity.this, MageNative_ProductView.class);
                                    // Products use the same encoding as collections, and the
                                    // result is passed as "product_id".
                                    String s = "gid://shopify/Product/" + payload.getString("link_id");
                                    byte[] data = Base64.encode(s.getBytes(), Base64.DEFAULT);
                                    try {
                                        s = new String(data, "UTF-8");
                                        s = s.trim();
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    prod_link.putExtra("product_id", s);
                                    prod_link.putExtra("fromnotification", s);
                                    MageNative_MainActivity.this.startActivity(prod_link);
                                    MageNative_MainActivity.this.overridePendingTransition(R.anim.magenative_slide_in_right,
                                            R.anim.magenative_slide_out_left);

                                } else {
                                    weblink = new Intent(MageNative_MainActivity.this, MageNative_Login.class);
                                    MageNative_MainActivity.this.startActivity(weblink);
                                    MageNative_MainActivity.this.overridePendingTransition(R.anim.magenative_slide_in_right,
                                            R.anim.magenative_slide_out_left);
                                }
                            } else {
                                // Unknown link types fall back to home for signed-in users and to
                                // login for others.
                                Log.i("Notification_data", "else type = " + payload.getString("link_type") + "\n id= " + payload.getString("link_id"));
                                startActivity(new Intent(MageNative_MainActivity.this, mageNative_sessionManagement.islogin() ? MageNative_Home_Page.class : MageNative_Login.class));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            startActivity(new Intent(MageNative_MainActivity.this, mageNative_sessionManagement.islogin() ? MageNative_Home_Page.class : MageNative_Login.class));
                        }
                        // Reached after every notification branch, so the splash screen never
                        // stays under the opened screen.
                        finish();
                    } else if (mageNative_sessionManagement.islogin()) {
                        Intent intent = new Intent(MageNative_MainActivity.this, MageNative_Home_Page.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(MageNative_MainActivity.this, MageNative_Login.class);
                        startActivity(intent);
                        finish();
                    }


                } else {
                    // A product from a link is opened by its handle (the last URL segment), not by
                    // a Base64 id.
                    Intent intent = new Intent(MageNative_MainActivity.this, MageNative_ProductView.class);
                    intent.putExtra("product_handle", product_id);
                    Log.i("product_handle", "" + product_id);
                    startActivity(intent);
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }


    /**
     * Reads the shop's money format and keeps only the symbol. "${{amount}}" becomes "$", and
     * "{{amount}} USD" becomes "USD" after trim().
     */
    void setCurrencycode() {

        final MageNative_Create_Graphclient mageNative_create_graphclient = new MageNative_Create_Graphclient(MageNative_MainActivity.this);
        final GraphClient graphClient = mageNative_create_graphclient.getGraphClient();

        Storefront.QueryRootQuery query = Storefront.query(root -> root
                .shop(shopQuery -> shopQuery
                        .moneyFormat()
                )
        );

        QueryGraphCall call = graphClient.queryGraph(query);


        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull final GraphResponse<Storefront.QueryRoot> response) {
                // GraphQL errors are joined with no separator, logged one by one, and shown as one
                // toast on the UI thread. In that case currencycode keeps its earlier value.
                if (response.hasErrors()) {
                    List<Error> errors = response.errors();
                    String haserr = "";
                    for (Error error : errors) {
                        haserr += error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    final String finalhasErr = haserr.trim();

                    if (!(finalhasErr.length() == 0)) {
                        MageNative_MainActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(MageNative_MainActivity.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // Removing the "{{amount}}" placeholder leaves only the text around it, which
                    // is stored in the shared static.
                    currencycode = response.data().getShop().getMoneyFormat().replace("{{amount}}", "");
                    currencycode = currencycode.trim();
                }
            }

            // If the device still reports a connection, only the options menu is refreshed; with
            // no connection the error page replaces the whole task.
            @Override
            public void onFailure(@NonNull GraphError error) {
                final GraphError finalError = error;
                Log.e("ERROR", " ONFailure " + finalError.getMessage());
                MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_MainActivity.this);
                if (cedConnectionDetector.isConnectingToInternet()) {
                    MageNative_MainActivity.this.invalidateOptionsMenu();
                } else {
                    Intent intent = new Intent(MageNative_MainActivity.this, MageNative_Error_Page.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });


    }


    /**
     * Gets a fresh customer access token from the stored email and password and saves it together
     * with its expiry. It then continues to homepage() in the user-error, success and
     * connected-failure cases.
     */
    public void customerlogin() {

        final MageNative_Create_Graphclient mageNative_create_graphclient = new MageNative_Create_Graphclient(this);
        final GraphClient graphClient = mageNative_create_graphclient.getGraphClient();

        //------------------------------- API to send query to Shopify Server-----------------------------------------//
        Storefront.CustomerAccessTokenCreateInput init = new Storefront.CustomerAccessTokenCreateInput(mageNative_sessionManagement.getemail(), mageNative_sessionManagement.getpassword());
        final Storefront.MutationQuery query = Storefront.mutation(mutationQuery -> mutationQuery
                .customerAccessTokenCreate(init, customerAccessTokenCreatePayload -> customerAccessTokenCreatePayload
                        .userErrors(userError -> userError
                                .field()
                                .message())
                        .customerAccessToken(customerAccessTokenQuery -> customerAccessTokenQuery
                                .accessToken()
                                .expiresAt()
                        )

                )

        );

        // The mutation is sent asynchronously, so customerlogin() returns at once and the routing
        // happens in the callbacks below.
        MutationGraphCall call = graphClient.mutateGraph(query);

        call.enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(@NonNull final GraphResponse<Storefront.Mutation> response) {
                // Request-level errors are only joined and shown as a toast, in the same way as in
                // setCurrencycode.
                if (response.hasErrors()) {
                    List<Error> errors = response.errors();
                    String haserr = "";
                    for (Error error : errors) {
                        haserr += error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    final String finalhasErr = haserr.trim();

                    if (!(finalhasErr.length() == 0)) {
                        MageNative_MainActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(MageNative_MainActivity.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // A reply without GraphQL errors can still carry user errors, such as rejected
                    // credentials. A non-empty list means no token was issued.
                    List<Storefront.UserError> errors = response.data().getCustomerAccessTokenCreate().getUserErrors();
                    if (errors.size() > 0) {
                        String err = "";
                        for (Storefront.UserError error : errors
                                ) {
                            Log.e("USERerrors", "" + error.getMessage());
                            err += error.getMessage();
                        }
                        final String finalErr = err.trim();
                        if (!(finalErr.length() == 0)) {
                            MageNative_MainActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(MageNative_MainActivity.this, finalErr, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // the saved login no longer works: signed out, the start goes on as a signed-out one
                        mageNative_sessionManagement.saveaccesstoken(null);
                        homepage();
                    } else {
                        //Valid token save in session
                        Log.i("Response_AccessToken", "access token received");
                        Log.i("Response_ExpiresAt", "" + response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getExpiresAt());

                        // The new token and its expiry are stored so that the next show() compares
                        // against the renewed expiry.
                        mageNative_sessionManagement.saveaccesstoken(response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getAccessToken());
                        mageNative_sessionManagement.saveexpireaccesstoken(response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getExpiresAt().toString());
                        homepage();
                    }


                }

            }

            // On a transport failure, an offline device goes to the error page. If the device is
            // online, homepage() continues with the session as stored, so a signed-in user still
            // reaches home.
            @Override
            public void onFailure(@NonNull GraphError error) {

                Log.e("ERROR", "Network Failure", error);

                MageNative_ConnectionDetector cedConnectionDetector = new MageNative_ConnectionDetector(MageNative_MainActivity.this);

                if (!cedConnectionDetector.isConnectingToInternet()) {
                    Intent intent = new Intent(MageNative_MainActivity.this, MageNative_Error_Page.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    homepage();
                }


            }
        });
    }


    // Fetches the customer's orders to find out whether any order was placed
    private void customerorderlist() {

        // A local session object shadows the field; it reads the same stored access token.
        final MageNative_Create_Graphclient mageNative_create_graphclient = new MageNative_Create_Graphclient(MageNative_MainActivity.this);
        final GraphClient graphClient = mageNative_create_graphclient.getGraphClient();
        final MageNative_SessionManagement mageNative_sessionManagement = new MageNative_SessionManagement(MageNative_MainActivity.this);

        //------------------------------- API to send query to Shopify Server-----------------------------------------//
        final Storefront.QueryRootQuery query = Storefront.query(root -> root
                .customer(mageNative_sessionManagement.getaccesstoken(),customer -> customer
                        .orders(args -> args.first(50), orders -> orders
                                .edges(edge -> edge
                                        .node(order -> order
                                                .orderNumber()
                                                .currencyCode()
                                                .totalPrice()
                                                .processedAt()
                                                .lineItems(ordArgs -> ordArgs.first(10), lineitem -> lineitem
                                                        .edges(orderEdge -> orderEdge
                                                                .node(orderNode -> orderNode
                                                                        .quantity()
                                                                        .title()
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                )
        );


        QueryGraphCall call = graphClient.queryGraph(query);

        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull final GraphResponse<Storefront.QueryRoot> response) {

                // No data or no customer (for example, a token the server does not accept) leaves
                // is_orderplaced unchanged.
                if (response.data() == null || response.data().getCustomer() == null) {
                    return;
                }
                List<Storefront.OrderEdge> edges = response.data().getCustomer().getOrders().getEdges();

                Iterator<Storefront.OrderEdge> iterator = edges.iterator();
                Log.i("no never",""+edges.size());
                // Zero order edges marks the customer as having no orders; one or more marks them
                // as having ordered.
                if(edges.size()==0){
                    MageNative_MyApplication.is_orderplaced=false;
                    Log.i("helllo",""+MageNative_MyApplication.is_orderplaced);
                    Log.i("9044", "" + edges.size());
                }
                else
                {
                    Log.i("9044",""+edges.size());
                    MageNative_MyApplication.is_orderplaced=true;
                while(iterator.hasNext()){
                    Storefront.OrderEdge node = iterator.next();
                    Log.i("Responsedata_num", "" + node.getNode().getOrderNumber());
                    Log.i("Responsedata_code", "" + node.getNode().getCurrencyCode());
                    Log.i("Responsedata_tprice", "" + node.getNode().getTotalPrice());
                    Log.i("Responsedata_id", "" + node.getNode().getId());

                    Log.i("no of orders", "" + orderCount);
                    Log.i("no_of_order", "" + node.getNode().getLineItems().getEdges().size());

                    // count is two characters for 1 to 9 ("3" becomes "03") and plain digits from
                    // 10 up. With first(50), orderCount reaches at most 50 per call.
                    orderCount++;
                    if (orderCount < 10) {
                        count = "0" + orderCount;
                    } else {
                        count = "" + orderCount;
                    }

                }
                Log.i("Total no of orders", "" + orderCount);

            }

    }

    @Override
    public void onFailure(@NonNull GraphError error) {

        Log.e("ERROR", "Failed to execute query", error);
    }
});

    }

}
