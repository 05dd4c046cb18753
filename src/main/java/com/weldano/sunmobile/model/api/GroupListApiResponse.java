/*
 * Reply splitting groups into two lists of MemberGroupListEntity, adminGroupList and
 * memberGroupList, each read separately and each null when absent.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.MemberGroupListEntity;

import java.util.List;

public class GroupListApiResponse extends ApiResponse {
    private List<MemberGroupListEntity> adminGroupList;
    private List<MemberGroupListEntity> memberGroupList;

    public List<MemberGroupListEntity> getAdminGroupList() {
        return adminGroupList;
    }

    public List<MemberGroupListEntity> getMemberGroupList() {
        return memberGroupList;
    }
}
