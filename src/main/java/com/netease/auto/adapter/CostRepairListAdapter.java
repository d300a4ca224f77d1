/*
 * Lists repair expense records with a repair-type label, the time and the amount. The label comes
 * from the repair text and value arrays through UIHelper.GetArrayText, using the record's stored
 * repair type. The amount is formatted by GetCostText and then GetRMBText. Rows recycle through a
 * ViewHolder held in the view's tag.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.model.CostRepair;
import com.netease.auto.util.UIHelper;

import java.util.List;

public class CostRepairListAdapter extends ArrayAdapter<CostRepair> {

    private LayoutInflater mInflater;
    
    public CostRepairListAdapter(Context context, List<CostRepair> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_use_cost_repair, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.repairType = (TextView) convertView.findViewById(R.id.use_cost_repair_tvRepairType);
            holder.costTime = (TextView) convertView.findViewById(R.id.use_cost_repair_tvCostTime);
            holder.money = (TextView) convertView.findViewById(R.id.use_cost_repair_tvMoney);

            convertView.setTag(holder);
        }

        CostRepair obj = getItem(position);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.repairType.setText(UIHelper.GetArrayText(getContext(), R.array.repair_type_text, R.array.repair_type_value, obj.getRepairType()));
        holder.costTime.setText(obj.getCostTime());
        // Two steps: the raw money value goes through GetCostText and that string through
        // GetRMBText.
        holder.money.setText(UIHelper.GetRMBText(UIHelper.GetCostText(obj.getMoney())));

        return convertView;
    }

    private class ViewHolder {
        TextView repairType;
        TextView costTime;
        TextView money;
    }

}
