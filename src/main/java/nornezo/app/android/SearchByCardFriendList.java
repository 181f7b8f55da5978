/*
 * Lists friends for the plan chosen on the previous screen. loadPlanData reads the plan name,
 * tips, image URL and code from the extras, shows the loading frame with a spinning image, and
 * starts SearchByCardFriendQueryTask on a new thread. parseFriends turns a JSON result into Friend
 * objects in the shared friends list and reports the outcome to messageHandler as a message code;
 * friendAdapter renders that list. When a child activity returns result code 2, the picture flag
 * of the friend at position is reloaded from FriendImageDB.
 */
package nornezo.app.android;

import android.content.Intent;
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.data.Parameters;
import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.tools.adapter.FriendAdapter;
import nornezo.android.utils.DesUtils;
import nornezo.android.utils.Utils;

public class SearchByCardFriendList extends InstonyActivity {
	Bitmap planBitmap;
	String planImageUrl, planCode;
	private Button backButton;
	private TextView productNameView, productTipsView;
	ImageView noNetworkImage, loadingImage, headImage;
	FrameLayout contentFrame;
	ListView friendListView;
	String memberId;
	FriendAdapter friendAdapter;
	/**
	 * Shared between the parsing code and the UI through friendAdapter; onDestroy sets it to null.
	 */
	List<Friend> friends = new ArrayList<Friend>();
	/**
	 * Index into friends of the entry whose picture flag is refreshed in onActivityResult;
	 * together with memberId it must name the same friend.
	 */
	int position;
	
	Handler dataHandler = new FriendListHandler(this);
	private Handler messageHandler = new SearchByCardFriendListHandler(this);
	Handler refreshHandler = new SearchByCardFriendDataHandler(this);
	View.OnClickListener refreshClickListener = new SearchByCardFriendRetryListener(this);
	private View.OnClickListener backClickListener = new SearchByCardFriendReloadListener(this);
	
	/**
	 * Posts 12 when the array was parsed into friends and 13 when the result is exactly "[]". It
	 * posts 14 on any exception, including a null result or a list already set to null by
	 * onDestroy.
	 */
	final void parseFriends(String result) {
		try {
			// Only the literal "[]" counts as empty, and in that case the old entries stay. An
			// array written as "[ ]" is parsed instead, which clears the list and posts 12 with no
			// friends.
			if (!result.equals("[]")) {
				friends.clear();
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jobj = jsonArray.getJSONObject(i);
					Friend friend = new Friend();
					// The alphabet field is blanked for every entry.
					friend.setAlphabet("");
					friend.setPictureFlag(jobj.getString("pictureflag"));
					friend.setNickname(jobj.getString("nickname"));
					friend.setGender(jobj.getString("gender"));
					friend.setMobile(jobj.getString("mobile"));
					// The member id is stored only after DesUtils.encode with the local keys, not
					// as the raw string.
					friend.setMemberId(DesUtils.encode(jobj.getString("memberid"), Parameters.getLocalKeys()));
					friends.add(friend);
				}
				messageHandler.sendEmptyMessage(12);
			}
			else
				messageHandler.sendEmptyMessage(13);
		}
		catch (Exception ex) {
			messageHandler.sendEmptyMessage(14);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// Only result code 2 triggers the refresh. Any exception, such as position being out
			// of range or no row existing for memberId, is swallowed and the list stays as it was.
			if (resultCode == 2) {
				if (friendAdapter != null) {
					FriendImageDB imageDB = new FriendImageDB(getApplicationContext());
					if (imageDB != null) {
						friends.get(position).setAlphabet("");
						friends.get(position).setPictureFlag(imageDB.getFrieldImageByMemberId(memberId).getString("pictureflag"));
					}
					friendAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
		}
	}
	
	private void bindViews() {
		backButton = (Button) findViewById(R.id.btnback);
		productNameView = (TextView) findViewById(R.id.tvproductname);
		productTipsView = (TextView) findViewById(R.id.tvproducttips);
		contentFrame = (FrameLayout) findViewById(R.id.fl11);
		loadingImage = (ImageView) findViewById(R.id.imgloading);
		noNetworkImage = (ImageView) findViewById(R.id.imgnonetwork);
		headImage = (ImageView) findViewById(R.id.imagehead);
		friendListView = (ListView) findViewById(R.id.mListView);
	}

	private void bindListeners() {
		backButton.setOnClickListener(backClickListener);
	}

	final void loadPlanData() {
		Bundle extras = getIntent().getExtras();
		
		productNameView.setText(extras.getString("planname"));
		productTipsView.setText(extras.getString("tips"));

		planImageUrl = extras.getString("url");
		planCode = extras.getString("plancode");
		
		// The plan bitmap is fetched by URL through Utils.getBitmap before the loading animation
		// starts.
		planBitmap = Utils.getBitmap(getApplicationContext(), planImageUrl, false);
		noNetworkImage.setVisibility(View.GONE);
		contentFrame.setVisibility(View.VISIBLE);

		// A linear interpolator makes the loading image spin at a constant speed.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotateimage);
		animation.setInterpolator(new LinearInterpolator());
		loadingImage.startAnimation(animation);
		
		new Thread(new SearchByCardFriendQueryTask(this)).start();
	}
	
	final void closeActivity() {
		finish();
		overridePendingTransition(R.anim.in_from_left_normal, R.anim.out_to_right_normal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.searchbycardfriendlist);
		
		bindViews();
		bindListeners();
		loadPlanData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clearing and nulling the list drops the friend entries and the plan bitmap together.
		if (friends != null) {
			friends.clear();
			friends = null;
			planBitmap = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			closeActivity();
		}

		return false;
	}
}
