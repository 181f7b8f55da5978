/*
 * Plain holder of seven String fields about an insured person, with one getter and setter each and
 * no validation or conversion.
 */
package nornezo.android.data;

public class InsurantInfo {

	/**
	 * All seven fields share one declaration and all start null until their setters run.
	 */
	private String idtp, idnum, username,mobile, gender,birthday, premium;

	public String getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}

	public String getIdnum() {
		return idnum;
	}

	public String getIdtp() {
		return idtp;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPremium() {
		return premium;
	}

	public String getUsername() {
		return username;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}

	public void setIdtp(String idtp) {
		this.idtp = idtp;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
