/*
 * Lists vehicle-use expense records, each row showing a category title, the time and the amount. A
 * record holds only a cost-type value, so its title is resolved through CostType.getCostTitle
 * against the cost-type list given to the constructor. The amount goes through GetCostText and
 * then GetRMBText. Rows recycle through a ViewHolder in the view's tag.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.R;
import com.netease.auto.model.CostType;
import com.netease.auto.model.CostUseCar;
import com.netease.auto.util.UIHelper;

import java.util.List;

public class CostUseCarListAdapter extends ArrayAdapter<CostUseCar> {

    private LayoutInflater mInflater;
    private List<CostType> costTypes;

    public CostUseCarListAdapter(Context context, List<CostUseCar> objects, List<CostType> costTypes) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        // The list reference is stored, not copied, so changes the caller makes to that list show
        // up in later binds.
        this.costTypes = costTypes;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_cost_use_car, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.type = (TextView) convertView.findViewById(R.id.list_cost_use_car_tvType);
            holder.costTime = (TextView) convertView.findViewById(R.id.list_cost_use_car_tvCostTime);
            holder.money = (TextView) convertView.findViewById(R.id.list_cost_use_car_tvMoney);

            convertView.setTag(holder);
        }

        CostUseCar obj = getItem(position);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.type.setText(CostType.getCostTitle(costTypes, obj.getCostType()));
        holder.costTime.setText(obj.getCostTime());
        holder.money.setText(UIHelper.GetRMBText(UIHelper.GetCostText(obj.getMoney())));

        return convertView;
    }

    private class ViewHolder {
        TextView type;
        TextView costTime;
        TextView money;
    }

}
