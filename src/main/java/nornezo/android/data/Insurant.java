/*
 * Plain holder for one insured person's details, with a getter and setter per field and no checks.
 * Every field is a String except the selection flag, so dates, counts and the adult marker stay as
 * text and any parsing is left to callers.
 */
package nornezo.android.data;

/**
 *保险人
 */

public class Insurant {

	private String name;// 名字
	
	private String documentType;// 证件类型
	
	private String documentNumber;// 证件号码
	
	private String gender;// 性别
	
	private String birthday;// 生日
	
	/**
	 * Held as text, not a number; nothing here validates or parses it.
	 */
	private String maxInsurantCount;// 最多保险人
	
	/**
	 * A String, not a boolean, unlike isSelected below.
	 */
	private String isAdult;// 未满18岁 成人
	
	/**
	 * Primitive boolean, so it starts false; its accessor is getIsSelected.
	 */
	private boolean isSelected;// 是否选择
	
	
	public String getBirthday() {
		return birthday;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public String getDocumentType() {
		return documentType;
	}

	public String getGender() {
		return gender;
	}

	public String getIsAdult() {
		return isAdult;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public String getMaxInsurantCount() {
		return maxInsurantCount;
	}

	public String getName() {
		return name;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIsAdult(String isAdult) {
		this.isAdult = isAdult;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setMaxInsurantCount(String maxInsurantCount) {
		this.maxInsurantCount = maxInsurantCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	
}
