/*
 * Type with no state, only a no-argument constructor; Record keeps a reference to one.
 */
package nornezo.android.data;

public class Source {

	
	public Source() {
		
	}

}
