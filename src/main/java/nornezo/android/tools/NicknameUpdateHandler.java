/*
 * Handles NicknameUpdateTask's messages on the looper of the thread that created it. It copies the
 * result flags into owner and dismisses the progress dialog. It then either saves the nickname
 * locally and schedules DelayedFinishTask, or shows a toast for the first error that applies.
 */
package nornezo.android.tools;

import android.os.Handler;
import android.os.Message;

import nornezo.android.utils.Utils;

/**
 * 昵称的Handler，负责在线程执行后对界面进行更新
 *
 */
class NicknameUpdateHandler extends Handler
{

    final InputInterFace owner;

    NicknameUpdateHandler(InputInterFace inputinterface)
    {
        owner = inputinterface;
    }

    public void handleMessage(Message message)
    {
        // Keys missing from the bundle read as false or null. An empty bundle, sent on an
        // exception, leaves every flag false and otherError null, which selects the final
        // unexpected-error toast.
        owner.isNetError = message.getData().getBoolean("isNetError");
        owner.isServerError = message.getData().getBoolean("isServerError");
        owner.isUpdateSuccess = message.getData().getBoolean("isUpdateSuccess");
        owner.otherError = message.getData().getString("Othererror");
        if (owner.progressDialog != null)
        {
            owner.progressDialog.dismiss();
        }
        // 操作成功则提示成功并且保存到本地，失败提示对应异常
        if (owner.isUpdateSuccess)
        {
            new Utils().setNickName(owner.getApplicationContext(), owner.inputField.getText().toString());
            owner.toast = new Utils().GetToastViewByImage(owner, "设置成功", Utils.ToastImage.success);
            // new Handler() binds to this handler's own thread, so the delayed finish runs on that
            // same thread after 1000 ms.
            new Handler().postDelayed(new DelayedFinishTask(this), 1000);
        }
        else if (owner.isNetError)
            Utils.GetToastView(owner, "连接失败:请检查您的网络连接!");
        else if (owner.isServerError)
            Utils.GetToastView(owner, "服务器访问错误!");
        else if (owner.otherError != null)
            Utils.GetToastView(owner, owner.otherError);
        else
            Utils.GetToastView(owner, "程序发生意外!");
    }
}
