/*
 * Screen whose list content is loaded on a background thread. onCreate resets searchText and
 * pageIndex, binds views and listeners, then calls loadPeople. loadPeople shows a spinning loader
 * and starts a PeopleListLoader thread that receives this activity. peopleHandler and the list
 * fields are package-visible state that this class never fills itself. The back key always leads
 * to PersonalInfo.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class InsurancePeopleList extends InstonyActivity {
	LinearLayout layoutList;
	private Button btnBack;
	String searchText;
	private EditText addInput;
	int pageIndex;
	ArrayList<String> peopleNames;
	ArrayList<String> peopleIds;
	ArrayList<String> peopleTypes;
	ArrayList<String> peopleAges;
	ArrayList<String> peopleSexes;
	ArrayList<String> peopleRelations;
	ArrayList<String> peopleCards;
	View viewOne;
	FrameLayout flLoading;
	ImageView imgLoading;
	ImageView imgNoNetwork;
	Handler peopleHandler = new PeopleListHandler(this);
	private android.view.View.OnClickListener searchListener = new AddPeopleClickListener(
			this);
	private android.view.View.OnClickListener backListener = new RefreshClickListener(
			this);
	
	OnClickListener addListener = new EditPeopleItemListener(this);
	
	private android.view.View.OnClickListener inputListener = new InputClickListener(this);

	/**
	 * Must follow setContentView, because findViewById searches only the inflated layout.
	 */
	private void bindViews() {
		layoutList = (LinearLayout) findViewById(R.id.ll3);
		btnBack = (Button) findViewById(R.id.btnback);
		addInput = (EditText) findViewById(R.id.btnadd);
		flLoading = (FrameLayout) findViewById(R.id.fl11);
		imgLoading = (ImageView) findViewById(R.id.imgloading);
		imgNoNetwork = (ImageView) findViewById(R.id.imgnonetwork);
	}

	private void bindListeners() {
		btnBack.setOnClickListener(backListener);
		addInput.setOnClickListener(inputListener);
		imgNoNetwork.setOnClickListener(searchListener);

	}

	/**
	 * Hides the no-network image and starts the constant-speed spinner before the thread starts,
	 * so the loader is visible for the whole fetch; nothing in this method stops the spinner
	 * again.
	 */
	final void loadPeople() {
		imgNoNetwork.setVisibility(View.GONE);
		flLoading.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.rotateimage);
		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		imgLoading.startAnimation(anim);
		new Thread(new PeopleListLoader(this)).start();
	}

	/**
	 * Starts PersonalInfo and finishes this activity, so leaving this screen never returns to
	 * whatever opened it.
	 */
	final void goToPersonalInfo() {
		Intent i = new Intent();
		i.setClass(InsurancePeopleList.this, PersonalInfo.class);
		startActivity(i);
		InsurancePeopleList.this.finish();
		InsurancePeopleList.this.overridePendingTransition(
				R.anim.in_from_left_normal,
				R.anim.out_to_right_normal);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		this.setContentView(R.layout.insurancepeoplelist);// 更改当前View

		// Reset before loadPeople runs, so the loader thread starts with no search text and page
		// 0.
		searchText = null;
		pageIndex = 0;

		bindViews();
		bindListeners();

		loadPeople();

	}

	/**
	 * Acts once per back press even when the key is held. It returns false for every key, so no
	 * event is reported as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			goToPersonalInfo();
		}

		return false;
	};

}
