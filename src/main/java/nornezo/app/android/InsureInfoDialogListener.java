/*
 * Positive-button handler for the profile prompt from ProductDetailInsureListener. It opens
 * UpdatePersonalInfo with showtype "3", where the Apply and Qr prompts pass "2". ProductDetail
 * keeps running beneath the new screen.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class InsureInfoDialogListener implements DialogInterface.OnClickListener  
{ 
	final ProductDetailInsureListener insureListener;
	
	InsureInfoDialogListener(ProductDetailInsureListener insureListener){
		this.insureListener = insureListener;
	}
	
	public void onClick(DialogInterface dialog, int which)  
    {  	
		Intent intent = new Intent();
		Bundle bl = new Bundle();
		bl.putString("showtype", "3");
		intent.putExtras(bl);
		intent.setClass(insureListener.productDetail, UpdatePersonalInfo.class); 
		insureListener.productDetail.startActivity(intent);
		insureListener.productDetail.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    } 
}
