/*
 * Shows a finite list of focus images, one per position, in a view layout that inflates one image
 * per row. The list storage, count and getItem come from ArrayAdapter. getView only builds its own
 * row view and points its LoadingImageView at the item's image URL.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.netease.auto.R;
import com.netease.auto.model.NewsFocusImage;
import com.netease.ui.view.LoadingImageView;

import java.util.List;

public class ImageGalleryAdapter extends ArrayAdapter<NewsFocusImage> {

    private LayoutInflater mInflater;
    private class ViewHolder
    {
        LoadingImageView image;
    }

    public ImageGalleryAdapter(Context context, List<NewsFocusImage> data)
    {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // superclass's default view.
        super(context, 0, data);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and the findViewById lookup happen once per new view; recycled views keep the
        // holder in their tag.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.news_focus_item,null);
            ViewHolder holder = new ViewHolder();
            holder.image = (LoadingImageView)convertView.findViewById(R.id.image);
            holder.image.setLoadingIcon(R.drawable.loading_480_170);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder)convertView.getTag();
        NewsFocusImage data = getItem(position);
        holder.image.setLoadingDrawable(data.getImageURL());
        return convertView;
    }
}
