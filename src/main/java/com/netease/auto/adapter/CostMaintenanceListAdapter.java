/*
 * Lists maintenance expense records, each row showing a type label, the time, the amount and a
 * content note. The type is stored as a value and turned into a label through a pair of string
 * arrays. The amount goes through GetCostText and then GetRMBText. Row views are recycled through
 * a ViewHolder in the view's tag.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.model.CostMaintenance;
import com.netease.auto.util.UIHelper;

import java.util.List;

public class CostMaintenanceListAdapter extends ArrayAdapter<CostMaintenance> {

    private LayoutInflater mInflater;
    
    public CostMaintenanceListAdapter(Context context, List<CostMaintenance> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_cost_maintenance, null);
            holder = new ViewHolder();
            
            // bind subviews to holder
            holder.type = (TextView) convertView.findViewById(R.id.list_cost_maintenance_tvType);
            holder.costTime = (TextView) convertView.findViewById(R.id.list_cost_maintenance_tvCostTime);
            holder.money = (TextView) convertView.findViewById(R.id.list_cost_maintenance_tvMoney);
            holder.content = (TextView) convertView.findViewById(R.id.list_cost_maintenance_tvContent);
            
            convertView.setTag(holder);
        }

        CostMaintenance obj = getItem(position);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.type.setText(UIHelper.GetArrayText(getContext(), R.array.maintenance_type_text, R.array.maintenance_type_value, obj.getType()));
        holder.costTime.setText(obj.getCostTime());
        // The amount is formatted by GetCostText first and then wrapped by GetRMBText.
        holder.money.setText(UIHelper.GetRMBText(UIHelper.GetCostText(obj.getMoney())));
        holder.content.setText(obj.getContent());

        return convertView;
    }

    private class ViewHolder {
        TextView type;
        TextView costTime;
        TextView money;
        TextView content;
    }
    
}
