/*
 * Shares the insurance page to WeChat moments: the same flow as the friend-share listener, but
 * with scene 1 and no description, then closes the popup and records an insurancedetailshare event
 * with its own label.
 */
package nornezo.app.android;

import android.view.View;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.HashMap;

import nornezo.android.utils.Utils;
import wechat.share.util.BitmapConverter;

class WeixinMomentsShareClickListener implements View.OnClickListener {

    final InsuranceDetailView owner;

    WeixinMomentsShareClickListener(InsuranceDetailView insurancedetailview)
    {
        super();
        owner = insurancedetailview;
    }

    public void onClick(View view)
    {
        WXWebpageObject wxwebpageobject = new WXWebpageObject();
        WXMediaMessage wxmediamessage = new WXMediaMessage();
        wxmediamessage.mediaObject = wxwebpageobject;
        // Only TB01 fills in the URL, title and thumbnail; other plan codes send the message with
        // those fields unset.
        if(owner.planCode.equals("TB01"))
        {
            wxwebpageobject.webpageUrl = "http://www.share-portal.example/sp_share/index.html";
            wxmediamessage.title = "\u624b\u673a\u5c4f\u5e55\u7834\u788e\u53ef\u4ee5\u83b7\u8d60200\u5143\uff01\u6211\u5df2\u6210\u529f\u9886\u53d6\u4e86\u201c\u624b\u673a\u5c4f\u5e55\u788e\u4e50\u670d\u52a1\u201d\uff01";
            wxmediamessage.thumbData = BitmapConverter.bmpToByteArray(Utils.readBitmap(owner.getApplicationContext(), R.drawable.sp_share_icon, 2), true);
        }
        com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
        req.transaction = owner.appendTimestamp("webpage");
        req.message = wxmediamessage;
        // Scene 1 targets the moments timeline rather than a chat.
        req.scene = 1;
        owner.wxApi.sendReq(req);
        // The popup is dismissed right after sendReq, whatever the outcome of the share.
        owner.dismissPopup();
        HashMap<String, String> hashmap = new HashMap<String, String>();
        hashmap.put("insurancedetailshare", "\u5fae\u4fe1\u670b\u53cb\u5708");
        Utils.onEvent(owner.getApplicationContext(), "insurancedetailshare", hashmap, 1L);
    }
}
