/*
 * Click handler that passes every click to ProductDetail.navigateToMain, so the navigation logic
 * stays inside the detail page.
 */
package nornezo.app.android;

import android.view.View;

class ProductDetailClickListener implements View.OnClickListener {

    final ProductDetail productDetail;

    ProductDetailClickListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onClick(View v) {
        productDetail.navigateToMain();
    }
}
