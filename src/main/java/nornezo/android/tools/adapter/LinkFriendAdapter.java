/*
 * Binds LinkFriend entries to the same row layout as the friend list with the add button hidden,
 * taking head images from FriendImageDB rather than from the entry. getView shows the stored image
 * or a default one and asks the AsyncImageLoader for a new picture when none is stored or the
 * picture flag changed. LinkFriendImageListener places loaded images by position tag. Scroll state
 * pauses and resumes loading, and row taps and long presses send the member id to two separate
 * handlers.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;

import java.util.List;

import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.LinkFriend;
import nornezo.android.tools.AsyncImageLoader;
import nornezo.android.tools.ImageLoadCallback;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class LinkFriendAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Context context;
    private Handler longClickHandler;
    private Handler clickHandler;
    private LayoutInflater inflater = null;
    private AsyncImageLoader imageLoader = null;
    List<LinkFriend> friends = null;
    ListView listView = null;
    /**
     * Shared by all rows; it locates a row by the Integer position tag set in getView.
     */
    ImageLoadCallback imageListener = new LinkFriendImageListener(this);

    public LinkFriendAdapter(ListView listView, List<LinkFriend> friends, Context context, Handler clickHandler, Handler longClickHandler) {
        this.friends = friends;
        this.context = context;
        this.listView = listView;
        this.clickHandler = clickHandler;
        this.longClickHandler = longClickHandler;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new AsyncImageLoader(context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.friends == null) {
            return 0;
        }
        return this.friends.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.friends.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinkFriendViewHolder holder;
        if (convertView != null) {
            // Reused rows keep their LinkFriendViewHolder as the tag, so the lookups by id below
            // run only on inflation.
            holder = (LinkFriendViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.searchbycard_friend_item, (ViewGroup) null);
            holder = new LinkFriendViewHolder();
            holder.addText = (TextView) convertView.findViewById(R.id.tvadd);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname);
            holder.headImage = (ImageView) convertView.findViewById(R.id.imagehead);
            convertView.setTag(holder);
        }
        try {
            LinkFriend link = this.friends.get(position);
            holder.nicknameText.setText(link.getNickname());
            holder.headImage.setTag(Integer.valueOf(position));
            // The layout is shared with FriendAdapter, so the add button is hidden here rather
            // than absent.
            holder.addText.setVisibility(View.GONE);
            // A new FriendImageDB is made and queried on every bind, one lookup per row shown.
            FriendImageDB friendImageDB = new FriendImageDB(this.context);
            DbModel rest = friendImageDB.getFrieldImageByMemberId(link.getMemberId());
            // No stored row: show the default icon, and if the entry has a picture flag request a
            // load, passing 1 to the loader.
            if (rest == null) {
                BitmapDrawable drawable = new BitmapDrawable(Utils.readBitmap(this.context, R.drawable.icon_headimg_default, 2));
                holder.headImage.setImageBitmap(Utils.toRoundBitmap(drawable.getBitmap()));
                if (!link.getPictureFlag().equals("")) {
                    this.imageLoader.loadImage(Integer.valueOf(position), link.getMemberId(), 1, this.imageListener);
                }
            } else {
                holder.headImage.setImageBitmap(Utils.toRoundBitmap(Utils.base64ToBitmap(rest.getString("headimage"))));
                // A stored row shows its image at once; if its pictureflag differs from the
                // entry's, a fresh load is also requested, passing 2, while equal flags request
                // nothing.
                if (!rest.getString("pictureflag").equals(link.getPictureFlag())) {
                    this.imageLoader.loadImage(Integer.valueOf(position), link.getMemberId(), 2, this.imageListener);
                }
            }
            return convertView;
        } catch (Exception e) {
            return convertView;
        }
    }

    public void loadImage() {
        int start = this.listView.getFirstVisiblePosition();
        int end = this.listView.getLastVisiblePosition();
        // With 5 items and a last visible position of 5, end becomes 4, the last data index.
        if (end >= getCount()) {
            end = getCount() - 1;
        }
        this.imageLoader.setLoadLimit(start, end);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is idle, 1 touch scroll and 2 fling; loading is held during either scroll and resumed
        // with a new window once the list stops.
        switch (scrollState) {
            case 0:
                this.imageLoader.unlock();
                loadImage();
                break;
            case 1:
                this.imageLoader.lock();
                break;
            case 2:
                this.imageLoader.lock();
                break;
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Message msgObj = new Message();
            Bundle b = new Bundle();
            b.putInt("position", position);
            b.putString("memberid", this.friends.get(position).getMemberId());
            msgObj.setData(b);
            this.clickHandler.sendMessage(msgObj);
        } catch (Exception e) {
        }
    }

    @Override // android.widget.AdapterView.OnItemLongClickListener
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Message msgObj = new Message();
            Bundle b = new Bundle();
            b.putInt("position", position);
            b.putString("memberid", this.friends.get(position).getMemberId());
            msgObj.setData(b);
            this.longClickHandler.sendMessage(msgObj);
            // Returning true consumes the long press so no item click follows it; failures also
            // return true.
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
