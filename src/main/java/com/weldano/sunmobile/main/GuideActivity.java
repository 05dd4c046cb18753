/*
 * Runs the first-launch guide. A banner pages through two images, and reaching the last page or
 * pressing skip posts a GuideMsgEvent through EventBus. The activity subscribes to that event on
 * the main thread. The subscriber calls saveFristUser, opens the login screen with a welcome flag
 * and closes the guide. Registration happens in initData and is undone in onDestroy.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.adapter.GuideHolderView;
import com.weldano.sunmobile.utils.eventbus.GuideMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.CBViewHolderCreator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户加载第一次加载引导页
 */
public class GuideActivity extends BaseActivity {

    @Bind(R.id.cb_guide_main)
    ConvenientBanner mCbGuideMain;
    @Bind(R.id.bt_skip)
    Button btSkip;

    private List<Integer> mResDrawableList;

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_guide;
    }

    @Override
    protected void initContentView() {
        setContentView(getLayoutId());
    }

    @Override
    public void showContent() {
        ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        mResDrawableList = new ArrayList<>();
        mResDrawableList.add(R.drawable.main_guide_user1);

        mResDrawableList.add(R.drawable.main_guide_user2);

        registerEventBus();

        //初始化图集
        mCbGuideMain.setPages(
                new CBViewHolderCreator<GuideHolderView>() {
                    @Override
                    public GuideHolderView createHolder() {
                        // Each holder gets the index of the last page, which is 1 for the two
                        // images here.
                        return new GuideHolderView(mResDrawableList.size()-1);
                    }

                }, mResDrawableList)
                //设置下表资源
                .setPageIndicator(new int[]{R.drawable.banner_indicator, R.drawable.banner_indicator_focused }
                        , getResources().getDimensionPixelSize(R.dimen.common_measure_15dp), getResources().getDimensionPixelSize(R.dimen.common_measure_30dp));

        // Starts on the first image.
        mCbGuideMain.setcurrentitem(0);
        mCbGuideMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Only the last page arms a delay. Landing on it again schedules another timer,
                // and the isFinishing check below turns away its extra event.
                if(position == mResDrawableList.size()-1){
                    // The timer posts from its own thread after 2000 ms; the subscriber's MAIN
                    // thread mode moves delivery onto the UI thread.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new GuideMsgEvent());
                        }
                    },2000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btSkip.setOnClickListener(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGuideMsgEventMain(GuideMsgEvent event) {
        // The timer and the buttons may each post; only the first one leaves the guide.
        if (isFinishing()) {
            return;
        }
        MyLog.e(event.toString());
        // saveFristUser runs before the login screen starts, and the intent carries isShowWelcome
        // set to true.
        AppActionImpl.saveFristUser(GuideActivity.this);
        Intent intent = new Intent(GuideActivity.this,LoginActivity.class);
        intent.putExtra("isShowWelcome",true);
        startActivity(intent);

        finish();
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()){
            case R.id.bt_skip:
                // Skip posts the same event as the timer, so both paths leave through one
                // subscriber.
                EventBus.getDefault().post(new GuideMsgEvent());
                break;
            default:
                    break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData. After this, an event from a pending timer
        // reaches no subscriber here.
        unregisterEventBus();
    }
}
