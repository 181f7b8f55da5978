/*
 * Tests MessageDB: messages kept per owner and box, listed newest first, the highest id per box,
 * an update that keeps the count, and the three delete calls.
 */
package nornezo.android.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import nornezo.android.data.InstonyTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(InstonyTestRunner.class)
public class MessageDBTest {

	/**
	 * Content is built from the id only so that rows differ. readStatus is left at its default.
	 */
	private static iMessage message(String myId, long messageId, String boxType) {
		iMessage m = new iMessage();
		m.setMyId(myId);
		m.setMessageId(messageId);
		m.setBoxType(boxType);
		m.setContent("c" + messageId);
		return m;
	}

	@Test
	public void messagesAreKeptPerBoxNewestFirst() {
		MessageDB db = new MessageDB(RuntimeEnvironment.getApplication());
		// Null, not zero, while the box is empty.
		assertNull(db.getMaxMessageId("me", "1"));
		assertTrue(db.AddMessage(message("me", 5L, "1")));
		assertTrue(db.AddMessage(message("me", 9L, "1")));
		// Id 7 goes to box 2, so it stays out of box 1's count and list.
		assertTrue(db.AddMessage(message("me", 7L, "2")));

		assertEquals(2, db.getCount("me", "1"));
		List<iMessage> box1 = db.getMessageList("me", "1");
		// Newest first means descending messageId: 9 before 5, whatever order they were added in.
		assertEquals(Long.valueOf(9L), box1.get(0).getMessageId());
		assertEquals(Long.valueOf(5L), box1.get(1).getMessageId());
		assertEquals(9L, db.getMaxMessageId("me", "1").getLong("messageid"));

		// Looked up by id and box, with no owner.
		iMessage read = db.getMessageByMessageId(5L, "1");
		read.setReadStatus(1);
		assertTrue(db.UpdateMessage(read));
		assertEquals(1, db.getMessageByMessageId(5L, "1").getReadStatus());
		assertEquals(2, db.getCount("me", "1"));

		// deleteByMessageID and deleteAllMessage take the box type as an int, where the other
		// calls take a string.
		assertTrue(db.deleteByMessageID(9L, 1));
		assertEquals(1, db.getCount("me", "1"));
		assertTrue(db.deleteAllMessage("me", 2));
		assertEquals(0, db.getCount("me", "2"));
		assertTrue(db.deleteByMyID("me", "1"));
		assertEquals(0, db.getCount("me", "1"));
	}
}
