package nornezo.app.android;

import org.junit.After;
import org.junit.Before;

import nornezo.standin.WebServiceStandIn;

/** Starts the web service stand-in on the port of INSTONY_SERVER around each test. */
public abstract class StandInTest {

	@Before
	public void startStandIn() throws Exception {
		String server = System.getenv("INSTONY_SERVER");
		WebServiceStandIn.start(Integer.parseInt(server.substring(server.lastIndexOf(':') + 1)));
	}

	@After
	public void stopStandIn() {
		WebServiceStandIn.stop();
	}
}
