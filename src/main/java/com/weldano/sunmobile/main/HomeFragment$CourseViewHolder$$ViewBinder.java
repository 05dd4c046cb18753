/*
 * Fills a course row holder that shows two courses side by side. It binds the row root, and then
 * for course 1 and course 2 a container, an image, a name text, a comment view and a praise view.
 * bind must run before the holder's fields are read. unbind sets every field back to null so the
 * holder stops referencing the row's views.
 */
package com.weldano.sunmobile.main;

import android.view.View;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

/**
 * Binds the @Bind fields of HomeFragment.CourseViewHolder by id; findRequiredView fails if an id is absent.
 */
public class HomeFragment$CourseViewHolder$$ViewBinder<T extends HomeFragment.CourseViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field named linearLayout is bound from the tv_course_root id, and castView succeeds only
    // if that view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_course_root, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.tv_course_root, "field 'linearLayout'");
    // These five lookups fill slot 1, using the ids that end in 1.
    view = finder.findRequiredView(source, R.id.rl_course1, "field 'rlCourse1'");
    target.rlCourse1 = finder.castView(view, R.id.rl_course1, "field 'rlCourse1'");
    view = finder.findRequiredView(source, R.id.iv_course_img1, "field 'ivCourseImg1'");
    target.ivCourseImg1 = finder.castView(view, R.id.iv_course_img1, "field 'ivCourseImg1'");
    view = finder.findRequiredView(source, R.id.tv_course_name1, "field 'tvCourseName1'");
    target.tvCourseName1 = finder.castView(view, R.id.tv_course_name1, "field 'tvCourseName1'");
    view = finder.findRequiredView(source, R.id.tv_comment_include1, "field 'tvCommentInclude1'");
    target.tvCommentInclude1 = finder.castView(view, R.id.tv_comment_include1, "field 'tvCommentInclude1'");
    view = finder.findRequiredView(source, R.id.tv_praise_include1, "field 'tvPraiseInclude1'");
    target.tvPraiseInclude1 = finder.castView(view, R.id.tv_praise_include1, "field 'tvPraiseInclude1'");
    // Slot 2 repeats the slot-1 lookups with the ids ending in 2. A layout without the second
    // course block therefore fails here, even if only one course would be shown.
    view = finder.findRequiredView(source, R.id.rl_course2, "field 'rlCourse2'");
    target.rlCourse2 = finder.castView(view, R.id.rl_course2, "field 'rlCourse2'");
    view = finder.findRequiredView(source, R.id.iv_course_img2, "field 'ivCourseImg2'");
    target.ivCourseImg2 = finder.castView(view, R.id.iv_course_img2, "field 'ivCourseImg2'");
    view = finder.findRequiredView(source, R.id.tv_course_name2, "field 'tvCourseName2'");
    target.tvCourseName2 = finder.castView(view, R.id.tv_course_name2, "field 'tvCourseName2'");
    view = finder.findRequiredView(source, R.id.tv_comment_include2, "field 'tvCommentInclude2'");
    target.tvCommentInclude2 = finder.castView(view, R.id.tv_comment_include2, "field 'tvCommentInclude2'");
    view = finder.findRequiredView(source, R.id.tv_praise_include2, "field 'tvPraiseInclude2'");
    target.tvPraiseInclude2 = finder.castView(view, R.id.tv_praise_include2, "field 'tvPraiseInclude2'");
  }

  @Override
  public void unbind(T target) {
    // This binder implements ViewBinder directly and has no parent to call, so only these eleven
    // fields are cleared.
    target.linearLayout = null;
    target.rlCourse1 = null;
    target.ivCourseImg1 = null;
    target.tvCourseName1 = null;
    target.tvCommentInclude1 = null;
    target.tvPraiseInclude1 = null;
    target.rlCourse2 = null;
    target.ivCourseImg2 = null;
    target.tvCourseName2 = null;
    target.tvCommentInclude2 = null;
    target.tvPraiseInclude2 = null;
  }
}
