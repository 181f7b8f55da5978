/*
 * Opens a compose page for messaging another member. loadMessage reads the current member's id,
 * decodes the iMessage from the "messageJson" extra, shows the nickname or a masked mobile number,
 * and shows the stored head image from FriendImageDB or a default one. The send and back
 * listeners, the handler, the toast and the progress dialog are fields built with this activity,
 * so classes in this package share them. Closing cancels any toast; destroying dismisses the
 * dialog.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.table.DbModel;

import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.Utils;

public class SendMessage extends InstonyActivity {
    private Button sendButton;
    private Button backButton;
    private ImageView headImage;
    private TextView nicknameText;
    EditText contentEdit;

    /**
     * memberId is the other member, taken from the message; selfMemberId is the signed-in member,
     * taken from Utils.
     */
    String memberId;
    String selfMemberId;

    String content;
    Toast toast;

    iMessage message;

    boolean isSending;
    boolean isLoaded;
    // 创建对话框
    ProgressDialog progressDialog;

    private View.OnClickListener sendClickListener = new SendMessageClickListener2(this);

    Handler handler = new SendMessageHandler(this);

    private View.OnClickListener headClickListener = new OpenImageClickListener(this);

    private View.OnClickListener backClickListener = new SendButtonClickListener(this);

    private void bindViews() {
        contentEdit = (EditText) findViewById(R.id.ettext);
        sendButton = (Button) findViewById(R.id.btnsend);
        backButton = (Button) findViewById(R.id.btnback);
        nicknameText = (TextView) findViewById(R.id.tvnickname);
        headImage = (ImageView) findViewById(R.id.imagehead);
    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        sendButton.setOnClickListener(sendClickListener);
    }

    /**
     * Nothing is filled in when parsing yields null; the head and nickname views then keep their
     * layout defaults.
     */
    private void loadMessage() {
        Utils utils = new Utils();
        selfMemberId = utils.getJMMemberId(getApplicationContext());
        Bundle bundle = getIntent().getExtras();
        message = JSON.parseObject(bundle.getString("messageJson"), iMessage.class);
        if(message != null){
            memberId = message.getMemberId();
            String nickName = message.getNickname(),mobile = message.getMobile();
            // An empty nickname falls back to Utils.hiddenMobile on the mobile number.
            if(nickName.equals(""))
                nicknameText.setText(Utils.hiddenMobile(mobile));
            else
                nicknameText.setText(nickName);

            FriendImageDB friendImageDB = new FriendImageDB(getApplicationContext());
            DbModel dm = friendImageDB.getFrieldImageByMemberId(memberId);
            // Starting at "" means a missing database row and an empty stored value both lead to
            // the default image.
            String imageBase64 = "";
            if (dm != null)
                imageBase64 = dm.getString("headimage");

            // The image is decoded from base64 and rounded. The tap listener is attached only to a
            // real stored image, not to the default.
            if (!imageBase64.equals("")) {
                headImage.setImageBitmap(Utils.toRoundBitmap(Utils.base64ToBitmap(imageBase64)));
                headImage.setOnClickListener(headClickListener);
            } else {
                // The default head comes from Utils.readBitmap with argument 2, passes through a
                // BitmapDrawable and is rounded the same way as a stored image.
                headImage.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(Utils.readBitmap(getApplicationContext(), R.drawable.icon_headimg_default, 2)).getBitmap()));
            }
        }
    }

    /**
     * The toast is cancelled first so it does not outlive the page; the transition override
     * applies to this finish.
     */
    final void closeActivity() {
        if (toast != null) {
            toast.cancel();
        }
        finish();
        overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sendmessage);
        bindViews();
        bindListeners();
        // loadMessage runs after the views are bound, because it writes to nicknameText and
        // headImage.
        loadMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the parsed message and dismisses any open progress dialog, so the dialog window
        // does not outlive the activity.
        message = null;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

}
