/*
 * Checks that starting the push SDK in the test application produces a client id and that the app
 * keeps it. The id is read from the last broadcast sent and compared with the one Utils reads
 * back.
 */
package nornezo.app.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.PushManager;

import java.util.List;

import nornezo.android.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(InstonyTestRunner.class)
public class GeTuiReceiverTest {

	@Test
	public void clientIdFromThePushServiceIsStored() {
		Application app = RuntimeEnvironment.getApplication();
		PushManager.getInstance().initialize(app);
		// Runs the queued main-looper work so the SDK's broadcast has been sent before the list is
		// read.
		shadowOf(Looper.getMainLooper()).idle();

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		String clientId = sent.get(sent.size() - 1).getStringExtra("clientid");
		assertFalse(clientId.isEmpty());
		assertEquals(clientId, new Utils().getGTID(app));
	}
}
