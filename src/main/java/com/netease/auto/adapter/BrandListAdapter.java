/*
 * Binds brand rows for a list: each item is a map whose brand sits under
 * AppConstants.Map_Key_Default_Name, and getView shows its title, an optional first-character
 * label and a remote image. Row views are inflated once and recycled through a ViewHolder kept in
 * the view's tag, so each bind must reset every subview it changes. The image size string is built
 * once in the constructor from two dimension resources and sent with every image request.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.BaseApp;
import com.netease.auto.R;
import com.netease.auto.common.AppConstants;
import com.netease.auto.model.Brand;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.PicUtils;

import java.util.List;
import java.util.Map;

public class BrandListAdapter extends ArrayAdapter<Map<String, Brand>> {

    private LayoutInflater mInflater;
    private String mSizeStr;

    public BrandListAdapter(Context context, BaseApp app, Map<Integer, View> mapView, List<Map<String, Brand>> objects) {
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
        // Computed once so every row reuses the same size string instead of resolving the
        // dimensions on each bind.
        mSizeStr = PicUtils.composeSizeFromDimen(context, R.dimen.brand_list_pic_width, R.dimen.brand_list_pic_height);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_brand, null);
            holder = new ViewHolder();

            // bind subviews to holder
            holder.title = (TextView) convertView.findViewById(R.id.select_brand_tvTitle);
            holder.firstChar = (TextView) convertView.findViewById(R.id.select_brand_tvFirstChar);
            holder.image = (LoadingImageView) convertView.findViewById(R.id.select_brand_image);
            holder.image.setLoadingIcon(R.drawable.loading_55_55);
            // Set only when the holder is created and not touched again when the row is rebound.
            holder.image.getImageLoadingParam().mCheckAssets = true;

            convertView.setTag(holder);
        }

        Map<String, Brand> ent = getItem(position);
        // The brand must be stored under this key; if the map lacks it, obj is null and the
        // setText below throws.
        Brand obj = ent.get(AppConstants.Map_Key_Default_Name);
        holder = (ViewHolder) convertView.getTag();

        // load obj data into holder
        holder.title.setText(obj.getTitle());
        String firstChar = obj.getFirstChar();
        // Both branches set visibility because a recycled row may still show the label of an
        // earlier brand; a first character of "B" gives "(B)".
        if (!TextUtils.isEmpty(firstChar)) {
            holder.firstChar.setVisibility(View.VISIBLE);
            holder.firstChar.setText("(" + firstChar + ")");
        } else {
            holder.firstChar.setVisibility(View.GONE);
        }
        holder.image.setLoadingDrawable(obj.getImageURL(), mSizeStr);

        return convertView;
    }

    private class ViewHolder {
        TextView title;
        TextView firstChar;
        LoadingImageView image;
    }

}
