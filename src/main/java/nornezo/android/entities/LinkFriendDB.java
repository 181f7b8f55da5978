/*
 * Same storage pattern as FriendDB, applied to LinkFriend rows: one DbUtils handle made in the
 * constructor, and every method catching and discarding exceptions, returning false, 0, an empty
 * list or null instead. Deletes and queries are scoped by the owner's myid, with memberid added to
 * pick one entry. The list places rows whose alphabet is "#" after the rest.
 */
package nornezo.android.entities;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

public class LinkFriendDB {

	DbUtils db;
	
	public LinkFriendDB(Context context){
		try {
			// If create throws, db stays null and each method then returns its fallback.
			db = DbUtils.create(context);
		} catch (Exception e) {
		} 
	}
	
	/**
	 * 添加好友
	 */
	public boolean AddLinkFriend(LinkFriend friend){
		boolean result = false;
		try {
			// Uses save, while UpdateFriend uses saveOrUpdate; true only means the call did not
			// throw.
			db.save(friend);
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 修改好友
	 */
	public boolean UpdateFriend(LinkFriend friend){
		boolean result = false;
		try {
			db.saveOrUpdate(friend);
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 根据好友ID，删除
	 */
	public boolean deleteByLinkFriendMemberID(String myId, String memberId){
		boolean result = false;
		try {
			// Matches both memberid and myid, so another owner's entry for the same member stays.
			db.delete(LinkFriend.class, WhereBuilder.b("memberid", "=", memberId).and("myid", "=", myId));
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 根据用户ID，删除
	 */
	public boolean deleteByMyID(String myId){
		boolean result = false;
		try {
			// Removes every LinkFriend row of this owner in one statement.
			db.delete(LinkFriend.class, WhereBuilder.b("myid", "=", myId));
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 根据指定用户ID，获取总朋友条目数
	 */
	public long getCount(String myId){
		long count = 0;
		try {
			// 0 both when the owner has no rows and when the query throws.
			count = db.count(Selector.from(LinkFriend.class).where("myid", "=", myId));
		} catch (Exception e) {
		} 
		return count;
	}
	
	/**
	 * 根据指定用户ID，获取朋友列表（"#" 分组排在最后）
	 */
	public List<LinkFriend> getFrieldList(String myId){
		List<LinkFriend> result = new ArrayList<LinkFriend>();
		try {
			// Same two-query split as FriendDB.getFrieldList, so "#" rows follow the lettered rows
			// instead of sorting ahead of them.
			List<LinkFriend> firstList = db.findAll(Selector.from(LinkFriend.class).where("alphabet", "!=", "#").and("myid", "=", myId).orderBy("alphabet"));
			
			List<LinkFriend> lastList = db.findAll(Selector.from(LinkFriend.class).where("alphabet", "=", "#").and("myid", "=", myId).orderBy("alphabet"));
			// A query that returns null contributes nothing; if either query throws, the list
			// stays empty rather than partial.
			if (firstList != null) {
				result.addAll(firstList);
			}
			if (lastList != null) {
				result.addAll(lastList);
			}
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 根据好友ID，获取朋友（如果没有，则返回空）
	 */
	public LinkFriend getLinkFriendByMemberId(String myId, String memberId){
		LinkFriend friend = null;
		try {
			// First matching row for this owner and member; null when nothing matches or the query
			// throws.
			friend = (LinkFriend) db.findFirst(Selector.from(LinkFriend.class).where("memberid", "=", memberId).and("myid", "=", myId));
		} catch (Exception e) {
		} 
		return friend;
	}
	
}
