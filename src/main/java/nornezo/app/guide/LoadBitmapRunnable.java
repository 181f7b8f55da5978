/*
 * Background task that fetches the page's small image once, keeps it in insureCardTwoPage.bitmap,
 * and then sends a message to cardHandler so the image view gets updated.
 */
package nornezo.app.guide;

import nornezo.android.utils.Utils;

class LoadBitmapRunnable implements Runnable
{
	private final InsureCardUseTwo insureCardTwoPage;
	LoadBitmapRunnable(InsureCardUseTwo insureCardTwoPage)
	{
		this.insureCardTwoPage = insureCardTwoPage;
	}
	@Override
	public void run()
	{
		if (!insureCardTwoPage.smallImageUrl.equals(""))
		{
			// A bitmap that is already held is reused, so running the task again does not download
			// it again.
			if (insureCardTwoPage.bitmap == null)
			{
				// 下载图片
				insureCardTwoPage.bitmap = Utils.getBitmap(insureCardTwoPage.getApplicationContext(), insureCardTwoPage.smallImageUrl, true);
			}
		}
		// This message is sent even when the URL is empty; InsureCardImageHandler then skips the
		// null bitmap.
		insureCardTwoPage.cardHandler.sendEmptyMessage(0);
	}
}
