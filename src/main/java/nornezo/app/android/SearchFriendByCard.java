/*
 * Searches plans by card and lists them as tappable rows. onCreate binds views, attaches a text
 * watcher to the card-name box, and immediately starts SearchFriendByCardLoadTask on a new thread,
 * with the box disabled and a spinner shown. parsePlans fills planList from JSON, and showPlans
 * rebuilds the row layout from a list, attaching each item to its row as a tag for
 * SearchFriendByCardItemClickListener. Back leaves for AddFriend.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendByCard extends InstonyActivity {
	private Button backButton;
	private View itemView;
	EditText cardNameEdit;
	LinearLayout cardListLayout;
	ImageView noNetworkImage, loadingImage;
	FrameLayout contentFrame;
	/**
	 * Replaced by a fresh list on each parsePlans call and set to null in onDestroy.
	 */
	List<CardPlanItem> planList;
	
	Handler searchHandler = new SearchFriendByCardHandler(this);
	View.OnClickListener refreshClickListener = new SearchFriendByCardRetryListener(this);
	private View.OnClickListener backClickListener = new SearchFriendByCardReloadListener(this);
	
	/**
	 * Each object must carry plancode, planname, count, smallimg and sellRemark, and count goes
	 * into cardName. A JSONException stops the loop but keeps the items parsed so far, so a bad
	 * third object leaves two items. An empty array leaves an empty, non-null list.
	 */
	void parsePlans(String jsonResult) {
		try {
			planList = new ArrayList<CardPlanItem>();
			JSONArray jsonArray = new JSONArray(jsonResult);
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobj = jsonArray.getJSONObject(i);
					CardPlanItem planItem = new CardPlanItem(this);
					planItem.planCode = jobj.getString("plancode");
					planItem.planName = jobj.getString("planname");
					planItem.cardName = jobj.getString("count");
					planItem.url = jobj.getString("smallimg");
					planItem.tips = jobj.getString("sellRemark");
					
					planList.add(planItem);
				}
			}
		}
		catch (JSONException ex) {}
	}

	void showPlans(List<CardPlanItem> planList) {
		// Old rows are removed first, so calling this twice shows only the second list; itemView
		// ends up holding the last row inflated.
		cardListLayout.removeAllViews();
		for (int i = 0; i < planList.size(); i++) {
			itemView = View.inflate(this, R.layout.cardnamelist, null);
			TextView cardInfoText = (TextView) itemView.findViewById(R.id.tvcardinfo);
			cardInfoText.setText(planList.get(i).planName);
			// The CardPlanItem is kept in the view tag so the item listener can read it on click.
			cardInfoText.setTag(planList.get(i));
			// Each row gets its own listener instance.
			cardInfoText.setOnClickListener(new SearchFriendByCardItemClickListener(this));

			cardListLayout.addView(itemView);
		}
	}
	
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		cardNameEdit = (EditText) findViewById(R.id.etcardname);
		cardListLayout = (LinearLayout) findViewById(R.id.llcardlist);
		contentFrame = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
		cardNameEdit.addTextChangedListener(new SearchFriendByCardTextWatcher(this));
	}
	
	final void startSearch() {
		noNetworkImage.setVisibility(View.GONE);
		contentFrame.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		
		// Typing in the card-name box is blocked while the load thread runs.
		cardNameEdit.setEnabled(false);
		
		new Thread(new SearchFriendByCardLoadTask(this)).start();
	}
	
	/**
	 * Starts AddFriend and finishes this activity, using the same slide transition as the other
	 * screens.
	 */
	final void goToAddFriend() {
		Intent intent = new Intent();
		intent.setClass(this, AddFriend.class);
		startActivity(intent);
		
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchfriendbycard);
		
		bindViews();
		bindListeners();
		startSearch();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (planList != null) {
			planList.clear();
			planList = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A held back key calls goToAddFriend only once; every key returns false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			goToAddFriend();
		}

		return false;
	}
}
