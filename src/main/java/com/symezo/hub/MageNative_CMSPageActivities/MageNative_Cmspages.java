/*
 * Shows one store policy page (privacy, refund or terms of service) in a WebView inside the
 * navigation activity's frame. onCreate sets up the WebView, reports a screen view and enqueues
 * three Storefront GraphQL queries, one per policy. Each successful callback stores that policy's
 * URL and title in fields. repeatloading picks the URL that matches the page_title extra, loads
 * it, and hides the progress bar 3000 ms later. It is first called by a handler 3000 ms after
 * onCreate, and after that by the matching callback if its URL arrives later; the waited flag
 * tells the two cases apart.
 */
package com.symezo.hub.MageNative_CMSPageActivities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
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
import com.shopify.graphql.support.Error;
import com.symezo.hub.MageNative_Activities.MageNative_Create_Graphclient;
import com.symezo.hub.MageNative_Activities.MageNative_MyApplication;
import com.symezo.hub.MageNative_NavigationActivities.MageNative_NavigationActivity;
import com.symezo.hub.R;

import java.util.List;

public class MageNative_Cmspages extends MageNative_NavigationActivity
{
    TextView titlee;
    WebView cmspage_container;
    String page_title;
    /**
     * Hidden only by the timers that repeatloading starts after it loads a URL.
     */
    ProgressBar progressBar;
    /**
     * Filled by the query callbacks. A null URL means its response has not arrived yet, failed, or
     * carried no policy.
     */
    String privacy_url,refund_url,term_url,privacy_title,refund_title,term_title;
    // Set once the first 3000 ms are over: a URL that arrives later is loaded when it arrives.
    boolean waited;

