/*
 * Positive-button handler for the profile prompt from ProductDetailApplyListener. It opens
 * UpdatePersonalInfo with showtype "2" in the extras, where the Insure prompt passes "3".
 * ProductDetail is not finished, so it stays beneath the new screen.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class ApplyInfoDialogListener implements DialogInterface.OnClickListener  
{ 
	final ProductDetailApplyListener applyListener;
	
	ApplyInfoDialogListener(ProductDetailApplyListener applyListener){
		this.applyListener = applyListener;
	}
	
	public void onClick(DialogInterface dialog, int which)  
    {  	
		Intent intent = new Intent();
		Bundle bl = new Bundle();
		bl.putString("showtype", "2");
		intent.putExtras(bl);
		intent.setClass(applyListener.productDetail, UpdatePersonalInfo.class); 
		applyListener.productDetail.startActivity(intent);
		applyListener.productDetail.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    } 
}
