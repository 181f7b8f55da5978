/*
 * Reads and writes FriendImage rows through one DbUtils handle created in the constructor, each
 * call catching and discarding any exception and returning false, 0 or null instead. Rows are
 * looked up by memberid alone, with no owner filter. Display lookups return a DbModel carrying
 * selected columns, while getFrieldImageDataByMemberId returns the whole FriendImage row.
 */
package nornezo.android.entities;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;

public class FriendImageDB {

	DbUtils db;
	
	public FriendImageDB(Context context){
		try {
			// If create throws, db stays null and each later call fails inside its try block,
			// returning its fallback.
			db = DbUtils.create(context);
		} catch (Exception e) {
		} 
	}
	
	/**
	 * 添加好友头像
	 */
	public boolean AddFriendImage(FriendImage friendImage){
		boolean result = false;
		try {
			db.save(friendImage);
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 修改好友头像
	 */
	public boolean UpdateFriendImage(FriendImage friendImage){
		boolean result = false;
		try {
			db.saveOrUpdate(friendImage);
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 根据好友ID，删除
	 */
	public boolean deleteByFriendImageMemberID(String memberId){
		boolean result = false;
		try {
			// Removes every row with this memberid, whoever stored it; true only means delete did
			// not throw.
			db.delete(FriendImage.class, WhereBuilder.b("memberid", "=", memberId));
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 获取好友头像总条目数
	 */
	public long getCount(){
		long count = 0;
		try {
			// Counts every row in the table, since no condition is applied.
			count = db.count(Selector.from(FriendImage.class));
		} catch (Exception e) {
		} 
		return count;
	}
	
	/**
	 * 根据好友ID，获取需要显示头像
	 */
	public DbModel getFrieldImageByMemberId(String memberId){
		DbModel friendImage = null;
		try {
			// Loads only headimage and pictureflag; the bigheadimage column is read only by
			// getFrieldBigImageByMemberId. Null when no row matches or the query throws.
			friendImage = db.findDbModelFirst(DbModelSelector.from(FriendImage.class).select("headimage", "pictureflag").where("memberid", "=", memberId));
		} catch (Exception e) {
		} 
		return friendImage;
	}
	
	/**
	 * 根据好友ID，获取头像数据
	 */
	public FriendImage getFrieldImageDataByMemberId(String memberId){
		FriendImage friendImage = null;
		try {
			// findFirst returns the first matching row only, so further rows with the same
			// memberid are ignored.
			friendImage = (FriendImage) db.findFirst(Selector.from(FriendImage.class).where("memberid", "=", memberId));
		} catch (Exception e) {
		} 
		return friendImage;
	}
	
	/**
	 * 根据好友ID，获取需要显示大头像
	 */
	public DbModel getFrieldBigImageByMemberId(String memberId){
		DbModel friendImage = null;
		try {
			// Returns a DbModel holding just bigheadimage; read it with getString("bigheadimage")
			// or the matching accessor.
			friendImage = db.findDbModelFirst(DbModelSelector.from(FriendImage.class).select("bigheadimage").where("memberid", "=", memberId));
		} catch (Exception e) {
		} 
		return friendImage;
	}
	
}
