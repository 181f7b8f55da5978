/*
 * Stores and queries iMessage rows through a DbUtils handle made in the constructor, each call
 * catching and discarding any exception and returning a fallback. Messages are partitioned by
 * boxtype: every query and delete here filters on it, combined with either the owner's myid or a
 * messageid. Lists and the maximum lookup sort by messageid descending.
 */
package nornezo.android.entities;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;

import java.util.ArrayList;
import java.util.List;

public class MessageDB {

	DbUtils db;

	public MessageDB(Context context) {
		try {
			// If create throws, db stays null and each later call returns its fallback.
			db = DbUtils.create(context);
		} catch (Exception e) {
		}
	}

	/**
	 * 添加消息
	 */
	public boolean AddMessage(iMessage message) {
		boolean result = false;
		try {
			db.save(message);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 修改消息
	 */
	public boolean UpdateMessage(iMessage message) {
		boolean result = false;
		try {
			db.saveOrUpdate(message);
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 根据指定ID，删除所有消息
	 */
	public boolean deleteAllMessage(String myid, int boxType) {
		boolean result = false;
		try {
			// Builds the same condition as deleteByMyID, but takes the box type as an int instead
			// of a String.
			db.delete(iMessage.class, WhereBuilder.b("myid", "=", myid).and("boxtype", "=", boxType));
			result = true;
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 根据messageId，删除消息
	 */
	public boolean deleteByMessageID(Long messageid, int boxType){
		boolean result = false;
		try {
			// Not limited by myid: any row with this messageid in the box is removed.
			db.delete(iMessage.class, WhereBuilder.b("messageid", "=", messageid).and("boxtype", "=", boxType));
			result = true;
		} catch (Exception e) {
		} 
		return result;
	}

	/**
	 * 根据用户ID，删除
	 */
	public boolean deleteByMyID(String myId, String box_type) {
		boolean result = false;
		try {
			db.delete(iMessage.class, WhereBuilder.b("myid", "=", myId).and("boxtype", "=", box_type));
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 根据指定用户ID，获取总消息条目数
	 */
	public long getCount(String myId, String boxType) {
		long count = 0;
		try {
			// 0 both for an empty box and when the query throws.
			count = db.count(Selector.from(iMessage.class).where("myid", "=", myId).and("boxtype", "=", boxType));
		} catch (Exception e) {
		}
		return count;
	}

	/**
	 * 根据指定Id获取本地最大的消息ID
	 */
	public DbModel getMaxMessageId(String myId, String boxType) {
		DbModel message = null;
		try {
			// orderBy with true sorts descending, so the first row holds the largest messageid;
			// stored ids 3, 7 and 5 give 7. Null when the box is empty or the query throws.
			message = db.findDbModelFirst(DbModelSelector.from(iMessage.class)
					.select("messageid").where("myid", "=", myId)
					.and("boxtype", "=", boxType).orderBy("messageid", true));
		} catch (Exception e) {
		}
		return message;
	}

	/**
	 * 根据messageId，获取消息
	 */
	public iMessage getMessageByMessageId(Long messageid, String boxType) {
		iMessage message = null;
		try {
			// First row with this messageid in the box; other owners' rows are not excluded.
			message = (iMessage) db.findFirst(Selector.from(iMessage.class)
					.where("messageid", "=", messageid)
					.and("boxtype", "=", boxType));
		} catch (Exception e) {
		}
		return message;
	}

	/**
	 * 获取所有指定的消息列表
	 */
	public List<iMessage> getMessageList(String myId, String boxType) {
		List<iMessage> result = new ArrayList<iMessage>();
		try {
			// findAll's return value replaces the initial list, so a null from it is returned as
			// is; the empty list remains only when the call throws.
			result = db.findAll(Selector.from(iMessage.class)
					.where("myid", "=", myId).and("boxtype", "=", boxType)
					.orderBy("messageid", true));
		} catch (Exception e) {
		}
		return result;
	}

}
