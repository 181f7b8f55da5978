package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 产品描述webview样式设置
class ProductWebViewClient extends WebViewClient {

    final ProductDetail productDetail;

    ProductWebViewClient(ProductDetail productDetail) {
        super();
        this.productDetail = productDetail;
    }

    // 页面加载完成后执行
    @Override
    public void onPageFinished(WebView view, String url) {
        productDetail.showWebContent();
    }

    // 页面加载失败
    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        // The page is hidden and an error view shown; showWebContent still runs so loading state
        // ends.
        productDetail.webView.setVisibility(View.GONE);
        productDetail.showNoNetwork();
        productDetail.showWebContent();

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        productDetail.webView.removeAllViews();

        if (url.contains("app://login")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("backacitvicy", "productdetail");
            intent.putExtras(bundle);
            intent.setClass(productDetail, Login.class);
            productDetail.startActivity(intent);
            productDetail.finish();
            productDetail.overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        } else if (url.contains("app://gotoAllComment")) {
            String temp = "app://gotoAllComment" + "&&" + "url" + "==";

            Intent intentel = new Intent();
            Bundle bundleel = new Bundle();
            bundleel.putString("showtype", "14");
            bundleel.putString("url",
                    url.replace(
                            temp, ""));
            intentel.putExtras(bundleel);
            intentel.setClass(productDetail, Tips.class);
            // The page is started for a result, and unlike the login path the detail page is not
            // finished, so it stays underneath.
            productDetail.startActivityForResult(intentel, 0);
            productDetail.overridePendingTransition(
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        return true;
    }
}
