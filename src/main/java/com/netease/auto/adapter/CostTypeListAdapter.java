/*
 * Lists expense categories by title and shows an arrow only on rows the list treats as selectable.
 * isEnabled drives both click handling and the arrow, so the two stay in step.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.model.CostType;

import java.util.List;

public class CostTypeListAdapter extends ArrayAdapter<CostType> {

    private LayoutInflater mInflater;

    public CostTypeListAdapter(Context context, List<CostType> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_cost_type, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.title = (TextView) convertView.findViewById(R.id.list_cost_type_tvTitle);
            holder.arrow = (ImageView) convertView.findViewById(R.id.list_cost_type_arrow);

            convertView.setTag(holder);
        }

        CostType obj = getItem(position);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.title.setText(obj.getTitle());
        // Recomputed on every bind because a recycled row may come from a position on the other
        // side of the cut-off.
        holder.arrow.setVisibility(this.isEnabled(position) ? View.VISIBLE : View.INVISIBLE);

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions 0 through 6 are disabled and show no arrow, and every later position is
        // enabled: position 6 returns false and position 7 true. Adding or reordering categories
        // changes which ones fall past this fixed index.
        return position > 6;
    }

    private class ViewHolder {
        TextView title;
        ImageView arrow;
    }

}
