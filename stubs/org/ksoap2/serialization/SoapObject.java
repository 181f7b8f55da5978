// Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: the element of a SOAP call, named by
// its namespace and operation, with its properties (child elements) in the order they are added.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<String[]> properties = new ArrayList<String[]>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		// Keeps only the value's toString text, unlike ksoap2, which stores the object itself.
		properties.add(new String[] { name, value == null ? null : value.toString() });
		return this;
	}
}
