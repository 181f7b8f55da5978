/*
 * Binds Friend entries to rows showing a nickname, a round head image and an add button, and
 * pauses image loading while the list scrolls. getView shows a head image decoded from the entry's
 * base64 string or a default one, and asks the AsyncImageLoader for a picture when none is cached
 * yet. FriendImageListener later places that picture in the row found by its position tag and
 * caches it on the entry. Taps on the add button reach clickHandler through FriendClickListener.
 */
package nornezo.android.tools.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import nornezo.android.entities.Friend;
import nornezo.android.tools.AsyncImageLoader;
import nornezo.android.tools.ImageLoadCallback;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class FriendAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private Context context;
    Handler clickHandler;
    private LayoutInflater inflater = null;
    private AsyncImageLoader imageLoader = null;
    List<Friend> friends = null;
    ListView listView = null;
    /**
     * One callback shared by all rows; it finds the target row through the position tag that
     * getView sets on the head image.
     */
    ImageLoadCallback imageListener = new FriendImageListener(this);

    public FriendAdapter(ListView listView, List<Friend> friends, Context context, Handler clickHandler) {
        this.friends = friends;
        this.context = context;
        this.listView = listView;
        this.clickHandler = clickHandler;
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
        FriendViewHolder holder;
        // Reused rows carry their FriendViewHolder as the view tag, so lookups by id run only when
        // a row is first inflated.
        if (convertView != null) {
            holder = (FriendViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.searchbycard_friend_item, (ViewGroup) null);
            holder = new FriendViewHolder();
            holder.addText = (TextView) convertView.findViewById(R.id.tvadd);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname);
            holder.headImage = (ImageView) convertView.findViewById(R.id.imagehead);
            convertView.setTag(holder);
        }
        try {
            final Friend link = this.friends.get(position);
            holder.nicknameText.setText(link.getNickname());
            // FriendImageListener looks rows up by this tag; once a row is reused for another
            // position, a late image for the old position no longer finds it.
            holder.headImage.setTag(Integer.valueOf(position));
            holder.addText.setOnClickListener(new FriendClickListener(this, position, link));
            // The entry's getAlphabet string is decoded as base64 image data, so an empty value
            // means no image is cached and the default icon is shown.
            if (link.getAlphabet().equals("")) {
                BitmapDrawable drawable = new BitmapDrawable(Utils.readBitmap(this.context, R.drawable.icon_headimg_default, 2));
                holder.headImage.setImageBitmap(Utils.toRoundBitmap(drawable.getBitmap()));
            } else {
                holder.headImage.setImageBitmap(Utils.toRoundBitmap(Utils.base64ToBitmap(link.getAlphabet())));
            }
            // A load is requested only when the friend has a picture flag and nothing is cached;
            // once the listener stores the image, later binds decode it instead.
            if (!link.getPictureFlag().equals("") && link.getAlphabet().equals("")) {
                this.imageLoader.loadImage(Integer.valueOf(position), link.getMemberId(), 0, this.imageListener);
            }
            return convertView;
        } catch (Exception e) {
            return convertView;
        }
    }

    public void loadImage() {
        int start = this.listView.getFirstVisiblePosition();
        int end = this.listView.getLastVisiblePosition();
        // The end is clamped to the last data index; with 10 items and a last visible position of
        // 11, end becomes 9.
        if (end >= getCount()) {
            end = getCount() - 1;
        }
        this.imageLoader.setLoadLimit(start, end);
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // States 0, 1 and 2 are idle, touch scroll and fling: loading is held during either kind
        // of scrolling and resumed with a new window once the list stops.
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
}
