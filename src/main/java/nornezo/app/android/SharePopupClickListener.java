/*
 * Builds and shows a full-screen share popup over the product detail page on each click. It
 * records planCode through Utils.setPlanCode and inflates popupwindow_share. It stores the view,
 * the window and the buttons in ProductDetail's fields and wires them to listeners that
 * ProductDetail already holds, so dismissPopup and the share listeners later reach this same
 * popup. Each click creates a new PopupWindow that replaces the previous reference, and two of the
 * five buttons are hidden.
 */
package nornezo.app.android;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import nornezo.android.utils.Utils;

// 弹出分享窗口
class SharePopupClickListener implements View.OnClickListener {

    final ProductDetail productDetail;

    SharePopupClickListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onClick(View v) {
        // 设置planCode
        Utils utils = new Utils();
        utils.setPlanCode(productDetail.getApplicationContext(),
                productDetail.planCode);

        LayoutInflater layoutInflater = (LayoutInflater) productDetail
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        productDetail.contentView = layoutInflater.inflate(
                R.layout.popupwindow_share, null);
        // 创建PopupWindow对象
        productDetail.popupWindow = new PopupWindow(
                productDetail.contentView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        // layoutContainer is kept so that the click and key listeners set below are attached to
        // the popup's rl1 container.
        productDetail.layoutContainer = (RelativeLayout) productDetail.contentView
                .findViewById(R.id.rl1);

        productDetail.btnOne = (Button) productDetail.contentView
                .findViewById(R.id.btnsina);
        productDetail.btnOne.setVisibility(View.GONE);

        productDetail.btnTwo = (Button) productDetail.contentView
                .findViewById(R.id.btnweixinfriend);

        productDetail.btnThree = (Button) productDetail.contentView
                .findViewById(R.id.btnweixin);
        // The pairing set here decides which action each button runs: btnweixin gets
        // confirmListener, btnweixinfriend gets cancelListener and btncancel gets refreshListener.
        // To change a button's action, change this pairing rather than the listener classes.
        productDetail.btnThree.setOnClickListener(productDetail.confirmListener);

        productDetail.btnFour = (Button) productDetail.contentView
                .findViewById(R.id.btnshortmessage);
        productDetail.btnFour.setVisibility(View.GONE);

        productDetail.btnFive = (Button) productDetail.contentView
                .findViewById(R.id.btncancel);
        productDetail.btnTwo.setOnClickListener(productDetail.cancelListener);
        productDetail.btnFive.setOnClickListener(productDetail.refreshListener);
        // 设置点击及按键监听
        productDetail.layoutContainer
                .setOnClickListener(productDetail.closeListener);
        productDetail.layoutContainer.setOnKeyListener(productDetail.keyListener);
        // 设置动画并指定窗口位置
        productDetail.popupWindow.setAnimationStyle(
                R.style.popupAnimation);
        // The popup is anchored on contentView itself, centred with zero offset. The
        // popupAnimation style is set before this call so that it applies when the popup is shown.
        productDetail.popupWindow.showAtLocation(productDetail.contentView,
                Gravity.CENTER, 0, 0);
    }
}
