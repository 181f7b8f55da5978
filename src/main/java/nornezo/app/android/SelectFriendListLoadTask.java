/*
 * Rebuilds the owner's friend list on a worker thread from the local FriendDB for the current
 * member. Friends named in linkFriendJson are removed. It then builds the letter bar and
 * per-letter counts and signals indexHandler by code: 12 after a build, 15 when removal leaves no
 * friends, and 16 when the database holds none.
 */
package nornezo.app.android;

import com.alibaba.fastjson.JSON;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.entities.LinkFriend;
import nornezo.android.utils.Utils;

/**
 * 读取分组会员信息任务处理类<br>
 */
class SelectFriendListLoadTask implements Runnable
{
	final SelectFriendList owner;
	SelectFriendListLoadTask(SelectFriendList owner)
	{
		this.owner = owner;
	}
	/**
	 * 执行读取分组会员信息
	 */
	@Override
	public void run()
	{
		try
		{
			// Clearing first lets a repeated run start from an empty list.
			owner.friends.clear();
			owner.sectionPositions = null;
			FriendDB friendDB = new FriendDB(owner.getApplicationContext());
			List<Friend> storedFriends = friendDB.getFrieldList(new Utils().getJMMemberId(owner.getApplicationContext()));
			if (storedFriends != null && storedFriends.size() > 0)
			{
				owner.friends.addAll(storedFriends);

				if (!owner.linkFriendJson.equals("[]"))
				{	                
					List<LinkFriend> linkFriends = JSON.parseObject(owner.linkFriendJson, new LinkFriendListTypeReference(this));		
					if (linkFriends.size() > 0)
					{
						for (LinkFriend linkFriend : linkFriends)
						{
							for (int j = 0; j < owner.friends.size(); j++)
							{
								if (linkFriend.getMemberId().equals(owner.friends.get(j).getMemberId()))
								{
									owner.friends.remove(j);
								}
							}
						}
					}
					if (owner.friends.size() == 0)
						owner.indexHandler.sendEmptyMessage(15);
				}
				
				// 生成字母索引
				String letters = owner.buildLetterIndex(owner.friends);
				// letters is comma-separated; the joined form lets indexOf map an alphabet to its
				// bar position. For example, "A,B,D" becomes "ABD", and B maps to 1.
				owner.letterArray = letters.split(",");
				owner.letterBar.letters = owner.letterArray;
				owner.letters = letters.replace(",", "");		
				owner.sectionPositions = new int[owner.letterArray.length];

				for (Friend friend : owner.friends)
				{
					String letter = friend.getAlphabet();
					int pos = owner.letters.indexOf(letter);
					// Each slot counts the friends under that letter; it is not an offset.
					owner.sectionPositions[pos]++;
				}
				owner.indexHandler.sendEmptyMessage(12);
			} else
			{
				owner.indexHandler.sendEmptyMessage(16);
			}
		} catch (Exception ex)
		{
			
		}
	}
}
