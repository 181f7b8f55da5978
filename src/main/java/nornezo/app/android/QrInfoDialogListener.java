/*
 * Positive-button handler for the QR profile prompt. It opens UpdatePersonalInfo with showtype
 * "2", the same value the Apply prompt uses, while the QR success path passes "3" to MyQRCode.
 */
package nornezo.app.android;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

class QrInfoDialogListener implements DialogInterface.OnClickListener  
{ 
	final ProductDetailQrListener qrListener;
	
	QrInfoDialogListener(ProductDetailQrListener qrListener){
		this.qrListener = qrListener;
	}
	
	public void onClick(DialogInterface dialog, int which)  
    {  	
		Intent intent = new Intent();
		Bundle bl = new Bundle();
		bl.putString("showtype", "2");
		intent.putExtras(bl);
		intent.setClass(qrListener.productDetail, UpdatePersonalInfo.class); 
		qrListener.productDetail.startActivity(intent);
		qrListener.productDetail.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
    } 
}
