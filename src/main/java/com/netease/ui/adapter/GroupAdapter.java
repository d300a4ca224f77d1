/*
 * Flattens a list of groups, each a header value with its child list, into one list where every
 * group takes one header row followed by one row per child. Subclasses build the two kinds of row
 * view, while getRealPosition maps a flat position back to a group and child index for getItem,
 * getView, the view types and the enabled state.
 */
package com.netease.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import android.util.Pair;

import java.util.List;

/**
 * 实现分组的适配器元素
 * 
 * 
 * @param <T> 分组类型 
 * @param <S> 具体条目类型
 */
public abstract class GroupAdapter<T, S> extends BaseAdapter {
	/** 适配器列表 **/
	private List<Pair<T, List<S>>> mList;

    ///////////////////////////////////////////////////////////////////////////////////////////
	// Base Adapter
    ///////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 适配器带上原始数据
     * @param list 分组及其条目列表
     */
    public GroupAdapter(List<Pair<T, List<S>>> list) {
        mList = list;
    }

    public static class ItemPosition {
        public int group;
        public int pos = -1;
    }

    @Override
    public final int getCount() {
        // Starts from the group count so each header row is counted with the children; groups of
        // sizes 2 and 3 give 2 + 2 + 3 = 7 rows.
        int count = mList.size();
        for (Pair<T, List<S>> g : mList) {
            count += g.second.size();
        }
        return count;
    }

    @Override
    public final S getItem(int position) {
        ItemPosition pos = getRealPosition(position);
        // A child index of -1 marks a header row, which has no item, so null is returned.
        if(pos.pos == -1) return null;
        else return mList.get(pos.group).second.get(pos.pos);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        ItemPosition pos = getRealPosition(position);
        if(pos.pos == -1) {
            // return group view
            return getGroupView(pos.group, convertView, parent);
        } else {
            return getChildView(pos.group, pos.pos, convertView, parent);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Headers are type 1 and children type 0, so recycled views are only reused for rows of
        // the same kind.
        return isGroup(position)?1:0;
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be selected or clicked.
        return !isGroup(position);
    }
    
    private boolean isGroup(int position) {
        ItemPosition pos = getRealPosition(position);
        return pos.pos == -1;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////
    // GROUP METHOD
    ///////////////////////////////////////////////////////////////////////////////////////////

    public final ItemPosition getRealPosition(int position) {
        ItemPosition pos = new ItemPosition();
        // tn counts rows used by earlier groups, n+1 each, so the current header sits at tn and
        // its children at tn+1 to tn+n. For sizes 2 and 3, position 4 fails at group 0 (2 < 4), tn
        // becomes 3, then 3+3 >= 4 gives child 4-3-1 = 0 of group 1.
        int tn = 0;
        int N = mList.size();
        for(int i=0; i < N; i++) {
            pos.group = i;
            int n = mList.get(i).second.size();
            if(tn+n >= position) {
                // target
                pos.pos = position-tn-1;
                break;
            } else {
                tn += n+1;
            }
        }
        // A position past the last row keeps pos at -1 on the last group, so it reads as that
        // group's header.
        return pos;
    }

    public final S getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).second.get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public final int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).second.size();
    }

    public final T getGroup(int groupPosition) {
        return mList.get(groupPosition).first;
    }

    public final int getGroupCount() {
        return mList.size();
    }

    public long getGroupId(int groupPosition) {
        return 0;
    }

    public abstract View getGroupView(int groupPosition,
            View convertView, ViewGroup parent);

    public abstract View getChildView(int groupPosition, int childPosition,
            View convertView, ViewGroup parent);
}
