package nornezo.app.android;

import org.junit.After;
import org.junit.Before;

import nornezo.standin.WebServiceStandIn;

/** Starts the web service stand-in on the port of INSTONY_SERVER around each test; no scan picture is left after it. */
public abstract class StandInTest {

	@Before
	public void startStandIn() throws Exception {
		AppStart.startStandIn();
	}

	@After
	public void stopStandIn() {
		WebServiceStandIn.stop();
		System.clearProperty(com.zxing.activity.CaptureActivity.IMAGE_PROPERTY);
	}
}
