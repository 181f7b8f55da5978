/*
 * Lets the user enter a phone number to search for a friend, or open a card search area, and goes
 * back to FriendList on back. Search runs through AddFriendSearchClickListener, which both the
 * button and the keyboard's search action reach. checkPhone validates a number and toasts every
 * problem it finds. The listeners and handler are field initializers built with this, so they
 * exist before onCreate binds them.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nornezo.android.utils.Utils;

public class AddFriend extends InstonyActivity{
	//views
	private Button backButton;
	private RelativeLayout cardSearchLayout;
	Button searchButton;
	EditText phoneEdit;
	private EditText arrowEdit;

	ProgressDialog progressDialog;
	String phoneText;
	boolean phoneValid = false;
	boolean selfPhoneMatch = false;
	/**
	 * 查找按钮的点击事件
	 */
	private View.OnClickListener searchClickListener = new AddFriendSearchClickListener(this);

	private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
			if (actionId==EditorInfo.IME_ACTION_SEARCH){
				// Reuses the search button's listener with a null view. Returning false leaves the
				// action to default IME handling as well.
				searchClickListener.onClick(null);
			}
			return false;
		}};

		/**
		 * 名片查找区域的点击事件
		 */
		private View.OnClickListener cardClickListener = new OpenSearchFriendListener(this);
		Handler handler = new AddFriendHandler(this);
		/**
		 * 检查输入手机号是否正确
		 */
		final boolean checkPhone(String phone) 
		{
			boolean result = false;
			StringBuilder sb = new StringBuilder();
			if(phone.trim().length()<1)
				sb.append(getText(R.string.suggust_phone) + "\n");
			else{
				if(!Utils.isMobilePhone(phone))
					sb.append(getText(R.string.suggust_errorphone) + "\n");
			}
			// A number is also rejected when it equals the mobile stored in the local member info.
			if(phone.trim().equals(new Utils().GetLocalMemberInfo(getApplicationContext()).mobile))
				sb.append(getText(R.string.suggust_selfmobileerror) + "\n");
			// Messages are joined by newlines and the last one is cut off for the toast. The
			// result is true only when nothing was appended.
			if(sb.length()>0)
				Utils.GetToastView(this,sb.subSequence(0,sb.length()-1).toString());
			else
				result = true;
			return result;
		}
		/**
		 * 初使化控件
		 */
		private void initViews()
		{
			backButton = (Button)findViewById(R.id.btnback);
			searchButton = (Button)findViewById(R.id.btnsearch);
			phoneEdit = (EditText)findViewById(R.id.etphone);
			arrowEdit = (EditText)findViewById(R.id.etarrow);
			cardSearchLayout = (RelativeLayout)findViewById(R.id.prlcardsearch);
		}
		/**
		 * 绑定事件
		 */
		private void bindListeners()
		{
			backButton.setOnClickListener(backClickListener);
			searchButton.setOnClickListener(searchClickListener);
			phoneEdit.setOnEditorActionListener(editorActionListener);
			cardSearchLayout.setOnClickListener(cardClickListener);
			// The arrow field opens the card search, the same as its surrounding layout.
			arrowEdit.setOnClickListener(cardClickListener);

		}
		/**
		 * 处理外部传来的数据
		 */
		private void setupExtras()
		{

		}
		/**
		 * 返回按钮的点击事件
		 */
		final void goToFriendList()
		{
			Intent intent = new Intent(); 
			intent.setClass(this,FriendList.class); 
			startActivity(intent); 
			this.finish();
			this.overridePendingTransition(R.anim.in_from_left_normal,R.anim.out_to_right_normal);
		}
		/**
		 * Declared after the methods, but as a field initializer it is set before onCreate binds
		 * it.
		 */
		private View.OnClickListener backClickListener = new AddFriendClickListener(this);
		protected void onCreate(Bundle savedInstanceState){		
			super.onCreate(savedInstanceState);
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.addfriend);
			initViews();
			bindListeners();
			setupExtras();
		}	
		protected void onDestroy(){
			super.onDestroy();
			// Dismisses a still-open progress dialog so it does not outlive the activity.
			if(progressDialog!=null)
				progressDialog.dismiss();
		}
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
				// Back with no repeat returns to FriendList. Every key returns false, and super is
				// never called.
				goToFriendList();
            }
			return false;
		}
}
