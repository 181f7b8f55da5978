/*
 * Pairs a product name and description with the InsuranceData it was built with, which stays fixed
 * after construction.
 */
package nornezo.android.data;

/**
 * A product class that Want opens on SecondPage; Utils keeps it as the Record SecondPage reads
 * (productName as label, description as value).
 */
public class SecondProductInfo {

	public String productName;
	public String description;

	final InsuranceData data;

	public SecondProductInfo(InsuranceData mData) {
		this.data = mData;
	}
}
