package nornezo.android.data;

/**
 * The product that a list screen hands to the next screen through Utils.setInsuranceInfo and
 * Utils.GetInsuranceInfo. Every field is a string; the store keeps them by field name.
 */
public class InsuranceInfo {

	/** Fields that list screens set. */
	public String taskListId, planCode, planName, productName, productTitle, description;
	public String imageUrl, image2Url, img1Url, img2Url, image, openUrl;
	public String price, originalPrice, premium, actualPremium, actualPrice;
	public String maxCount, actualCount, registerCount, status, inputCondition;
	public String saleType, sellMode, sellRemark, productType, sourceType, sourcePage;
	public String pageType, entryType, periodDesc, periodUnit, countdown;

	/** Fields that detail screens read; Utils fills the empty ones from the fields above. */
	public String productCode, insuranceId, insuranceCode, title, productCategory, oldPrice, detailUrl;
	public String productTag, targetPage, wantStatus;

	final Source source;

	public InsuranceInfo(Source mSource) {
		this.source = mSource;
	}
}
