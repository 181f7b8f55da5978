/*
 * Holds one card plan's name, code, description, image URL and card name. Click listeners read it
 * back from a view tag.
 */
package nornezo.app.android;

/**
 * 权益卡计划条目<br>
 */
class CardPlanItem {
	/**
	 * 计划名称
	 */
	String planName;
	/**
	 * 计划代号
	 */
	String planCode;
	/**
	 * 计划描述
	 */
	String tips;
	/**
	 * 读取权益卡图片URL
	 */
	String url;
	/**
	 * 权益卡名称
	 */
	String cardName;
	final SearchFriendByCard owner;

	CardPlanItem(SearchFriendByCard owner) {
		this.owner = owner;
	}
}
