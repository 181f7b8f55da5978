// Stand-in for the QQ connect SDK's com.tencent.tauth.Tencent: the QQ app isn't here, so no QQ
// login answer ever comes back; the activity result it would read is ignored.
package com.tencent.tauth;

import android.content.Intent;

/**
 * Unlike the SDK class, there is no createInstance or login here, so nothing can start a QQ login.
 */
public class Tencent {

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
