/*
 * Reloads the page's product data by calling the owner's loadProductInfo when the attached view is
 * tapped.
 */
package nornezo.app.android;

import android.view.View;

@SuppressWarnings("unused")
class SecondPageRefreshListener implements View.OnClickListener
{
	final SecondPage owner;
	/**
	 * 重新加载当前页面
	 * @param owner 所属页面
	 */
	SecondPageRefreshListener(SecondPage owner)
	{
		this.owner = owner;
	}		
	
	/**
	 * 执行点击Listener
	 */
	@Override
	public void onClick(View v)
	{				
		
		owner.loadProductInfo();
		
	}
}
