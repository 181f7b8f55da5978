/*
 * Sends a GeTui code to the server for the locally stored member on its own thread, which keeps
 * the network call off the caller's thread; the receiver reference is kept but never read in run.
 */
package nornezo.app.android;

import android.content.Context;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

/**
 * <p>Title: 更新GeTui检测码</p>
 * <p>Description: 更新GeTui检测码</p>
 */

class GeTuiCodeUpdateThread extends Thread {
    final GeTuiReceiver receiver;
    private Context context;
    private String getuiCode;

    public GeTuiCodeUpdateThread(GeTuiReceiver receiver, Context context, String getuiCode) {
        this.receiver = receiver;
        this.context = context;
        this.getuiCode = getuiCode;
    }

    public void run() {
        Utils utils = new Utils();
        // The member ID read from local member info is passed through Utils.JM before it is sent
        // with the code.
        String memberID = Utils.JM(utils.GetLocalMemberInfo(context).memberId);

        // 更新服务器上getui检测码
        MemberWebService memberWebService = new MemberWebService(context);
        memberWebService.UpdateGetuiCode(memberID, getuiCode);
    }
}
