package nornezo.app.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import nornezo.android.utils.Utils;

/**
 * Full-screen view of one claim photo with pinch zoom and drag. Extras: "path1" (the photo file),
 * "index" (its slot) and "isUpload" (true hides delete). Delete returns RESULT_OK with "index" so
 * the caller empties that slot; back returns without a result.
 */
public class ViewImageZoom extends InstonyActivity implements View.OnTouchListener {
	private ImageView imageView;
	private int index;
	private final Matrix matrix = new Matrix();
	private final Matrix startMatrix = new Matrix();
	private float startX, startY, startSpacing, midX, midY;
	/** 0 none, 1 drag, 2 pinch zoom. */
	private int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claimimage);
		Bundle extras = getIntent().getExtras();
		index = extras.getInt("index");
		String path = extras.getString("path1");
		imageView = (ImageView) findViewById(R.id.claimimage);
		Button deleteButton = (Button) findViewById(R.id.btndelete);
		((Button) findViewById(R.id.btnback)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		if (extras.getBoolean("isUpload")) {
			deleteButton.setVisibility(View.GONE);
		}
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				data.putExtra("index", index);
				setResult(RESULT_OK, data);
				close();
			}
		});
		// The photo is turned by the rotation stored in the file so it shows upright.
		Bitmap bitmap = Utils.readBitmap(getApplicationContext(), path, 2);
		imageView.setImageBitmap(Utils.convertAngle(bitmap, Utils.readPictureDegree(path)));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnTouchListener(this);
	}

	final void close() {
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}

	private static float spacing(MotionEvent event) {
		float dx = event.getX(1) - event.getX(0);
		float dy = event.getY(1) - event.getY(0);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
				// Zooming starts from the fitted picture as shown.
				matrix.set(imageView.getImageMatrix());
				imageView.setScaleType(ImageView.ScaleType.MATRIX);
			}
			startMatrix.set(matrix);
			startX = event.getX();
			startY = event.getY();
			mode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			startSpacing = spacing(event);
			if (startSpacing > 10f) {
				startMatrix.set(matrix);
				midX = (event.getX(0) + event.getX(1)) / 2;
				midY = (event.getY(0) + event.getY(1)) / 2;
				mode = 2;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == 1) {
				matrix.set(startMatrix);
				matrix.postTranslate(event.getX() - startX, event.getY() - startY);
			} else if (mode == 2 && event.getPointerCount() > 1) {
				float spacing = spacing(event);
				if (spacing > 10f) {
					matrix.set(startMatrix);
					matrix.postScale(spacing / startSpacing, spacing / startSpacing, midX, midY);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = 0;
			break;
		default:
			break;
		}
		imageView.setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			close();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
