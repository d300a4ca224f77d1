/*
 * Feeds a Gallery with focus images as an endless loop. getCount reports Integer.MAX_VALUE
 * whenever the list has items, and every adapter position is folded back to a list index by modulo
 * in getRealPosition. getInitPosition picks a starting position deep inside that virtual range.
 * getView reuses recycled views through a holder tag and hands each LoadingImageView the item's
 * image URL.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.netease.auto.R;
import com.netease.auto.model.NewsFocusImage;
import com.netease.ui.view.LoadingImageView;

import java.util.List;

public class HeadlineAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<NewsFocusImage> mList;
    private class ViewHolder
    {
        LoadingImageView image;
    }

    public HeadlineAdapter(Context context, List<NewsFocusImage> data)
    {
        mInflater = LayoutInflater.from(context);
        mList = data;
    }

    // Start near the middle of the virtual range so the gallery can scroll both ways
    public int getInitPosition(int position) {
        if (position >= 0) {
            int count = getRealCount();
            if (count > 0) {
                // Negative positions skip this block and come back unchanged.
                int startCount = getRealPosition(position);
                int firstCount = Integer.MAX_VALUE / 2;
                // Subtracting firstCount % count lands on a multiple of count, so the result maps
                // back to startCount; e.g. count 3: 1073741823 is divisible by 3, so startCount 1
                // gives 1073741824, and 1073741824 % 3 = 1.
                position = firstCount - firstCount % count + startCount;
            }
        }
        return position;
    }

    public int getRealPosition(int position) {
        if (position >= 0) {
            int count = getRealCount();
            if (count > 0) {
                // E.g. 7 items seen through a list of 3 map position 7 to index 1; with an empty
                // list the position is returned as is.
                position = position % count;
            }
        }

        return position;
    }

    public int getRealCount() {
        return mList.size();
    }

    @Override
    public int getCount() {
        // Zero for an empty list so the Gallery asks for no views at all.
        return getRealCount() > 0 ? Integer.MAX_VALUE : 0;

    }

    @Override
    public Object getItem(int position) {
        return mList.get(getRealPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return getRealPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int index = getRealPosition(position);

        // Guards the empty list, where getItem would fail on get().
        if (getRealCount() == 0) {
            return null;
        }

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.news_focus_item, null);

            // Fill-parent Gallery params make each image take up the whole gallery.
            Gallery.LayoutParams param = new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT,
                    Gallery.LayoutParams.MATCH_PARENT);
            convertView.setLayoutParams(param);

            ViewHolder holder = new ViewHolder();
            holder.image = (LoadingImageView)convertView.findViewById(R.id.image);
            holder.image.setLoadingIcon(R.drawable.loading_480_170);
            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder)convertView.getTag();
        // getItem applies the modulo again, which leaves an index already below the count
        // unchanged.
        NewsFocusImage data = (NewsFocusImage)getItem(index);
        holder.image.setLoadingDrawable(data.getImageURL());

        return convertView;
    }
}
