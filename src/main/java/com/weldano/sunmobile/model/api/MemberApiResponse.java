/*
 * Reply splitting members into three MemberListEntity lists, harmastList, adminList and
 * memberList, each read through its own getter and each null when absent.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.MemberListEntity;

import java.util.List;

public class MemberApiResponse extends ApiResponse {
    private List<MemberListEntity> harmastList;
    private List<MemberListEntity> adminList;
    private List<MemberListEntity> memberList;

    public List<MemberListEntity> getHarmastList() {
        return harmastList;
    }

    public List<MemberListEntity> getAdminList() {
        return adminList;
    }

    public List<MemberListEntity> getMemberList() {
        return memberList;
    }
}
