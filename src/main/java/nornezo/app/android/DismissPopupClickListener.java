/*
 * Click handler that calls ProductDetail.dismissPopup on each click, so whichever view it is
 * attached to closes the detail page's popup.
 */
package nornezo.app.android;

import android.view.View;

// 点击空间销毁popupwindow
class DismissPopupClickListener implements View.OnClickListener {

    final ProductDetail productDetail;

    DismissPopupClickListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onClick(View v) {
        productDetail.dismissPopup();
    }
}
