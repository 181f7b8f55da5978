/*
 * Row type for the imessage table, mapped by xUtils DbUtils through Table and Column annotations,
 * with one column per field. MessageDB selects rows by boxtype together with myid or messageid,
 * and sorts by messageid to find the largest id and to order lists. Besides the text, date and
 * status, each row keeps the other member's id, nickname, mobile and picture flag in its own
 * columns.
 */
package nornezo.android.entities;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "imessage")
public class iMessage extends EntityBase{
	
	/**
	 * Stored as a String; MessageDB.deleteAllMessage compares it with an int, the other MessageDB
	 * methods with a String.
	 */
	@Column(column = "boxtype")
	private String boxtype;// 消息箱类型
	
	/**
	 * Boxed Long, so it is null until set; MessageDB sorts on this column descending for its
	 * maximum lookup and its lists.
	 */
	@Column(column = "messageid")
	private Long messageid;// 消息ID
	
	@Column(column = "myid")
	private String myid;// 用户ID
	
	@Column(column = "content")
	private String content;// 消息内容
	
	@Column(column = "contentdetail")
	private String contentdetail;// 消息详细内容
	
	@Column(column = "createdate")
	private String createdate;// 消息创建时间
	
	/**
	 * Primitive int, so a message never given a status stores 0.
	 */
	@Column(column = "readstatus")
	private int readstatus;// 消息阅读状态
	
	@Column(column = "messageoperate")
	private String messageoperate;// 消息操作状态
	
	@Column(column = "messagetype")
	private String messagetype;// 消息类型
	
	@Column(column = "pictureflag")
	private String pictureflag;// 头像类型
	
	/**
	 * These friend details sit in this table directly; nothing here links them to rows of the
	 * friend table.
	 */
	@Column(column = "memberid")
	private String memberid;// 好友的ID
	
	@Column(column = "nickname")
	private String nickname;// 好友的昵称
	
	@Column(column = "mobile")
	private String mobile;// 好友的联系方式
	
	/**
	 * MessageDB never filters on the six remark columns.
	 */
	@Column(column = "remark1")
	private String remark1;// 备注1
	
	@Column(column = "remark2")
	private String remark2;// 备注2
	
	@Column(column = "remark3")
	private String remark3;// 备注3
	
	@Column(column = "remark4")
	private String remark4;// 备注4
	
	@Column(column = "remark5")
	private String remark5;// 备注5
	
	@Column(column = "remark6")
	private String remark6;// 备注6

	/**
	 * Accessors use camel case over lower-case fields; the Column names, not these method names,
	 * are what MessageDB queries refer to.
	 */
	public String getBoxType() {
		return boxtype;
	}

	public String getContent() {
		return content;
	}

	public String getContentDetail() {
		return contentdetail;
	}

	public String getCreateDate() {
		return createdate;
	}

	public String getMemberId() {
		return memberid;
	}

	/**
	 * Returns the boxed value, which may be null; unboxing it into a long would then throw
	 * NullPointerException.
	 */
	public Long getMessageId() {
		return messageid;
	}

	public String getMessageOperate() {
		return messageoperate;
	}

	public String getMessageType() {
		return messagetype;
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

	public int getReadStatus() {
		return readstatus;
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

	public void setBoxType(String boxtype) {
		this.boxtype = boxtype;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentDetail(String contentdetail) {
		this.contentdetail = contentdetail;
	}

	public void setCreateDate(String createdate) {
		this.createdate = createdate;
	}

	public void setMemberId(String memberid) {
		this.memberid = memberid;
	}

	/**
	 * Passing null leaves the row without an id, which places it outside any lookup by messageid.
	 */
	public void setMessageId(Long messageid) {
		this.messageid = messageid;
	}

	public void setMessageOperate(String messageoperate) {
		this.messageoperate = messageoperate;
	}

	public void setMessageType(String messagetype) {
		this.messagetype = messagetype;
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

	public void setReadStatus(int readstatus) {
		this.readstatus = readstatus;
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
