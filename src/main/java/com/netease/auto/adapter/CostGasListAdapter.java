/*
 * Lists fuel expense records: each row shows the gas quantity, the time, the money spent and the
 * station. Quantity and money both pass through UIHelper.GetCostText first and are then wrapped by
 * GetLitreText or GetRMBText. The time and station are shown as stored. Row views recycle through
 * a ViewHolder kept in the view's tag.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.model.CostGas;
import com.netease.auto.util.UIHelper;

import java.util.List;

public class CostGasListAdapter extends ArrayAdapter<CostGas> {

    private LayoutInflater mInflater;

    public CostGasListAdapter(Context context, List<CostGas> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_cost_gas, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.type = (TextView) convertView.findViewById(R.id.list_cost_gas_tvType);
            holder.costTime = (TextView) convertView.findViewById(R.id.list_cost_gas_tvCostTime);
            holder.money = (TextView) convertView.findViewById(R.id.list_cost_gas_tvMoney);
            holder.station = (TextView) convertView.findViewById(R.id.list_cost_gas_tvStation);

            convertView.setTag(holder);
        }

        CostGas obj = getItem(position);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.type.setText(UIHelper.GetLitreText(UIHelper.GetCostText(obj.getGasCount())));
        holder.costTime.setText(obj.getCostTime());
        // Money takes the same two-step path as the quantity but ends with the currency wrapper
        // instead of the litre one.
        holder.money.setText(UIHelper.GetRMBText(UIHelper.GetCostText(obj.getMoney())));
        holder.station.setText(obj.getGasStation());

        return convertView;
    }

    private class ViewHolder {
        TextView type;
        TextView costTime;
        TextView money;
        TextView station;
    }

}
