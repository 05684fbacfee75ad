/*
 * Feeds a list or grid with consultation classes, one item_consult row per ConsultClass. setItems
 * replaces the backing list and asks the view to redraw. getView then inflates a new row or reuses
 * an old one, keeping its child views in a ConsultViewHolder stored in the view's tag. Each row
 * shows either the 更多 entry or a class name with its logo, plus an unread badge fed from
 * MessageCounter.
 */
package cn.gov.draromex.trs.bmapp.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.model.ClassListResponse.ConsultClass;

import com.bumptech.glide.Glide;
import com.lilac.lib.util.MessageCounter;

import java.util.ArrayList;
import java.util.List;

public class ConsultAdapter extends BaseAdapter {

    List<ConsultClass> items = new ArrayList<>();
    Context context;

    public ConsultAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept by reference, not copied. It must not be null, because getCount reads its
     * size.
     */
    public void setItems(List<ConsultClass> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getClassAt(position);
    }

    public ConsultClass getClassAt(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultViewHolder holder = null;
        // Only a freshly inflated row pays for the findViewById calls; a recycled row gets the
        // same holder back from its tag.
        if (convertView == null) {
            holder = new ConsultViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_consult, parent, false);
            holder.title = convertView.findViewById(R.id.tv_consult);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            holder.unreadBadge = convertView.findViewById(R.id.unread_msg_number);
            convertView.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
        }
        // Each branch sets the icon, and clears it when logo is empty, so a recycled row never
        // keeps the image of the item it showed before.
        if (getClassAt(position).isMore) {
            holder.title.setText("更多");
            holder.icon.setImageResource(R.mipmap.ic_consult_more);
        } else {
            holder.title.setText(getClassAt(position).class_name);

            if (!TextUtils.isEmpty(getClassAt(position).logo))
                Glide.with(context).load(getClassAt(position).logo).asBitmap().into(holder.icon);
            else
                holder.icon.setImageDrawable(null);
        }


        //显示未读信息数
        if (MessageCounter.getUnreadCount() > 0 && getClassAt(position).type == 2) {
            // Counts above 99 collapse to "...": 150 shows "..." and 99 shows "99". The badge
            // appears only on type 2 items, and INVISIBLE keeps its space in the layout.
            if (MessageCounter.getUnreadCount() > 99) {
                holder.unreadBadge.setText("...");
            } else {
                holder.unreadBadge.setText(String.valueOf(MessageCounter.getUnreadCount()));
            }
            holder.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ConsultViewHolder {
        TextView title;
        ImageView icon;
        TextView unreadBadge;
    }
}
