/*
 * Acts on a tapped friend according to the screen's showType. "1" asks to confirm a connect
 * request. "2" opens SendMessage with the friend serialized to JSON and waits for a result. "3"
 * asks to confirm giving the card named in the screen's intent extras. The tapped member id
 * arrives as memberid and is kept in pendingText; nothing happens when it is null or empty.
 */
package nornezo.app.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;

import nornezo.android.tools.alert.AlertDialogBuilder;

@SuppressWarnings("unused")
class SelectFriendListHandler extends Handler
{
	final SelectFriendList owner;

	SelectFriendListHandler(SelectFriendList owner)
	{
		this.owner = owner;
	}

	/**
	 * 接收并处理消息
	 */
	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			owner.pendingText = msg.getData().getString("memberid");
			if (owner.showType.equals("1"))
			{
				if (owner.pendingText != null && !owner.pendingText.equals(""))
				{
					AlertDialogBuilder builder = new AlertDialogBuilder(owner);
					builder.setMessage("确认请求与该板友连一连吗？");
					builder.setTitle("提示");
					builder.setPositiveButton("确认", new SelectFriendListConfirmListener(this));
					builder.setNegativeButton("取消", new SelectFriendListCancelListener(this));
					builder.create().show();
				}
			} else if (owner.showType.equals("2"))
			{
				if(owner.pendingText != null && !owner.pendingText.equals(""))
				{
					// The position picks the friend to send and must be a valid index into
					// friends; position 0, for example, is the first friend.
					owner.retryCount = msg.getData().getInt("position");
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("messageJson", JSON.toJSONString(owner.friends.get(owner.retryCount)));
					intent.putExtras(bundle);
					intent.setClass(owner, SendMessage.class);
					owner.startActivityForResult(intent, 0);
					owner.overridePendingTransition(R.anim.in_from_right_normal, R.anim.out_to_left_normal);
				}				
			} else if (owner.showType.equals("3"))
			{
				if (owner.pendingText != null && !owner.pendingText.equals(""))
				{
					// The coupon id comes from this screen's launch extras, not from the message,
					// while the dialog text shows the plan name and end date from the same extras.
					owner.selectedFriendId = owner.getIntent().getExtras().getString("coupon_use");
					AlertDialogBuilder builder = new AlertDialogBuilder(owner);
					builder.setMessage("权卡名称:" +owner.getIntent().getExtras().getString("planname") + "\n有效期至:" + owner.getIntent().getExtras().getString("enddate"));
					builder.setTitle("提示");
					builder.setPositiveButton("确认赠送", new SelectFriendListGiftConfirmListener(this));
					builder.setNegativeButton("取消", new SelectFriendListGiftCancelListener(this));
					builder.create().show();
				}	
			}
		} catch (Exception ex)
		{

		}
	}
}
