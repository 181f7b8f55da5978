/*
 * Shows one message in detail. onCreate sets the layout, finds the views, wires the listeners and
 * loads the data, in that order, because the later steps read the view fields. loadData gets the
 * message from the JSON extra, or from MessageDB by id. It fills in the sender's name, date and
 * round head image, then either shows stored detail text at once or starts LoadMessageInfoTask
 * through showLoading. applyOperateStatus uses the box type, message type and an operate status
 * string to pick which buttons and panels show, and for a url status it loads the detail into the
 * WebView. The handler and listener fields are each built with this activity.
 */
package nornezo.app.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.db.table.DbModel;

import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.MessageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

public class MessageDetail extends InstonyActivity {

	private RelativeLayout infoLayout;
	TextView contentView;
	private View divider;
	private Button sendButton;
	private Button deleteButton;
	Button backButton;
	private Button acceptButton;
	private Button confuseButton;
	private TextView nicknameView;
	private TextView dateView;
	private TextView addCollectionView;
	private ImageView headImage;
	ImageView loadingImage;
	FrameLayout loadingLayout;
	private ImageView noNetworkImage;
	private RelativeLayout bottomLayout;
	EditText inputText;
	WebView webView;
	Toast toast;
	String pendingText;
	String boxType;
	String messageType;
	boolean isRead;
	String operateStatus;
	boolean hasContent;
	String extraText;

	String memberId;
	Long messageId;
	ProgressDialog progressDialog;
	private String showType;
	/**
	 * Set by loadData and cleared in onDestroy; loadWebPage reads its content detail.
	 */
	iMessage message;
	private View.OnClickListener giveListener = new TipsOpenClickListener(
			this);
	private View.OnClickListener sendListener = new SendMessageClickListener(
			this);
	private View.OnClickListener acceptListener = new AcceptFriendClickListener(
			this);
	private View.OnClickListener confuseListener = new RejectFriendClickListener(
			this);
	Handler dataHandler = new SendResultHandler(this);

	Handler messageHandler = new OperateResultHandler(this);

	Handler loadHandler = new LoadContentHandler(this);
	private View.OnClickListener retryListener = new EditClickListener(
			this);
	private View.OnClickListener headImageClickListener = new OpenClaimImageListener2(
			 this);
	private View.OnClickListener deleteListener = new DeleteMessageClickListener(
			this);
	private View.OnClickListener backListener = new MessageDetailButtonListener(
			this);

