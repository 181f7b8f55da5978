/*
 * Click listener that opens SelectFriendList and passes it the friends Link already has.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;

/**
 * Opens the friend picker in mode "1" (ask a friend to connect); the friends already connected are
 * passed as "linkfriendJson" so the picker leaves them out.
 */
class FriendRow1ClickListener implements View.OnClickListener {
  final Link link;

  FriendRow1ClickListener(Link link) {
    this.link = link;
  }

  @Override
  public void onClick(final View v) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("showtype", "1");
    // link.friends is serialized with fastjson at tap time, so the picker gets the list as of the
    // latest refresh.
    bundle.putString("linkfriendJson", JSON.toJSONString(link.friends));
    intent.putExtras(bundle);
    intent.setClass(link, SelectFriendList.class);
    // Link is not finished, so Back from the picker returns to it.
    link.startActivity(intent);
    link.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
  }
}
