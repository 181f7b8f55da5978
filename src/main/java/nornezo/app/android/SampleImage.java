/*
 * Displays one image full-screen, cropped to fill the view, taken either from a drawable resource
 * or from a file path given in the intent extras. onCreate binds the views, attaches listeners and
 * hides the delete button, then loads the image. Back closes the activity with a slide transition.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import nornezo.android.utils.Utils;

public class SampleImage extends InstonyActivity {
	private Button backButton, deleteButton;
	private ImageView claimImage, noNetworkImage;
	private FrameLayout contentFrame;
	private int imageIndex;
	
	private View.OnClickListener backClickListener = new SampleImageCloseListener(this);
	
	private View.OnClickListener deleteClickListener = new SampleImageNoopListener(this);
	
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		deleteButton = (Button) findViewById(R.id.btndelete);
		claimImage = (ImageView) findViewById(R.id.claimimage);
		claimImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		contentFrame = (FrameLayout) findViewById(R.id.fl11);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		deleteButton.setOnClickListener(deleteClickListener);
		// The delete button is hidden as soon as its listener is attached.
		deleteButton.setVisibility(View.GONE);
	}
	
	private void loadImage() {
		// The no-network image and the content frame are both hidden, leaving claimImage as the
		// visible content.
		noNetworkImage.setVisibility(View.GONE);
		contentFrame.setVisibility(View.GONE);

		Bundle extras = getIntent().getExtras();
		imageIndex = extras.getInt("index");
		
		// An index of 1 means imagepath holds a drawable resource id read with getInt. Any other
		// index, including a missing one that reads as 0, means imagepath holds a path string.
		if (imageIndex == 1) {
			int image = extras.getInt("imagepath");
			claimImage.setImageBitmap(Utils.readBitmap(getApplicationContext(), image, 2));
		}
		else {
			String path = extras.getString("imagepath");
			claimImage.setImageBitmap(Utils.getBitmap(getApplicationContext(), path, false));
		}
	}

	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claimimage);
		
		bindViews();
		bindListeners();
		loadImage();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Auto-repeat events are ignored, so holding back closes the screen only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			closeActivity();
		}

		return false;
	}
}