	/**
	 * Only box type "1" gets a layout per message type; any other box just shows the text. Inside
	 * it, the message type picks a branch and the status adjusts it. A status that no branch
	 * matches leaves the extra controls as the layout defines them. Example: type "3" with status
	 * "-1" shows the content and the info panel, hides accept, and turns the reject button into a
	 * label with no click action.
	 */
	final void applyOperateStatus(String status) {
		if (boxType.equals("1")) {
			if (messageType.equals("1") || messageType.equals("3")) {
				contentView.setVisibility(View.VISIBLE);
				if (messageType.equals("3")) {
					infoLayout.setVisibility(View.VISIBLE);
				}
				// Status "0" keeps both buttons with the listeners from setListeners; "-1" and "1"
				// leave one button whose listener is removed, so it only shows text.
				if (status.equals("0")) {
					acceptButton.setVisibility(View.VISIBLE);
					confuseButton.setVisibility(View.VISIBLE);
				} else if (status.equals("-1")) {
					acceptButton.setVisibility(View.GONE);
					confuseButton.setVisibility(View.VISIBLE);
					confuseButton.setText(getResources().getText(
							R.string.confuserequest));
					confuseButton.setOnClickListener(null);
				} else if (status.equals("1")) {
					acceptButton.setVisibility(View.GONE);
					confuseButton.setVisibility(View.VISIBLE);
					confuseButton.setText(getResources().getText(
							R.string.agreerequest));
					confuseButton.setOnClickListener(null);
				}
			} else if (messageType.equals("0") || messageType.equals("5")) {
				// For types "0" and "5" the status gives the content form: empty or "txt" shows
				// the text view, and "url" opens the detail in the WebView.
				if (status.equals("") || status.equals("txt")) {
					contentView.setVisibility(View.VISIBLE);
				} else if (status.equals("url")) {
					loadWebPage();
				}
			} else if (messageType.equals("2") && boxType.equals("1")) {
				// Type "2" also shows the bottom bar, the collection link and the divider above
				// the text.
				bottomLayout.setVisibility(View.VISIBLE);
				addCollectionView.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.VISIBLE);
			} else if (messageType.equals("4")) {
				contentView.setVisibility(View.VISIBLE);
				// Only this branch stores the status in operateStatus.
				operateStatus=status;
				acceptButton.setVisibility(View.VISIBLE);
				acceptButton.setText(getResources().getText(
						R.string.give));
				// The accept button is reused for giving, and giveListener replaces
				// acceptListener; status "1" then hides it and shows a label with no click action.
				acceptButton.setOnClickListener(giveListener);
				confuseButton.setVisibility(View.GONE);
				if(status.equals("1")){
					acceptButton.setVisibility(View.GONE);
					confuseButton.setVisibility(View.VISIBLE);
					confuseButton.setText(getResources().getText(
							R.string.gived));
					confuseButton.setOnClickListener(null);
				}
			}
		} else {
			contentView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Must run after setContentView, because every lookup reads the messagedetail layout.
	 */
	private void findViews() {
		bottomLayout = (RelativeLayout) findViewById(R.id.rlbottom);
		addCollectionView = (TextView) findViewById(R.id.tvscollviewadd);
		divider = (View) findViewById(R.id.nline4);
		inputText = (EditText) findViewById(R.id.ettext);
		sendButton = (Button) findViewById(R.id.btnsend);
		backButton = (Button) findViewById(R.id.btnback);
		acceptButton = (Button) findViewById(R.id.btnaccept);
		confuseButton = (Button) findViewById(R.id.btnconfuse);
		deleteButton = (Button) findViewById(R.id.btndelete);
		contentView = (TextView) findViewById(R.id.tvcontent);
		nicknameView = (TextView) findViewById(R.id.tvnickname);
		dateView = (TextView) findViewById(R.id.tvdate);
		headImage = (ImageView) findViewById(R.id.imagehead);

		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		webView = (WebView) findViewById(R.id.webview);
		infoLayout = (RelativeLayout) findViewById(R.id.rlinfo);
	}

	/**
	 * Sets the default listeners; applyOperateStatus may later replace or clear the accept and
	 * reject ones, so it has to run after this.
	 */
	private void setListeners() {

		// 返回
		backButton.setOnClickListener(backListener);
		// 删除
		deleteButton.setOnClickListener(deleteListener);
		// 接受
		acceptButton.setOnClickListener(acceptListener);
		// 拒绝
		confuseButton.setOnClickListener(confuseListener);
		// 发送
		sendButton.setOnClickListener(sendListener);

	}

	/**
	 * Reads the boxtype, showtype and messageJson extras. Show type "1" parses the whole message
	 * from the JSON. Any other show type hides delete, reads only the message id from the JSON and
	 * looks the message up in MessageDB under box "1".
	 */
	private void loadData() {

		this.noNetworkImage.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.GONE);
		Bundle extras = this.getIntent().getExtras();
		this.boxType = extras.getString("boxtype");
		this.showType = extras.getString("showtype");
		if (this.showType.equals("1")) {
			this.message = JSON.parseObject(extras.getString("messageJson"),
					iMessage.class);
		} else {
			this.deleteButton.setVisibility(View.GONE);
			try {
				JSONObject jObject = new JSONObject(
						extras.getString("messageJson"));
				Long messageId = Long.parseLong(jObject.getString("messageid"));
				MessageDB db = new MessageDB(this.getApplicationContext());
				this.message = db.getMessageByMessageId(messageId, "1");
				// A message not yet stored is built from the JSON fields and marked read. The
				// sender id is encoded through DesUtils with the local keys. Its detail and
				// operate fields are set to empty strings, so loadWebPage falls back to the shown
				// text.
				if (this.message == null) {
					this.message = new iMessage();
					message.setBoxType("1");
					message.setNickname(jObject.getString("nickname"));
					message.setMobile(jObject.getString("mobile"));
					message.setMyId(new Utils()
							.getJMMemberId(this.getApplicationContext()));
					message.setCreateDate(jObject.getString("createtime"));
					message.setMemberId(DesUtils.encode(
							jObject.getString("frommemberid"),
							Parameters.getLocalKeys()));
					message.setReadStatus(1);
					message.setMessageId(Long.parseLong(jObject
							.getString("messageid")));
					message.setMessageType(jObject.getString("messagetype"));
					message.setPictureFlag(jObject.getString("pictureflag"));
					message.setContent(jObject.getString("content"));
					message.setContentDetail("");
					message.setMessageOperate("");
				}
			} catch (Exception e) {
			}

		}
		if (this.message != null) {
			this.memberId = this.message.getMemberId();
			this.messageId = this.message.getMessageId();
			this.messageType = this.message.getMessageType();
			String nickname = this.message.getNickname();
			String mobile = this.message.getMobile();
			// An empty nickname falls back to the mobile number passed through Utils.hiddenMobile.
			if (nickname.equals("")) {
				this.nicknameView.setText(Utils.hiddenMobile(mobile));
			} else {
				this.nicknameView.setText(nickname);
			}
			this.dateView.setText(Utils.FormatDate(message.getCreateDate(),
					"yyyy-MM-dd HH:mm"));
			// Types "0" and "5" always get the bundled system head image. Other types use the
			// friend's base64 head image from FriendImageDB, or the default image when none is
			// stored. Only a stored image gets the click listener.
			if (message.getMessageType().equals("0")
					|| message.getMessageType().equals("5")) {
				Bitmap bitmap = new BitmapDrawable(Utils.readBitmap(
						getApplicationContext(),
						R.drawable.icon_headimg_system, 2)).getBitmap();
				Bitmap bit = Utils.toRoundBitmap(bitmap);
				this.headImage.setImageBitmap(bit);
			} else {
				FriendImageDB friendImageDB = new FriendImageDB(
						this.getApplicationContext());
				String headimage = "";
				DbModel dbModel = friendImageDB
						.getFrieldImageByMemberId(this.memberId);
				if (dbModel != null) {
					headimage = dbModel.getString("headimage");
				}
				if (!headimage.equals("")) {
					Bitmap bitmap = Utils.base64ToBitmap(headimage);
					Bitmap bit = Utils.toRoundBitmap(bitmap);
					this.headImage.setImageBitmap(bit);
					this.headImage.setOnClickListener(this.headImageClickListener);
				} else {
					Bitmap bitmap = new BitmapDrawable(Utils.readBitmap(
							getApplicationContext(),
							R.drawable.icon_headimg_default, 2)).getBitmap();
					Bitmap bit = Utils.toRoundBitmap(bitmap);
					this.headImage.setImageBitmap(bit);
				}
			}

		}
		// This second lookup uses the real box type. Stored detail text is shown and the buttons
		// are laid out at once; otherwise the message is marked read (box "1" only) and the detail
		// is fetched in the background.
		MessageDB db = new MessageDB(this.getApplicationContext());
		iMessage messageDetail = db.getMessageByMessageId(this.messageId,
				this.boxType);

		if (messageDetail != null) {
			if (!messageDetail.getContentDetail().equals("")) {
				this.contentView.setText(messageDetail.getContentDetail());
				this.applyOperateStatus(messageDetail.getMessageOperate());
			} else {
				// 将消息状态设置为已读
				if (this.boxType.equals("1")) {
					messageDetail.setReadStatus(1);
					db.UpdateMessage(messageDetail);
				}

				this.showLoading();
			}

		} else {
			this.showLoading();
		}

	}

