/*
 * Click handler that forwards every click on its view to ProductDetail.dismissPopup, so that view
 * closes the detail page's shared popup.
 */
package nornezo.app.android;

import android.view.View;

//取消按钮事件
class CancelPopupClickListener implements View.OnClickListener {

    final ProductDetail productDetail;

    CancelPopupClickListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onClick(View v) {
        productDetail.dismissPopup();

    }
}
