/*
 * Shows one image full screen, chosen by the "index" extra. Index 4 shows a friend's head image
 * from FriendImageDB; if none is stored, it starts a spinner and ClaimImageLoadRunnable on a new
 * thread. Other indexes decode a local file from "imagepath" and rotate it, and index 5 also hides
 * delete. Listener objects given this activity handle back and delete. finishWithResult returns
 * result 1 only when dataChanged is set.
 */
package nornezo.app.android;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import nornezo.android.entities.FriendImageDB;
import nornezo.android.utils.Utils;

public class ClaimImage extends InstonyActivity {
	ImageView imageView;
	String imagePath;
	/**
	 * Cleared by loadImage; when true, finishWithResult returns result 1 to the starting screen.
	 */
	boolean dataChanged;
	String memberId;
	FrameLayout loadingLayout;
	ImageView loadingImage;
	/**
	 * Taken from the "index" extra. 4 means a friend's head image, 5 a local file without delete,
	 * and any other value a local file with delete.
	 */
	int index;
	ImageView noNetworkImage;

	@SuppressLint("HandlerLeak")
	Handler handler = new ClaimImageHandler(this);

	View.OnClickListener imageClickListener = new ClaimImageRetryClickListener(
			this);

	private View.OnClickListener backListener = new ClaimImageReloadClickListener(
			this);

	private View.OnClickListener deleteListener = new ClaimImageDeleteClickListener(
			this);

	private Button backButton;
	private Button deleteButton;

	private void findViews() {
		backButton = (Button) findViewById(R.id.btnback);
		deleteButton = (Button) findViewById(R.id.btndelete);
		imageView = (ImageView) findViewById(R.id.claimimage);
		// Crop is the default; index 4 and 5 switch to FIT_CENTER so the whole image shows.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		loadingLayout = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backListener);
		deleteButton.setOnClickListener(deleteListener);
	}

	private String showType;
	String friendMemberId;

	final void loadImage() {
		memberId = new Utils().getJMMemberId(getApplicationContext());
		dataChanged = false;
		noNetworkImage.setVisibility(View.GONE);
		// The spinner stays hidden unless a friend image has to be fetched.
		loadingLayout.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		index = bundle.getInt("index");
		if (index == 4) {
			deleteButton.setVisibility(View.GONE);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			friendMemberId = bundle.getString("friendMemberId");
			showType = bundle.getString("showtype");
			FriendImageDB imageDB = new FriendImageDB(getApplicationContext());
			String imageBase64String = imageDB
					.getFrieldBigImageByMemberId(friendMemberId).getString("bigheadimage");
			// A non-empty base64 string is decoded and shown at once. Null or empty starts the
			// spinner and the loader thread instead.
			if (imageBase64String != null && !imageBase64String.equals("")) {
				imageView.setImageBitmap(Utils
						.base64ToBitmap(imageBase64String));
			} else {
				loadingLayout.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.rotateimage);
				LinearInterpolator interpolator = new LinearInterpolator();
				animation.setInterpolator(interpolator);
				loadingImage.startAnimation(animation);
				Thread thread = new Thread(new ClaimImageLoadRunnable(this));
				thread.start();
			}
		} else {
			imagePath = bundle.getString("imagepath");
			if (index == 5) {
				deleteButton.setVisibility(View.GONE);
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
			// The bitmap read from imagepath is turned by the angle readPictureDegree returns for
			// the same path before display.
			int angle = Utils.readPictureDegree(imagePath);
			Bitmap mbitmap = Utils.readBitmap(getApplicationContext(),
					imagePath, 2);
			Bitmap newmap = Utils.convertAngle(mbitmap, angle);
			imageView.setImageBitmap(newmap);
		}
	}

	final void finishWithResult() {
		// Result 1 is set only when dataChanged; otherwise the screen finishes without setting a
		// result.
		if (dataChanged) {
			setResult(1);
		}
		finish();
		overridePendingTransition(R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claimimage);
		findViews();
		bindListeners();
		loadImage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finishWithResult();
		}
		return false;
	}
}