	/**
	 * Starts a linear spinner and a new LoadMessageInfoTask thread on each call, so repeated
	 * calls, such as from onActivityResult, start more threads.
	 */
	final void showLoading() {
		this.noNetworkImage.setVisibility(View.GONE);
		this.loadingLayout.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		this.loadingImage.startAnimation(operatingAnim);
		Thread loadThread = new Thread(new LoadMessageInfoTask(this));
		loadThread.start();
	}

	/**
	 * Shows the spinner, sets the WebView to run JavaScript with caching and zoom off, and loads
	 * the detail text as a URL. If the detail is empty it uses the displayed content text instead.
	 * The network check runs after loadUrl, so when offline the no-network image replaces the
	 * spinner at once.
	 */
	private void loadWebPage() {
		this.loadingLayout.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		this.loadingImage.startAnimation(operatingAnim);

		WebSettings webSettings = this.webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);
		// 设置不使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		this.webView.setWebChromeClient(new WebChromeClient());
		this.webView.setWebViewClient(new DetailWebViewClient(this));
		String contentDetail = this.message.getContentDetail();
		if(contentDetail.equals("")){
			contentDetail=contentView.getText().toString().trim();
		}
		this.webView.loadUrl(contentDetail);

		if (!Utils.checkNetwork(this)) {
			this.showNoNetwork();
		}
	}

	/**
	 * Stops the spinner. The WebView is shown only when the no-network or error image is not
	 * visible, so a failure shown earlier keeps the page hidden.
	 */
	final void showWebContent() {
		this.loadingImage.setAnimation(null);
		this.loadingLayout.setVisibility(View.GONE);
		if (this.noNetworkImage.getVisibility() != View.VISIBLE) {
			this.webView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loading empty data clears the WebView; tapping the image goes to retryListener.
	 */
	final void showNoNetwork() {
		this.loadingImage.setAnimation(null);
		this.loadingLayout.setVisibility(View.GONE);
		this.webView.loadData("", "", "");
		this.noNetworkImage.setVisibility(View.VISIBLE);
		this.noNetworkImage.setOnClickListener(this.retryListener);
	}

	/**
	 * Unlike showNoNetwork, this leaves the spinner as it is and swaps in the error icon.
	 */
	final void showError() {
		this.webView.setVisibility(View.GONE);
		this.noNetworkImage.setVisibility(View.VISIBLE);
		this.noNetworkImage.setImageResource(R.drawable.icon_error);
		this.noNetworkImage.setOnClickListener(this.retryListener);
	}

	/**
	 * A showing toast is cancelled first. Show type "2" starts Main before finishing; any other
	 * show type only finishes.
	 */
	final void exitPage() {
		if (this.toast != null) {
			this.toast.cancel();
		}
		if (this.showType.equals("2")) {
			Intent intent = new Intent(this,Main.class);
			startActivity(intent);	
			finish();
		} else {
			finish();
		}
	}
	
	/**
	 * Result code 1, whatever the request code, hides the accept button and fetches the detail
	 * again in the background.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode==1){
			acceptButton.setVisibility(View.GONE);
			showLoading();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.messagedetail);

		this.findViews();
		this.setListeners();
		this.loadData();
	}

	/**
	 * Dismisses any progress dialog so it is not left on a destroyed window.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.message = null;
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Only the first back press, with repeat count 0, leaves through exitPage.
	 */
	@Override
	// 捕捉返回事件按钮
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			this.exitPage();
		}
		return false;

	}
}
