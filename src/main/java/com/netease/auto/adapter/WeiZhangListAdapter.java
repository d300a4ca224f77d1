/*
 * Binds WeiZhang records to list rows that show an action, a location and a time as plain text.
 * ArrayAdapter holds the data. getView inflates the row layout only when no view is passed in for
 * reuse, keeps the three TextViews in a holder tag, and overwrites all of them for each position.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.model.WeiZhang;

import java.util.List;

public class WeiZhangListAdapter extends ArrayAdapter<WeiZhang> {

    private LayoutInflater mInflater;
    private class ViewHolder
    {
        TextView action;

        TextView location;

        TextView time;
    }

    public WeiZhangListAdapter(Context context, List<WeiZhang> data)
    {
        // Resource id 0 because getView supplies its own row layout.
        super(context, 0, data);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get their TextViews looked up once and cached in the holder; recycled rows skip
        // straight to binding.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.list_item_weizhang,null);
            ViewHolder holder = new ViewHolder();
            holder.action = (TextView)convertView.findViewById(R.id.list_weizhang_tvAction);
            holder.location = (TextView)convertView.findViewById(R.id.list_weizhang_tvLocation);
            holder.time = (TextView)convertView.findViewById(R.id.list_weizhang_tvTime);
            convertView.setTag(holder);
        }
        // All three texts are rewritten so a reused row shows nothing of its previous record.
        WeiZhang wz = getItem(position);
        ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.action.setText(wz.getAction());
        holder.location.setText(wz.getLocation());
        holder.time.setText(wz.getTime());
        return convertView;
    }
}
