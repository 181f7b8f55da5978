/*
 * Switches from AddFriend to SearchFriendByCard with a slide animation. AddFriend is finished so
 * that Back does not return to it.
 */
package nornezo.app.android;

import android.content.Intent;
import android.view.View;

class OpenSearchFriendListener
  implements View.OnClickListener
{
  final AddFriend addFriend;

  OpenSearchFriendListener(AddFriend paramAddFriend)
  {
    this.addFriend = paramAddFriend;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.addFriend, SearchFriendByCard.class);
    this.addFriend.startActivity(localIntent);
    this.addFriend.finish();
    this.addFriend.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
