/*
 * Shows a paged list of questionnaires and keeps it in step with the survey screen. initData
 * builds the action object, the backing list and the adapter, then makes the first request. The
 * action object's public page field is the paging state shared by refresh, load more and the
 * response callback: refresh sets it to 1, load more raises it, and a failure lowers it again.
 * Tapping a row opens the survey screen with the questionnaire id and the row position. An
 * ExamineUpdateData event later uses that position to update the row's status. EventBus is
 * registered in initData and unregistered in onDestroyView.
 */
package com.weldano.sunmobile.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.examine.adapter.ExamineSurveyAdapter;
import com.weldano.sunmobile.model.api.ExamineSurveyListApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.ExamineUpdateData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 考试 -- 问卷
 * </pre>
 */
public class ExamineSurveyFragment extends BaseFragmentWithList {

    private ExamineActionImpl mActionImpl;
    private List<ExamineSurveyEntity> mSurveyList;
    private ExamineSurveyAdapter mAdapter;

    public static ExamineSurveyFragment newInstance(String courseType) {
        ExamineSurveyFragment fragment = new ExamineSurveyFragment();
        Bundle bundle = new Bundle();
        // The course type is stored in the arguments under INTENT_STUDY_COURSETYPE.
        bundle.putString(AppConstants.INTENT_STUDY_COURSETYPE, courseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        registerEventBus();
        // showContent is called only once a response leaves at least one item in the list.
        showLoading();
        mActionImpl = new ExamineActionImpl(getContext());
        // The list is only ever changed in place, never replaced, and each change is followed by
        // notifyDataSetChanged.
        mSurveyList = new ArrayList<>();
        mAdapter = new ExamineSurveyAdapter(getActivity(),mSurveyList);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData(){
        // The dialog is dismissed in both callbacks.
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getExamineSurveyList(new IApiCallbackListener<ExamineSurveyListApiResponse>() {
            @Override
            public void onSuccess(ExamineSurveyListApiResponse o) {
                dismissDialog();
                // A non-zero code leaves the list as it was and only ends the refresh.
                if (o.getCode() == 0) {
                    // Page 1 replaces the list and later pages append; for example, 20 items from
                    // two pages followed by a refresh that returns 8 leaves 8.
                    if (mActionImpl.page == 1) {
                        mSurveyList.clear();
                    }

                    List<ExamineSurveyEntity> examineSurveyEntityList = o.getQuestionNaireList();
                    if (examineSurveyEntityList != null && examineSurveyEntityList.size() > 0) {
                        mSurveyList.addAll(examineSurveyEntityList);
                    }

                    if (mSurveyList.size() > 0) {
                        showContent();
                    }

                    notifyDataSetChanged();
                }
                // Reached on every success path, so the pull or load indicator always stops.
                refreshComplete();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                dismissDialog();
                // A failed load more asks for the same page again next time.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                refreshComplete();
            }
        });
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response clear the list before adding.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; if page 2 becomes 3 and that request fails, it
        // drops back to 2, and the next load more asks for 3 again.
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is used directly as an index into the backing list.
        if (mSurveyList.size() > 0) {
            ExamineSurveyEntity entity = mSurveyList.get(position);
            requestAnswerData(entity,position);
        }
    }

    private void requestAnswerData(ExamineSurveyEntity qnEntity, int position) {
        // The row position is passed on so the later update event can point back to this row.
        ViewUtils.intentJumpSurvey((BaseActivity) getActivity(), qnEntity.getQnId(),position);
    }

    //更新接口改变的Entity对象状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventUpdate(ExamineUpdateData updateData) {
        int position = updateData.getPosition();
        int historyId = updateData.getActTestHistoryId();
        // The update is dropped when the position is outside the current list, for example 12
        // after a refresh that left 10 items, or when the history id is -1.
        if (position >= 0 && position < mSurveyList.size() && historyId!=-1) {
            mSurveyList.get(position).setQnStatus(updateData.getStatus());
            mSurveyList.get(position).setActTestHistoryId(historyId);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super, pairing with the registration in initData.
        unregisterEventBus();
    }
}
