/*
 * Lets the user fill up to three photo slots, for either an insure flow (type 1) or one of two
 * claim flows, and shows the insured member's details read-only. onCreate sets the layout, finds
 * the views, attaches listeners and then runs initData. initData picks the slot count, texts and
 * sample pictures from the launch extras and fills the member fields from a JSON extra. A camera
 * result (request 2) fills the slot named by selectedIndex and records its file path, and a
 * request 3 result empties a slot again. checkImageCount compares the filled paths with
 * requiredCount, and onDestroy deletes the photo files the paths still name.
 */
package nornezo.app.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.kobjects.base64.Base64;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

public class InsurePhoto extends Activity {
	/**
	 * Also decides the layout in initData: type 2 asks for three photos and shows the sample row,
	 * and any other value asks for one.
	 */
	int type;// 1.投保拍照;其他为理赔拍照
	String url;
	/**
	 * Slot, 1 to 3, that a camera result (request 2) is written into; any other value leaves every
	 * slot unchanged.
	 */
	int selectedIndex;
	String memberId;
	/**
	 * Minimum number of filled slots, kept as a string because checkImageCount both parses it and
	 * puts it in place of {$} in the prompt text.
	 */
	private String requiredCount;
	/**
	 * Set from Utils.GetQualityNumberByDisplay in initData and passed to compressImage whenever a
	 * slot image is encoded.
	 */
	private int qualityNumber;
	String showType;
	private LinearLayout sampleLayout;
	ImageView sampleImage1;
	ImageView sampleImage2;
	ImageView sampleImage3;
	ImageView claimImage1;
	ImageView claimImage2;
	ImageView claimImage3;
	private Button backButton;
	private TextView titleView;
	private TextView infoView;
	private TextView infoView1;
	private TextView infoView2;
	private TextView infoView3;
	private TextView sampleInfoView;
	private Button claimViewButton;
	Button saveButton;
	private EditText insuranceNameEdit;
	private EditText trueNameEdit;
	private EditText documentTypeEdit;
	private EditText documentNumberEdit;
	ProgressDialog progressDialog;
	// 已拍摄照片的路径
	String photoPath1;
	/**
	 * A null or empty path counts as an empty slot in both checkImageCount and onDestroy; request
	 * 3 resets a path to an empty string, not null.
	 */
	String photoPath2;
	String photoPath3;
	// 获取的图片文件
	File photoFile;
	String productCode;// 产品编号
	/**
	 * Must not be null when type is 2, since initData calls equals on it; an empty string skips
	 * the choice of sample pictures.
	 */
	String scanResult;
	private View.OnClickListener backClickListener = new InsurePhotoClickListener(
			this);

	private View.OnClickListener sampleImageClickListener = new SampleImageClickListener(
			this);
	private View.OnClickListener claimViewClickListener = new ClaimViewClickListener(
			this);
	private View.OnClickListener saveClickListener = new SaveClickListener(this);
	String userName;
	String idNum;

