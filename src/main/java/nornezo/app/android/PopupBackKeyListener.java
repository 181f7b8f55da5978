/*
 * Key listener that closes the detail page's popup when the back key goes down while popupWindow
 * is set. It always returns false, so the key event is never consumed and still reaches other
 * handlers.
 */
package nornezo.app.android;

import android.view.KeyEvent;
import android.view.View;

// 后退监听事件
class PopupBackKeyListener implements View.OnKeyListener {

    final ProductDetail productDetail;

    PopupBackKeyListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK && productDetail.popupWindow != null) {
                productDetail.dismissPopup();
            }
        }
        return false;
    }
}
