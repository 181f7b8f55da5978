/*
 * Collects exactly three claim photos for a policy and uploads them with a memo. The IMEI extra
 * chooses between two modes. Without it, the policy number comes from the intent and the locally
 * logged-in member is used. With it, the local member is logged out, a verification dialog is
 * shown, ClaimVerifyTask starts on a worker thread, and loginToken stands in for the member. As in
 * the multi-slot screen, currentIndex and photoFile carry the tapped slot to onActivityResult.
 * Saving validates first, then encodes all three photos through temporary files and calls the web
 * service on a worker thread, posting the result back to the UI thread.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import nornezo.android.data.MemberWebService;
import nornezo.android.tools.ImageCache;
import nornezo.android.utils.Utils;

public class ClaimUpload extends Activity
{	
	String policyNum;
	/**
	 * A non-empty value selects IMEI mode; the code checks it everywhere instead of keeping a
	 * separate flag.
	 */
	String imei;
	/**
	 * Member value sent in IMEI mode; checkInput refuses to save while it is empty in that mode.
	 */
	String loginToken;
	private Button backButton;
	private Button claimViewButton;
	ProgressDialog progressDialog;
	ImageView image1;
	ImageView image2;
	ImageView image3;	
	EditText memoEdit;
	Button saveButton;
	 String tempPath;
	 /**
	  * Output file of the pending camera capture, set on click and read in onActivityResult.
	  */
	 File photoFile;
	
	  /**
	   * Captured file per slot, where null or empty means the slot is empty; checkInput counts
	   * these, not the ImageViews.
	   */
	  String path1,path2,path3;
	/**
	 * Slot (1 to 3) of the last tapped image, telling onActivityResult where a camera result goes.
	 */
	int currentIndex;	
	boolean isNetError,isCancelled,isServerError;
	String otherError;
	/**
	 * Created with the activity, so it handles messages on the UI thread; the save path uses it
	 * for the photo error.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			final Bundle bundle = msg.getData();
			final String error = bundle.getString("Othererror");
			final boolean isNetError = bundle.getBoolean("isNetError");
			final boolean isServerError = bundle.getBoolean("isServerError");
			
			// isNetError selects a network or server message by isServerError; otherwise the
			// Othererror text is shown.
			if (isNetError)
			{
				Utils.GetToastView(ClaimUpload.this,isServerError?Utils.serverErrorStr:Utils.netErrorStr);
			}
			else
			{
				Utils.GetToastView(ClaimUpload.this,error);
			}
		}
	};	
	
	private View.OnClickListener backListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			navigateBack();
		}
	};
	private View.OnClickListener claimViewListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			// A query URL needs the policy number. In IMEI mode it starts empty, so this toast
			// appears until it is filled.
			if (policyNum == null || policyNum.equals(""))
			{
				Utils.GetToastView(ClaimUpload.this, "传递参数为空!");
				return;
			}
			
			final Intent intent = new Intent();
			// The claim query is the Claim screen's "my claims" view (showtype 2); in IMEI mode the
			// member is the one that ClaimVerifyTask found.
			intent.setClass(ClaimUpload.this, Claim.class);
			intent.putExtra("showtype", "2");
			intent.putExtra("plancode", "");
			intent.putExtra("url", Claim.myClaimUrl(imei != null && !imei.equals("") ? loginToken
					: Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberCode), policyNum));
			intent.putExtra("policyNum", policyNum);
			intent.putExtra("IMEI", imei);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
	};
	private View.OnClickListener imageListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			// Slots are told apart by view id. A filled slot opens the preview with request 3, and
			// an empty one starts the camera with request 2.
			if (view.getId() == image1.getId())
			{
				currentIndex=1;
				final Intent intent = new Intent();
				if (path1 != null && !path1.equals(""))
				{
					intent.setClass(ClaimUpload.this, ClaimImage.class);
					intent.putExtra("index", 1);
					// ClaimImage reads the path under "imagepath". The slot goes under "index".
					intent.putExtra("imagepath", path1);
					intent.putExtra("isUpload", false);
					startActivityForResult(intent, 3);
				}
				else
				{
					// 调用系统相机
					final Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 传递路径
					intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile = ImageClickListener.newPhotoFile(ClaimUpload.this, currentIndex)));
					startActivityForResult(intentPhoto, 2);
				}
			}
			else if (view.getId() == image2.getId())
			{
				 currentIndex=2;
				final Intent intent = new Intent();
				if (path2 != null && !path2.equals(""))
				{
					intent.setClass(ClaimUpload.this, ClaimImage.class);
					intent.putExtra("index", 2);
					intent.putExtra("imagepath", path2);
					intent.putExtra("isUpload", false);
					startActivityForResult(intent, 3);
				}
				else
				{
					// 调用系统相机
					final Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 传递路径
					intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile = ImageClickListener.newPhotoFile(ClaimUpload.this, currentIndex)));
					startActivityForResult(intentPhoto, 2);
				}
			}
			else if (view.getId() == image3.getId())
			{
				 currentIndex=3;
				final Intent intent = new Intent();
				if (path3 != null && !path3.equals(""))
				{
					intent.setClass(ClaimUpload.this, ClaimImage.class);
					intent.putExtra("index", 3);
					intent.putExtra("imagepath", path3);
					intent.putExtra("isUpload", false);
					startActivityForResult(intent, 3);
				}
				else
				{
					// 调用系统相机
					final Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 传递路径
					intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile = ImageClickListener.newPhotoFile(ClaimUpload.this, currentIndex)));
					startActivityForResult(intentPhoto, 2);
				}
			}
		}
	};	
	private View.OnClickListener saveListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			
			// checkInput shows its own toast on failure.
			if (!checkInput())
				return;
			
			progressDialog = ProgressDialog.show(ClaimUpload.this, "", "上传中..请稍后....", true, true);
			progressDialog.setContentView(R.layout.progress);
			// This overrides the cancelable true passed to show, so back cannot dismiss the dialog
			// during the upload.
			progressDialog.setCancelable(false);
			
			new Thread()
			{
				public void run()
				{		
					// Set before encoding because encodeImageFile reports failures using the
					// current otherError.
					otherError = "照片出错!";
					// All three slots are encoded on this worker thread, each through its own
					// fixed temp file name, so the three files do not overwrite one another.
					String digest1 = encodeImageFile(image1,"tempImage1.jpg");				
					String digest2 = encodeImageFile(image2,"tempImage2.jpg");
					String digest3 = encodeImageFile(image3,"tempImage3.jpg");
					// encodeImageFile returns an empty string on failure, so any empty digest
					// aborts the upload without calling the service.
					if (digest1==null||digest1.equals("")||digest2.equals("")||digest3.equals(""))
					{
						progressDialog.dismiss();
						otherError = "照片出错!";
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("Othererror", otherError);
						// Both flags are false, so the handler shows the photo-error text rather
						// than a network message.
						bundle.putBoolean("isNetError", false);
						bundle.putBoolean("isServerError", false);
						message.setData(bundle);
						handler.sendMessage(message);
						return;
					}
					// In IMEI mode the member is the one ClaimVerifyTask found. SaveClaimByUpload
					// sends its "mobile" argument as the form's memo.
					String member = imei != null && !imei.equals("") ? loginToken
							: Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberCode);
					// The web call returns on this thread; the ClaimSavedRunnable, which is given
					// the dialog, then runs on the UI thread through handler.post.
					handler.post(new ClaimSavedRunnable(ClaimUpload.this, progressDialog, new MemberWebService(
							getApplicationContext()).SaveClaimByUpload(digest1, policyNum, "", member, "",
							memoEdit.getText().toString().trim(), digest2, digest3)));
				}
			}.start();
		}
	};
	
	/**
	 * Same display logic as handler, but used by encodeImageFile. Because it is created with the
	 * activity, its toasts run on the UI thread even though the encoding runs on the worker.
	 */
	Handler errorHandler=new Handler(){
		@Override
		public void handleMessage(Message msg)
		{
			Bundle bundle=msg.getData();
			String error=bundle.getString("Othererror");
			boolean isNetError=bundle.getBoolean("isNetError");
			boolean isServerError=bundle.getBoolean("isServerError");			
			if (isNetError)
			{
				Utils.GetToastView(ClaimUpload.this,isServerError?Utils.serverErrorStr:Utils.netErrorStr);
			}
			else
				Utils.GetToastView(ClaimUpload.this,error);
		};		
	};
		
	/**
	 * Produces Base64 of the displayed bitmap: compress it, write it through ImageCache as
	 * fileName at quality 100, then read the file back in 1 KB chunks. Returns an empty string if
	 * any step throws.
	 */
	final String encodeImageFile(ImageView imageView,String fileName)
	{
		Bitmap bm = new Utils().drawableToBitmap(imageView.getDrawable());
		bm=new Utils().compressImage(bm, 80, 2);
		ImageCache ic=new ImageCache(getApplicationContext());
		String bmpPath = ic.saveBitmap(bm, fileName, 100);
		String bmpDigest = "";
		try
		{
			final FileInputStream inputStream = new FileInputStream(bmpPath);
			final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			final byte[] buffer = new byte[1024];
			int bytesRead;
			// read returns -1 at end of file, which ends the loop.
			while ((bytesRead = inputStream.read(buffer)) >= 0)
			{
				byteArrayOutputStream.write(buffer, 0, bytesRead);
			}
			bmpDigest = new String(org.kobjects.base64.Base64.encode(byteArrayOutputStream.toByteArray()));
		}
		catch (Exception e)
		{
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("Othererror", otherError);
			bundle.putBoolean("isNetError", isNetError);
			bundle.putBoolean("isServerError", isServerError);
			message.setData(bundle);
			errorHandler.sendMessage(message);
			bmpDigest = "";
		}		
		return bmpDigest;
	}
	
	private void initViews()
	{
		backButton = (Button) findViewById(R.id.btnback);
		claimViewButton = (Button) findViewById(R.id.btnclaimview);
		image1 = (ImageView) findViewById(R.id.claimimage1);
		image2=(ImageView)findViewById(R.id.claimimage2);
		image3=(ImageView)findViewById(R.id.claimimage3);		
		memoEdit=(EditText)findViewById(R.id.etmemo);		
		saveButton=(Button)findViewById(R.id.btnsave);		
	}
	
	private void bindListeners()
	{
		backButton.setOnClickListener(backListener);
		claimViewButton.setOnClickListener(claimViewListener);
		saveButton.setOnClickListener(saveListener);
		
		image1.setOnClickListener(imageListener);
		image2.setOnClickListener(imageListener);
		image3.setOnClickListener(imageListener);		
	}

	/**
	 * In IMEI mode policyNum stays empty and checkInput rejects saving until it is filled;
	 * otherwise it comes from the policyNum extra. Any exception here is swallowed, leaving fields
	 * not yet set at their defaults.
	 */
	private void initData()
	{
		final Bundle bundle = getIntent().getExtras();
		try
		{
			policyNum = "";
			imei = bundle.getString("IMEI");
			if (imei==null||imei.equals(""))
			 policyNum = bundle.getString("policyNum");
			if (imei!=null&&!imei.equals(""))
			{
				Utils utils=new Utils();
				// The local login is cleared first in IMEI mode.
				utils.loginOut(getApplicationContext());
				// The non-cancelable dialog blocks the screen while verification runs on the
				// worker thread.
				progressDialog = ProgressDialog.show(ClaimUpload.this, "", "验证中..请稍后....", true, true);
				progressDialog.setContentView(R.layout.progress);
				progressDialog.setCancelable(false);
				
				// verification runs off the UI thread
				new Thread(new ClaimVerifyTask(ClaimUpload.this)).start();
			}
		}
		catch (Exception e)
		{
			
		}		
	}

	/**
	 * In IMEI mode, opens Main before finishing and then tries an external launch action, ignoring
	 * any failure to start it. Otherwise the screen simply finishes.
	 */
	final void navigateBack()
	{
			if (imei!=null&&!imei.equals(""))
			{
				final Intent intent = new Intent();
				intent.setClass(ClaimUpload.this, Main.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
				
				try{
	        		Intent intent1 = new Intent("com.dianxinos.optimizer.action.LAUNCH_MAIN");
	        		if (intent1!=null)
	        		{
	        			startActivity(intent1);
	        			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	        		}
	        	}catch (Exception e){}        	
			}
			else
			{
				finish();
				overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
			}
	}
	/**
	 * Passes only with a policy number, a login token in IMEI mode, and all three slots filled.
	 * Each message ends in a newline, and the last one is dropped before toasting. Example: normal
	 * mode with two photos yields only the photo message, with {$} replaced by "3".
	 */
	final boolean checkInput()
	{
		boolean flag = false;
		final StringBuilder builder = new StringBuilder();
		
		if (policyNum == null || policyNum.equals(""))
		{
			builder.append("保单号异常!" + "\n");
		}
		
		if (imei!=null&&!imei.equals(""))
		{
			if (loginToken==null||loginToken.equals(""))
			{
				builder.append("登录数据异常!" + "\n");
			}
		}

		
		int count=0;
		if (path1 != null && !path1.equals(""))
		{
			count=count+1;
		}
		if (path2 != null&&!path2.equals(""))
		{
			count=count+1;
		}
		if (path3 != null&&!path3.equals(""))
		{
			count=count+1;;
		}
		
		//count:已选理赔图片数量  ,requiredcount:要求的最少理赔图片数量
		int requiredcount=3;		
		if (count < requiredcount)
		{
			builder.append(getText(R.string.suggest_claimmutilimage).toString().replace("{$}","3")+ "\n");
		}	
		
		if (builder.length() > 0)
		{
			final CharSequence charSequence = builder.subSequence(0, builder.length() - 1);
			Utils.GetToastView(ClaimUpload.this, charSequence.toString());
		}
		else
			flag = true;
		return flag;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture leaves the slot unchanged.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK)
		{		
			try
			{
			  // A failed read or rotation reaches the catch before any path is stored, so the slot
			  // stays empty and shows the failure toast.
			  Bitmap	bitmap=Utils.readBitmap(getApplicationContext(), photoFile.getPath(), 2);
			  int degree=Utils.readPictureDegree(photoFile.getPath());
				
					if (currentIndex==1)
					{					
						path1 = photoFile.getPath();
						
						image1.setScaleType(ScaleType.CENTER_CROP);
						image1.setBackgroundDrawable(null);
						image1.setImageBitmap(Utils.convertAngle(bitmap, degree));
					}
					else if (currentIndex==2)
					{
						path2 = photoFile.getPath();
						
						image2.setScaleType(ScaleType.CENTER_CROP);
						image2.setBackgroundDrawable(null);
						image2.setImageBitmap(Utils.convertAngle(bitmap, degree));
			    	}
				    else if (currentIndex==3)
				    {					
						path3 = photoFile.getPath();
						
						image3.setScaleType(ScaleType.CENTER_CROP);
						image3.setBackgroundDrawable(null);
						image3.setImageBitmap(Utils.convertAngle(bitmap, degree));
				    }
			}
			catch (Exception e)
			{
				Utils.GetToastView(ClaimUpload.this,"获取照片失败!");
			}
		}
		else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null)
		{
			// ClaimImage returns the slot under index. That slot is emptied and its add
			// placeholder restored, so its next tap opens the camera.
			final Bundle bundle = data.getExtras();
			int index = bundle.getInt("index");
			if (index == 1)
			{
				path1 = "";
				image1.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
				image1.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
			}
			else if (index == 2)
			{
				path2 = "";
				image2.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
				image2.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
			}
			else if (index == 3)
			{
				path3 = "";
				image3.setBackgroundDrawable(getResources().getDrawable(R.drawable.buttonwhitebg));
				image3.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_add));
			}
		}
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claimmutilupload);
		
		// Views are found before listeners are bound, and initData runs last because it may show a
		// dialog and start verification.
		initViews();
		bindListeners();
		initData();
	}
	
	/**
	 * Closes a dialog still showing when the activity goes away.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first down event of the back key navigates. Returning false leaves the event
		// unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			navigateBack();
		}
		return false;
	}
	/**
	 * Umeng analytics session call, paired with the one in onResume.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
