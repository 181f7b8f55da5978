/*
 * Opens the product detail screen for a tapped product. The view tag is an index into the owner's
 * parallel product arrays. The chosen entries are copied into an InsuranceInfo and stored through
 * Utils. ProductDetail is then started and this page finishes.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

import nornezo.android.data.InsuranceInfo;
import nornezo.android.data.Source;
import nornezo.android.utils.Utils;

@SuppressWarnings("unused")
class SecondPageProductClickListener implements View.OnClickListener
{
	final SecondPage owner;
	SecondPageProductClickListener(SecondPage owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(View v)
	{
		InsuranceInfo insuranceInfo = new InsuranceInfo(new Source());					
		// All arrays must line up by index. A tag of 2, for example, takes the third entry of each
		// array, and a tag past any array's end throws.
		insuranceInfo.taskListId = owner.taskListIds[(Integer) v.getTag()];
		insuranceInfo.imageUrl = owner.imageUrls[(Integer) v.getTag()];
		insuranceInfo.productName = owner.productNames[(Integer) v.getTag()];
		insuranceInfo.premium = owner.premiums[(Integer) v.getTag()];
		insuranceInfo.actualPremium = owner.actualPremiums[(Integer) v.getTag()];
		insuranceInfo.planCode = owner.planCodes[(Integer) v.getTag()];
		insuranceInfo.openUrl = owner.openUrls[(Integer) v.getTag()];
		insuranceInfo.maxCount = owner.maxCounts[(Integer) v.getTag()];
		insuranceInfo.actualCount = owner.actualCounts[(Integer) v.getTag()];
		insuranceInfo.status = owner.statuses[(Integer) v.getTag()];
		// The detail returns to this page ("2") and sells the product as type "2" (buy).
		insuranceInfo.sourcePage = "2";
		insuranceInfo.productType = "2";
		// The detail screen gets the product through this stored InsuranceInfo, since the intent
		// carries no extras.
		new Utils().setInsuranceInfo(owner.getApplicationContext(), insuranceInfo);
		Intent intent = new Intent();
		intent.setClass(owner, ProductDetail.class);
		owner.startActivity(intent);
		// Finishing here means this page is not left beneath the detail screen.
		owner.finish();
		owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
	}

}
