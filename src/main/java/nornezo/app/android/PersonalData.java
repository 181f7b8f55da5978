/*
 * Lets a signed-in user change their nickname and their round avatar. Tapping the avatar opens a
 * bottom popup that chooses camera or gallery. The picked image goes to the system crop screen,
 * and the cropped file is decoded and uploaded on a background thread. The upload result comes
 * back through uiHandler. The request codes tie the steps together: 1 gallery, 2 camera, 3
 * nickname input, 4 crop. cameraTempFile, cropTempFile and cropUri carry the files between these
 * asynchronous steps.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import nornezo.android.tools.ImageCache;
import nornezo.android.tools.InputInterFace;
import nornezo.android.utils.Utils;

public class PersonalData extends Activity {
	TextView nicknameText;// 昵称
	ImageView headImage;// 头像
	Button takePhotoButton;// 拍照按钮
	Button pickPhotoButton;// 选照片
	Button cancelButton;
	/**
	 * Bitmap decoded from the crop output. uiHandler shows it only after the upload reports
	 * success.
	 */
	Bitmap avatarBitmap;// 上传的图像
	ProgressDialog uploadDialog;// 上传进度
	/**
	 * Full-size photo file the camera app writes into. The request-2 result crops from this file,
	 * and deleteTempFiles removes it.
	 */
	File cameraTempFile;// 暂时存放拍照文件
	private File cropTempFile;// 暂时存放裁剪文件
	/**
	 * File Uri the crop screen writes to. It is cleared once an upload starts, so a second crop
	 * result with no new crop shows the failure toast.
	 */
	private Uri cropUri;
	String pendingNickname;
	Toast toast;
	PopupWindow photoPopup;// 弹出窗口
	View popupView;//获取popupview
	String pendingPath;
	String filePath;
	String headFileName;
	String lastPhotoPath;
	RelativeLayout popupLayout;//弹出框的布局
	boolean isCameraMode;// 判断是否拍照或者相册
	boolean isUploading;
	boolean isCropping;// 是否正在裁剪
	private Button backButton;// 返回按钮
	private RelativeLayout nicknameLayout;// 昵称布局
	private RelativeLayout headSelectLayout;// 头像布局
	private TextView personalInfoText;// 返回到个人信息显示界面
	// 昵称点击事件
	private OnClickListener nicknameClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(PersonalData.this,
					InputInterFace.class);
			// The shared input screen saves a nickname on the server itself and returns 0.
			Bundle bundle = new Bundle();
			// The current nickname is passed in as the starting value; inputtype 1 and the
			// nickname string resource label the shared input screen.
			bundle.putString("inputvalue", new Utils().getNickName(getApplicationContext()));
			bundle.putInt("resultcode", 0);
			bundle.putInt("inputtype", 1);
			bundle.putInt("inputname", R.string.nickname);
			intent.putExtras(bundle);
			// Request code 3. onActivityResult rereads the nickname from Utils rather than from
			// the returned intent.
			startActivityForResult(intent, 3);
			overridePendingTransition(R.anim.in_from_right_normal,
					R.anim.out_to_left_normal);
		}
	};
	
	// 上传头像，更新ui
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// AvatarUploadTask sets isUpdateSuccess on a finished upload; any other bundle is a
			// failure. Both close the upload dialog and clear isUploading.
			uploadDialog.dismiss();
			// A missing key reads as false, so any message without the flag takes the failure
			// branch.
			if (msg.getData().getBoolean("isUpdateSuccess")) {
				headImage.setImageBitmap(avatarBitmap);
				// 设置网络头像路径
				Intent intent = new Intent();
				Bundle data = new Bundle();
				data.putString("headpath", headFileName);// 添加头像
				intent.putExtras(data);
				// Result code 9 carries the local avatar file name back to whichever activity
				// started this one.
				setResult(9, intent);
				Utils.GetToastView(PersonalData.this,"头像更换成功");
				isUploading = false;
			} else {
				Utils.GetToastView(PersonalData.this,"头像更换失败!");
				isUploading = false;
			}
		}
	};
	
	// 显示用户相关资料信息
	private void showUserInfo() {
		// 设置头像
		headFileName = new Utils().createHeadFileName(getApplicationContext())+".jpg";
		// The avatar is looked up by a per-user file name with ".jpg" appended.
		Bitmap avatar = Utils.getBitmap(getApplicationContext(), headFileName, false);
		// With no stored avatar, the default icon is shown rounded. The image's click listener is
		// also removed, so only the head-select row opens the photo popup; this works only because
		// onCreate calls showUserInfo after bindClickListeners.
		if (avatar == null) {
			BitmapDrawable headImageDrawable = new BitmapDrawable(Utils.readBitmap(getApplicationContext(), R.drawable.icon_headimg_default, 2));
			avatar = headImageDrawable.getBitmap();
			Bitmap headAvatar = Utils.toRoundBitmap(avatar);
			headImage.setImageBitmap(headAvatar);
			headImage.setOnClickListener(null);
		} else {
			avatar = Utils.toRoundBitmap(avatar);
			headImage.setImageBitmap(avatar);
			ImageCache cache = new ImageCache(getApplicationContext());
			// filePath is set only when a stored avatar exists.
			filePath = cache.getfilePath(headFileName);
			headImage.invalidate();
		}
		String nicknameStr=new Utils().getNickName(getApplicationContext());
		// An empty stored nickname shows a prompt to set one.
		if(nicknameStr.equals("")){
			nicknameText.setText("请设置昵称");
		}else{
			nicknameText.setText(nicknameStr);
		}
	}
	
	// 头像点击事件
	View.OnClickListener headClickListener = new OnClickListener() {
		public void onClick(View v) {
			// A new popup and view are built on every tap. The button and key listeners below are
			// attached to that fresh view each time.
			popupView=LayoutInflater.from(PersonalData.this).inflate(
					R.layout.myphotopopwindow, null);			
			// Full-screen and focusable, so the popup takes input until one of the listeners
			// dismisses it.
			photoPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, true);	
			popupLayout= (RelativeLayout) popupView.findViewById(R.id.mppppopup);
			photoPopup.setAnimationStyle(R.style.MyDialog);
			photoPopup.setContentView(popupView);
			popupLayout.setVisibility(View.VISIBLE);
			popupLayout.setAnimation(AnimationUtils.loadAnimation(PersonalData.this,R.anim.from_bottom_menu));
			photoPopup.setOutsideTouchable(false);
			// A background drawable is set so the popup window has one.
			photoPopup.setBackgroundDrawable(new BitmapDrawable());
			photoPopup.setFocusable(true);
			photoPopup.showAtLocation(popupLayout, Gravity.BOTTOM, 0, 0);
			takePhotoButton = (Button) popupView.findViewById(R.id.mppppictokenphoto);
			pickPhotoButton = (Button) popupView.findViewById(R.id.mpppreadpic);
			cancelButton = (Button) popupView.findViewById(R.id.mppbtnpclose);
			takePhotoButton.setOnClickListener(cameraClickListener);
			pickPhotoButton.setOnClickListener(albumClickListener);
			cancelButton.setOnClickListener(popupCancelListener);
			popupView.setOnKeyListener(popupKeyListener);
		}
	};
	
	// 相册点击事件
	View.OnClickListener albumClickListener = new OnClickListener() {
		public void onClick(View v) {
			try {
				isCameraMode = false;
				popupView.clearAnimation();
				photoPopup.dismiss();
				// Gallery pick, request code 1. The exception toast covers the case where no app
				// can handle the pick intent.
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, 1);
			} catch (Exception e) {
				Utils.GetToastView(PersonalData.this,"没有找到合适的程序来打开该文件!");
			}
		}
	};
	
	// 相机点击事件
	View.OnClickListener cameraClickListener = new OnClickListener() {
		public void onClick(View v) {
			isCameraMode = true;
			popupView.clearAnimation();
			photoPopup.dismiss();
			String cameraFileName = new StringBuilder("/Camera/").append(
					Utils.getPhotoFileName()).toString();
			String state = Environment.getExternalStorageState();
			// The camera file goes under "/Camera/" on external storage only when it is mounted
			// and writable; otherwise it goes in the app cache directory.
			boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(state);
			boolean storageCheckFlag = sdCardExist
					&& Environment.getExternalStorageDirectory().canWrite();
			if (sdCardExist && storageCheckFlag) {
				cameraTempFile = new File(Environment
						.getExternalStorageDirectory()
						+ cameraFileName);
				// Creates the Camera folder if missing so the camera app can write the file.
				cameraTempFile.getParentFile().mkdirs();
			} else {
				cameraTempFile = new File(getCacheDir(), Utils
						.getPhotoFileName());
			}
			lastPhotoPath = cameraTempFile.getPath();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("return-data", false);
			// With EXTRA_OUTPUT set, the photo is written to cameraTempFile, so the request-2
			// result does not depend on returned data.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraTempFile));
			startActivityForResult(intent, 2);
		}
	};
	
	// 取消弹出框点击事件
	View.OnClickListener popupCancelListener = new OnClickListener() {
		public void onClick(View v) {
			popupView.clearAnimation();
			photoPopup.dismiss();
		}
	};
	
	// 关闭弹出框点击事件
	View.OnClickListener popupDismissListener = new OnClickListener() {
		public void onClick(View v) {
			popupView.clearAnimation();
			photoPopup.dismiss();
		}
	};
	
	// 返回键事件
	View.OnKeyListener popupKeyListener = new OnKeyListener() {
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				popupView.clearAnimation();
				photoPopup.dismiss();
				return true;
			}
			return false;
		}
	};
	
	// 裁剪图片大小，返回正确的Uri路径
	private void cropImage(Uri source) {
		// Cleared first so a previous crop file is never reused if a later step fails.
		cropTempFile = null;
		String cropFileName = Utils.getPhotoFileName();
		String state = Environment.getExternalStorageState();
		boolean storageWritable;
		boolean storageAvailable;
		// Maps the storage state to two flags. For example, MEDIA_MOUNTED_READ_ONLY gives
		// available but not writable, which falls through to the cache directory.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			storageWritable = true;
			storageAvailable = true;
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			storageWritable = false;
			storageAvailable = true;
		} else {
			storageWritable = false;
			storageAvailable = false;
		}
		if (storageAvailable && storageWritable) {
			// The first assignment is the AppImageCache folder itself, created if absent. It is
			// then replaced by the output file inside that folder.
			cropTempFile = new File(Environment
					.getExternalStorageDirectory()
					+ "/AppImageCache");
			if (!cropTempFile.exists()) {
				cropTempFile.mkdir();
			}
			cropTempFile = new File(Environment
					.getExternalStorageDirectory()
					+ "/AppImageCache/", cropFileName);
		} else {
			cropTempFile = new File(getCacheDir(), cropFileName);
		}
		cropUri = Uri.fromFile(cropTempFile);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("crop", "true");
		// A 1:1 aspect ratio with a 500 by 500 output gives a square avatar of fixed size.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		// return-data false plus EXTRA_OUTPUT means the crop screen saves to cropUri, and the
		// result is read from that file rather than from the intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// Request code 4; onActivityResult decodes cropUri and starts the upload.
		startActivityForResult(intent, 4);
	}
	
	// 初始化
	private void initViews() {
		backButton = (Button) findViewById(R.id.btnback);
		nicknameLayout= (RelativeLayout) findViewById(R.id.prlnickname);
		headSelectLayout=(RelativeLayout) findViewById(R.id.prlheadselect);
		nicknameText = (TextView) findViewById(R.id.tvnickname);
		headImage = (ImageView) findViewById(R.id.imagehead);
		personalInfoText = (TextView) findViewById(R.id.tvpersonalinfo);
	}
	
	// 设置事件
	private void bindClickListeners() {
		// initViews must run first, or these views are still null.
		backButton.setOnClickListener(backClickListener);
		nicknameLayout.setOnClickListener(nicknameClickListener);
		headImage.setOnClickListener(headClickListener);
		headSelectLayout.setOnClickListener(headSelectClickListener);
		personalInfoText.setOnClickListener(personalInfoClickListener);
	}
	
	// 设置选择头像点击事件
	private android.view.View.OnClickListener headSelectClickListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			// The head-select row opens the same popup as tapping the avatar.
			headClickListener.onClick(v);
		}
	};
	
	// 返回按钮点击事件
	private android.view.View.OnClickListener backClickListener = new android.view.View.OnClickListener() {
		public void onClick(View v) {
			goBackToPersonalInfo();
		}
	};
	
	// 返回到“个人信息”界面
	private OnClickListener personalInfoClickListener = new OnClickListener() {
		public void onClick(View v) {
			goBackToPersonalInfo();
		}
	};
	
	final void deleteTempFiles(){
		// Unlike cameraTempFile, cropTempFile is not nulled after the delete.
		if(cropTempFile != null && cropTempFile.exists()){
			cropTempFile.delete();
		}
		if(cameraTempFile !=null){
			if(cameraTempFile.exists()){
				cameraTempFile.delete();
			}
			cameraTempFile=null;
		}
	}
	
	final void dismissPopup(){
		photoPopup.dismiss();
	}
	
	final void goBackToPersonalInfo(){
		// Cancels the toast if one is held in this field.
		if(toast !=null){
			toast.cancel();
		}
		Intent intent= new Intent();
		// Starts a fresh PersonalInfo and finishes this screen, so the info screen reloads the
		// nickname and avatar in its onCreate.
		intent.setClass(PersonalData.this, PersonalInfo.class);
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}
	
	// 接受拍照或者相册图片
	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			//相册
			if (requestCode == 1 && resultCode == RESULT_OK && null != data) {
				// Gallery result: the picked content Uri goes straight to the crop step.
				cropImage(data.getData());
			//相机
			} else if (requestCode == 2 && resultCode == RESULT_OK) {
				try {
					// Camera result: no intent data is needed because the photo is already in
					// cameraTempFile.
					cropImage(Uri.fromFile(cameraTempFile));
				} catch (Exception e) {
					Utils.GetToastView(PersonalData.this,"获取照片失败,请重试!");
					return;
				}
			//判断昵称是否修改    
			}else if (requestCode == 3 && null != data) {
				// Only result code 0 refreshes the label; any other code leaves it unchanged.
				switch (resultCode) {
				case 0:
					String nicknameStr=new Utils().getNickName(getApplicationContext());
					nicknameText.setText(nicknameStr);
					break;
				}
			//获取裁减后的头像    
			} else if (requestCode == 4 && resultCode == RESULT_OK && null != data) {
				try {
					if (cropUri != null) {
						// The bitmap is decoded before the dialog appears, so a decode exception
						// returns silently without showing a dialog.
						avatarBitmap = MediaStore.Images.Media.getBitmap(
								getContentResolver(), cropUri);
	
						uploadDialog = ProgressDialog.show(PersonalData.this,
								"上传头像","上传中..请稍后....", true, true);
						// Replaces the dialog's default content with the custom progress layout.
						uploadDialog.setContentView(R.layout.progress);
						// The dialog cannot be cancelled; uiHandler closes it when the upload
						// ends.
						uploadDialog.setCancelable(false);
						// The upload runs off the UI thread and reports back through uiHandler.
						new Thread(new AvatarUploadTask(PersonalData.this)).start();
						cropUri = null;
					} else {
						Utils.GetToastView(PersonalData.this,"头像处理失败，请重试!");
						return;
					}
				} catch (Exception e) {
					return;
				}
			}
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.personaldata);
		// Views are looked up, then wired, then filled. showUserInfo must come last because it may
		// remove the avatar's click listener.
		initViews();
		bindClickListeners();
		showUserInfo();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the camera and crop files when the screen goes away, and closes any open upload
		// dialog.
		deleteTempFiles();
		avatarBitmap = null;
		if(uploadDialog!=null){
			uploadDialog.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 means a held back key navigates only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBackToPersonalInfo();
		}
		return false;
	}
	
	// 友盟统计
	@Override
	public void onPause() {
		super.onPause();
		// Forwards pause and resume to the analytics agent so the time spent on this screen is
		// recorded.
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
