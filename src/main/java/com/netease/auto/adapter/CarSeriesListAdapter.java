/*
 * Shows a flat list of car series, each item a map holding a CarSeries under
 * AppConstants.Map_Key_Default_Name, with its title, its model count and an image. Rows use the
 * car series item layout and recycle through a ViewHolder in the view's tag. The image size string
 * is built once in the constructor from the car-series list dimensions and passed with every image
 * request.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.BaseApp;
import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.model.CarSeries;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.PicUtils;

import java.util.List;
import java.util.Map;

public class CarSeriesListAdapter extends ArrayAdapter<Map<String, CarSeries>> {

    private LayoutInflater mInflater;
    private String mSizeStr;

    public CarSeriesListAdapter(Context context, BaseApp app, List<Map<String, CarSeries>> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        mSizeStr = PicUtils.composeSizeFromDimen(context, R.dimen.car_series_list_pic_width, R.dimen.car_series_list_pic_height);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_car_series, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.title = (TextView) convertView.findViewById(R.id.select_car_series_tvTitle);
            holder.count = (TextView) convertView.findViewById(R.id.select_car_series_tvCount);
            holder.image = (LoadingImageView) convertView.findViewById(R.id.select_car_series_image);
            holder.image.setLoadingIcon(R.drawable.loading_120_66);

            convertView.setTag(holder);
        }

        Map<String, CarSeries> ent = getItem(position);
        // A map without that key yields a null series, and the title update below then throws.
        CarSeries obj = ent.get(AppConstants.Map_Key_Default_Name);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.title.setText(obj.getTitle());
        // For a count of 5 the text reads "（5款车型）".
        holder.count.setText("（" + obj.getCount() + "款车型）");
        // Issued on every bind, fresh or recycled, with the same size string for every row.
        holder.image.setLoadingDrawable(obj.getImageURL(), mSizeStr);

        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView count;
        LoadingImageView image;
    }

}
