/*
 * Supplies an indexable list with member rows: getIndexName hands it each entry's name, and
 * getItemView inflates or reuses a row and fills picture and name from the entry's
 * MemberListEntity.
 */
package com.weldano.sunmobile.group.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.group.ContactMemberEntity;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexableAdapter;

/**
 * Member rows of the indexed member list: picture and name; the picture opens the profile.
 */
public class GroupMemberAdapter extends IndexableAdapter<ContactMemberEntity> {
    private Activity mActivity;

    public GroupMemberAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public String getIndexName(ContactMemberEntity item) {
        // This index name comes from the ContactMemberEntity, while the row text below comes from
        // its MemberListEntity's user name.
        return item.getName();
    }

    @Override
    public View getItemView(ContactMemberEntity item, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.group_adp_member, parent, false);
        }
        final MemberListEntity member = item.getMemberListEntity();
        ImageView civHead = (ImageView) convertView.findViewById(R.id.civ_member_head);
        ViewUtils.setHeadImg(civHead, member.getUserImg());
        // A new listener is set on every bind and captures this row's member, so a reused row
        // opens the profile of the member it now shows.
        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(mActivity, member.getUserId());
            }
        });
        ((TextView) convertView.findViewById(R.id.tv_member_name)).setText(member.getUserName());
        return convertView;
    }
}
