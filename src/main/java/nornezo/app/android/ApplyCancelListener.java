/*
 * Negative-button handler for the profile prompt built by ProductDetailApplyListener. Pressing it
 * only dismisses the dialog and starts nothing.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class ApplyCancelListener implements  DialogInterface.OnClickListener  
{ 
	final ProductDetailApplyListener applyListener;
	
	ApplyCancelListener(ProductDetailApplyListener applyListener){
		this.applyListener = applyListener;
	}
	
	public void onClick(DialogInterface dialog, int which)  
    {  	
		dialog.dismiss();
    } 
}
