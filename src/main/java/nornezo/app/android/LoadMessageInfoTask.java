/*
 * Fetches a message's full content on a worker thread and posts it to MessageDetail.loadHandler. A
 * non-null result array carries the content at index 0 and a remark at index 1, sent with
 * getSuccess true. A null result or any exception posts an empty bundle, which reads as failure.
 */
package nornezo.app.android;

import android.os.Bundle;
import android.os.Message;

import nornezo.android.data.MemberWebService;

/**
 * 执行查询信息内容子线程
 */
class LoadMessageInfoTask implements Runnable {
	
	final MessageDetail messageDetail;
	LoadMessageInfoTask(MessageDetail messageDetail){
		this.messageDetail = messageDetail;
	}
	@Override
	public void run() {
		try {
			MemberWebService service = new MemberWebService(messageDetail.getApplicationContext());
			// If the array has fewer than two entries, the index access throws and the failure
			// message is sent instead.
			String[] result = service.GetMessageInfo(String.valueOf(messageDetail.messageId),messageDetail.boxType);
			if(result!=null){
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putBoolean("getSuccess", true);
				data.putString("content", result[0]);
				data.putString("remark", result[1]);
				msg.setData(data);
				messageDetail.loadHandler.sendMessage(msg);
			}else{
				Message msg = new Message();
				Bundle data = new Bundle();
				msg.setData(data);
				messageDetail.loadHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			Message msg = new Message();
			Bundle data = new Bundle();
			msg.setData(data);
			messageDetail.loadHandler.sendMessage(msg);
		}
	}
	
}
