/*
 * Sends the user back to the main page by calling the owner's backToMain when the attached view is
 * tapped.
 */
package nornezo.app.android;

import android.view.View;

@SuppressWarnings("unused")
class SecondPageActionListener implements View.OnClickListener
{
	final SecondPage owner;
	/**
	 * 返回主页面
	 * @param owner 所属页面
	 */
	SecondPageActionListener(SecondPage owner)
	{
		this.owner = owner;
	}		
	
	/**
	 * 执行点击Listener
	 */
	@Override
	public void onClick(View v)
	{				
		
		owner.backToMain();
		
	}
}
