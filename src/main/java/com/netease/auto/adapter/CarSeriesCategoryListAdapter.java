/*
 * Drives a grouped list of car series: each group is a pair of a category title and its child
 * rows, and each child row is a map holding a CarSeries under AppConstants.Map_Key_Default_Name.
 * GroupAdapter, built from the pair list, supplies getGroup and getChild. This class only inflates
 * and fills the group header and child row views. Each view kind has its own holder class stored
 * in the tag, and the cast on rebind expects the recycled view to come from the same kind of call.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.model.CarSeries;
import com.netease.ui.adapter.GroupAdapter;
import com.netease.ui.view.LoadingImageView;
import android.util.Pair;

import java.util.List;
import java.util.Map;

public class CarSeriesCategoryListAdapter extends GroupAdapter<String, Map<String, CarSeries>> {

    private LayoutInflater mInflater;

    public CarSeriesCategoryListAdapter(Context context, List<Pair<String, List<Map<String, CarSeries>>>> data) {
        super(data);
        mInflater = LayoutInflater.from(context);
    }

    public View getChildView(int groupPosition, int childPosition, View convertView, ViewGroup parent) {
        ChildViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_car_series, null);
            holder = new ChildViewHolder();

            // bind subviews to holder
            holder.title = (TextView) convertView.findViewById(R.id.select_car_series_tvTitle);
            holder.count = (TextView) convertView.findViewById(R.id.select_car_series_tvCount);
            holder.image = (LoadingImageView) convertView.findViewById(R.id.select_car_series_image);
            holder.image.setLoadingIcon(R.drawable.loading_120_66);

            convertView.setTag(holder);
        }

        // The child map must contain the default-name key; otherwise obj is null and the first
        // setText throws.
        Map<String, CarSeries> ent = getChild(groupPosition, childPosition);
        CarSeries obj = ent.get(AppConstants.Map_Key_Default_Name);
        holder = (ChildViewHolder) convertView.getTag();

        // load obj data into holder
        holder.title.setText(obj.getTitle());
        // The count is wrapped in full-width parentheses followed by a fixed label, so a count of
        // 12 shows "（12款车型）".
        holder.count.setText("（" + obj.getCount() + "款车型）");
        // Unlike the flat series list, this image request carries no size string.
        holder.image.setLoadingDrawable(obj.getImageURL());

        return convertView;
    }

    public View getGroupView(int groupPosition, View convertView, ViewGroup parent) {
        GroupViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_car_series_category, null);
            holder = new GroupViewHolder();

            // bind subviews to holder
            holder.group = (TextView) convertView.findViewById(R.id.select_car_series_category_tvTitle);

            convertView.setTag(holder);
        }

        holder = (GroupViewHolder) convertView.getTag();

        // load obj data into holder
        holder.group.setText(getGroup(groupPosition));

        return convertView;
    }

    private class ChildViewHolder {
        TextView title;
        TextView count;
        LoadingImageView image;
    }

    private class GroupViewHolder {
        TextView group;
    }

}
