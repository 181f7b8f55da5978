/*
 * Maps one row of the linkfriend table, pairing a friend's member id with the owning user's id,
 * plus nickname, picture flag and sort letter, all string columns.
 */
package nornezo.android.entities;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A connected friend (连一连) of the user myid; column names match the strings used in the
 * LinkFriendDB queries.
 */
@Table(name = "linkfriend")
public class LinkFriend extends EntityBase {

	@Column(column = "memberid")
	private String memberid;// 好友ID

	/**
	 * Identifies the user who owns this link, as opposed to memberid, which is the friend.
	 */
	@Column(column = "myid")
	private String myid;// 用户ID

	@Column(column = "nickname")
	private String nickname;// 好友名称

	@Column(column = "pictureflag")
	private String pictureflag;// 头像类型

	/**
	 * Only a setter exists here; nothing in this class reads it back.
	 */
	@Column(column = "alphabet")
	private String alphabet;// 字母排序

	public String getMemberId() {
		return memberid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPictureFlag() {
		return pictureflag;
	}

	public void setAlphabet(String alphabet) {
		this.alphabet = alphabet;
	}

	public void setMemberId(String memberid) {
		this.memberid = memberid;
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
}
