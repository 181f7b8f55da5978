/*
 * Holds a public label, value and hint, plus a Source fixed at construction.
 */
package nornezo.android.data;

public class Record {

	public String label;
	public String value;
	public String hint;
	final Source source;

	public Record(Source mSource) {
		this.source = mSource;
	}
	
	
}
