// Stand-in for ksoap2's HTTP transport, org.ksoap2.transport.HttpTransportSE: posts a SOAP
// envelope over HTTP with HttpURLConnection and reads the answer into the envelope. The time-out
// (milliseconds) applies to connecting and to reading. A refused connection, a time-out, or an
// HTTP error that carries no SOAP fault throws IOException.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		byte[] request = envelope.toBytes();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Always text/xml, even for a SOAP 1.2 envelope, where ksoap2 sends
			// application/soap+xml.
			conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			// A null soapAction goes out as the quoted text null, where ksoap2 sends an empty
			// quoted action.
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(request.length);
			OutputStream out = conn.getOutputStream();
			out.write(request);
			out.close();
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					body.write(buf, 0, n);
				in.close();
			}
			try {
				envelope.parse(body.toByteArray());
			} catch (IOException e) {
				throw code >= 400 ? new IOException("HTTP " + code) : e;
			}
		} finally {
			conn.disconnect();
		}
	}
}
