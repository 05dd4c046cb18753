/*
 * Checks entity flags before navigation. The course, question and note checks return true to allow
 * the jump, and when they refuse they toast a string resource. The two study-resource checks take
 * a raw flag, show nothing, and return true when the action is refused.
 */
package com.weldano.sunmobile.utils;

import android.content.Context;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.utils.util.ToastUtil;

/**
 * 跳转前的权限判断, 不能跳转时提示原因 (标记字段 1 为是)
 */
public class JumpPermissionUtil {

    /**
     * 课程: 未删除, 且公开或允许学习
     */
    public static boolean getCoursePermission(Context context, CourseEntity course) {
        // Deletion is checked first, so a deleted course gets the deleted hint even when it is
        // public.
        if (course.getIsDelete() == 1) {
            ToastUtil.showToast(context, R.string.hint_course_deleted);
            return false;
        }
        // A live course passes if either flag is 1: isPublic 0 with isAllowLearn 1 passes, but
        // both 0 toasts and refuses.
        if (course.getIsPublic() != 1 && course.getIsAllowLearn() != 1) {
            ToastUtil.showToast(context, R.string.hint_course_no_permission);
            return false;
        }
        return true;
    }

    public static boolean getAskPermission(Context context, KnowQuestionEntity question) {
        if (question.getIsDelete() == 1) {
            ToastUtil.showToast(context, R.string.hint_question_deleted);
            return false;
        }
        return true;
    }

    public static boolean getNotePermission(Context context, MineNoteEntity note) {
        if (note.getIsDelete() == 1) {
            ToastUtil.showToast(context, R.string.hint_note_deleted);
            return false;
        }
        return true;
    }

    /**
     * @return true 表示不允许进入该资源
     */
    public static boolean getStudyResEnterPermission(int allowEnter) {
        // Any value other than 1, including 0 or -1, counts as not allowed.
        return allowEnter != 1;
    }

    /**
     * @return true 表示不允许下载
     */
    public static boolean getStudyResDownloadPermission(int allowDownload) {
        return allowDownload != 1;
    }
}
