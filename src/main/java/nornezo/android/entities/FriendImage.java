/*
 * Maps one row of the friendimage table: a member id, small and large head images and a picture
 * flag, each a string column.
 */
package nornezo.android.entities;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * A friend's cached head images (base64), one row per member id; column names match the strings
 * used in the FriendImageDB queries.
 */
@Table(name = "friendimage")
public class FriendImage extends EntityBase {

	/**
	 * Has a setter but no getter in this class.
	 */
	@Column(column = "memberid")
	private String memberid;// 好友ID

	@Column(column = "headimage")
	private String headimage;// 头像

	/**
	 * Only a setter exists here; nothing in this class returns the large image.
	 */
	@Column(column = "bigheadimage")
	private String bigheadimage;// 大头像

	@Column(column = "pictureflag")
	private String pictureflag;// 头像类型

	public String getHeadImage() {
		return headimage;
	}

	public String getPictureFlag() {
		return pictureflag;
	}

	public void setBigHeadImage(String bigheadimage) {
		this.bigheadimage = bigheadimage;
	}

	public void setHeadImage(String headimage) {
		this.headimage = headimage;
	}

	public void setMemberId(String memberid) {
		this.memberid = memberid;
	}

	public void setPictureFlag(String pictureflag) {
		this.pictureflag = pictureflag;
	}
}
