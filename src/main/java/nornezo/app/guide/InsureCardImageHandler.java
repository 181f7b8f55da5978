/*
 * Handler on the InsureCardUseTwo page that shows the downloaded bitmap in productImage when
 * LoadBitmapRunnable signals. Any message triggers it, and it does nothing while the bitmap is
 * still null.
 */
package nornezo.app.guide;

import android.os.Handler;
import android.os.Message;

class InsureCardImageHandler extends Handler
{
	private final InsureCardUseTwo insureCardTwoPage;
	InsureCardImageHandler(InsureCardUseTwo insureCardTwoPage)
	{
		this.insureCardTwoPage = insureCardTwoPage;
	}
	@Override
	public void handleMessage(Message message)
	{
		if(insureCardTwoPage.bitmap!=null)
		{
			insureCardTwoPage.productImage.setImageBitmap(insureCardTwoPage.bitmap);
		}
	}
}
