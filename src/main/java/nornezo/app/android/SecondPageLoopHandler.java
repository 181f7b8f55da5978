/*
 * Drives the page's product loop: each message calls ProductLoop on the page. The page is held
 * weakly so a closed page is not kept alive.
 */
package nornezo.app.android;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class  SecondPageLoopHandler extends Handler
{			
	
	WeakReference<SecondPage> pageRef;
	
	SecondPageLoopHandler(SecondPage secondPage)
	{
		 pageRef = new WeakReference<>(secondPage);
	}
	
	public void handleMessage(Message msg)
	{
		SecondPage page = pageRef.get();
		// 页面可能已被回收
		if (page == null)
		{
			return;
		}
		page.ProductLoop();
	}
}
