/*
 * Negative-button handler for the profile prompt from ProductDetailInsureListener. Pressing it
 * only dismisses the dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class InsureCancelListener implements  DialogInterface.OnClickListener  
{ 
	final ProductDetailInsureListener insureListener;
	
	InsureCancelListener(ProductDetailInsureListener insureListener){
		this.insureListener = insureListener;
	}
	
	public void onClick(DialogInterface dialog, int which)  
    {  	
		dialog.dismiss();
    } 
}
