/*
 * A countdown that writes the remaining whole seconds onto ProductDetail.btnBuy on each tick, then
 * calls productDetail.reset() when it ends.
 */
package nornezo.app.android;

import android.os.CountDownTimer;

class ProductDetailCountdownTimer extends CountDownTimer {
	final ProductDetail productDetail;
	
	public ProductDetailCountdownTimer(ProductDetail productDetail,long millisInFuture,long countDownInterva) {
		
		super(millisInFuture, countDownInterva);
		
		this.productDetail = productDetail;
	}

	@Override
	public void onFinish() {
		productDetail.reset();
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 2999 ms remaining shows "2".
		productDetail.btnBuy.setText(String.valueOf(millisUntilFinished / 1000));
	}
}
