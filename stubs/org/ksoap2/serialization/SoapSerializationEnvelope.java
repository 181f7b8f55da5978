// Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes the SOAP
// envelope of bodyOut (a SoapObject) and reads the response back. Version 120 is SOAP 1.2, any
// other SOAP 1.1. getResponse() gives the text of the response element's first child (the
// operation's "return"), or throws when the answer was a SOAP fault.
package org.ksoap2.serialization;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

public class SoapSerializationEnvelope {

	public Object bodyOut;
	public boolean dotNet;
	private final String envNs;
	private Object response;
	private String fault;

	public SoapSerializationEnvelope(int version) {
		envNs = version == 120 ? "http://www.w3.org/2003/05/soap-envelope"
				: "http://schemas.xmlsoap.org/soap/envelope/";
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() throws IOException {
		// A fault throws a plain IOException here, where ksoap2 throws SoapFault, its IOException
		// subclass.
		if (fault != null)
			throw new IOException("SOAP fault: " + fault);
		// The result is the return element's text as a String or null, where ksoap2 gives a
		// SoapPrimitive or SoapObject.
		return response;
	}

	/** The request document (UTF-8 bytes). With dotNet the arguments take the operation's namespace. */
	public byte[] toBytes() throws IOException {
		SoapObject o = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(envNs).append("\"><v:Body><n0:").append(o.name).append(" xmlns:n0=\"")
				.append(escape(o.namespace)).append("\">");
		for (String[] p : o.properties) {
			String tag = dotNet ? "n0:" + p[0] : p[0];
			if (p[1] == null)
				sb.append('<').append(tag).append(" xsi:nil=\"true\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"/>");
			else
				sb.append('<').append(tag).append('>').append(escape(p[1])).append("</").append(tag).append('>');
		}
		sb.append("</n0:").append(o.name).append("></v:Body></v:Envelope>");
		return sb.toString().getBytes("UTF-8");
	}

	/** Reads a response envelope; throws when the bytes are no SOAP envelope. */
	public void parse(byte[] body) throws IOException {
		response = null;
		fault = null;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			DocumentBuilder b = f.newDocumentBuilder();
			b.setErrorHandler(new DefaultHandler());
			Element env = b.parse(new ByteArrayInputStream(body)).getDocumentElement();
			Element bodyEl = child(env, "Body");
			if (!"Envelope".equals(env.getLocalName()) || bodyEl == null)
				throw new IOException("no SOAP envelope");
			Element answer = child(bodyEl, null);
			if (answer == null)
				return;
			if ("Fault".equals(answer.getLocalName())) {
				Element text = child(answer, "faultstring");
				if (text == null)
					text = child(answer, "Reason");
				fault = text == null ? "" : text.getTextContent();
				return;
			}
			Element ret = child(answer, null);
			response = ret == null ? null : ret.getTextContent();
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e.toString());
		}
	}

	private static Element child(Element parent, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
				return (Element) n;
		return null;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("\r", "&#13;");
	}
}