    /**
     * Starts three independent Storefront queries, then loads the matching URL into the WebView
     * once, 3000 ms later, or when it arrives if that is later.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The CMS layout is inflated into this frame container, so the lookups by id below find
        // its title, progress bar and WebView.
        ViewGroup contentFrameLayout = (ViewGroup)findViewById(R.id.MageNative_frame_container);
        getLayoutInflater().inflate(R.layout.magenative_cms_pages, contentFrameLayout, true);

        titlee=(TextView)findViewById(R.id.title);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Read once here and later compared with "privacy", "refund" and "term"; any other value
        // leaves the WebView empty.
        page_title=getIntent().getExtras().getString("page_title");

        cmspage_container = (WebView) findViewById(R.id.cmspages);

        // JavaScript, DOM storage and script-opened windows are enabled so the remote policy
        // page's scripts can run, and zoom is offered through the built-in controls.
        WebSettings webSettings = cmspage_container.getSettings();
        webSettings.setJavaScriptEnabled(true);

        cmspage_container.getSettings().setSupportZoom(true);
        cmspage_container.getSettings().setBuiltInZoomControls(true);
        cmspage_container.getSettings().setDomStorageEnabled(true);
        cmspage_container.getSettings().setPluginState(WebSettings.PluginState.ON);
        cmspage_container.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // clearCache(true) also drops cached files on disk, and clearHistory leaves nothing to go
        // back to inside this WebView.
        cmspage_container.clearCache(true);
        cmspage_container.clearHistory();
        // This fires once, 3000 ms after onCreate. repeatloading reads whatever URL the callbacks
        // below have stored by then; a URL stored later is loaded by its callback.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
             waited = true;
             repeatloading();
            }
        }, 3000);

        ///analytics
        MageNative_MyApplication application = (MageNative_MyApplication) getApplication();
        // One screen view named "CMS Page" is sent each time onCreate runs, whichever of the three
        // policies is shown.
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("CMS Page");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        ///////////call cms
        GraphClient graphClient= new MageNative_Create_Graphclient(this).getGraphClient();

        // Each of the three queries asks for the shop name and one policy's title, body and URL.
        // Only the URL and title are kept; the body is only logged.
        Storefront.QueryRootQuery query_privacy = Storefront.query((Storefront.QueryRootQuery rootQuery) -> rootQuery
                .shop(query -> query
                        .name()
                        .privacyPolicy(querys -> querys
                                .title()
                                .body()
                                .url()
                        )
                )

        );

        Storefront.QueryRootQuery query_refund = Storefront.query((Storefront.QueryRootQuery rootQuery) -> rootQuery
                .shop(query -> query
                        .name()
                        .refundPolicy(querys -> querys
                                .title()
                                .body()
                                .url()
                        )
                )

        );

        Storefront.QueryRootQuery query_terms = Storefront.query((Storefront.QueryRootQuery rootQuery) -> rootQuery
                .shop(query -> query
                        .name()
                        .termsOfService(querys -> querys
                                .title()
                                .body()
                                .url()
                        )
                )

        );




        // Once enqueued, each call runs on its own, so the three responses can arrive in any
        // order, and a failure in one does not stop the others.
        QueryGraphCall call_privacy = graphClient.queryGraph(query_privacy);

        QueryGraphCall call_refund = graphClient.queryGraph(query_refund);

        QueryGraphCall call_terms = graphClient.queryGraph(query_terms);


        call_privacy.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                // With GraphQL errors the data is not read, so this policy's URL stays null.
                // Messages are joined with no separator, for example "A" and "B" give "AB", and a
                // toast appears only if the trimmed result is not empty.
                if (response.hasErrors()) {
                    List<Error> errors = response.errors();
                    String haserr = "";
                    for (Error error : errors) {
                        haserr += error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Cmspages.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    // A shop with no privacy policy yields null here. privacy_url then stays null,
                    // and repeatloading logs "no CMS" for a privacy page.
                    if(response.data().getShop().getPrivacyPolicy() != null) {
                        Log.i("ResponseCMS", "privacy"+response.data().getShop().getPrivacyPolicy().getTitle());
                        Log.i("ResponseCMS", "privacy"+response.data().getShop().getPrivacyPolicy().getBody());
                        Log.i("ResponseCMS", "privacy"+response.data().getShop().getPrivacyPolicy().getUrl());

                        // Written here in the callback and read by repeatloading on the main
                        // thread, which the runOnUiThread below moves to before it checks waited.
                        privacy_url=response.data().getShop().getPrivacyPolicy().getUrl();
                        privacy_title=response.data().getShop().getPrivacyPolicy().getTitle();
                        // Arriving after the first 3000 ms, the page's own URL is loaded now.
                        runOnUiThread(() -> { if (waited && page_title.equals("privacy")) repeatloading(); });
                    }
                    else {
                        Log.i("ResponseCMS", "privacy Null "+String.valueOf(response.data()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                // A network failure is only logged: no toast is shown, and the URL stays null, so
                // the page stays empty.
                Log.e("ERROR", "Network Failure", error);
            }
        });
        // Same handling as the privacy callback, applied to the refund policy and the "refund"
        // title.
        call_refund.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                if (response.hasErrors()) {
                    List<Error> errors = response.errors();
                    String haserr = "";
                    for (Error error : errors) {
                        haserr += error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Cmspages.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    if(response.data().getShop().getRefundPolicy() != null) {
                        Log.i("ResponseCMS", "refund"+response.data().getShop().getRefundPolicy().getTitle());
                        Log.i("ResponseCMS", "refund"+response.data().getShop().getRefundPolicy().getBody());
                        Log.i("ResponseCMS", "refund"+response.data().getShop().getRefundPolicy().getUrl());
                        refund_url=response.data().getShop().getRefundPolicy().getUrl();
                        refund_title=response.data().getShop().getRefundPolicy().getTitle();
                        // Arriving after the first 3000 ms, the page's own URL is loaded now.
                        runOnUiThread(() -> { if (waited && page_title.equals("refund")) repeatloading(); });
                    }
                    else {
                        Log.i("ResponseCMS", "refund Null "+String.valueOf(response.data()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                Log.e("ERROR", "Network Failure", error);
            }
        });
        // Same handling again for the terms of service, which is matched against the title "term",
        // not "terms".
        call_terms.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> response) {
                if (response.hasErrors()) {
                    List<Error> errors = response.errors();
                    String haserr = "";
                    for (Error error : errors) {
                        haserr += error.message();
                        Log.e("ERROR", "hasErrors" + error.message());
                    }
                    String finalhasErr = haserr.trim();
                    if (finalhasErr.length() != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MageNative_Cmspages.this, finalhasErr, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else {
                    if(response.data().getShop().getTermsOfService() != null) {
                        Log.i("ResponseCMS", "term"+response.data().getShop().getTermsOfService().getTitle());
                        Log.i("ResponseCMS", "term"+response.data().getShop().getTermsOfService().getBody());
                        Log.i("ResponseCMS", "term"+response.data().getShop().getTermsOfService().getUrl());
                        term_url=response.data().getShop().getTermsOfService().getUrl();
                        term_title=response.data().getShop().getTermsOfService().getTitle();
                        // Arriving after the first 3000 ms, the page's own URL is loaded now.
                        runOnUiThread(() -> { if (waited && page_title.equals("term")) repeatloading(); });
                    }
                    else {
                        Log.i("ResponseCMS", "term Null "+String.valueOf(response.data()));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull GraphError error) {
                Log.e("ERROR", "Network Failure", error);
            }
        });

    }

    /**
     * Only "privacy", "refund" and "term" load anything, once their URL has arrived. The match is
     * exact and case-sensitive.
     */
    public void repeatloading() {
        // The branches are tried in order, and each needs its URL to be non-null, so a call made
        // before the matching response arrives falls through to the log below. For example, with
        // page_title "refund" and refund_url set, the first test fails on the title and the second
        // loads refund_url.
        if(page_title.equals("privacy") && privacy_url != null)
        {
            cmspage_container.loadUrl(privacy_url);
            // The progress bar is hidden a fixed 3000 ms after loadUrl, whether or not the page
            // has finished loading. That is at least 6 s after onCreate in total.
            final Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressBar.setVisibility(View.GONE);
                }
            }, 3000);
        }
        else if(page_title.equals("refund") && refund_url != null)
        {
            cmspage_container.loadUrl(refund_url);
            final Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressBar.setVisibility(View.GONE);
                }
            }, 3000);
        }
        else if(page_title.equals("term") && term_url != null)
        {
            cmspage_container.loadUrl(term_url);
            final Handler handler1 = new Handler();
            handler1.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    progressBar.setVisibility(View.GONE);
                }
            }, 3000);
        }
        else
        {
            // For any other title, or before the page's URL has arrived, the WebView stays empty
            // and the progress bar stays visible.
            Log.i("ResponseCMS", "no CMS");
        }
    }
}
