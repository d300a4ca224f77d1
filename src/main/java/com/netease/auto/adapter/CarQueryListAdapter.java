/*
 * Lists car query results, each a CarQueryObject shown with its title, an image and, only for
 * car-series results, a category label. It inflates the brand row layout and looks up a car-series
 * text view in it. Rows recycle through a ViewHolder stored in the view's tag. The image size
 * string is derived once from the car-series list dimensions and sent with each image request.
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
import com.netease.auto.model.CarQueryObject;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.PicUtils;

import java.util.List;

public class CarQueryListAdapter extends ArrayAdapter<CarQueryObject> {

    private LayoutInflater mInflater;
    private String mSizeStr;

    public CarQueryListAdapter(Context context, BaseApp app, List<CarQueryObject> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        mSizeStr = PicUtils.composeSizeFromDimen(context, R.dimen.car_series_list_pic_width, R.dimen.car_series_list_pic_height);

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_brand, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.title = (TextView) convertView.findViewById(R.id.select_brand_tvTitle);
            holder.carSeries = (TextView) convertView.findViewById(R.id.select_brand_tvCarSeries);
            holder.image = (LoadingImageView) convertView.findViewById(R.id.select_brand_image);
            holder.image.setLoadingIcon(R.drawable.loading_55_55);

            convertView.setTag(holder);
        }

        CarQueryObject obj = getItem(position);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.title.setText(obj.getTitle());
        holder.carSeries.setVisibility(View.VISIBLE);
        // equals is called on getType(), so a null type throws here; any type other than
        // CarQueryObject.TypeCarSeries takes the hiding branch.
        if (obj.getType().equals(CarQueryObject.TypeCarSeries)) {
            holder.carSeries.setText(obj.getCategory());
            holder.carSeries.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text and hiding the view keeps a recycled row that last showed a car
            // series from carrying its category into a non-series result.
            holder.carSeries.setText(null);
            holder.carSeries.setVisibility(View.GONE);
        }
        holder.image.setLoadingDrawable(obj.getImageURL(), mSizeStr);

        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView carSeries;
        LoadingImageView image;
    }

}
