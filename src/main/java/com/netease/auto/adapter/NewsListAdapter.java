/*
 * Binds News items to list rows with title, time, digest and a thumbnail. The thumbnail size
 * string is composed once from dimension resources and sent with every image request. On each bind
 * the item's read state is checked first and the title is greyed for read items. Recycled rows
 * reuse the cached views in their holder tag.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.netease.auto.BaseApp;
import com.netease.auto.R;
import com.netease.auto.model.News;
import com.netease.auto.util.DataConverter;
import com.netease.ui.view.LoadingImageView;
import com.netease.util.PicUtils;

import java.util.List;

public class NewsListAdapter extends ArrayAdapter<News> {

    private LayoutInflater mInflater;
    private class ViewHolder
    {
        TextView title;

        TextView time;

        TextView digest;

        LoadingImageView image;
    }

    /**
     * Size text built once in the constructor from the picture width and height dimensions, then
     * reused for every row's image request.
     */
    private String mSizeStr;

    public NewsListAdapter(Context context, BaseApp app, List<News> data)
    {
        super(context, 0, data);
        mInflater = LayoutInflater.from(context);
        // The app parameter is accepted but not used here.
        mSizeStr = PicUtils.composeSizeFromDimen(context, R.dimen.new_list_pic_width, R.dimen.new_list_pic_height);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.list_item_news,null);
            ViewHolder holder = new ViewHolder();
            holder.title = (TextView)convertView.findViewById(R.id.list_item_news_tvTitle);
            holder.time = (TextView)convertView.findViewById(R.id.list_item_news_tvTime);
            holder.digest = (TextView)convertView.findViewById(R.id.list_item_news_tvDigest);
            holder.image = (LoadingImageView)convertView.findViewById(R.id.list_item_news_ivPic);
            holder.image.setLoadingIcon(R.drawable.loading_142_100);
            convertView.setTag(holder);
        }
        News news = getItem(position);
        // Called with the context ahead of isReaded() on every bind, so the colour choice below
        // follows this call.
        news.getReaded(getContext());

        ViewHolder holder = (ViewHolder)convertView.getTag();
        // Both branches set a colour because a recycled row keeps the colour of the item it last
        // showed; 0xffc0c0c0 is an opaque light grey.
        if (news.isReaded() == true)
            holder.title.setTextColor(0xffc0c0c0);
        else
            holder.title.setTextColor(Color.BLACK);

        holder.title.setText(news.getTitle());
        // The pattern yields year-month-day followed by 24-hour hours and minutes.
        holder.time.setText(DataConverter.DateToString(news.getTime(), "yyyy-MM-dd HH:mm"));
        // Four leading spaces indent the digest like the start of a paragraph.
        holder.digest.setText("    "+news.getDigest());
        holder.image.setLoadingDrawable(news.getUrlPic(), mSizeStr);
        return convertView;
    }
}
