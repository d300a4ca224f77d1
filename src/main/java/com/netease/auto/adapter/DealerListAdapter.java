/*
 * Lists dealers, showing each one's full name and two price texts taken straight from the model.
 * Rows are inflated once and recycled through a ViewHolder stored as the view's tag, so each bind
 * only resets the three text views.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.model.Dealer;

import java.util.List;

public class DealerListAdapter extends ArrayAdapter<Dealer> {

    private LayoutInflater mInflater;

    public DealerListAdapter(Context context, List<Dealer> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_dealer, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.name = (TextView) convertView.findViewById(R.id.list_dealer_tvName);
            holder.price2 = (TextView) convertView.findViewById(R.id.list_dealer_tvPrice2);
            holder.price = (TextView) convertView.findViewById(R.id.list_dealer_tvPrice);

            convertView.setTag(holder);
        }

        Dealer obj = getItem(position);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.name.setText(obj.getFullName());
        // getPriceCS feeds price2 and getPriceJXS feeds price; these two lines and the view ids
        // bound above decide which text shows where.
        holder.price2.setText(obj.getPriceCS());
        holder.price.setText(obj.getPriceJXS());

        return convertView;
    }

    private class ViewHolder {
        TextView name;
        TextView price;
        TextView price2;
    }

}
