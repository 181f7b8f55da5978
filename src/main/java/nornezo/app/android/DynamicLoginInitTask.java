/*
 * Runnable that only calls navigateToTarget on DynamicLogin when it is run.
 */
package nornezo.app.android;

class DynamicLoginInitTask implements Runnable
{
	final DynamicLogin login;
	DynamicLoginInitTask(DynamicLogin login)
	{
		this.login = login;
	}
	@Override
	public void run()
	{
		login.navigateToTarget();
	}
}
