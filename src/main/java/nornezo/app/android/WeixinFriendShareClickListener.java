/*
 * Shares the insurance page to a WeChat chat through the WeChat SDK: builds a webpage message,
 * sends it with scene 0 through the owner's wxApi, closes the share popup and records an
 * insurancedetailshare event through Utils.onEvent.
 */
package nornezo.app.android;

import android.view.View;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;

import nornezo.android.utils.Utils;
import wechat.share.util.BitmapConverter;

class WeixinFriendShareClickListener implements View.OnClickListener {

    final InsuranceDetailView owner;

    WeixinFriendShareClickListener(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void onClick(View view)
    {
        WXWebpageObject wxwebpageobject = new WXWebpageObject();
        WXMediaMessage wxmediamessage = new WXMediaMessage();
        wxmediamessage.mediaObject = wxwebpageobject;
        // Only plan TB01 gets a URL, title, description and thumbnail; for other plan codes those
        // fields stay unset, and a null planCode throws here.
        if(owner.planCode.equals("TB01"))
        {
            wxwebpageobject.webpageUrl = "http://www.share-portal.example/sp_share/index.html";
            wxmediamessage.title = "\u624b\u673a\u5c4f\u5e55\u7834\u788e\u53ef\u4ee5\u83b7\u8d60200\u5143\uff01\u6211\u5df2\u6210\u529f\u9886\u53d6\u4e86\u201c\u624b\u673a\u5c4f\u5e55\u788e\u4e50\u670d\u52a1\u201d\uff01";
            wxmediamessage.description = "\u793a\u4f8b\u7f51\u8054\u5408\u767e\u5ea6\u624b\u673a\u536b\u58eb\u72ec\u5bb6\u5949\u9001\u201c\u624b\u673a\u5c4f\u5e55\u788e\u4e50\u670d\u52a1\u201d\uff0c\u65f6\u4e0b\u624b\u673a\u5c4f\u5e55\u8d8a\u6765\u8d8a\u5bb9\u6613\u7834\u788e\u2026";
            wxmediamessage.thumbData = BitmapConverter.bmpToByteArray(Utils.readBitmap(owner.getApplicationContext(), R.drawable.sp_share_icon, 2), true);
        }
        com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
        // The transaction id comes from the owner's appendTimestamp, applied to the webpage
        // prefix.
        req.transaction = owner.appendTimestamp("webpage");
        req.message = wxmediamessage;
        // Scene 0 sends to a chat session; the moments listener uses 1 instead.
        req.scene = 0;
        owner.wxApi.sendReq(req);
        owner.dismissPopup();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("insurancedetailshare", "\u5fae\u4fe1\u597d\u53cb");
        Utils.onEvent(owner.getApplicationContext(), "insurancedetailshare", hashmap, 1L);
    }
}
