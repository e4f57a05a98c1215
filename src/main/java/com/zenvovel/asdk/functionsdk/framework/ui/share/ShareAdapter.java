/*
 * Feeds share items to the share dialog's grid, with one cell per item showing its label and icon.
 * It reads the list it was given rather than a copy. Cells are inflated only when no recycled view
 * is offered. A Holder stored in the cell's tag caches the two child views, so rebinding a reused
 * cell skips the lookups by resource name.
 */
package com.zenvovel.asdk.functionsdk.framework.ui.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.plugins.core.util.ResIdUtil;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private Context context;
    private List<ShareItem> list;

    public ShareAdapter(Context context, List<ShareItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever items before it are added
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder holder;
        // convertView is null when no recycled cell is available, and only then is the layout
        // inflated and its children looked up.
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(context).inflate(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_share", "layout"), parent, false);
            holder.iv = view.findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_share_iv", "id"));
            holder.tv = view.findViewById(ResIdUtil.getIdentifier(context, "zenvovel_asdk_plugin_item_share_tv", "id"));
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (Holder) view.getTag();
        }
        ShareItem shareItem = list.get(position);
        holder.tv.setText(shareItem.getContent());
        // A drawable id of zero or less means the item has no icon, and a recycled view's old
        // icon is cleared.
        if (shareItem.getDrawableResId() > 0) {
            holder.iv.setImageResource(shareItem.getDrawableResId());
        } else {
            holder.iv.setImageDrawable(null);
        }
        return view;
    }

    /**
     * The two child views of one cell, cached in the cell's tag.
     */
    private class Holder {
        ImageView iv;
        TextView tv;
    }
}
