package com.weldano.sunmobile.model.app.group;

import java.util.ArrayList;
import java.util.List;

/** One section of the group list: a title row followed by its groups, pinned ones first. */
public class GroupCategory {
    private String mCategoryName;
    private List<MemberGroupListEntity> mCategoryItem = new ArrayList<>();

    public GroupCategory(String categoryName) {
        mCategoryName = categoryName;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }

    public void addItem(MemberGroupListEntity item) {
        mCategoryItem.add(item);
    }

    public void addItem(List<MemberGroupListEntity> items) {
        mCategoryItem.addAll(items);
    }

    /** Position 0 is the title row; position n is the n-th group. */
    public Object getItem(int position) {
        return position == 0 ? mCategoryName : mCategoryItem.get(position - 1);
    }

    /** The groups plus the title row. */
    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }

    public void topHandler(MemberGroupListEntity item) {
        mCategoryItem.remove(item);
        item.setAlreadyTop(1);
        mCategoryItem.add(0, item);
    }

    public void cancelTopHandler(MemberGroupListEntity item) {
        mCategoryItem.remove(item);
        item.setAlreadyTop(0);
        int index = 0;
        while (index < mCategoryItem.size() && mCategoryItem.get(index).getAlreadyTop() != 0) {
            index++;
        }
        mCategoryItem.add(index, item);
    }

    public void removeHandler(MemberGroupListEntity item) {
        mCategoryItem.remove(item);
    }
}
