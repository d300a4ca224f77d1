/*
 * Adapts a list of drawables for a Gallery widget, making each page an ImageView that stretches
 * its drawable to fill the page. Views the gallery hands back are reused, so only the drawable
 * changes from one position to the next.
 */
package com.netease.auto.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows each drawable as a full-size gallery page.
 */
public class DrawableGalleryAdapter extends ArrayAdapter<Drawable> {

    public DrawableGalleryAdapter(Context context, List<Drawable> data)
    {
        // Resource ID 0 is passed because getView builds its own ImageView and never inflates a
        // layout.
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null)
        {
            image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
        }
        image.setImageDrawable(getItem(position));
        return image;
    }
}
