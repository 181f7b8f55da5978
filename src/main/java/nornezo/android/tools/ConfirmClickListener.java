/*
 * Handles the confirm button of InputInterFace. When resultCode is below 10 and the title is the
 * nickname string, a changed non-blank value is validated and then sent to the server on a new
 * thread by NicknameUpdateTask; NicknameUpdateHandler later finishes the screen. An unchanged
 * nickname is returned at once. Any other input is returned straight away in the "inputvalue"
 * extra, uppercased when resultCode is 10 or more.
 */
package nornezo.android.tools;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Locale;

import nornezo.android.utils.Utils;
import nornezo.app.android.R;

/**
 * 【确定】按钮点击事件监听者类
 *
 */
class ConfirmClickListener implements View.OnClickListener
{
    final InputInterFace owner;

    ConfirmClickListener(InputInterFace inputinterface)
    {
        owner = inputinterface;
    }

    public void onClick(View view)
    {
        // 先判断是否设置昵称的，如果是立即向服务器更新昵称，其他的直接返回输入值
        if (owner.resultCode < 10 && owner.getResources().getString(owner.titleResId).equals(owner.getResources().getText(R.string.nickname)) && owner.inputField.getText().toString().trim().length() > 0)
        {
            // 如果昵称没有输入变化，不用更新昵称
            if (owner.originalValue.equals(owner.inputField.getText().toString()))
            {
                // The comparison uses the untrimmed text, so adding only spaces counts as a
                // change.
                Intent intent = new Intent();
                Bundle bundle1 = new Bundle();
                bundle1.putString("inputvalue", owner.inputField.getText().toString());
                intent.putExtras(bundle1);
                owner.setResult(owner.resultCode, intent);
                owner.finish();// 关闭该窗体
                owner.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
            }
            else if (owner.inputField.getText().toString().trim().length() < 2)
                Utils.GetToastView(owner, "昵称过短!");
            else if (owner.inputField.getText().toString().trim().length() > 10)
                Utils.GetToastView(owner, "昵称过长!");
            else if (!owner.isValidNickname(owner.inputField.getText().toString()))
                Utils.GetToastView(owner, "昵称只能为中文、英文字母、数字和下划线!");
            else
            {
                // 显示提交对话框
                owner.progressDialog = ProgressDialog.show(owner, "更新昵称信息", "更新中..请稍后....", true, true);
                // setContentView swaps in R.layout.progress. setCancelable(false) stops the user
                // from dismissing the dialog before NicknameUpdateHandler does.
                owner.progressDialog.setContentView(R.layout.progress);
                owner.progressDialog.setCancelable(false);
                // 开一个线程向手机服务器更新用户昵称资料
                new Thread(new NicknameUpdateTask(owner)).start();
            }
        }
        else
        {
            // Example: with resultCode 12, input "ab1" is returned as "AB1"; with resultCode 3 it
            // is returned unchanged.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // resultCode不小于10时输入值转为大写
            if (owner.resultCode < 10)
                bundle.putString("inputvalue", owner.inputField.getText().toString());
            else
                bundle.putString("inputvalue", owner.inputField.getText().toString().toUpperCase(Locale.CHINA));

            intent.putExtras(bundle);
            // The result carries owner.resultCode, the same code used above to decide on
            // uppercasing.
            owner.setResult(owner.resultCode, intent);
            owner.finish();
            owner.overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
        }
    }
}
