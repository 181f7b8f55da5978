/*
 * Checks that Parameters builds its URLs from the INSTONY_SERVER environment value and that its
 * two split strings differ.
 */
package nornezo.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(InstonyTestRunner.class)
public class ParametersTest {

	@Test
	public void valuesComeFromTheNativeLibraryAndPointAtTheSetting() {
		String server = System.getenv("INSTONY_SERVER");
		assertEquals("http://" + server + "/B2BWebService", Parameters.getWebUrl());
		assertEquals("http://" + server + "/page/help", Parameters.getHelpUrl());
		assertNotEquals(Parameters.getSplitString(), Parameters.getInsureSplitString());
	}
}
