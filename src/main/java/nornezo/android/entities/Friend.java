/*
 * Row type for the friend table, mapped by xUtils DbUtils through the Table and Column
 * annotations, with one column per field. A row pairs an owner, myid, with one friend, memberid,
 * and every FriendDB query and delete filters on myid, adding memberid to pick a single friend.
 * The alphabet column sets list order and the section index built by FriendDB.getSection.
 */
package nornezo.android.entities;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "friend")
public class Friend extends EntityBase {

	/**
	 * The string in each Column annotation is the name the DbUtils queries use, such as
	 * "memberid", not the accessor name getMemberId.
	 */
	@Column(column = "memberid")
	private String memberid;// 好友ID

	@Column(column = "myid")
	private String myid;// 用户ID
	
	@Column(column = "nickname")
	private String nickname;// 好友名称

	@Column(column = "mobile")
	private String mobile;// 手机号

	@Column(column = "pictureflag")
	private String pictureflag;// 用户头像类型

	@Column(column = "gender")
	private String gender;// 性别
	
	/**
	 * FriendDB.getFrieldList puts rows whose value is "#" after all others, and getSection lists
	 * each other distinct value followed by a final "#".
	 */
	@Column(column = "alphabet")
	private String alphabet;// 字母排序
	
	/**
	 * FriendDB never queries the six remark columns; they are stored and read back as plain
	 * strings.
	 */
	@Column(column = "remark1")
	private String remark1;// 备注
	
	@Column(column = "remark2")
	private String remark2;// 备注
	
	@Column(column = "remark3")
	private String remark3;// 备注
	
	@Column(column = "remark4")
	private String remark4;// 备注
	
	@Column(column = "remark5")
	private String remark5;// 备注
	
	@Column(column = "remark6")
	private String remark6;// 备注

	/**
	 * Accessors use camel case while fields and columns are lower case; renaming an accessor does
	 * not rename the column.
	 */
	public String getAlphabet() {
		return alphabet;
	}

	public String getGender() {
		return gender;
	}

	public String getMemberId() {
		return memberid;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMyId() {
		return myid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPictureFlag() {
		return pictureflag;
	}

	public String getRemark1() {
		return remark1;
	}

	public String getRemark2() {
		return remark2;
	}

	public String getRemark3() {
		return remark3;
	}

	public String getRemark4() {
		return remark4;
	}

	public String getRemark5() {
		return remark5;
	}

	public String getRemark6() {
		return remark6;
	}

	public void setAlphabet(String alphabet) {
		this.alphabet = alphabet;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setMemberId(String memberid) {
		this.memberid = memberid;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMyId(String myid) {
		this.myid = myid;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPictureFlag(String pictureflag) {
		this.pictureflag = pictureflag;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public void setRemark2(String remark2) {
		this.remark2 = remark2;
	}

	public void setRemark3(String remark3) {
		this.remark3 = remark3;
	}

	public void setRemark4(String remark4) {
		this.remark4 = remark4;
	}

	public void setRemark5(String remark5) {
		this.remark5 = remark5;
	}

	public void setRemark6(String remark6) {
		this.remark6 = remark6;
	}

}
