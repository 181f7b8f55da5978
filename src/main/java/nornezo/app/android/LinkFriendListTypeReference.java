/*
 * Gives fastjson the generic type List<LinkFriend>, so SelectFriendListLoadTask can parse
 * linked-friend JSON into typed objects.
 */
package nornezo.app.android;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

import nornezo.android.entities.LinkFriend;

@SuppressWarnings("unused")
class LinkFriendListTypeReference extends TypeReference<List<LinkFriend>>
{
	final SelectFriendListLoadTask owner;
	LinkFriendListTypeReference(SelectFriendListLoadTask owner)
	{
		this.owner = owner;
	}
}
