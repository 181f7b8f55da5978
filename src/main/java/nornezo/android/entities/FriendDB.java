/*
 * Reads and writes Friend rows through one DbUtils handle created in the constructor from the
 * given Context. Every method catches and discards any exception and returns a fallback instead:
 * false, 0, an empty list, null or an empty string. Friend lists come back with the "#" group
 * last, and getSection builds the matching comma-separated index ending in "#".
 */
package nornezo.android.entities;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;

import java.util.ArrayList;
import java.util.List;

public class FriendDB {

	DbUtils db;
	
	public FriendDB(Context context){
		try {
			// If create throws, db stays null and each later call fails inside its own try block,
			// returning that method's fallback.
			db = DbUtils.create(context);
		} catch (Exception e) {
		} 
	}
	
	/**
	 * 添加好友
	 */
	public boolean AddFriend(Friend friend){
		boolean result = false;
		try {
			db.save(friend);
			// true only means save did not throw.
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 修改好友
	 */
	public boolean UpdateFriend(Friend friend){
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
	public boolean deleteByFriendMemberID(String myId, String memberId){
		boolean result = false;
		try {
			// Both conditions must match, so only this owner's entry for that friend is removed;
			// true does not mean a row existed.
			db.delete(Friend.class, WhereBuilder.b("memberid", "=", memberId).and("myid", "=", myId));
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
			db.delete(Friend.class, WhereBuilder.b("myid", "=", myId));
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}
	
	/**
	 * 根据指定用户ID，获取总好友条目数
	 */
	public long getCount(String myId){
		long count = 0;
		try {
			// Counts only this owner's rows; 0 also comes back when the query throws.
			count = db.count(Selector.from(Friend.class).where("myid", "=", myId));
		} catch (Exception e) {
		} 
		return count;
	}
	
	/**
	 * 根据指定用户ID，获取好友列表（"#" 分组排在最后）
	 */
	public List<Friend> getFrieldList(String myId){
		List<Friend> result = new ArrayList<Friend>();
		try {
			// A single query ordered by alphabet would sort "#" (0x23) ahead of letters under
			// SQLite's default binary collation, so the "#" rows are fetched separately and
			// appended.
			List<Friend> firstList = db.findAll(Selector.from(Friend.class).where("alphabet", "!=", "#").and("myid", "=", myId).orderBy("alphabet"));
			
			List<Friend> lastList = db.findAll(Selector.from(Friend.class).where("alphabet", "=", "#").and("myid", "=", myId).orderBy("alphabet"));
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
	public Friend getFriendByMemberId(String myId, String memberId){
		Friend friend = null;
		try {
			friend = (Friend) db.findFirst(Selector.from(Friend.class).where("memberid", "=", memberId).and("myid", "=", myId));
		} catch (Exception e) {
		} 
		return friend;
	}
	
	/**
	 * 根据用户自己ID，获取索引目录（A,B,C,D...）
	 */
	public String getSection(String myId){
		String section = "";
		try {
			// Reads only the alphabet column, sorted, leaving out "#", which is appended at the
			// end.
			List<DbModel> friendAlphaList = db.findDbModelAll(Selector.from(Friend.class).select("alphabet").where("alphabet", "!=", "#").and("myid", "=", myId).orderBy("alphabet"));
			if(friendAlphaList.size() > 0){
				String sections = "";
				for(DbModel model : friendAlphaList){
					String dataStr = model.getString("alphabet");
					// A value already present anywhere in the accumulated string is skipped.
					// Example: A, A, B, D gives "A,B,D," and then "A,B,D,#".
					if(sections.contains(dataStr)){
						continue;
					} else {
						sections += dataStr + ",";
					}
				}
				return sections + "#";
			} else {
				// No lettered rows for this owner, so the index is just "#".
				section = "#";
			}
		} catch (Exception e) {
		} 
		// Empty string only when the block threw, including a null query result reaching size().
		return section;
	}
}
