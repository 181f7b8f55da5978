/*
 * Negative-button handler for the QR profile prompt. It only dismisses the dialog.
 */
package nornezo.app.android;

import android.content.DialogInterface;

class QrCancelListener implements  DialogInterface.OnClickListener  
{ 
	final ProductDetailQrListener qrListener;
	
	QrCancelListener(ProductDetailQrListener qrListener){
		this.qrListener = qrListener;
	}
	
	public void onClick(DialogInterface dialog, int which)  
    {  	
		dialog.dismiss();
    } 
}
