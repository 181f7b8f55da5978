/*
 * On a worker thread, loads the bitmap for productDetail.productCategory into
 * productDetail.productBitmap, then sends message 0 to statusHandler.
 */
package nornezo.app.android;

import nornezo.android.utils.Utils;

class LoadBitmapTask implements Runnable{
	
	final ProductDetail productDetail;
	
	LoadBitmapTask(ProductDetail productDetail){
		this.productDetail = productDetail;
	}
	
	@Override
	public void run() {
		
		productDetail.productBitmap = Utils.getBitmap(productDetail.getApplicationContext(), productDetail.productCategory, true);
		// The field is written before the message is sent, so a handler reacting to what 0 finds
		// it already set.
		productDetail.statusHandler.sendEmptyMessage(0);
	}
}
