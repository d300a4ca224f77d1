/*
 * Lists car types, filling each row with the type's title, engine, gearbox and price text straight
 * from the model. A row view is inflated once and its four text views are cached in a ViewHolder
 * stored as the view's tag, so a recycled row only needs its texts set again.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.model.CarType;

import java.util.List;

public class CarTypeListAdapter extends ArrayAdapter<CarType> {

    private LayoutInflater mInflater;

    public CarTypeListAdapter(Context context, List<CarType> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A non-null convertView is a row this adapter inflated earlier and it already carries its
        // holder, so the view lookups are skipped.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_car_type, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.title = (TextView) convertView.findViewById(R.id.list_car_type_tvTitle);
            holder.engine = (TextView) convertView.findViewById(R.id.list_car_type_tvEngine);
            holder.gearbox = (TextView) convertView.findViewById(R.id.list_car_type_tvGearbox);
            holder.price = (TextView) convertView.findViewById(R.id.list_car_type_tvPrice);

            convertView.setTag(holder);
        }

        CarType obj = getItem(position);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.title.setText(obj.getTitle());
        holder.engine.setText(obj.getEngine());
        holder.gearbox.setText(obj.getGearbox());
        holder.price.setText(obj.getPrice());

        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView engine;
        TextView gearbox;
        TextView price;
    }

}
