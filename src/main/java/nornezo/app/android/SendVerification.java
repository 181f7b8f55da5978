/*
 * Shows a page where the user enters a code for the friend named by the "friendMemberId" extra.
 * onCreate binds the views, attaches the send and back listeners, reads the extra and focuses the
 * code field. The handler, toast, progress dialog and flags are package-visible fields, so classes
 * in this package that were built with this activity share them.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SendVerification extends InstonyActivity {
    private Button sendButton;
    Button backButton;
    EditText codeEdit;

    String code;
    String friendMemberId;

    Toast toast;

    /**
     * Flags held for the listener and handler classes; nothing in this class reads or sets them.
     */
    boolean isSending, isVerified;
    // 创建对话框
    ProgressDialog progressDialog;

    private View.OnClickListener sendClickListener = new SendVerificationClickListener(this);

    Handler handler = new SendVerificationHandler(this);

    private View.OnClickListener backClickListener = new VerificationButtonClickListener(this);

    private void bindViews() {
        backButton = (Button) findViewById(R.id.btnback);
        sendButton = (Button) findViewById(R.id.btnsend);
        codeEdit = (EditText) findViewById(R.id.ettext);

    }

    private void bindListeners() {
        backButton.setOnClickListener(backClickListener);
        sendButton.setOnClickListener(sendClickListener);
    }

    /**
     * Must run after bindViews, because it focuses codeEdit. It expects the intent to carry
     * extras.
     */
    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        friendMemberId = bundle.getString("friendMemberId");

        codeEdit.requestFocus();
    }

    /**
     * Cancels any visible toast before finishing, so the message does not stay on screen after the
     * page closes.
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
        setContentView(R.layout.sendverification);
        bindViews();
        bindListeners();
        readArguments();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still open when the activity ends is dismissed here, so its window is not left
        // behind.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
