/*
 * Shares the product's detail page to the WeChat moments timeline. It follows
 * WeChatFriendShareListener except for the scene, the missing description and the event label. It
 * builds a webpage link carrying price and planCode, picks a title based on the price, and
 * attaches a compressed thumbnail from the category image or a default drawable. It then sends the
 * request through productDetail.wxApi, closes the popup and logs a normalproductshare event.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;

import nornezo.android.utils.Utils;
import wechat.share.util.BitmapConverter;

//微信朋友圈相应注册事件
class WeChatMomentsShareListener implements View.OnClickListener {

    final ProductDetail productDetail;

    WeChatMomentsShareListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onClick(View v) {

        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        // detailUrl must already contain a "?" query, as parameters are joined with "&".
        webpage.webpageUrl = productDetail.detailUrl
                + "&type=share&price="
                + productDetail.price+"&planCode="+productDetail.planCode;
        // A price that parses above zero, such as "1", puts the amount in the title, and "0"
        // selects the free-gift title. A non-numeric or null price throws before anything is sent.
        if (Double.parseDouble(
                productDetail.price) > 0) {
            msg.title = productDetail.productName + "，"
                    + "只要"
                    + productDetail.price + "元，赶快来抢吧！";
        } else {
            msg.title = productDetail.productName
                    + "免费送，赶紧来抢吧!";
        }

        // When no category bitmap is found, the default drawable is used; both paths compress with
        // 90 and 7 before conversion to thumbData.
        if (Utils.getBitmap(productDetail.getApplicationContext(),
                productDetail.productCategory, false) == null) {
            Bitmap bglogo = Utils
                    .readBitmap(
                            productDetail
                                    .getApplicationContext(),
                            R.drawable.defaultimage, 2);
            msg.thumbData = BitmapConverter
                    .bmpToByteArray(
                            new Utils()
                                    .compressImage(
                                            bglogo,
                                            90,
                                            7),
                            true);

        } else {
            msg.thumbData = BitmapConverter.bmpToByteArray(
                    new Utils().compressImage(Utils.getBitmap(productDetail.getApplicationContext(),
                            productDetail.productCategory, false), 90, 7), true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = productDetail.appendTimestamp("webpage");
        req.message = msg;
        // WXSceneTimeline posts to moments. No description is set on this message, unlike the chat
        // share.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        productDetail.wxApi.sendReq(req);

        productDetail.dismissPopup();

        // The label is prefixed with the moments name so that both share listeners log under the
        // same normalproductshare key but can still be told apart.
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("normalproductshare",
                "微信朋友圈" + productDetail.productName);
        Utils.onEvent(productDetail.getApplicationContext(),
                "normalproductshare", value, 1L);
    }

}
