// Part of the web service stand-in (see WebServiceStandIn): writes and reads the JSON that the
// service answers and receives, without outside libraries.
package nornezo.standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One Json object holds the text s and a read position i for a single parse, while of builds text
 * with no object at all.
 */
final class Json {

	private final String s;
	private int i;

	private Json(String s) {
		this.s = s;
	}

	/** Text of a String, Number, Boolean, null, Map or Iterable (nested as given). */
	static String of(Object v) {
		StringBuilder sb = new StringBuilder();
		write(sb, v);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object v) {
		if (v == null) {
			sb.append("null");
		} else if (v instanceof Number || v instanceof Boolean) {
			sb.append(v);
		} else if (v instanceof Map) {
			sb.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (sb.charAt(sb.length() - 1) != '{')
					sb.append(',');
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
			}
			sb.append('}');
		} else if (v instanceof Iterable) {
			sb.append('[');
			for (Object o : (Iterable<?>) v) {
				if (sb.charAt(sb.length() - 1) != '[')
					sb.append(',');
				write(sb, o);
			}
			sb.append(']');
		} else {
			sb.append('"');
			// Only the quote, the backslash and control characters are escaped, and non-ASCII text
			// is written as it is.
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\')
					sb.append('\\').append(c);
				else if (c < 0x20)
					sb.append(String.format("\\u%04x", (int) c));
				else
					sb.append(c);
			}
			sb.append('"');
		}
	}

	/** Maps, lists, strings (numbers as their text), Boolean or null; throws on malformed text. */
	static Object parse(String text) {
		Json p = new Json(text);
		Object v = p.value();
		p.ws();
		if (p.i != text.length())
			throw new IllegalArgumentException("JSON: trailing text");
		return v;
	}

	private void ws() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private char next() {
		ws();
		return s.charAt(i++);
	}

	private Object value() {
		char c = next();
		if (c == '{') {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			if (next() != '}') {
				i--;
				do {
					if (next() != '"')
						throw new IllegalArgumentException("JSON: key expected");
					String k = string();
					if (next() != ':')
						throw new IllegalArgumentException("JSON: ':' expected");
					m.put(k, value());
				} while (next() == ',');
				if (s.charAt(i - 1) != '}')
					throw new IllegalArgumentException("JSON: '}' expected");
			}
			return m;
		}
		if (c == '[') {
			List<Object> l = new ArrayList<Object>();
			if (next() != ']') {
				i--;
				do
					l.add(value());
				while (next() == ',');
				if (s.charAt(i - 1) != ']')
					throw new IllegalArgumentException("JSON: ']' expected");
			}
			return l;
		}
		if (c == '"')
			return string();
		int start = --i;
		while (i < s.length() && "{}[],:\" \t\r\n".indexOf(s.charAt(i)) < 0)
			i++;
		String word = s.substring(start, i);
		if (word.equals("true") || word.equals("false"))
			return Boolean.valueOf(word);
		if (word.equals("null"))
			return null;
		// Numbers are checked against the JSON shape and then kept as text, so "1.50" stays
		// "1.50"; forms such as "+1" or ".5" are rejected.
		if (!word.matches("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?"))
			throw new IllegalArgumentException("JSON: bad value " + word);
		return word;
	}

	private String string() {
		StringBuilder sb = new StringBuilder();
		for (char c; (c = s.charAt(i++)) != '"';) {
			if (c == '\\') {
				c = s.charAt(i++);
				if (c == 'u') {
					c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
					i += 4;
				} else {
					c = c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
				}
			}
			sb.append(c);
		}
		return sb.toString();
	}
}
