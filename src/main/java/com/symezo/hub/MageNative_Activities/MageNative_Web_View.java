package com.symezo.hub.MageNative_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symezo.hub.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Shows the page in the "link" extra. With "form_type" it posts the shop's customer login form
 * (e-mail, password and the checkout to go on to) to that link instead.
 */
public class MageNative_Web_View extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.magenative_web_view);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String link = getIntent().getStringExtra("link");
        if (getIntent().getStringExtra("form_type") != null) {
            try {
                String body = "form_type=" + URLEncoder.encode(getIntent().getStringExtra("form_type"), "UTF-8")
                        + "&" + URLEncoder.encode("customer[email]", "UTF-8") + "=" + URLEncoder.encode(getIntent().getStringExtra("customer[email]"), "UTF-8")
                        + "&" + URLEncoder.encode("customer[password]", "UTF-8") + "=" + URLEncoder.encode(getIntent().getStringExtra("customer[password]"), "UTF-8")
                        + "&checkout_url=" + URLEncoder.encode(getIntent().getStringExtra("checkout_url"), "UTF-8");
                webView.postUrl(link, body.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            webView.loadUrl(link);
        }
    }

    @Override
    public void onBackPressed() {
        // Opened from a notification, back goes to the home page instead of what was below.
        if (getIntent().getStringExtra("fromnotification") != null) {
            startActivity(new Intent(this, MageNative_Home_Page.class));
            overridePendingTransition(R.anim.magenative_slide_in_right, R.anim.magenative_slide_out_left);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
