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
        // The plan code is stored before sharing so later share callbacks can read it.
        utils.setPlanCode(productDetail.getApplicationContext(),
                productDetail.planCode);

        LayoutInflater layoutInflater = (LayoutInflater) productDetail
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口配置文件
        productDetail.popupView = layoutInflater.inflate(
                R.layout.popupwindow_share, null);
        // 创建PopupWindow对象
        productDetail.popupWindow = new PopupWindow(
                productDetail.popupView, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, true);
        // The popup view and its buttons are rebuilt on every click and stored on the activity,
        // replacing any earlier references.
        productDetail.popupLayout = (RelativeLayout) productDetail.popupView
                .findViewById(R.id.rl1);

        productDetail.btnSina = (Button) productDetail.popupView
                .findViewById(R.id.btnsina);
        // Sina and short message buttons are inflated but hidden, so only the two WeChat options
        // and cancel show.
        productDetail.btnSina.setVisibility(View.GONE);

        productDetail.btnWeixinFriend = (Button) productDetail.popupView
                .findViewById(R.id.btnweixinfriend);

        productDetail.btnWeixin = (Button) productDetail.popupView
                .findViewById(R.id.btnweixin);
        productDetail.btnWeixin.setOnClickListener(productDetail.weixinClickListener);

        productDetail.btnShortMessage = (Button) productDetail.popupView
                .findViewById(R.id.btnshortmessage);
        productDetail.btnShortMessage.setVisibility(View.GONE);

        productDetail.btnCancel = (Button) productDetail.popupView
                .findViewById(R.id.btncancel);
        productDetail.btnWeixinFriend.setOnClickListener(productDetail.weixinFriendClickListener);
        productDetail.btnCancel.setOnClickListener(productDetail.cancelClickListener);
        // 设置点击及按键监听
        productDetail.popupLayout
                .setOnClickListener(productDetail.popupLayoutClickListener);
        // The key listener lets the back key close the popup, since the focusable window takes key
        // events.
        productDetail.popupLayout.setOnKeyListener(productDetail.popupKeyListener);
        // 设置动画并指定窗口位置
        productDetail.popupWindow.setAnimationStyle(
                R.style.popupAnimation);
        // The anchor only supplies a window token; the popup fills the parent and is centred.
        productDetail.popupWindow.showAtLocation(productDetail.popupView,
                Gravity.CENTER, 0, 0);
    }
}
