/*
 * Binds Module items to list rows, each showing a title, a count text and an icon resource.
 * ArrayAdapter keeps the data. getView inflates the row layout once per new view, caches its three
 * child views in a holder tag, and refills them from the module at each position.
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
import com.netease.auto.model.Module;

import java.util.List;

public class ModuleListAdapter extends ArrayAdapter<Module> {

    private LayoutInflater mInflater;
    private class ViewHolder
    {
        ImageView image;

        TextView count;

        TextView title;
    }

    public ModuleListAdapter(Context context, List<Module> data)
    {
        // Resource id 0 because the row layout is inflated here rather than by the superclass.
        super(context, 0, data);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no row is available for reuse, so the layout is built and its
        // views cached in the holder.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.list_item_module,null);
            ViewHolder holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.module_tvTitle);
            holder.count = (TextView)convertView.findViewById(R.id.module_tvCount);
            holder.image = (ImageView)convertView.findViewById(R.id.module_image);
            convertView.setTag(holder);
        }
        // All three fields are set on every call, since a recycled row still shows the previous
        // module's values.
        Module module = getItem(position);
        ViewHolder holder = (ViewHolder)convertView.getTag();
        holder.title.setText(module.getTitle());
        holder.count.setText(module.getCountText());
        holder.image.setImageResource(module.getIconId());
        return convertView;
    }
}
