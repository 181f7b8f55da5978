/*
 * Collects one to three claim photos from the camera and submits them with a memo as a claim for a
 * plan. The launching intent supplies the plan code, the policy number and, under key6, how many
 * slots are in use. Slots past that number are greyed out and have no click listener. Tapping an
 * empty slot opens the camera, which writes to photoFile; tapping a filled slot opens ClaimImage.
 * Both report back through onActivityResult, using the currentIndex and photoFile set at click
 * time. Saving validates the slots and memo, Base64-encodes the displayed bitmaps on the UI
 * thread, then calls the web service on a worker thread and posts the outcome back through the
 * handler.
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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

import nornezo.android.data.MemberWebService;
import nornezo.android.utils.Utils;

public class ClaimMutilUpload extends Activity
{	
	String policyNum;
	String claimUrl;
	/**
	 * Passed as the third argument to Utils.compressImage when encoding; initData takes it from
	 * the display.
	 */
	private int imageQuality;
	private String planCode;
	/**
	 * Number of slots in use, kept as the key6 string and parsed with Integer.parseInt wherever it
	 * is needed; checkInput also puts it verbatim into the warning text.
	 */
	private String requiredCount;
	private TextView titleView;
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
	  * Output file of the pending camera capture. It is set on click and read back in
	  * onActivityResult, so only one capture can be outstanding at a time.
	  */
	 File photoFile;
	
	  /**
	   * Captured file per slot, where null or empty means the slot is empty. The image listener,
	   * checkInput and onDestroy all decide emptiness from these fields, not from the ImageView.
	   */
	  String path1,path2,path3;
	/**
	 * Slot (1 to 3) of the last tapped image. onActivityResult uses it to know which slot a camera
	 * result belongs to.
	 */
	int currentIndex;	
	boolean isNetError,isCancelled,isServerError;
	String otherError;
	/**
	 * Created on the thread that constructs the activity, so its messages are handled on the UI
	 * thread and can show toasts.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(final Message msg)
		{
			final Bundle bundle = msg.getData();
			// Each message bundle carries Othererror, isNetError and isServerError; a missing
			// boolean reads as false.
			final String error = bundle.getString("Othererror");
			final boolean isNetError = bundle.getBoolean("isNetError");
			final boolean isServerError = bundle.getBoolean("isServerError");
			// With isNetError set, isServerError chooses between the server and network messages
			// and the Othererror text is ignored. Otherwise the Othererror text is shown as is.
			if (isNetError)
			{
				Utils.GetToastView(ClaimMutilUpload.this,isServerError?Utils.serverErrorStr:Utils.netErrorStr);
			}
			else		
				Utils.GetToastView(ClaimMutilUpload.this,error);				
		}

	};
	private View.OnClickListener backListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			goBack();
		}
	};
	private View.OnClickListener claimViewListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			// No claim query URL can be built without a policy number, so a toast is shown and the
			// screen stays.
			if (policyNum == null || policyNum.equals(""))
			{
				Utils.GetToastView(ClaimMutilUpload.this, "传递参数为空!");
				return;
			}
			
			final Intent intent = new Intent();
			// The claim query is the Claim screen's "my claims" view (showtype 2).
			intent.setClass(ClaimMutilUpload.this, Claim.class);
			intent.putExtra("showtype", "2");
			intent.putExtra("plancode", planCode);
			// The member code goes through Utils.JM before it enters the query URL, just as it
			// does for the upload.
			intent.putExtra("url", Claim.myClaimUrl(Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberCode), policyNum));
			intent.putExtra("policyNum", policyNum);
			intent.putExtra("IMEI", "");
			startActivity(intent);
			// This screen is finished, so leaving the claim list does not return here.
			finish();
			overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
		}
	};
	private View.OnClickListener imageListener = new View.OnClickListener()
	{
		@Override
		public void onClick(final View view)
		{
			// Slots are told apart by view id; the three branches differ only in the slot number
			// and path field they use.
			if (view.getId() == image1.getId())
			{
				currentIndex=1;
				final Intent intent = new Intent();
				// A filled slot opens the preview with request code 3, whose result can clear the
				// slot. An empty slot starts the camera with request code 2.
				if (path1 != null && !path1.equals(""))
				{
					intent.setClass(ClaimMutilUpload.this, ClaimImage.class);
					intent.putExtra("index", 1);
					// ClaimImage is sent the path under the key "imagepath", whatever the slot.
					// The slot number goes under "index" and comes back in the result.
					intent.putExtra("imagepath", path1);
					intent.putExtra("isUpload", false);
					startActivityForResult(intent, 3);
				}
				else
				{
					// 调用系统相机
					final Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// 传递路径
					intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile = ImageClickListener.newPhotoFile(ClaimMutilUpload.this, currentIndex)));
					startActivityForResult(intentPhoto, 2);
				}
			}
			else if (view.getId() == image2.getId())
			{
				 currentIndex=2;
				final Intent intent = new Intent();
				if (path2 != null && !path2.equals(""))
				{
					intent.setClass(ClaimMutilUpload.this, ClaimImage.class);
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
					intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile = ImageClickListener.newPhotoFile(ClaimMutilUpload.this, currentIndex)));
					startActivityForResult(intentPhoto, 2);
				}
			}
			else if (view.getId() == image3.getId())
			{
				 currentIndex=3;
				final Intent intent = new Intent();
				if (path3 != null && !path3.equals(""))
				{
					intent.setClass(ClaimMutilUpload.this, ClaimImage.class);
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
					intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile = ImageClickListener.newPhotoFile(ClaimMutilUpload.this, currentIndex)));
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
			
			// checkInput shows its own toast on failure, so nothing more is done here.
			if (!checkInput())
				return;
			
			progressDialog = ProgressDialog.show(ClaimMutilUpload.this, "", "上传中..请稍后....", true, true);
			progressDialog.setContentView(R.layout.progress);
			// This overrides the cancelable true passed to show, so back cannot dismiss the dialog
			// while uploading.
			progressDialog.setCancelable(false);
			
			// Each of the key6 slots is encoded; the upload then runs off the UI thread.
			final String[] digests = { "", "", "" };
			// Only slots 1 to count are encoded. Slots past count have no listener and checkInput
			// demands count filled paths, so every slot in that range holds a photo. Unused
			// entries of digests stay empty strings. Example: key6 = 2 encodes image1 and image2
			// and sends {a, b, ""}.
			final int count=Integer.parseInt(requiredCount);
			for (int i=1;i<=count;i++)
			{
				{					
					String digest1 = encodeImage(i == 1 ? image1 : i == 2 ? image2 : image3);
					digests[i - 1] = digest1;
					// A slot that fails to encode aborts the save before the thread starts: the
					// dialog is dismissed and the photo error is toasted through the handler.
					if (digest1==null||digest1.equals(""))
					{
						progressDialog.dismiss();
						otherError = "照片出错!";
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putString("Othererror", otherError);
						bundle.putBoolean("isNetError", isNetError);
						bundle.putBoolean("isServerError", isServerError);
						message.setData(bundle);
						handler.sendMessage(message);
						return;
					}
				}				
			}
			// The member id and memo are read here on the UI thread, so the worker thread touches
			// no views.
			final String memberId = Utils.JM(new Utils().GetLocalMemberInfo(getApplicationContext()).memberCode);
			final String memo = memoEdit.getText().toString().trim();
			new Thread()
			{
				public void run()
				{
					// The web call runs on the worker thread. Only the resulting
					// ClaimSavedRunnable, which is given the dialog, runs on the UI thread via
					// handler.post.
					handler.post(new ClaimSavedRunnable(ClaimMutilUpload.this, progressDialog, new MemberWebService(
							getApplicationContext()).SaveClaimByNoEnCode(planCode, memberId, digests[0], digests[1],
							digests[2], "", "", memo)));
				}
			}.start();
		}
	};
	
	/**
	 * Returns null for a null bitmap, otherwise the bitmap compressed to PNG bytes.
	 */
	private byte[] bitmapToBytes(Bitmap bm)
	{  
	        byte[] bytes = null;
	        if(bm!=null)
	        {
		        ByteArrayOutputStream  baos  =   new  ByteArrayOutputStream();  
                bm.compress(Bitmap.CompressFormat.PNG, 80, baos);
                bytes = baos.toByteArray();
	        }
	        return bytes;
	}	
	/**
	 * Encodes what the ImageView currently shows, which is the downsampled and rotated bitmap from
	 * onActivityResult, not the captured file. Returns the Base64 string, or an empty string if
	 * encoding throws; the save loop treats an empty string as a failed photo.
	 */
	private String encodeImage(ImageView imageView)
	{
		Bitmap bm = new Utils().drawableToBitmap(imageView.getDrawable());

		bm=new Utils().compressImage(bm, 80, imageQuality);
		String bmpDigest = null;
		try
		{
			bmpDigest = org.kobjects.base64.Base64.encode(bitmapToBytes(bm));
		}
		catch (Exception e)
		{
			// The failure is also reported through the handler, using the current otherError and
			// flag fields.
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("Othererror", otherError);
			bundle.putBoolean("isNetError", isNetError);
			bundle.putBoolean("isServerError", isServerError);
			message.setData(bundle);
			handler.sendMessage(message);
			bmpDigest = "";
		}		
		return bmpDigest;
	}
	
	private void initViews()
	{
		titleView=(TextView)findViewById(R.id.tvtitle);
		backButton = (Button) findViewById(R.id.btnback);
		claimViewButton = (Button) findViewById(R.id.btnclaimview);
		image1 = (ImageView) findViewById(R.id.claimimage1);
		image2=(ImageView)findViewById(R.id.claimimage2);
		image3=(ImageView)findViewById(R.id.claimimage3);		
		memoEdit=(EditText)findViewById(R.id.etmemo);		
		saveButton=(Button)findViewById(R.id.btnsave);		
	}
	
	/**
	 * Uses the insurance claim title when the plan code contains any of the listed substrings, for
	 * example "XPA1" contains "PA". Otherwise it uses the plain claim title.
	 */
	private void updateTitle(String planCode)
	{
		if (planCode.contains("INS")||planCode.contains("PA")||planCode.contains("TB")||planCode.contains("RBC"))
		{
			titleView.setText(getResources().getText(R.string.INSCLAIM));
		}
		else
			titleView.setText(getResources().getText(R.string.CLAIM));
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
	 * Reads the launch extras. key6 must be a decimal string, since Integer.parseInt throws
	 * otherwise and onCreate fails.
	 */
	private void initData()
	{
		imageQuality = Utils.GetQualityNumberByDisplay(ClaimMutilUpload.this);
		final Bundle bundle = getIntent().getExtras();
		planCode=bundle.getString("plancode");
		policyNum = bundle.getString("policyNum");
		requiredCount=bundle.getString("key6");
		// With key6 = 1, slots 2 and 3 are disabled; with 2, only slot 3 is. Any other value
		// leaves all three slots active.
		if (Integer.parseInt(requiredCount)==1)
		{
		   image2.setOnClickListener(null);
		   image3.setOnClickListener(null);
		   image2.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_no));
		   image3.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_no));
		}
		else if (Integer.parseInt(requiredCount)==2)
		{		
			image3.setOnClickListener(null);
			image3.setImageDrawable(getResources().getDrawable(R.drawable.btn_pic_no));
		}
		claimUrl = bundle.getString("claimurl");
		
		updateTitle(planCode);
	}

	/**
	 * Finishes with the same slide animation used when opening the claim list.
	 */
	final void goBack()
	{
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	/**
	 * Returns true only when at least requiredCount slots hold a path and the trimmed memo is at
	 * most 200 characters. Otherwise it collects the messages and toasts them.
	 */
	final boolean checkInput()
	{
		boolean flag = false;
		final StringBuilder builder = new StringBuilder();
		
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
		
		//count:已选理赔图片数量  ,requiredCount:要求的最少理赔图片数量
		int requiredcount=Integer.parseInt(requiredCount);		
		if (count < requiredcount)
		{
			// Example: one photo with key6 = 2 gives count 1 < 2, so the template is added with
			// {$} replaced by "2".
			builder.append(getText(R.string.suggest_claimmutilimage).toString().replace("{$}",requiredCount)+ "\n");
		}	
		
		String memo=memoEdit.getText().toString().trim();
		if (memo.length()> 200)
		{
			builder.append("备注信息过多!");
		}
		if (builder.length() > 0)
		{
			// Drops the last character, which removes the trailing newline of the final message.
			final CharSequence charSequence = builder.subSequence(0, builder.length() - 1);
			Utils.GetToastView(ClaimMutilUpload.this,charSequence.toString());
		}
		else
			flag = true;
		return flag;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera leaves the slot as it was. The bitmap is read with factor 2 and then
		// rotated by the file's recorded orientation.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK)
		{		
			try
			{
			  Bitmap	bitmap=Utils.readBitmap(getApplicationContext(), photoFile.getPath(), 2);
			  int degree=Utils.readPictureDegree(photoFile.getPath());
			  
					// The path is stored only after the bitmap was read, so a failed read leaves
					// the slot empty and the next tap opens the camera again.
					if (currentIndex==1)
					{					
						path1 = photoFile.getPath();
						
						image1.setScaleType(ScaleType.CENTER_CROP);
						// Clearing the background removes the white frame that the request 3
						// branch restores when a slot is emptied.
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
				Utils.GetToastView(ClaimMutilUpload.this,"获取照片失败!");
			}
		}
		else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null)
		{
			// ClaimImage returns the slot number under index. The matching slot is emptied and
			// gets its add placeholder back, so its next tap opens the camera.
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
		
		// Order matters: views are found before listeners are bound, and listeners are bound
		// before initData removes those of unused slots; otherwise the disabled slots would stay
		// clickable.
		initViews();
		bindListeners();
		initData();
	}
	
	/**
	 * Deletes the photo files of slots that are still filled and closes any dialog left open.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		photoFile = null;
		if (path1 != null&&!path1.equals(""))
		{
			final File file = new File(path1);
			if (file != null && file.exists())
				file.delete();
		}
		
		if (path2 != null&&!path2.equals(""))
		{
			final File file = new File(path2);
			if (file != null && file.exists())
				file.delete();
		}
		
		if (path3 != null&&!path3.equals(""))
		{
			final File file = new File(path3);
			if (file != null && file.exists())
				file.delete();
		}
		
		if (progressDialog != null)
			progressDialog.dismiss();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first down event of the back key navigates, so a held key does not repeat.
		// Returning false leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			goBack();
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
