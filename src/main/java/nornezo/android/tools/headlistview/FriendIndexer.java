/*
 * Backs a PinnedHeaderListView of friends. getView binds each Friend row, shows a letter title
 * only on the first row of its section, and fills the avatar from a local image database or
 * through the async loader. One FriendAdapter answers section lookups for both the rows and the
 * pinned header. Scroll callbacks drive the header and pause the loader while the list moves.
 * Clicks are sent to the handler as messages.
 */
package nornezo.android.tools.headlistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.entities.FriendImageDB;
import nornezo.android.tools.AsyncImageLoader;
import nornezo.android.tools.ImageLoadCallback;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class FriendIndexer extends BaseAdapter implements OnScrollListener,
		OnItemClickListener, PinnedHeaderAdapter {

	private LayoutInflater inflater;
	private List<Friend> friends;
	private FriendAdapter indexer;
	private int lastStatePosition = -1;
	private Context context;
	/**
	 * Package-visible so ViewImageListener can find a row by its tag.
	 */
	PinnedHeaderListView listView;
	private Handler handler;
	private AsyncImageLoader imageLoader;

	public FriendIndexer(PinnedHeaderListView listView, List<Friend> friends,
			FriendAdapter indexer, Context context, Handler handler) {
		this.friends = friends;
		this.indexer = indexer;
		this.context = context;
		this.listView = listView;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		imageLoader = new AsyncImageLoader(context);
	}

	/**
	 * alpha is not used here. An out-of-range position gives section -1, and indexing with it
	 * throws. The catch then leaves the header's previous title in place.
	 */
	public void configurePinnedHeader(View header, int position, int alpha) {
		try {
			int section = indexer.getSectionForPosition(position);
			String title = (String) indexer.getSections()[section];

			((TextView) header.findViewById(R.id.group_title)).setText(title);
		} catch (Exception ex) {

		}
	}

	public int getCount() {
		return this.friends == null ? 0 : this.friends.size();
	}

	public Object getItem(int position) {
		return this.friends.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/*
	 * Important to implement this method properly so that ListView figures out
	 * which header to push up or down a few pixels.
	 * 0 = hidden, 1 = visible, 2 = pushed up by the next section.
	 */
	public int getPinnedHeaderState(int position) {
		if (position < 0) {
			return 0;
		}

		if (lastStatePosition != -1 && lastStatePosition == position) {
			return 0;
		}

		lastStatePosition = -1;

		// Example with starts {0,2,5}: position 1 is in section 0, the next section starts at 2,
		// and 1 is its last row, so the state is 2 and the header gets pushed up.
		int section = indexer.getSectionForPosition(position);
		int nextSectionPosition = indexer.getPositionForSection(section + 1);
		if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
			return 2;
		}

		return 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;

		// Recycled rows keep their holder in the view tag, so the lookups run only once for each
		// inflated row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.select_friend_item, null);
			holder = new GroupViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.group_title);
			holder.nickname = (TextView) convertView
					.findViewById(R.id.nickname);
			holder.avatar = (ImageView) convertView.findViewById(R.id.imagehead);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		try {
			Friend friend = this.friends.get(position);
			int section = indexer.getSectionForPosition(position);
			// Only the first row of a section shows its letter title, so the list reads as grouped
			// blocks.
			if (indexer.getPositionForSection(section) == position) {
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(friend.getAlphabet());
			} else {
				holder.title.setVisibility(View.GONE);
			}

			holder.nickname.setText(friend.getNickname());
			// The position tag is how the image callback finds this avatar later; recycling
			// overwrites it, so a stale load cannot reach a reused row.
			holder.avatar.setTag(position);
			
			// The image database is queried on every bind.
			FriendImageDB frieldImageDB = new FriendImageDB(context);
			DbModel imageModel = frieldImageDB.getFrieldImageByMemberId(friend.getMemberId());
			// With no stored image, a round default picture is shown. The loader is asked, with
			// mode 1, only when the friend's picture flag is non-empty.
			if(imageModel == null){
				Bitmap defaultImage = Utils.readBitmap(context, R.drawable.icon_headimg_default,2);
				holder.avatar.setImageBitmap(Utils.toRoundBitmap(new BitmapDrawable(defaultImage).getBitmap()));
				if(!friend.getPictureFlag().equals(""))
					imageLoader.loadImage(position, friend.getMemberId(),1,imageCallback);
			}else{
				holder.avatar.setImageBitmap(Utils.toRoundBitmap(Utils.base64ToBitmap(imageModel.getString("headimage"))));
				if(!imageModel.getString("pictureflag").equals(friend.getPictureFlag()))
					imageLoader.loadImage(position, friend.getMemberId(),2,imageCallback);
			}
			

		} catch (Exception ex) {

		}

		return convertView;
	}

	/**
	 * A field initializer, so it runs before the constructor body. The listener only stores this
	 * adapter, so listView may still be null at that point.
	 */
	ImageLoadCallback imageCallback = new ViewImageListener(
			this);

	public void loadImage() {
		int firstVisible = listView.getFirstVisiblePosition();
		int lastVisible = listView.getLastVisiblePosition();
		// Clamps the range to real rows, for example a count of 10 and a last visible position of
		// 12 give 9.
		if(lastVisible>= getCount())
			lastVisible = getCount() - 1;
		imageLoader.setLoadLimit(firstVisible, lastVisible);
	}

	/**
	 * The handler receives a Message whose bundle holds "position" and "memberid". If the lookup
	 * fails, the exception is swallowed and nothing is sent.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putString("memberid", this.friends.get(position).getMemberId());
			msg.setData(bundle);
			handler.sendMessage(msg);
		} catch (Exception ex) {

		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Re-evaluates the pinned header for the new first visible row on every scroll step.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The loader is locked during touch scrolling and flinging. At idle it is unlocked and
		// given the visible range through loadImage.
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			imageLoader.unlock();
			loadImage();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			imageLoader.lock();
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			imageLoader.lock();
			break;
		default:
			break;
		}

	}

}
