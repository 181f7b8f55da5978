/*
 * Shows a member QR screen whose link is built from member, device and time data, and whose image
 * can be dragged within the screen. onCreate binds the views, then setupScreen sizes the code,
 * picks the info text from the showtype extra and builds the first link. refreshQrCode reapplies
 * imageMatrix and builds the link again. Every build starts a fresh QRCodeCountdownTimer.
 * translateWithinBounds clamps a drag step using savedMatrix's scale and the edge fields. exitPage
 * cancels the timer held in refreshTimer, then routes back by showtype.
 */
package nornezo.app.android;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zxing.createcode.CreateQRCode;

import java.text.DecimalFormat;

import nornezo.android.data.Parameters;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

public class MyQRCode extends InstonyActivity {
	private Button backButton;
	private RelativeLayout infoLayout;
	private TextView infoText;
	private View divider;
	private String showType;

	String qrCodeUrl;
	String encodedUrl;
	ImageView qrImage;
	Matrix imageMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF lastPoint = new PointF();
	PointF midPoint;
	float leftEdge, topEdge, rightEdge, bottomEdge;
	Rect imageBounds;
	float scale;
	DecimalFormat scaleFormat;
	DisplayMetrics displayMetrics;
	private int screenWidth, screenHeight;
	int qrSize;
	int rotationDegrees = 0;
	private QRCodeCountdownTimer refreshTimer;
	CreateQRCode qrEncoder;

	/**
	 * 处理拖动过程，确保图片部不超出屏幕的逻辑
	 */
	final void translateWithinBounds(View v, float x, float y) {
		float[] values = new float[9];

		// Only the scale entries are used. The free space beside the scaled code, screenWidth -
		// qrSize * scale, is the slack that every horizontal clamp subtracts.
		savedMatrix.getValues(values);

		// An image narrower than the view minus the slack cannot move sideways. Example:
		// screenWidth 1080, qrSize 840 and scale 1 give a slack of 240, so in a 1080-wide view an
		// image under 840 wide keeps x at 0.
		if (rightEdge - leftEdge < v.getWidth() - (screenWidth - qrSize * values[Matrix.MSCALE_X])) {
			x = 0F;
		} else if (leftEdge + x > 0 && x > 0) {
			// On a rightward drag that would pass the limit, x is replaced so the left edge lands
			// exactly at the slack. For example, leftEdge -100 with slack 240 gives x = 340.
			x = -leftEdge + (screenWidth - qrSize * values[Matrix.MSCALE_X]);
		} else if (rightEdge + x < v.getRight() - (screenWidth - qrSize * values[Matrix.MSCALE_X]) && x < 0) {
			x = v.getRight() - (screenWidth - qrSize * values[Matrix.MSCALE_X]) - rightEdge;
		}

		// The vertical rules mirror the horizontal ones. Here the slack also subtracts the info
		// bar and divider heights, since they share the screen height with the image.
		if (bottomEdge - topEdge < v.getHeight()
				- (screenHeight - qrSize * values[Matrix.MSCALE_Y] - infoLayout.getHeight() - divider.getHeight())) {
			y = 0F;
		} else if (topEdge + y > 0 && y > 0) {
			y = -topEdge + (screenHeight - qrSize * values[Matrix.MSCALE_Y] - infoLayout.getHeight() - divider.getHeight());
		} else if (bottomEdge + y < v.getBottom()
				- (screenHeight - qrSize * values[Matrix.MSCALE_Y] - infoLayout.getHeight() - divider.getHeight()) && y < 0) {
			y = v.getBottom() - (screenHeight - qrSize * values[Matrix.MSCALE_Y] - infoLayout.getHeight() - divider.getHeight()) - bottomEdge;
		}

		imageMatrix.postTranslate(x, y);
	}

	/* 绑定控件 */
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		infoLayout = (RelativeLayout) findViewById(R.id.rl1);
		infoText = (TextView) findViewById(R.id.tvinfo);
		divider = (View) findViewById(R.id.nline);
		qrImage = (ImageView) findViewById(R.id.qrcodeimage);

		qrImage.setOnTouchListener(new ImageZoomTouchListener(this));
	}

	/* 绑定点击事件 */
	private void bindListeners() {
		backButton.setOnClickListener(backListener);
	}

	/**
	 * 配置页面数据
	 */
	private void setupScreen() {
		// The extras must carry showtype, because it is read and compared with equals unchecked.
		// Types 1, 4 and any unlisted value show qrcode_info2; only 2 shows qrcode_info1.
		Bundle b = this.getIntent().getExtras();
		showType = b.getString("showtype");
		if ((showType.equals("1")) || (showType.equals("4"))) {
			infoText.setText(getResources().getText(R.string.qrcode_info2));
		} else if (showType.equals("2")) {
			infoText.setText(getResources().getText(R.string.qrcode_info1));
		} else {
			infoText.setText(getResources().getText(R.string.qrcode_info2));
		}

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// 配置一些图片显示参数
		displayMetrics = new DisplayMetrics();
		displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
		// 280 dp in pixels, e.g. a density of 3.0 gives 840.
		qrSize = (int) (280 * displayMetrics.density);

		qrEncoder = new CreateQRCode();
		scaleFormat = new DecimalFormat("0.0");
		qrImage.setScaleType(ImageView.ScaleType.CENTER);

		// 生成二维码连接
		generateQrCode();
	}

	/**
	 * 构造二维码url
	 */
	private void generateQrCode() {
		Utils util = new Utils();
		String ts = Utils.getMobileDate();
		String sdata = Utils.getPhoneIMEI(getApplicationContext());
		// Four fields are joined with ## in a fixed order: member id through Utils.JM, IMEI,
		// mobile date and the literal android. The joined string is encoded with
		// Parameters.getKeys() and appended to the QR base URL.
		String info = Utils.JM(util.GetLocalMemberInfo(getApplicationContext()).memberId) + "##" + sdata + "##" + ts + "##" + "android";
		qrCodeUrl = Parameters.getQRCodeUrl() + DesUtils.encode(info, Parameters.getKeys());

		// The arguments are 1000*60*2 = 120000 ms and 100 ms. Each call replaces the field, so
		// exitPage cancels only the last timer created.
		refreshTimer = new QRCodeCountdownTimer(this, 1000 * 60 * 2, 100);
		refreshTimer.start();
	}

	final void refreshQrCode() {
		qrImage.setImageMatrix(imageMatrix);

		generateQrCode();
	}

	final void exitPage() {
		// Routing: 1 goes to PersonalInfo, 3 to ProductDetail and 4 to InsureCard; 2 and any other
		// value just close this page.
		refreshTimer.cancel();
		refreshTimer = null;

		if (showType.equals("1")) {
			Intent i = new Intent();
			i.setClass(this, PersonalInfo.class);
			startActivity(i);
		} else if (showType.equals("3")) {
			Intent i = new Intent();
			i.setClass(this, ProductDetail.class);
			startActivity(i);
		} else if (showType.equals("4")) {
			Intent i = new Intent();
			i.setClass(this, InsureCard.class);
			startActivity(i);
		}
		this.finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must precede setContentView. bindViews must precede setupScreen,
		// which writes to infoText and qrImage.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.myqrcode);

		bindViews();
		bindListeners();
		setupScreen();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			exitPage();
		}
		return false;
	}

	private View.OnClickListener backListener = new QRCodeClickListener(this);

}
