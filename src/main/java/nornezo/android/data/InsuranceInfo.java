/*
 * Carries one insurance product between screens as plain public strings, with no behaviour of its
 * own; only the Source is set through the constructor.
 */
package nornezo.android.data;

/**
 * The product that a list screen hands to the next screen through Utils.setInsuranceInfo and
 * Utils.GetInsuranceInfo. Every field is a string; the store keeps them by field name.
 */
public class InsuranceInfo {

	/** Set by the list screens, read by the detail screens under the same names. */
	public String taskListId, planCode, productName, description, imageUrl, image2Url, img2Url, openUrl;
	public String premium, actualPremium, maxCount, actualCount, registerCount, status, inputCondition;
	public String sellRemark, productType, sourcePage;

	/**
	 * Fixed at construction; the string fields above are filled in afterwards by whoever builds
	 * the object.
	 */
	final Source source;

	public InsuranceInfo(Source mSource) {
		this.source = mSource;
	}
}
