/*
 * Wraps one LooperThread. getHandler exposes its Handler, so posted runnables run in order on that
 * thread, and sendMessage delivers int messages back to onReceiveMessage there for subclasses to
 * override. start must run before getHandler returns non-null, because the handler is built inside
 * the thread.
 */
package nornezo.android.tools;

import android.os.Handler;

/**
 * 在后台的线程上执行具体的工作。<br>
 * 如果集成类拥有模式对其内请求进行排序、合并、过滤额功能。也可以在内部添加方法来实现特定的功能。<br>
 * 一般地，操作应该在当前类的子类中定义。
 */
public class BackgroundWorker {
	private LooperThread looperThread;
	@SuppressWarnings("unused")
	private boolean running;

	public BackgroundWorker() {
		this.looperThread = new LooperThread(this);
		this.running = true;
	}

	public Handler getHandler() {
		return this.looperThread.getLooperHandler();
	}

	public Thread getThread() {
		return this.looperThread;
	}

	/**
	 * 在后台处理消息的，回调该方法。<br>
	 * 
	 * @param msg
	 */
	public void onReceiveMessage(int msg) {
	}

	public void quit() {
		this.looperThread.getLooperHandler().getLooper().quit();
	}

	/**
	 * 发送一个消息，该消息会在后台线程处理，并回调onReceiveMessage方法。
	 * 
	 * @param msg
	 */
	public void sendMessage(int msg) {
		this.getHandler().sendEmptyMessage(msg);
	}

	public void start() {
		this.looperThread.start();
	}
}
