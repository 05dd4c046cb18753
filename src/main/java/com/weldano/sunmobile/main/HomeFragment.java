/*
 * Runs the app's home screen: a pull-to-refresh list whose header holds a poster banner, four
 * shortcut buttons, a turning announcement line and two course strips. initWidget wires the top
 * bar and builds the header, and initData sets the adapter and calls requestData. requestData also
 * runs on every pull-to-refresh, and its success callback refills the banner, announcements and
 * course strips and stores the returned user. The isUIRefresh flag is set by the refresh callbacks
 * and cleared on reset, and it decides whether scrolling may repaint the top bar rlTop. A
 * push-message event shows the dot on the history icon, and opening the message center hides it.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.app.IAppAction;
import com.weldano.sunmobile.group.GroupListActivity;
import com.weldano.sunmobile.main.adapter.HomeBannerHolderView;
import com.weldano.sunmobile.main.adapter.HomeFragmentAdapter;
import com.weldano.sunmobile.mall.MallActivity;
import com.weldano.sunmobile.model.api.HomeApiResponse;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;
import com.weldano.sunmobile.model.app.home.PosterEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.push.PushMessageCenterActivity;
import com.weldano.sunmobile.push.PushUtils;
import com.weldano.sunmobile.schoolmate.SchoolmateListActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.study.StudyResWebActivity;
import com.weldano.sunmobile.train.TrainClassListActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.PushMessageEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.widget.AutoTextView;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.CBViewHolderCreator;
import com.weldano.sunmobile.utils.widget.convenientbanner.listener.OnItemClickListener;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.PtrUIHandler;
import com.weldano.sunmobile.utils.widget.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragmentWithList implements PtrUIHandler, AbsListView.OnScrollListener {
    //头部View
    private View mHeadView;
    //头部View Holder
    private ViewHolder mHeadHolder;
    /**
     * Created in initData, and requestData calls getHome on it, so requestData cannot run before
     * initData.
     */
    private IAppAction mIAppAction;
    private HomeFragmentAdapter mHomeFragmentAdapter;
    /**
     * Top bar whose look is switched by onScroll, onUIReset and onUIPositionChange: a full
     * drawable at rest, a green color with a scroll-based alpha, or hidden while the header is
     * pulled.
     */
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.tv_search_title)
    TextView tvSearchTitle;
    @Bind(R.id.iv_history)
    ImageView ivHistory;
    /**
     * Badge shown or hidden only through updateUiDot.
     */
    @Bind(R.id.iv_dot)
    ImageView ivDot;
    //PtrFrameLayout是否触发刷新
    private boolean isUIRefresh = false;
    //广告栏数据集合
    private List<PosterEntity> mBannerEntityList;
    //广告栏URL集合
    private List<String> mBannerUrlList;
    //公告集合
    private List<AnnounceEntity> mAnnounceList;

    @Override
    protected int getLayoutId() {
        return R.layout.main_frag_home;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        //默认显示内容
        showContent();
        //去除上拉加载
        loadMoreFinish(false);
        //注册EventBus事件
        registerEventBus();
        //更新dot
        updateUiDot(PushUtils.isHasMessage(getContext()));
        //设置PtrFrameLayout的UI回调
        mPtrFrameLayout.setPtrClassicUIHandler(this);
        //设置做滑动冲突
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        //监听
        tvSearchTitle.setOnClickListener(this);
        // Both ids have their own cases in onWidgetClick: the search title opens the search
        // screen, and the history icon opens the message center.
        ivHistory.setOnClickListener(this);
        //设置搜索框左侧图标
        DrawableUtil.setControlsDrawable(getContext(), tvSearchTitle, R.drawable.main_search_gray,
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_18dp)),
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_18dp)),
                3,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_8dp)));
        //加载头部View
        initHeadView();
    }

    /**
     * 加载头部View
     */
    private void initHeadView() {
        //加载头部View
        mHeadView = mInflater.inflate(R.layout.main_home_head, null);
        //加载头部View Holder
        mHeadHolder = new ViewHolder(mHeadView);
        //初始化Button图片大小
        DrawableUtil.setControlsDrawable(getContext(), mHeadHolder.homeBtClass, R.drawable.main_home_classmates,
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_40dp)),
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_40dp)),
                48,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_8dp)));

        // Same arguments as the class button: a square icon of the 40dp measure scaled by
        // AutoUtils, with the 8dp padding. Only the drawable differs.
        DrawableUtil.setControlsDrawable(getContext(), mHeadHolder.homeBtTraining, R.drawable.main_home_training,
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_40dp)),
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_40dp)),
                48,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_8dp)));

        // Again only the drawable differs from the two buttons above.
        DrawableUtil.setControlsDrawable(getContext(), mHeadHolder.homeBtGroup, R.drawable.main_home_group,
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_40dp)),
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_40dp)),
                48,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_8dp)));

        // The last of the four shortcut buttons, sized the same way.
        DrawableUtil.setControlsDrawable(getContext(), mHeadHolder.homeBtMall, R.drawable.main_home_mall,
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_40dp)),
                AutoUtils.getPercentHeightSize((int) getResources().getDimension(R.dimen.common_measure_40dp)),
                48,
                AutoUtils.getPercentWidthSize((int) getResources().getDimension(R.dimen.common_measure_8dp)));

        //添加头部View到ListView的头部
        mLoadMoreListView.addHeaderView(mHeadView);

        //监听
        mHeadHolder.homeBtClass.setOnClickListener(this);
        // Each of these ids has a case in onWidgetClick. homeIvMore opens the announcement list.
        // homeAtvInfo opens whichever announcement is showing at the moment of the tap.
        mHeadHolder.homeBtGroup.setOnClickListener(this);
        mHeadHolder.homeBtTraining.setOnClickListener(this);
        mHeadHolder.homeBtMall.setOnClickListener(this);
        mHeadHolder.homeIvMore.setOnClickListener(this);
        mHeadHolder.homeAtvInfo.setOnClickListener(this);
    }

    /**
     * Holds one course strip with two slots, suffixed 1 and 2. Each slot has a container, an
     * image, a name, a comment count and a praise count. getCourseView fills it.
     */
    static class CourseViewHolder {
        @Bind(R.id.tv_course_root)
        LinearLayout linearLayout;
        @Bind(R.id.rl_course1)
        RelativeLayout rlCourse1;
        @Bind(R.id.iv_course_img1)
        ImageView ivCourseImg1;
        @Bind(R.id.tv_course_name1)
        TextView tvCourseName1;
        @Bind(R.id.tv_comment_include1)
        TextView tvCommentInclude1;
        @Bind(R.id.tv_praise_include1)
        TextView tvPraiseInclude1;
        @Bind(R.id.rl_course2)
        RelativeLayout rlCourse2;
        @Bind(R.id.iv_course_img2)
        ImageView ivCourseImg2;
        @Bind(R.id.tv_course_name2)
        TextView tvCourseName2;
        @Bind(R.id.tv_comment_include2)
        TextView tvCommentInclude2;
        @Bind(R.id.tv_praise_include2)
        TextView tvPraiseInclude2;

        CourseViewHolder(View view) {
            // Fills the annotated fields from the inflated strip, so every field is set before
            // getCourseView touches the slots.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 获取含有两个偏长条形横版课件的View
     */
    private View getCourseView(List<CourseEntity> courseList) {
        // Stays null for a null or empty list. Both callers in requestData skip adding the strip
        // in that case, so the old strip stays on screen.
        View view = null;
        if (courseList != null && courseList.size() > 0) {
            // A new strip is inflated on every call, so each refresh builds fresh views rather
            // than reusing the previous strip.
            view = View.inflate(getContext(), R.layout.main_item_course_home, null);
            CourseViewHolder courseViewHolder = new CourseViewHolder(view);
            // Only the first two entries are shown; index 2 and beyond reach the final else and
            // stop the loop. A null entry also stops it. For example, [A, null, C] fills only slot
            // 1 with A.
            for (int i = 0; i < courseList.size(); i++) {
                // Declared final so the click listener below can capture this iteration's course.
                final CourseEntity course = courseList.get(i);
                if (course == null) {
                    break;
                }
                if (i == 0) {
                    // A slot becomes visible only when a course fills it. An unfilled slot keeps
                    // the visibility the layout gives it.
                    courseViewHolder.rlCourse1.setVisibility(View.VISIBLE);
                    courseViewHolder.tvCourseName1.setText(course.getCourseName());
                    // String.valueOf turns the numeric count into its decimal text before it is
                    // shown.
                    courseViewHolder.tvCommentInclude1.setText(String.valueOf(course.getCommentTotal()));
                    courseViewHolder.tvPraiseInclude1.setText(String.valueOf(course.getZanTotal()));
                    // The default course drawable is used both as the placeholder and as the image
                    // shown when loading fails.
                    ImageLoad.getInstance().displayImage(getContext(), courseViewHolder.ivCourseImg1,
                            course.getCourseImg(), R.drawable.include_course_default, R.drawable.include_course_default);
                    // Each slot's listener captures its own course, so a tap opens the course that
                    // is shown in that slot.
                    courseViewHolder.rlCourse1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpCourseInfo(course);
                        }
                    });
                } else if (i == 1) {
                    courseViewHolder.rlCourse2.setVisibility(View.VISIBLE);
                    courseViewHolder.tvCourseName2.setText(course.getCourseName());
                    courseViewHolder.tvCommentInclude2.setText(String.valueOf(course.getCommentTotal()));
                    courseViewHolder.tvPraiseInclude2.setText(String.valueOf(course.getZanTotal()));
                    ImageLoad.getInstance().displayImage(getContext(), courseViewHolder.ivCourseImg2,
                            course.getCourseImg(), R.drawable.include_course_default, R.drawable.include_course_default);
                    // Same as slot 1: the tap opens this slot's own course.
                    courseViewHolder.rlCourse2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpCourseInfo(course);
                        }
                    });
                } else {
                    // A strip has only two slots, so a third course ends the loop.
                    break;
                }
            }
        }

        return view;
    }

    /**
     * 跳转到课程详情
     *
     * @param course 跳转的课程信息
     */
    private void jumpCourseInfo(CourseEntity course) {
        // A null course is ignored. Otherwise the whole entity goes in the extra "Course", so
        // StudyInfoActivity must read it back under that key.
        if (course != null) {
            Intent intent = new Intent(getContext(), StudyInfoActivity.class);
            intent.putExtra("Course", course);
            startActivity(intent);
        }
    }

    /**
     * 初始化首页广告栏
     */
    private void initBannerView(List<PosterEntity> mBannerEntityList) {
        // A null list leaves the current banner untouched. An empty list clears both lists and
        // sets pages with no URLs.
        if (mBannerEntityList != null) {
            // The parameter shadows the field, so this.mBannerEntityList is the field. It is
            // cleared and refilled rather than replaced, so the click listener always reads the
            // latest posters.
            if (this.mBannerEntityList == null) {
                this.mBannerEntityList = new ArrayList<PosterEntity>();
            } else {
                this.mBannerEntityList.clear();
            }
            this.mBannerEntityList.addAll(mBannerEntityList);

            if (mBannerUrlList == null) {
                mBannerUrlList = new ArrayList<String>();
            } else {
                mBannerUrlList.clear();
            }
            // URLs are added in entity order, so a banner position maps to the same index in
            // mBannerEntityList. For example, tapping the third page gives position 2, which reads
            // mBannerEntityList.get(2).
            for (PosterEntity bannerEntity : this.mBannerEntityList) {
                mBannerUrlList.add(bannerEntity.getBannerImg());
            }

            // Pages are rebuilt on every call from the holder creator and the URL list, and the
            // indicator and click listener are set again at the same time.
            mHeadHolder.homeBlBanner
                    .setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
                        @Override
                        public HomeBannerHolderView createHolder() {
                            return new HomeBannerHolderView();
                        }
                    }, mBannerUrlList)
                    // 设置指示器图片
                    .setPageIndicator(
                            new int[]{R.drawable.home_banner_indicator,
                                    R.drawable.home_banner_indicator_focused})
                            // 设置点击监听器
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Only posters with a non-empty url react to a tap. They open
                            // StudyResWebActivity with that url and urlType "URL"; other posters
                            // ignore the click.
                            if (!StrUtil.isEmpty(HomeFragment.this.mBannerEntityList.get(position).getUrl())) {
                                Intent intentBannerUrl = new Intent(getContext(), StudyResWebActivity.class);
                                intentBannerUrl.putExtra("url", HomeFragment.this.mBannerEntityList.get(position).getUrl());
                                intentBannerUrl.putExtra("urlType", "URL");
                                startActivity(intentBannerUrl);
                            }
                        }
                    });


        }
    }

    /**
     * 初始化公告栏
     *
     * @param announEntityList
     */
    private void initAnnounView(List<AnnounceEntity> announEntityList) {
        // A null list leaves the announcement line as it was. Titles are taken in list order, so
        // the line's current index matches the index into mAnnounceList that onWidgetClick uses.
        if (announEntityList != null) {
            List<String> stringList = new ArrayList<String>();
            for (AnnounceEntity announceEntity : announEntityList) {
                stringList.add(announceEntity.getTitle());
            }
            // Gives the line the new titles with the same 3000L interval that the banner uses.
            mHeadHolder.homeAtvInfo.startTurning(stringList, 3000L);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The header does not exist until initHeadView runs, so this check covers a visibility
        // callback that arrives before it.
        if (mHeadHolder != null) {
            // The banner turns only while the fragment is visible; onInvisible and onHiddenChanged
            // stop it.
            mHeadHolder.homeBlBanner.startTurning(3000L);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (mHeadHolder != null) {
            mHeadHolder.homeBlBanner.stopTurning();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers the fragment being shown or hidden, with the same start and stop as onVisible and
        // onInvisible.
        if (!hidden && mHeadHolder != null) {
            mHeadHolder.homeBlBanner.startTurning(3000L);
        } else if (hidden && mHeadHolder != null) {
            mHeadHolder.homeBlBanner.stopTurning();
        }
    }


    @Override
    public void initData() {
        //设置ListView适配器
        mHomeFragmentAdapter = new HomeFragmentAdapter();
        // The header added in initHeadView sits above the adapter's rows.
        mLoadMoreListView.setAdapter(mHomeFragmentAdapter);
        //设控ListView滑动监听
        mLoadMoreListView.setOnScrollListener(this);

        //实例化App的Action方法
        mIAppAction = new AppActionImpl(getContext());

        //初始化数据
        requestData();
    }

    /**
     * Loads the home data. It is used both for the first load and for pull-to-refresh. Both
     * callbacks end with refreshComplete, so the pull-to-refresh header is released whether the
     * request succeeds or fails.
     */
    private void requestData() {

        // The dialog is dismissed in onSuccess and onFailure.
        showProgressDialog(R.string.alert_load_ing);

        // On success, the steps run in order: banner, then announcements, then the new and hot
        // course strips, then the user record.
        mIAppAction.getHome(new IActionCallbackListener<HomeApiResponse>() {
            @Override
            public void onSuccess(HomeApiResponse homeApiResponse, Object... obj) {
                //广告栏
                initBannerView(homeApiResponse.getPosterList());
                //公告
                mAnnounceList = homeApiResponse.getAnnounceList();
                // The list is kept in a field so that a later tap on the announcement line can
                // turn the shown index into an announceId.
                initAnnounView(mAnnounceList);
                //添加新课程
                if (mHeadHolder != null) {
                    // Skipped when the header does not exist, so both course strips are left
                    // alone.
                    View courseView = getCourseView(homeApiResponse.getNewCourseList());
                    if (courseView != null) {
                        // The old strip is removed first, so repeated refreshes do not stack
                        // strips. When the new list is empty, courseView is null and the old strip
                        // stays.
                        mHeadHolder.homeLlNewCourse.removeAllViews();
                        mHeadHolder.homeLlNewCourse.setVisibility(View.VISIBLE);
                        mHeadHolder.homeLlNewCourse.addView(courseView);
                    }

                    //添加热门课程
                    View hotCourseView = getCourseView(homeApiResponse.getHostCourseList());
                    // Same rule as the new-course strip: the strip is replaced only when a
                    // non-null view was built.
                    if (hotCourseView != null) {

                        mHeadHolder.homeLlHotCourse.removeAllViews();
                        mHeadHolder.homeLlHotCourse.setVisibility(View.VISIBLE);
                        mHeadHolder.homeLlHotCourse.addView(hotCourseView);
                    }
                }

                //保存用户信息
                if (homeApiResponse.getUserEntity() != null && homeApiResponse.getUserEntity().getUserId() != 0) {
                    // Stored only when a user is present with a non-zero id. The same entity also
                    // goes into the static AppConstants.loginUserEntity.
                    AppActionImpl.saveUserInfo(getContext(), homeApiResponse.getUserEntity());
                    AppConstants.loginUserEntity = homeApiResponse.getUserEntity();
                }
                //刷新完成
                refreshComplete();

                //关闭进度条
                dismissDialog();
            }

            // Failure leaves the banner, announcements and course strips as they were; only the
            // refresh header and the dialog are cleared.
            @Override
            public void onFailure(String errorCode, String errorMessage) {
                //刷新完成
                refreshComplete();
                dismissDialog();
            }
        });

    }

    @Override
    public void onWidgetClick(View view) {
        // Each shortcut id opens its own activity; any unknown id falls through to default and
        // does nothing.
        switch (view.getId()) {
            case R.id.home_bt_class:
                Intent intentClass = new Intent(getContext(), SchoolmateListActivity.class);
                startActivity(intentClass);
                break;
            case R.id.home_bt_training:
                Intent intentTraining = new Intent(getContext(), TrainClassListActivity.class);
                startActivity(intentTraining);
                break;
            case R.id.home_bt_group:
                Intent intentGroup = new Intent(getContext(), GroupListActivity.class);
                startActivity(intentGroup);
                break;
            case R.id.home_bt_mall:
                Intent intentMall = new Intent(getContext(), MallActivity.class);
                startActivity(intentMall);
                break;
            case R.id.home_iv_more:
                Intent intentAnnounce = new Intent(getContext(), AnnounceListActivity.class);
                startActivity(intentAnnounce);
                break;
            case R.id.home_atv_info:
                //获取位置
                if (mAnnounceList != null && mAnnounceList.size() > 0) {
                    // The index comes from the announcement line. It is checked against the list
                    // size so that a stale index does not read past the end; for example, size 3
                    // with index 3 is ignored.
                    int index = mHeadHolder.homeAtvInfo.getCurrIndex();
                    if (index >= 0 && index < mAnnounceList.size()) {
                        Intent intentAnnounceDetail = new Intent(getContext(), AnnounceDetailActivity.class);
                        intentAnnounceDetail.putExtra("announceId", mAnnounceList.get(index).getAnnounceId());
                        startActivity(intentAnnounceDetail);
                    }
                }
                break;
            // Opening the message center hides the dot right away, without waiting for anything in
            // that screen.
            case R.id.iv_history:
                Intent intent = new Intent(getContext(), PushMessageCenterActivity.class);
                startActivity(intent);
                // This is the only place in this file that hides the dot.
                updateUiDot(false);
                break;
            case R.id.tv_search_title:
                Intent intentSearch = new Intent(getContext(), SearchAllActivity.class);
                startActivity(intentSearch);
                break;
            default:
                break;
        }
    }

    /**
     * A pull-to-refresh runs the same request as the first load, including the progress dialog.
     */
    @Override
    public void onRefresh() {
        //刷新
        requestData();
    }

    /**
     * Left empty; initWidget calls loadMoreFinish(false).
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //List上Item点击事件
    }

    /**
     * Clears isUIRefresh so that onScroll may repaint the top bar again, and restores the opaque
     * drawable bar. Any exception is caught and logged, so a failure here does not break the
     * refresh frame.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        try {
            isUIRefresh = false;
            rlTop.setBackgroundResource(R.drawable.app_home_top);
            rlTop.getBackground().setAlpha(255);
            rlTop.setVisibility(View.VISIBLE);
        } catch (Exception e) {

            MyLog.e("zh", "exception:" + e.getMessage());
        }
    }

    /**
     * The flag is set from the moment a refresh is being prepared, so onScroll leaves the top bar
     * alone from then on.
     */
    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        isUIRefresh = true;
    }

    /**
     * Set again when the refresh begins. Only onUIReset clears it.
     */
    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isUIRefresh = true;
    }

    /**
     * The flag is not cleared here, so the top bar stays under refresh control until onUIReset.
     */
    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    /**
     * The bar is shown only when the header is fully back (percent 0) and no refresh is running;
     * otherwise it is hidden while the header is pulled. For example, percent 0 with isUIRefresh
     * false shows it. Both branches set the same opaque drawable; only visibility differs.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        try {
            if (ptrIndicator.getCurrentPercent() == 0 && !isUIRefresh) {
                rlTop.setBackgroundResource(R.drawable.app_home_top);
                rlTop.getBackground().setAlpha(255);
                rlTop.setVisibility(View.VISIBLE);
            } else {
                rlTop.setBackgroundResource(R.drawable.app_home_top);
                rlTop.getBackground().setAlpha(255);
                rlTop.setVisibility(View.GONE);
            }
        } catch (Exception e) {

            MyLog.e("zh", "exception:" + e.getMessage());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Runs only while no refresh is active and the first row is at the top. Past 20 px the bar
     * turns green with the alpha from getTopAlpha; at or under 20 px it goes back to the opaque
     * drawable. When firstVisibleItem is above 0, nothing changes and the last look stays.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            // When firstVisibleItem is 0, this equals minus the first child's top, which is how
            // far that child has scrolled up.
            int scrollY = getTopScrollY();
            if (!isUIRefresh && firstVisibleItem == 0 && (scrollY > 20)) {
                int alpha = getTopAlpha(scrollY);
                rlTop.setBackgroundColor(getResources().getColor(R.color.color_46BC62));
                rlTop.getBackground().setAlpha(alpha);
                rlTop.setVisibility(View.VISIBLE);
            } else if (!isUIRefresh && firstVisibleItem == 0) {
                rlTop.setBackgroundResource(R.drawable.app_home_top);
                rlTop.getBackground().setAlpha(255);
                rlTop.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

            MyLog.e("zh", "exception:" + e.getMessage());
        }
    }

    /**
     * Estimates the scroll offset as minus the first child's top plus its position times that
     * child's height. The result is exact only when rows share one height. Returns 0 when the list
     * has no children. For example, top -50 at position 0 gives 50.
     */
    public int getTopScrollY() {
        int scrollY = 0;
        View c = mLoadMoreListView.getChildAt(0);
        if (c != null) {
            int firstVisiblePosition = mLoadMoreListView.getFirstVisiblePosition();
            int top = c.getTop();
            scrollY = -top + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }

    /**
     * Alpha grows linearly with scrollY up to the 270dp dimension, capped at 229.5, which is 90%
     * of 255, truncated to an int. For example, if that dimension is 810 px, scrollY 405 gives 0.5
     * * 229.5 = 114.75, so 114. At or beyond the limit, the alpha is 229.
     */
    private int getTopAlpha(int scrollY) {
        double fAlpha = 229.5;
        int iAlpha;
        // The limit is truncated to an int for this comparison, but the division below uses the
        // unrounded dimension.
        if (scrollY < (int) getResources().getDimension(R.dimen.common_measure_270dp)) {
            double dAlpha = scrollY / getResources().getDimension(R.dimen.common_measure_270dp);
            iAlpha = (int) (dAlpha * fAlpha);
        } else {
            iAlpha = (int) fAlpha;
        }
        return iAlpha;
    }

    /**
     * Holds the header's views; ButterKnife.bind in the constructor fills them from the inflated
     * main_home_head layout.
     */
    static class ViewHolder {
        @Bind(R.id.home_bl_banner)
        ConvenientBanner homeBlBanner;
        @Bind(R.id.home_bt_class)
        Button homeBtClass;
        @Bind(R.id.home_bt_training)
        Button homeBtTraining;
        @Bind(R.id.home_bt_group)
        Button homeBtGroup;
        @Bind(R.id.home_bt_mall)
        Button homeBtMall;
        @Bind(R.id.home_iv_newinfo)
        ImageView homeIvNewinfo;
        @Bind(R.id.home_iv_rednew)
        ImageView homeIvRednew;
        @Bind(R.id.home_atv_info)
        AutoTextView homeAtvInfo;
        @Bind(R.id.home_iv_more)
        TextView homeIvMore;
        @Bind(R.id.home_tv_new_more)
        TextView homeTvNewMore;
        @Bind(R.id.home_ll_new_course)
        LinearLayout homeLlNewCourse;
        @Bind(R.id.home_tv_hot_more)
        TextView homeTvHotMore;
        @Bind(R.id.home_ll_hot_course)
        LinearLayout homeLlHotCourse;

        /**
         * Called once in initHeadView on the freshly inflated header.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Runs on the main thread, so it can change ivDot directly. Any push event shows the dot,
     * whatever it contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageEvent(PushMessageEvent pushMessageEvent) {
        updateUiDot(true);
    }

    /**
     * 更新徽标点
     *
     * @param isVisible true 显示 false 隐藏
     */
    public void updateUiDot(boolean isVisible) {
        // GONE is used rather than INVISIBLE, so the hidden dot also takes no space.
        if (isVisible) {
            ivDot.setVisibility(View.VISIBLE);
        } else {
            ivDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases this fragment's ButterKnife bindings after the base class has torn down the
        // view.
        ButterKnife.unbind(this);
    }
}
