/*
 * Passes the page's introUrl text to SetProductInfo, skipping empty or "[]" values. If that
 * throws, it sends an empty message with code 0 to messageHandler.
 */
package nornezo.app.android;

class SecondPageProductTask implements Runnable
{
	final SecondPage owner;
	SecondPageProductTask(SecondPage owner)
	{
		this.owner = owner;
	}
	/**
	 * 执行加载产品信息
	 */
	@Override
	public void run()
	{
		try
		{
			String product = owner.introUrl;
			if(!product.equals("") &&  !product.equals("[]"))
			{
				owner.SetProductInfo(product);
			}			
		} catch (Exception ex)
		{
			owner.messageHandler.sendEmptyMessage(0);
		}
	}
}
