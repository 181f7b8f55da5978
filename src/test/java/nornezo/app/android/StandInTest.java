package nornezo.app.android;

import org.junit.After;
import org.junit.Before;

import nornezo.standin.WebServiceStandIn;

/** Starts the web service stand-in on the port of INSTONY_SERVER around each test. */
public abstract class StandInTest {

	@Before
	public void startStandIn() throws Exception {
		AppStart.startStandIn();
	}

	@After
	public void stopStandIn() {
		WebServiceStandIn.stop();
	}
}
