/*
 * Handles broadcasts from a push service, chosen by the "action" extra. For action 10001, the
 * payload bytes are parsed as JSON and a "type" is stored in the same bundle: 1 with a url for
 * messagetype "-1", 2 with the raw JSON and memberid otherwise, and 0 with an empty url when there
 * is no payload. The bundle then goes to dispatchMessage. For action 10002, the client id is
 * stored and, when isSign returns false, a GeTuiCodeUpdateThread is started with it.
 * dispatchMessage first brings an already running task of this app to the front, then opens
 * ShowNotify, Splash or MessageDetail depending on the type and whether the app was running.
 */
package nornezo.app.android;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import org.json.JSONObject;

import nornezo.android.utils.Utils;

public class GeTuiReceiver extends BroadcastReceiver{

	/**
	 * Set on each onReceive and read by dispatchMessage to recognise this app's tasks.
	 */
	private String packageName;

	/**
	 * The incoming extras bundle is reused: fields added here travel on to the activities started
	 * by dispatchMessage.
	 */
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		this.packageName = context.getPackageName();//获取包名
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action"))
		{
			case 10001: //个推接收消息
				byte[] payload = bundle.getByteArray("payload");    //第三方向个推平台发送消息内容，以byte[]的格式返回。
				if (payload != null) 
				{
					// Decodes with the platform default charset.
					String content = new String(payload);
					//JSON串提取字段
					try {
						JSONObject json = new JSONObject(content);
						//透传消息类型
						String messagetype = json.getString("messagetype");
						// If the JSON fails to parse, the exception is swallowed and no type is
						// put. dispatchMessage then reads 0, the getInt default, and takes the url
						// path.
						if(messagetype.equals("-1"))
						{
							//打开网址
							String url = json.getString("content");
							bundle.putString("url", url);
							bundle.putInt("type", 1);
						}else
						{
							//消息内容
							bundle.putString("messageJson", content);
							bundle.putString("memberid", json.getString("memberid"));
							bundle.putInt("type", 2);
						}
					} catch (Exception e) {
					}
				}else
				{
					// A payload-less message is marked type 0 with an empty url, so
					// dispatchMessage only launches Splash when the app is not running.
					bundle.putInt("type", 0);
					bundle.putString("url", "");
				}
				dispatchMessage(context, bundle);
				break;
			case 10002: //返回clientId
				String clientId = bundle.getString("clientid");
				new Utils().setGTID(context, clientId);
				// The update thread is started only when isSign returns false.
				if(!new Utils().isSign(context))
				{
					new GeTuiCodeUpdateThread(this, context, clientId).start();
				}
			    break;
			default:
			    break;
		}
	}

	/**
	 * bundle中的type:
	 * 		0,无消息内容，url=""
	 *      1,接收到APP跳转消息
	 *      2,接收到消息
	 */
	private void dispatchMessage(Context context, Bundle bundle) 
	{
		// Example: if the app's task is on top, its top activity is reopened and a type-1 url
		// opens ShowNotify with showtype "2". If no such task exists, Splash opens with showtype
		// "1".
		boolean isAppRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 100 running tasks are inspected. A task counts as this app only when both
		// its top and base activities are in this package.
		List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo info : list) {
			ComponentName topActivity = info.topActivity;
			if (topActivity.getPackageName().equals(packageName) && info.baseActivity.getPackageName().equals(packageName)) 
			{
				isAppRunning = true;
				try {
					Class<?> forName = Class.forName(info.topActivity.getClassName());
					Intent newIntent = new Intent(context, forName);
					// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
					// context. SINGLE_TOP reuses the top instance rather than stacking a copy.
					newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(newIntent);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				// Stops at the first matching task.
				break;
			}
		}
		
		int type = bundle.getInt("type");
		// Types 0 and 1 share this path. A non-empty url always opens a screen. An empty url opens
		// Splash only when the app was not running.
		if((type == 0)||(type == 1))
		{
			//跳转URL
			String url = bundle.getString("url");
			if(!Utils.isEmpty(url))
			{
				if (isAppRunning)
				{
					//应用运行中，跳转url
					Intent i = new Intent(context, ShowNotify.class);
					bundle.putString("showtype", "2");
					bundle.putString("url", url);
					i.putExtras(bundle);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(i);
				}else
				{
					//启动界面(跳转到闪屏界面，跳转url)
					Intent launchIntent = new Intent(context, Splash.class);
					bundle.putString("showtype", "1");
					bundle.putString("url", url);
					launchIntent.putExtras(bundle);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				}
			}else
			{
				if (!isAppRunning)
				{
					//启动界面(跳转到闪屏界面)
					Intent launchIntent = new Intent(context, Splash.class);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(launchIntent);
				}	
			}				
					
		}else if(type == 2)
		{
			// 接收到指定的消息，
			String memberid = bundle.getString("memberid");
			// 处理的前提，推送的memberid与登录的memberid一致 且 用户已经登录
			if(((!new Utils().isSign(context))&&(new Utils().getJMMemberId(context).equals(Utils.JM(memberid)))) || (memberid.equals("0")))
			{
				// Reached when isSign is false and the stored member id equals Utils.JM applied to
				// the pushed memberid, or when the pushed memberid is "0".
				if(isAppRunning)
				{
					//显示推送消息
					Intent showNotify = new Intent(context,MessageDetail.class);
					bundle.putString("showtype", "3");
					bundle.putString("boxtype", "1");
					bundle.putString("messageJson", bundle.getString("messageJson"));
					showNotify.putExtras(bundle);
					showNotify.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(showNotify);
				}else
				{
					 // When the app is not running, Splash receives the message instead, with
					 // showtype "2" and boxtype "1".
					 Intent launchIntent = new Intent(context,Splash.class);
					 bundle.putString("showtype", "2");
					 bundle.putString("boxtype", "1");
					 bundle.putString("messageJson",bundle.getString("messageJson"));
		             launchIntent.putExtras(bundle);
		             launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		             context.startActivity(launchIntent);
				}
				
			}
		}
	}
}
