/*
 * A single-method callback that hands a Boolean result back to its caller.
 */
package nornezo.android.tools;

/**
 * 回调接口
 *
 */
public interface BooleanCallback {
	void customMethod(Boolean value);
}
