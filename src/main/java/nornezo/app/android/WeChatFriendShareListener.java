/*
 * Shares the product's detail page to a single WeChat chat through the WeChat SDK. It builds a
 * webpage message whose link carries price and planCode. The title depends on whether the price is
 * above zero, the description is fixed, and the thumbnail comes from the product category image or
 * a default drawable. After sending, it closes the popup and logs a normalproductshare event
 * tagged with the chat target and the product name.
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

//微信好友相应注册事件
class WeChatFriendShareListener implements View.OnClickListener {

    final ProductDetail productDetail;

    WeChatFriendShareListener(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    @Override
    public void onClick(View v) {

        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        // detailUrl must already hold a query string, since parameters are appended with "&"; for
        // example price "1" and plan "A" add "&type=share&price=1&planCode=A".
        webpage.webpageUrl = productDetail.detailUrl
                + "&type=share&price="
                + productDetail.price + "&planCode="
                + productDetail.planCode;
        // price must parse as a number. "9.9" gives a title quoting 9.9 yuan, while "0" or a
        // negative value gives the free-gift title; a null or non-numeric price throws before
        // anything is sent.
        if (Double.parseDouble(
                productDetail.price) > 0) {
            msg.title = productDetail.productName + "，"
                    + "只要"
                    + productDetail.price + "元，赶快来抢吧！";
        } else {
            msg.title = productDetail.productName
                    + "免费送，赶紧来抢吧!";
        }
        msg.description = "保险黑板擦，小风险，赚大钱！";

        // When Utils.getBitmap returns null for the category, the default drawable is used
        // instead. Both paths pass through compressImage with 90 and 7 before conversion to the
        // bytes in thumbData.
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
        // The transaction tag is built by appendTimestamp from "webpage". WXSceneSession sends to
        // a chat, whereas the moments listener uses the timeline scene.
        req.transaction = productDetail.appendTimestamp("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        productDetail.wxApi.sendReq(req);

        productDetail.dismissPopup();

        HashMap<String, String> value = new HashMap<String, String>();
        value.put("normalproductshare",
                "微信好友" + productDetail.productName);
        Utils.onEvent(productDetail.getApplicationContext(),
                "normalproductshare", value, 1L);
    }
}
