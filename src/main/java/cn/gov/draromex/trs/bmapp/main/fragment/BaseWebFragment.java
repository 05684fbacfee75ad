/*
 * Shows one web page in a WebView. The address comes from the "extra_url" argument and is loaded
 * in initView with JavaScript, DOM storage and the app cache enabled. Links are followed inside
 * the same view, and downloads are handed to any app that answers an ACTION_VIEW intent for the
 * file address.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.ui.base.BaseFragment;

public class BaseWebFragment extends BaseFragment {

    protected WebSettings webSettings;
    /**
     * This is null when there are no arguments or no "extra_url" entry.
     */
    public String url;
    @BindView(R.id.webview)
    public WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("extra_url");
        }
    }

    @Override
    public void initView() {

        webSettings = mWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSaveFormData(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // File access is granted only to a page whose scheme is "file": an address starting with
        // file: gives true, while an https address or a null url gives false.
        webSettings.setAllowFileAccess(url != null && "file".equalsIgnoreCase(Uri.parse(url).getScheme()));
        // setMixedContentMode exists only from Lollipop on, so older devices skip this step.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setWebViewClient(new InAppWebViewClient());
        mWebView.loadUrl(url);

        // downloads are handed to an external app
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onLoginStateChanged(boolean isLoginSuccess) {

    }

    /**
     * Keeps navigation inside this WebView: each requested URL is loaded here, and returning true
     * tells the WebView the host has handled it.
     */
    public class InAppWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {

            webView.loadUrl(url);

            return true;
        }
    }

}
