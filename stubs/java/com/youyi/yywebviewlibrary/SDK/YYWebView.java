// Stand-in for the yywebviewlibrary YYWebView: a WebView that reports page events and a page's images (via jsoup).
package com.youyi.yywebviewlibrary.SDK;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.LinkedHashSet;
import java.util.Set;

public class YYWebView extends WebView {
    private static OnImgListener mOnImgListener;
    /** Title of the page last fetched by reloadURL, set on the main thread. */
    private String pageTitle;

    public YYWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, String url, OnWebListener listener) {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                listener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                listener.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // http(s) pages load in place; any other scheme is the listener's to handle.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                return listener.onUrlSchemeBack(url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                listener.onTitleBack(title);
            }
        });
        setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) ->
                listener.onDownloadStart(downloadUrl));
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /** Loads the page and, in the background, hands the addresses of its images to the image listener. */
    public void reloadURL(String url) {
        pageTitle = null;
        loadUrl(url);
        new Thread(() -> {
            try {
                Document doc = Jsoup.connect(url).get();
                String title = doc.title();
                Set<String> paths = new LinkedHashSet<>();
                for (Element img : doc.select("img")) {
                    String src = img.absUrl("src");
                    if (!src.isEmpty()) {
                        paths.add(src);
                    }
                }
                new Handler(Looper.getMainLooper()).post(() -> {
                    pageTitle = title;
                    if (mOnImgListener != null) {
                        mOnImgListener.onImgResult(paths);
                    }
                });
            } catch (Exception e) {
                // A page that can't be fetched reports nothing.
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public String getTitle() {
        // Before any page has loaded, the title is empty rather than null.
        String title = TextUtils.isEmpty(pageTitle) ? super.getTitle() : pageTitle;
        return title == null ? "" : title;
    }

    public static void setmOnImgListener(OnImgListener listener) {
        mOnImgListener = listener;
    }

    public interface OnWebListener {
        void onDownloadStart(String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onTitleBack(String title);

        boolean onUrlSchemeBack(String url);
    }

    public interface OnImgListener {
        void onImgResult(Set<String> path);
    }
}
