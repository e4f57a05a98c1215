/*
 * Full-screen page that loads the terms URL passed under the URL extra into a WebView. The back
 * icon and the back key both close it. Links opened from the page stay in the same WebView when
 * they start with http. Other schemes are handed to the system as a browsable view intent.
 */
package com.zenvovel.asdk.framework.antiaddiction.certification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.zenvovel.asdk.framework.utility.ResUtils;

import java.util.HashMap;
import java.util.Map;

public class CertificationTermsActivity  extends Activity {

    /**
     * Extra key shared with CertificationDialog, which puts the terms link under it.
     */
    public static final String URL = "certification_terms_url";

    private WebView mWebView;
    private ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResUtils.getIdentifier("zenvovel_sdk_activity_certification_terms","layout"));
        mWebView = findViewById(ResUtils.getIdentifier("zenvovel_sdk_activity_certification_terms_wv","id"));
        backIv = findViewById(ResUtils.getIdentifier("zenvovel_sdk_dialog_framework_certification_term_back_iv","id"));
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (null != intent) {
            String url = intent.getStringExtra(URL);
            // A missing or empty extra leaves the WebView blank; the page does not close.
            if (!TextUtils.isEmpty(url)) {
                loadTermsUrl(url);
            }
        }


    }

    @SuppressLint("JavascriptInterface")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void loadTermsUrl(String url) {
        // The terms page gets JavaScript, DOM storage and a wide viewport, with text zoom pinned
        // at 100 percent.
        WebSettings settings = mWebView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setTextZoom(100);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true below means the WebView never navigates on its own: every link is
                // either loaded here or sent out.
                if (url.startsWith("http") || url.startsWith("https")) {
                    if (url.startsWith("http://wxjscalloc/")) {
                        finish();
                    }
                    Map<String, String> extraHeaders = new HashMap<>();
                    if (view.getUrl() != null) {
                        extraHeaders.put("Referer", view.getUrl());
                    }
                    view.loadUrl(url);
                } else {
                    // For a non-http scheme, the activity finishes only if startActivity succeeds.
                    // When nothing handles the intent, the exception is printed and the page stays
                    // open.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {

            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });

        // The first load starts only after both clients are installed, so links followed from the
        // first page already pass through shouldOverrideUrlLoading.
        mWebView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back closes the page at once rather than stepping back through WebView history.
        finish();
    }
}
