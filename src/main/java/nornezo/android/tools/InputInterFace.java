/*
 * Builds a one-field editing screen in code: a bar with cancel, title and confirm over a
 * single-line text field. onCreate reads the caller's extras once and fixes the title, keyboard
 * type and start text from them. The cancel button, the back key, confirm and the keyboard's done
 * action are handled by separate listener objects that each hold this activity. progressDialog is
 * dismissed when the activity is destroyed, so no dialog outlives the window.
 */
package nornezo.android.tools;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import nornezo.app.android.InstonyActivity;

/**
 * Shared one-field input screen. Extras: "inputvalue" (start text), "resultcode" (returned as the
 * result code, naming the field), "inputtype" (1 text, 2 phone, 3 e-mail, 4 ID number,
 * 5 password) and "inputname" (string id of the title). Confirm returns the text as "inputvalue";
 * a nickname is first saved on the server.
 */
public class InputInterFace extends InstonyActivity {
    EditText inputField;
    Button confirmButton;
    int resultCode;
    int titleResId;
    String originalValue;
    ProgressDialog progressDialog;
    Toast toast;
    boolean isNetError;
    boolean isServerError;
    boolean isUpdateSuccess;
    String otherError;
    Handler updateHandler = new NicknameUpdateHandler(this);

    /**
     * Chinese characters, letters, digits and underscores only.
     */
    final boolean isValidNickname(String nickname) {
        // matches needs the whole string to fit, and + rejects an empty string; e.g. "ab_12"
        // passes, "a-b" fails on the hyphen.
        return nickname.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    }

    /**
     * Codes 2, 3 and 5 pick phone, e-mail and password input; 1, 4 and any other value give plain
     * text.
     */
    private static int inputTypeFor(int type) {
        switch (type) {
            case 2:
                return InputType.TYPE_CLASS_PHONE;
            case 3:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case 5:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which the framework requires for window feature
        // requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Bundle extras = getIntent().getExtras();
        // Started without extras, the screen still opens, with empty text, result code 0 and no
        // title.
        if (extras == null) {
            extras = new Bundle();
        }
        originalValue = extras.getString("inputvalue", "");
        resultCode = extras.getInt("resultcode");
        titleResId = extras.getInt("inputname");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button cancelButton = new Button(this);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new CancelClickListener(this));
        TextView titleView = new TextView(this);
        // 0 means no title id was passed, so getText is never called with id 0.
        titleView.setText(titleResId != 0 ? getText(titleResId) : "");
        titleView.setGravity(android.view.Gravity.CENTER);
        titleView.setTextSize(18);
        confirmButton = new Button(this);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        bar.addView(cancelButton);
        // Zero width with weight 1 lets the title take all the space the two buttons leave.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        bar.addView(confirmButton);
        inputField = new EditText(this);
        inputField.setInputType(inputTypeFor(extras.getInt("inputtype")));
        inputField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputField.setSingleLine();
        inputField.setText(originalValue);
        // Places the cursor after the start text, so typing appends to it.
        inputField.setSelection(inputField.getText().length());
        inputField.setOnEditorActionListener(new EditorActionHandler(this));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputField, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no dialog was ever shown; dismissing one still open keeps it from leaking the
        // destroyed window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Back works as the cancel button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 keeps a held key from cancelling more than once; other keys keep default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            new CancelClickListener(this).onClick(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
