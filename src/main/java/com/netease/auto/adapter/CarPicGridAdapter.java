/*
 * Feeds a grid of car pictures, showing each item's small picture in a fixed-size cell. The cell
 * size comes from two dimension resources, composed into a size string in the constructor and
 * parsed back into width and height when a cell is first inflated. Recycled cells keep that size
 * and reuse the ViewHolder stored in their tag.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.netease.auto.BaseApp;
import com.netease.auto.R;
import com.netease.auto.model.CarPicInfo;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.PicUtils;

import java.util.List;

public class CarPicGridAdapter extends ArrayAdapter<CarPicInfo> {

    private LayoutInflater mInflater;
    private String mSizeStr;

    public CarPicGridAdapter(Context context, BaseApp app, List<CarPicInfo> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        mSizeStr = PicUtils.composeSizeFromDimen(context, R.dimen.car_grid_pic_width, R.dimen.car_grid_pic_height);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grid_item_car, null);
            int[] size = PicUtils.parseSize(mSizeStr);
            // Inflating with a null parent leaves the cell without layout params, so the grid cell
            // gets its size here: size[0] is the width and size[1] the height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(size[0], size[1]));
            holder = new ViewHolder();

            // bind subviews to holder
            holder.image = (LoadingImageView) convertView.findViewById(R.id.image);
            holder.image.setLoadingIcon(R.drawable.loading_55_55);

            convertView.setTag(holder);
        }

        holder = (ViewHolder) convertView.getTag();
        CarPicInfo obj = getItem(position);

        // load obj data into holder
        holder.image.setLoadingDrawable(obj.getSmallPicURL());

        return convertView;
    }

    private class ViewHolder {
        LoadingImageView image;
    }

}
