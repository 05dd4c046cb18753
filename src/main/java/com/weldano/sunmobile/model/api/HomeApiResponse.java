/*
 * Reply gathering several lists in one reply: posters, announcements and two CourseEntity lists,
 * newCourseList and hostCourseList, plus one UserEntity. Each field is read on its own through its
 * getter and may be null when the reply leaves it out, while the others are still set.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;
import com.weldano.sunmobile.model.app.home.PosterEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

public class HomeApiResponse extends ApiResponse {
    private List<PosterEntity> posterList;
    private List<AnnounceEntity> announceList;
    private List<CourseEntity> newCourseList;
    private List<CourseEntity> hostCourseList;
    private UserEntity userEntity;

    public List<PosterEntity> getPosterList() {
        return posterList;
    }

    public List<AnnounceEntity> getAnnounceList() {
        return announceList;
    }

    public List<CourseEntity> getNewCourseList() {
        return newCourseList;
    }

    public List<CourseEntity> getHostCourseList() {
        return hostCourseList;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }
}
