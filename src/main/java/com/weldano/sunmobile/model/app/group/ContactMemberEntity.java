package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

/** A group member as a row of the indexed member list, indexed by name. */
public class ContactMemberEntity implements Serializable {
    private String name;
    private MemberListEntity memberListEntity;

    public ContactMemberEntity(String name, MemberListEntity memberListEntity) {
        this.name = name;
        this.memberListEntity = memberListEntity;
    }

    public String getName() {
        return name;
    }

    public MemberListEntity getMemberListEntity() {
        return memberListEntity;
    }
}