	/**
	 * Receives the error fields that encodeViewImage posts when encoding fails.
	 */
	Handler messageHandler = new MessageHandler(this);
	private View.OnClickListener imageClickListener = new ImageClickListener(
			this);
	String imagePath;
	// 网络或上传异常提示
	boolean isNetError;
	String otherError;
	boolean isUploading;
	boolean isServerError;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 2 is the camera result written to photoFile, and request 3 carries back the
		// index of a slot to empty; results that are not RESULT_OK change nothing.
		super.onActivityResult(requestCode, resultCode, data);
		// 相册任意一图片
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
		}
		// 启动相机
		else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
			try {
				// photoFile must already name the file the camera wrote; any exception while
				// reading or converting it shows a retry toast instead.
				Bitmap cbt = Utils.readBitmap(getApplicationContext(),
						photoFile.getPath(), 4);
				// The value read from the file path here is passed to convertAngle before the
				// bitmap is shown in whichever slot is selected.
				int quality = Utils.readPictureDegree(photoFile.getPath());
				if (selectedIndex == 1) {
					// Recording the path is what makes checkImageCount count this slot and
					// onDestroy later delete the file.
					photoPath1 = photoFile.getPath();
					claimImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Clearing the background removes the placeholder look that a request 3 result
					// puts back.
					claimImage1.setBackgroundDrawable(null);
					cbt = Utils.convertAngle(cbt, quality);
					claimImage1.setImageBitmap(cbt);
				} else if (selectedIndex == 2) {
					photoPath2 = photoFile.getPath();
					claimImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					claimImage2.setBackgroundDrawable(null);
					cbt = Utils.convertAngle(cbt, quality);
					claimImage2.setImageBitmap(cbt);
				} else if (selectedIndex == 3) {
					photoPath3 = photoFile.getPath();
					claimImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
					claimImage3.setBackgroundDrawable(null);
					cbt = Utils.convertAngle(cbt, quality);
					claimImage3.setImageBitmap(cbt);
				}
			} catch (Exception e) {
				Utils.GetToastView(this, "获取照片失败,请重试!");
			}
		} else if (requestCode == 3 && resultCode == Activity.RESULT_OK
				&& data != null) {
			Bundle b = data.getExtras();
			// index picks the slot to reset: its path becomes empty and it gets the white
			// background and add icon back, so it counts as empty again.
			int index = b.getInt("index");
			if (index == 1) {
				photoPath1 = "";
				claimImage1.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.buttonwhitebg));
				claimImage1.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_pic_add));

			} else if (index == 2) {
				photoPath2 = "";
				claimImage2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.buttonwhitebg));
				claimImage2.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_pic_add));
			} else if (index == 3) {
				photoPath3 = "";
				claimImage3.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.buttonwhitebg));
				claimImage3.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_pic_add));
			}

		}
	}

	/**
	 * 将ImageView转换为Base64字符串
	 */
	String encodeViewImage(ImageView img) {

		// The drawable currently shown in the slot is turned into a bitmap, compressed with
		// qualityNumber, written as PNG bytes and then Base64-encoded.
		Bitmap bitmap = new Utils().drawableToBitmap(img.getDrawable());
		Bitmap result = new Utils().compressImage(bitmap, 80, qualityNumber);
		String s = null;
		try {
			byte[] b = compressToBytes(result);
			s = Base64.encode(b);
		} catch (Exception e) {
			// On failure the current values of the error fields, not the exception, are bundled
			// and sent to messageHandler, and the caller gets an empty string.
			Message msg = new Message();
			Bundle b = new Bundle();
			b.putString("Othererror", otherError);
			b.putBoolean("isNetError", isNetError);
			b.putBoolean("isServerError", isServerError);
			msg.setData(b);
			messageHandler.sendMessage(msg);
			s = "";
		}
		return s;
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		// Only views used by every type are looked up here; the sample row views are found later
		// in initData, and only for type 2.
		backButton = (Button) findViewById(R.id.btnback);
		titleView = (TextView) findViewById(R.id.tvtitle);
		infoView = (TextView) findViewById(R.id.tvinfo);
		claimViewButton = (Button) findViewById(R.id.btnclaimview);
		claimImage1 = (ImageView) findViewById(R.id.claimimage1);
		claimImage2 = (ImageView) findViewById(R.id.claimimage2);
		claimImage3 = (ImageView) findViewById(R.id.claimimage3);
		saveButton = (Button) findViewById(R.id.btnsave);
		insuranceNameEdit = (EditText) findViewById(R.id.txtinsurancename);
		trueNameEdit = (EditText) findViewById(R.id.txttruename);
		documentTypeEdit = (EditText) findViewById(R.id.txtdocumenttype);
		documentNumberEdit = (EditText) findViewById(R.id.txtdocumentnumber);
		sampleInfoView = (TextView) findViewById(R.id.tvsampleinfo);
		infoView1 = (TextView) findViewById(R.id.tvinfo1);
		infoView2 = (TextView) findViewById(R.id.tvinfo2);
		infoView3 = (TextView) findViewById(R.id.tvinfo3);
	}

	/**
	 * 将图片压缩为PNG字节数组
	 */
	private byte[] compressToBytes(Bitmap b) {
		byte[] data;
		// A null bitmap yields null rather than an empty array.
		if (b == null) {
			data = null;
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument 80 does not change the output; any size
			// reduction comes from compressImage beforehand.
			b.compress(Bitmap.CompressFormat.PNG, 80, baos);
			data = baos.toByteArray();
		}
		return data;
	}

	/**
	 * 设置监听器
	 */
	private void setListeners() {
		// Must run after initViews, because each field used here is filled there; the sample image
		// listeners are attached in initData instead.
		backButton.setOnClickListener(backClickListener);
		claimViewButton.setOnClickListener(claimViewClickListener);
		saveButton.setOnClickListener(saveClickListener);
		claimImage1.setOnClickListener(imageClickListener);
		claimImage2.setOnClickListener(imageClickListener);
		claimImage3.setOnClickListener(imageClickListener);
	}

	/**
	 * 数据初始化
	 */
	private void initData() {
		// Reads the extras type, scanresult, url, showtype and memberJson. Type 1 shows two slots
		// with an insure sample in slot 1, type 2 shows three slots plus a row of sample pictures,
		// and any other type shows two slots with a claim sample in slot 1.
		qualityNumber = Utils.GetQualityNumberByDisplay(this);
		Bundle bundle = this.getIntent().getExtras();
		type = bundle.getInt("type");
		scanResult = bundle.getString("scanresult");
		url = bundle.getString("url");
		showType = bundle.getString("showtype");
		// Types 2 and 3 force showType to "1", so goBack later opens ProductDetail for them unless
		// productCode is TB04.
		if (type == 2 || type == 3) {
			showType = "1";
		}
		if (type == 1) {
			requiredCount = "1";
			sampleInfoView.setVisibility(View.GONE);
			titleView
					.setText(getResources().getString(R.string.insurephoto));
			infoView
					.setText(getResources().getString(R.string.insure_info));
			claimImage3.setVisibility(View.GONE);
			infoView3.setVisibility(View.GONE);
			claimImage1.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.suile_insure_photo, 4));
			infoView1.setText(getResources().getText(R.string.sampleimageinfo));
			infoView2.setText(getResources()
					.getText(R.string.insure_info1));
		} else if (type == 2) {
			requiredCount = "3";
			sampleLayout = (LinearLayout) findViewById(R.id.ll4);
			sampleImage1 = (ImageView) findViewById(R.id.sampleimage1);
			sampleImage2 = (ImageView) findViewById(R.id.sampleimage2);
			sampleImage3 = (ImageView) findViewById(R.id.sampleimage3);

			sampleLayout.setVisibility(View.VISIBLE);
			// A non-empty scan result is decoded and split on "##", and its fourth field picks the
			// sample pair and hint text: a field containing iphone6 gets the claim_4 and claim_5
			// pictures, anything else gets claim_1 and claim_2. An empty scan result leaves the
			// first two sample images unset.
			if (!scanResult.equals("")) {
				String code = DesUtils.decode(scanResult, Parameters.getKeys());
				String v = code.split("##")[3].toString();
				if (v.contains("iphone6")) {
					sampleImage1.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_4, 4));
					sampleImage2.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_5, 4));
					infoView2.setText(getResources().getText(
							R.string.claim_info4));
				} else {
					sampleImage1.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_1, 4));
					sampleImage2.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_2, 4));
					infoView2.setText(getResources().getText(
							R.string.claim_info2));
				}
			}
			sampleImage3.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_3, 4));
			sampleImage1.setOnClickListener(sampleImageClickListener);
			sampleImage2.setOnClickListener(sampleImageClickListener);
			sampleImage3.setOnClickListener(sampleImageClickListener);
			sampleInfoView.setText(getResources().getText(
					R.string.sample_info1));

			titleView.setText(getResources().getString(
					R.string.claimphoto));
			infoView.setText(getResources().getString(R.string.claim_info));
			infoView1.setText(getResources().getText(R.string.claim_info1));
			infoView3.setText(getResources().getText(R.string.claim_info3));
		} else {
			requiredCount = "1";
			sampleInfoView.setText(getResources().getText(
					R.string.sample_info2));
			titleView.setText(getResources().getString(
					R.string.claimphoto));
			infoView.setText(getResources().getString(R.string.claim_info));
			claimImage3.setVisibility(View.GONE);
			infoView3.setVisibility(View.GONE);
			claimImage1.setImageBitmap(Utils.readBitmap(getApplicationContext(), R.drawable.case_pic_claim_3, 4));
			infoView1.setText(getResources().getText(R.string.sampleimageinfo));
			infoView2.setText(getResources().getText(R.string.claim_info3));
		}
		// productCode comes from the stored insurance info, not from the intent, and decides both
		// how the ID number is shown below and where goBack goes.
		InsuranceInfo insurance = new Utils()
				.GetInsuranceInfo(getApplicationContext());
		productCode = insurance.planCode;
		this.insuranceNameEdit.setText("产品名称: "+insurance.productName);
		String memberInfo = bundle.getString("memberJson");
		JSONObject json;
		// A JSONException on any key skips the remaining fields in this block; the edits are still
		// disabled afterwards.
		try {
			json = new JSONObject(memberInfo);
			String idtp = json.getString("idtp");
			userName = json.getString("username");
			trueNameEdit.setText("被保人姓名: "+ userName);
			memberId = json.getString("memberid");
			// Maps the one-letter document type code to its label; any other code shows an empty
			// label.
			if (idtp.equals("I")) {
				idtp = "身份证";
			} else if (idtp.equals("P")) {
				idtp = "护照";
			} else if (idtp.equals("O")) {
				idtp = "其他";
			} else {
				idtp = "";
			}
			documentTypeEdit.setText("证件类型: "+ idtp);
			idNum = json.getString("idnum");
			// For a product code containing TB the number is shown through Utils.hiddenIDNum; for
			// others it is shown as stored.
			if (productCode.contains("TB")) {
				documentNumberEdit.setText("证件号码: "
						+ Utils.hiddenIDNum(idNum));
			} else {
				documentNumberEdit.setText("证件号码: "+ idNum);
			}
		} catch (JSONException e) {
		}
		// The member fields are for display only, so they are disabled and cannot be edited.
		insuranceNameEdit.setEnabled(false);
		trueNameEdit.setEnabled(false);
		documentTypeEdit.setEnabled(false);
		documentNumberEdit.setEnabled(false);
	}

	/**
	 * 
	 * 返回
	 */
	final void goBack() {
		// TB04 only finishes this screen. For other products, showType "2" opens InsureCard and
		// any other value opens ProductDetail, each with the same slide-right animation. initData
		// must have run, since productCode and showType are used without null checks.
		if (productCode.equals("TB04")) {
			finish();
			overridePendingTransition(R.anim.in_from_left_normal,
					R.anim.out_to_right_normal);
		} else {
			if (showType.equals("2")) {
				Intent goback = new Intent();
				goback.setClass(InsurePhoto.this, InsureCard.class);
				startActivity(goback);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			} else {
				Intent goback = new Intent();
				goback.setClass(InsurePhoto.this, ProductDetail.class);
				startActivity(goback);
				finish();
				overridePendingTransition(R.anim.in_from_left_normal,
						R.anim.out_to_right_normal);
			}
		}
	}

	/**
	 * Counts slots with a non-empty path. If the count is below requiredCount it shows the
	 * type-specific prompt and returns false. Example: type 2 needs 3, so with only paths 1 and 3
	 * set the count is 2 and the claim prompt is shown with {$} replaced by 3.
	 */
	final boolean checkImageCount() {
		boolean result = true;
		StringBuilder sbInfo = new StringBuilder();
		int imageCount = 0;
		if (photoPath1 != null && !photoPath1.equals("")) {
			imageCount++;
		}
		if (photoPath2 != null && !photoPath2.equals("")) {
			imageCount++;
		}
		if (photoPath3 != null && !photoPath3.equals("")) {
			imageCount++;
		}
		if (imageCount < Integer.parseInt(requiredCount)) {
			if (type == 1) {
				CharSequence suggestMutilImage = this.getText(
						R.string.suggest_insuremutilimage).toString()
						.replace("{$}", requiredCount);
				sbInfo.append(suggestMutilImage + "\n");
			} else {
				CharSequence suggestMutilImage = this
						.getText(R.string.suggest_claimmutilimage).toString()
						.replace("{$}", requiredCount);
				sbInfo.append(suggestMutilImage + "\n");
			}
		}
		if (sbInfo.length() > 0) {
			// The last character, the appended newline, is cut off before the text is shown.
			Utils.GetToastView(this,sbInfo.subSequence(0, sbInfo.length() - 1).toString());
			result = false;
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: initViews fills the fields that setListeners and initData use, and
		// both need the layout set first.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.insurephoto);
		initViews();
		setListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes each photo file still named by a slot path, so captured pictures do not outlive
		// the screen; a file whose slot was cleared by request 3 has lost its path and is not
		// deleted here. The dialog is dismissed so it is not left on a destroyed window.
		photoFile = null;
		if (photoPath1 != null && !photoPath1.equals("")) {
			File file = new File(photoPath1);
			if (file != null && file.exists()) {
				file.delete();
			}
		}
		if (photoPath2 != null && !photoPath2.equals("")) {
			File file = new File(photoPath2);
			if (file != null && file.exists()) {
				file.delete();
			}
		}
		if (photoPath3 != null && !photoPath3.equals("")) {
			File file = new File(photoPath3);
			if (file != null && file.exists()) {
				file.delete();
			}
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) runs goBack; every key is reported as not
		// handled by returning false.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goBack();
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume below so the analytics library sees each visit to
		// this screen begin and end.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
