/*
 * Flattens a list of categories into one list of rows. Each category supplies getItemCount rows,
 * and a row position becomes a category index and an offset inside it by subtracting the counts of
 * earlier categories. The item at that offset decides the rest: a MemberGroupListEntity is a
 * clickable group row with its own layout, and anything else is drawn as a title text.
 */
package com.weldano.sunmobile.group.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.group.GroupCategory;
import com.weldano.sunmobile.model.app.group.MemberGroupListEntity;

import java.util.List;

/**
 * My groups by category: each category is a title row followed by its groups.
 */
public class GroupListAdapter extends BaseAdapter {
    private static final int TYPE_CATEGORY = 0;
    private static final int TYPE_GROUP = 1;

    private Activity mActivity;
    private List<GroupCategory> mCategoryList;

    public GroupListAdapter(Activity activity, List<GroupCategory> categoryList) {
        mActivity = activity;
        mCategoryList = categoryList;
    }

    @Override
    public int getCount() {
        // The total of every category's row count; an empty category list gives 0.
        int count = 0;
        for (GroupCategory category : mCategoryList) {
            count += category.getItemCount();
        }
        return count;
    }

    /** A category's name (String) for a title row, else its MemberGroupListEntity. */
    @Override
    public Object getItem(int position) {
        int index = getTypeCategoryItem(position);
        if (index == -1) {
            return null;
        }
        for (int i = 0; i < index; i++) {
            // With counts [3, 4] and position 5, index is 1, and subtracting 3 leaves offset 2.
            position -= mCategoryList.get(i).getItemCount();
        }
        return mCategoryList.get(index).getItem(position);
    }

    /** Index in the category list of the category holding this row, or -1. */
    public int getTypeCategoryItem(int position) {
        for (int i = 0; i < mCategoryList.size(); i++) {
            int count = mCategoryList.get(i).getItemCount();
            // Walks the categories, shrinking position by each count until it falls inside one. A
            // negative position returns -1 at the first category, and a position past the total
            // returns -1 after the loop.
            if (position < count) {
                return position < 0 ? -1 : i;
            }
            position -= count;
        }
        return -1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, from an out-of-range position, also counts as a title row.
        return getItem(position) instanceof MemberGroupListEntity ? TYPE_GROUP : TYPE_CATEGORY;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == TYPE_GROUP;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        // With two view types, the list passes back only a convertView made for the same type, so
        // a title view is never reused for a group row.
        if (!(item instanceof MemberGroupListEntity)) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.group_adp_category, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_group_category)).setText(String.valueOf(item));
            return convertView;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.group_adp_list, parent, false);
        }
        MemberGroupListEntity group = (MemberGroupListEntity) item;
        ImageLoad.getInstance().displayImage(mActivity, (ImageView) convertView.findViewById(R.id.civ_group_head),
                group.getGroupImg(), R.drawable.group_head_img, R.drawable.group_head_img);
        ((TextView) convertView.findViewById(R.id.tv_group_title)).setText(group.getTitle());
        // The top badge shows for any getAlreadyTop value except 0.
        convertView.findViewById(R.id.tv_group_top).setVisibility(group.getAlreadyTop() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
