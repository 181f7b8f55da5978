/*
 * Main-thread handler for the message from ClaimImageLoadRunnable, which first hides the loading
 * view. On success with a non-empty image it shows the big image and stores it in FriendImageDB,
 * along with a compressed small copy at quality 80. It also copies the picture flag into both
 * FriendImageDB and FriendDB. A successful reply with an empty first element shows the stored
 * small head image instead. A failure shows an error image wired to imageClickListener.
 */
package nornezo.app.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendDB;
import nornezo.android.entities.FriendImage;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.utils.Utils;

class ClaimImageHandler extends Handler {
	final ClaimImage image;

	ClaimImageHandler(ClaimImage ClaimImage) {
		this.image = ClaimImage;
	}

	@Override
	public void handleMessage(Message msg) {
		image.loadingLayout.setVisibility(View.GONE);
		image.loadingImage.setAnimation(null);
		// Failure messages carry an empty bundle, so getBoolean falls back to false and the error
		// branch runs.
		boolean sendSuccess = msg.getData().getBoolean("sendSuccess");
		if (sendSuccess) {
			// Judging by how it is stored below, element 0 is the Base64 big image and element 1
			// the picture flag.
			String[] infoArray = msg.getData().getStringArray("info");
			if (!infoArray[0].equals("")) {
				// Marks that the friend's stored image changed during this screen.
				image.dataChanged = true;
				// 显示大头像
				image.imageView.setImageBitmap(Utils
						.base64ToBitmap(infoArray[0]));
				// 保存好友大头像
				FriendImageDB friendImageDB = new FriendImageDB(
						image.getApplicationContext());
				// friendImage is used without a null check, so a FriendImage row for
				// friendMemberId must already exist.
				FriendImage friendImage = friendImageDB
						.getFrieldImageDataByMemberId(image.friendMemberId);
				friendImage.setBigHeadImage(infoArray[0]);
				Utils utils = new Utils();
				Bitmap smallImage = Utils.base64ToBitmap(infoArray[0]);
				Bitmap smallBitmap = utils.compressImage(smallImage, 80, 3);
				friendImage.setHeadImage(Utils
						.bitmapToBase64(smallBitmap, 80));
				friendImage.setPictureFlag(infoArray[1]);
				friendImageDB.UpdateFriendImage(friendImage);
				// 修改好友图片标志
				FriendDB fdb = new FriendDB(image.getApplicationContext());
				// The Friend row is looked up by the owner memberId together with friendMemberId,
				// and it is updated only when found.
				Friend friend = fdb.getFriendByMemberId(image.memberId,
						image.friendMemberId);
				if (friend != null) {
					friend.setPictureFlag(infoArray[1]);
					fdb.UpdateFriend(friend);
				}
			} else {
				FriendImageDB friendImageDB = new FriendImageDB(
						image.getApplicationContext());
				FriendImage frienImage = friendImageDB
						.getFrieldImageDataByMemberId(image.friendMemberId);
				image.imageView.setImageBitmap(Utils.base64ToBitmap(frienImage
						.getHeadImage()));
			}
		} else {
			image.noNetworkImage.setImageResource(R.drawable.icon_error);
			image.noNetworkImage.setVisibility(View.VISIBLE);
			image.noNetworkImage.setOnClickListener(image.imageClickListener);
		}
	}
}
