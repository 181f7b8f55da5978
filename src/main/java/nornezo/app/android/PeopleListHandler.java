/*
 * Handler that turns the people list's loader result into on-screen rows. PeopleListLoader stores
 * the JSON text in searchText and then sends a message with getinfoSeccess set, which this handler
 * reads. On success it parses the array into parallel string lists, one entry per person. It then
 * inflates one peoplelistview row per person into layoutList. Failure, an empty result or a parse
 * error shows imgNoNetwork instead.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import nornezo.android.utils.Utils;

@SuppressWarnings("deprecation")
class PeopleListHandler extends Handler {
	final InsurancePeopleList peopleList;

	PeopleListHandler(InsurancePeopleList peopleList) {
		this.peopleList = peopleList;
	}

	public void handleMessage(Message msg) {
		// The loading animation and frame are cleared first, so every result, good or bad, ends
		// the loading state.
		this.peopleList.imgLoading.setAnimation(null);
		this.peopleList.flLoading.setVisibility(View.GONE);
		// getBoolean returns false for a missing key, so the empty bundles the loader sends on
		// failure take the else branch.
		Boolean isSuccess = msg.getData().getBoolean("getinfoSuccess");
		if (isSuccess) {
			try {
				// pageIndex is reset to 0 so that an empty result leaves a count of zero people.
				this.peopleList.pageIndex = 0;
				// Both an empty string and "[]" mean no people, and both show the no-data icon.
				if (!this.peopleList.searchText.equals("") && !this.peopleList.searchText.equals("[]")) {
					JSONArray jsArray = new JSONArray(this.peopleList.searchText);
					this.peopleList.pageIndex = jsArray.length();
					this.peopleList.peopleNames = new ArrayList<String>();// 被保人姓名
					this.peopleList.peopleIds = new ArrayList<String>();
					this.peopleList.peopleTypes = new ArrayList<String>();// 被保人类型
					this.peopleList.peopleAges = new ArrayList<String>();
					this.peopleList.peopleSexes = new ArrayList<String>();
					this.peopleList.peopleCards = new ArrayList<String>();// 被保人证件类型
					this.peopleList.peopleRelations = new ArrayList<String>();
					// The lists are rebuilt and filled at the same index for each person, so every
					// list's index i belongs to the same JSON object. A missing key throws and
					// falls to the catch below.
					for (int i = 0; i < this.peopleList.pageIndex; i++) {
						JSONObject json = jsArray.getJSONObject(i);
						this.peopleList.peopleNames.add(json.getString("username"));
						this.peopleList.peopleTypes.add(json.getString("isadult"));
						this.peopleList.peopleIds.add(json.getString("gender"));
						this.peopleList.peopleAges.add(json.getString("idnum"));
						this.peopleList.peopleSexes.add(json.getString("stapinsurantid"));
						this.peopleList.peopleRelations.add(Utils.FormatDate(json.getString("birthday"), "yyyy-MM-dd"));
						this.peopleList.peopleCards.add(json.getString("idtp"));
					}
					// A new row view is inflated for each person and left in viewOne, so viewOne
					// ends holding the last row.
					for (int i = 0; i < this.peopleList.pageIndex; i++) {
						this.peopleList.viewOne = View.inflate(this.peopleList, R.layout.peoplelistview, null);
						ImageView sexImage = (ImageView) this.peopleList.viewOne.findViewById(R.id.imagesex);
						RelativeLayout layout = (RelativeLayout) this.peopleList.viewOne.findViewById(R.id.peopleview);
						// The row's id is its index i. Click handlers use getId to look up this
						// person's entries in the lists.
						layout.setId(i);
						layout.setOnClickListener(this.peopleList.addListener);
						// The icon depends on gender "M" (from peopleIds) and isadult "Y" (from
						// peopleTypes). For example, gender "F" with isadult "N" gets the girl
						// icon.
						if (this.peopleList.peopleIds.get(i).equals("M")) {
							if (this.peopleList.peopleTypes.get(i).equals("Y")) {
								sexImage.setImageResource(R.drawable.icon_user_man);
							} else {
								sexImage.setImageResource(R.drawable.icon_user_boy);
							}
						} else {
							if (this.peopleList.peopleTypes.get(i).equals("Y")) {
								sexImage.setImageResource(R.drawable.icon_user_woman);
							} else {
								sexImage.setImageResource(R.drawable.icon_user_girl);
							}
						}
						TextView nameText = (TextView) this.peopleList.viewOne.findViewById(R.id.tvtruename);
						nameText.setText(this.peopleList.peopleNames.get(i));
						TextView birthdayText = (TextView) this.peopleList.viewOne.findViewById(R.id.tvbirthday);
						birthdayText.setText(this.peopleList.peopleRelations.get(i));
						TextView documentnumberText = (TextView) this.peopleList.viewOne
								.findViewById(R.id.tvdocumentnumber);
						// The document number is prefixed by the idtp code held in peopleCards.
						// "I" gives the ID-card label and "P" gives the passport label; any other
						// code gets the "other" label.
						if (this.peopleList.peopleCards.get(i).equals("I")) {
							documentnumberText
									.setText("身份证-" + this.peopleList.peopleAges.get(i));
						} else if (this.peopleList.peopleCards.get(i).equals("P")) {
							documentnumberText
									.setText("护照-" + this.peopleList.peopleAges.get(i));
						} else {
							documentnumberText
									.setText("其他-" + this.peopleList.peopleAges.get(i));
						}
						this.peopleList.layoutList.addView(this.peopleList.viewOne);
					}
				} else {
					// The no-data picture replaces the image in imgNoNetwork, so this view shows
					// both the no-data and failure states.
					this.peopleList.imgNoNetwork.setVisibility(View.VISIBLE);
					this.peopleList.imgNoNetwork.setImageResource(R.drawable.icon_nodata);
				}
			} catch (Exception e) {
				// A parse error or missing field partway through leaves any rows already added on
				// screen and also shows the failure image.
				this.peopleList.imgNoNetwork.setVisibility(View.VISIBLE);
			}
		} else {
			this.peopleList.imgNoNetwork.setVisibility(View.VISIBLE);
		}
	}
}
