/*
 * Tests FriendDB on a Robolectric application. Rows are kept per owner id, listed in alphabet
 * order with # last, updated in place, and deleted by friend or by owner. The second test checks
 * that ids containing quotes are matched as plain values.
 */
package nornezo.android.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(InstonyTestRunner.class)
public class FriendDBTest {

	/**
	 * Builds a friend owned by myId. The nickname is derived from memberId only so that rows
	 * differ.
	 */
	private static Friend friend(String myId, String memberId, String alphabet) {
		Friend f = new Friend();
		f.setMyId(myId);
		f.setMemberId(memberId);
		f.setAlphabet(alphabet);
		f.setNickname("n" + memberId);
		return f;
	}

	@Test
	public void friendsAreSavedListedUpdatedAndDeletedPerUser() {
		Context context = RuntimeEnvironment.getApplication();
		FriendDB db = new FriendDB(context);
		assertTrue(db.AddFriend(friend("me", "m1", "#")));
		assertTrue(db.AddFriend(friend("me", "m2", "B")));
		assertTrue(db.AddFriend(friend("me", "m3", "A")));
		assertTrue(db.AddFriend(friend("other", "m4", "C")));

		// The other owner's row is not counted.
		assertEquals(3, db.getCount("me"));
		List<Friend> list = db.getFrieldList("me");
		// Listed by alphabet with # last, not in insertion order: m3 (A), m2 (B), m1 (#).
		assertEquals("m3", list.get(0).getMemberId());
		assertEquals("m2", list.get(1).getMemberId());
		assertEquals("m1", list.get(2).getMemberId());
		// The section string joins the owner's letters in the same order.
		assertEquals("A,B,#", db.getSection("me"));

		// a friend read back updates its own row
		Friend read = db.getFriendByMemberId("me", "m2");
		read.setPictureFlag("7");
		// Using a second FriendDB instance shows the change reached the database. The count
		// staying at 3 shows the update adds no row.
		assertTrue(new FriendDB(context).UpdateFriend(read));
		assertEquals(3, db.getCount("me"));
		assertEquals("7", db.getFriendByMemberId("me", "m2").getPictureFlag());

		assertTrue(db.deleteByFriendMemberID("me", "m2"));
		assertNull(db.getFriendByMemberId("me", "m2"));
		assertTrue(db.deleteByMyID("me"));
		assertEquals(0, db.getCount("me"));
		// With no rows left, the section string is still "#".
		assertEquals("#", db.getSection("me"));
		assertEquals(1, db.getCount("other"));
	}

	@Test
	public void valuesAreParametersNotSql() {
		FriendDB db = new FriendDB(RuntimeEnvironment.getApplication());
		db.AddFriend(friend("me", "m1", "A"));
		// The quotes are taken as part of the owner id, so no row matches. deleteByMyID still
		// returns true, and "me" keeps its row.
		assertEquals(0, db.getCount("x' OR '1'='1"));
		assertTrue(db.deleteByMyID("x' OR '1'='1"));
		assertEquals(1, db.getCount("me"));
	}
}
