/*
 * Binds iMessage entries to message rows in an XListView: sender name, content, an unread label, a
 * type icon, a date and a head image. System message types use a fixed icon; the others take the
 * sender's head image from FriendImageDB and ask the AsyncImageLoader for a new one when none is
 * stored or the picture flag changed, with MessageImageListener placing results by position tag.
 * listType changes how the unread label and clicks behave, scrolling pauses loading, and item
 * clicks and long presses send the message id to two handlers after shifting positions down by
 * one.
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
import android.widget.TextView;

import com.lidroid.xutils.db.table.DbModel;

import java.util.List;

import nornezo.android.entities.FriendImageDB;
import nornezo.android.entities.iMessage;
import nornezo.android.tools.AsyncImageLoader;
import nornezo.android.tools.ImageLoadCallback;
import nornezo.android.tools.xlistview.XListView;
import nornezo.android.utils.Utils;
import nornezo.app.android.R;

public class MessageAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Context context;
    private Handler longClickHandler;
    private Handler clickHandler;
    /**
     * Package-visible so MessageImageListener can search it for the row tagged with a loaded
     * image's position.
     */
    XListView listView;
    private LayoutInflater inflater = null;
    private AsyncImageLoader imageLoader = null;
    /**
     * Only "1" and "2" are tested; any other value shows unread labels and leaves read status
     * unchanged on click.
     */
    private String listType;
    private List<iMessage> messages = null;
    ImageLoadCallback imageListener = new MessageImageListener(this);

    public MessageAdapter(XListView listView, List<iMessage> messages, Context context, Handler clickHandler, Handler longClickHandler, String listType) {
        this.context = context;
        this.messages = messages;
        this.listView = listView;
        this.clickHandler = clickHandler;
        this.longClickHandler = longClickHandler;
        this.listType = listType;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new AsyncImageLoader(context);
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (this.messages == null) {
            return 0;
        }
        return this.messages.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int arg0) {
        return this.messages.get(arg0);
    }

    @Override // android.widget.Adapter
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // Reused rows carry their MessageViewHolder as the tag, so the six lookups by id run only
        // on inflation.
        if (convertView != null) {
            holder = (MessageViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.inmessage_listview_item, (ViewGroup) null);
            holder = new MessageViewHolder();
            holder.headImage = (ImageView) convertView.findViewById(R.id.imagehead);
            holder.nicknameText = (TextView) convertView.findViewById(R.id.tvnickname);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.imagestatus);
            holder.titleText = (TextView) convertView.findViewById(R.id.tvtitle);
            holder.dateText = (TextView) convertView.findViewById(R.id.tvdate);
            holder.readStatusText = (TextView) convertView.findViewById(R.id.tvreadstatus);
            convertView.setTag(holder);
        }
        try {
            // Tagging is the first step in the try, so even a row whose later binding throws
            // carries its current position for MessageImageListener.
            holder.headImage.setTag(Integer.valueOf(position));
            iMessage loc = this.messages.get(position);
            holder.nicknameText.setText(loc.getNickname());
            holder.titleText.setText(loc.getContent());
            // The unread label is hidden when the message has been read or when listType is "2".
            if (loc.getReadStatus() > 0 || this.listType.equals("2")) {
                holder.readStatusText.setVisibility(View.GONE);
            } else {
                holder.readStatusText.setVisibility(View.VISIBLE);
            }
            // Made visible first because a reused row may have had it hidden by an earlier message
            // of another type.
            holder.statusImage.setVisibility(View.VISIBLE);
            // Types 1, 3 and 4 each get their own icon; every other type hides it, so types 0 and
            // 5 show no status icon.
            if (loc.getMessageType().equals("1")) {
                holder.statusImage.setImageBitmap(Utils.readBitmap(this.context, R.drawable.icon_msg_type_friend, 2));
            } else if (loc.getMessageType().equals("3")) {
                holder.statusImage.setImageBitmap(Utils.readBitmap(this.context, R.drawable.icon_msg_type_connect, 2));
            } else if (loc.getMessageType().equals("4")) {
                holder.statusImage.setImageBitmap(Utils.readBitmap(this.context, R.drawable.icon_msg_type_quanka, 2));
            } else {
                holder.statusImage.setVisibility(View.GONE);
            }
            // Types "0" and "5" show the system head image. The date text is filled only in the
            // other branch and cleared here.
            if (loc.getMessageType().equals("0") || loc.getMessageType().equals("5")) {
                holder.dateText.setText("");
                BitmapDrawable drawable = new BitmapDrawable(Utils.readBitmap(this.context, R.drawable.icon_headimg_system, 2));
                holder.headImage.setImageBitmap(Utils.toRoundBitmap(drawable.getBitmap()));
            } else {
                // Non-system messages: one FriendImageDB query by member id per bind.
                FriendImageDB friendImageDB = new FriendImageDB(this.context);
                DbModel rest = friendImageDB.getFrieldImageByMemberId(loc.getMemberId());
                // No stored image: default icon, plus a load passing 1 when the message has a
                // picture flag.
                if (rest == null) {
                    BitmapDrawable drawable2 = new BitmapDrawable(Utils.readBitmap(this.context, R.drawable.icon_headimg_default, 2));
                    holder.headImage.setImageBitmap(Utils.toRoundBitmap(drawable2.getBitmap()));
                    if (!loc.getPictureFlag().equals("")) {
                        this.imageLoader.loadImage(Integer.valueOf(position), loc.getMemberId(), 1, this.imageListener);
                    }
                } else {
                    holder.headImage.setImageBitmap(Utils.toRoundBitmap(Utils.base64ToBitmap(rest.getString("headimage"))));
                    // A stored image is shown at once; a differing pictureflag also requests a
                    // fresh load, passing 2.
                    if (!rest.getString("pictureflag").equals(loc.getPictureFlag())) {
                        this.imageLoader.loadImage(Integer.valueOf(position), loc.getMemberId(), 2, this.imageListener);
                    }
                }
                // Formatted with the pattern MM-dd HH:mm, month and day followed by 24-hour time.
                holder.dateText.setText(Utils.FormatDate(loc.getCreateDate(), "MM-dd HH:mm"));
            }
            return convertView;
        } catch (Exception e) {
            return convertView;
        }
    }

    public void loadImage() {
        int start = this.listView.getFirstVisiblePosition();
        int end = this.listView.getLastVisiblePosition();
        // With 8 messages and a last visible position of 9, end becomes 7, the last data index.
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
            // Only list type 1 marks the message read on click; the change is made on the entry,
            // and the label disappears when the row is next bound.
            if (this.listType.equals("1")) {
                this.messages.get(position - 1).setReadStatus(1);
            }
            Message msgObj = new Message();
            Bundle b = new Bundle();
            // Click positions are taken as one higher than the data index, so position 3 maps to
            // message 2; position 0 gives index -1, whose get throws and is swallowed, so nothing
            // is sent.
            b.putInt("position", position - 1);
            b.putLong("messageid", this.messages.get(position - 1).getMessageId());
            b.putString("memberid", this.messages.get(position - 1).getMemberId());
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
            // Same shift by one as onItemClick; true is returned even on failure, so the long
            // press is always consumed.
            b.putInt("position", position - 1);
            b.putLong("messageid", this.messages.get(position - 1).getMessageId());
            msgObj.setData(b);
            this.longClickHandler.sendMessage(msgObj);
            return true;
        } catch (Exception e) {
            return true;
        }
    }
}
