/*
 * Turns a fragment's top bar title into a project picker. A tap that does not come too soon after
 * the last one requests the project list and shows the project names in a modal popup anchored at
 * the title. Picking one stores the project in a static field, saves it through the app action,
 * and posts a sticky event carrying its id.
 */
package com.weldano.sunmobile.base.app;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ProjectListApiResponse;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.util.AppUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 带顶部栏的Fragment, 点击标题下拉选择当前项目
 */
public abstract class BaseFragmentWithTopPull extends BaseFragmentWithTop {

    @Override
    protected void initTopBar() {
        super.initTopBar();
        // The title view can be absent from the layout, so the click listener is attached only
        // when it exists.
        if (mTopViewHolder.topbarTvTitle != null) {
            mTopViewHolder.topbarTvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtil.isFastClick()) {
                        requestProjectList(v);
                    }
                }
            });
        }
    }

    private void requestProjectList(final View anchor) {
        new AppActionImpl(this).getProjectList(new IActionCallbackListener<ProjectListApiResponse>() {
            @Override
            public void onSuccess(ProjectListApiResponse response, Object... extras) {
                // The fragment may have lost its activity by the time the reply arrives, and the
                // popup needs that activity, so the list is dropped.
                if (getActivity() != null && response.getProjectList() != null) {
                    showProjectPopup(anchor, response.getProjectList());
                }
            }

            // Failures are ignored, and the tap simply shows no popup.
            @Override
            public void onFailure(String errorNo, String strMsg) {
            }
        });
    }

    private void showProjectPopup(View anchor, final List<ProjectEntity> projects) {
        // Names are added in list order, so popup position i maps back to projects.get(i).
        List<String> names = new ArrayList<>();
        for (ProjectEntity project : projects) {
            names.add(project.getAppName());
        }
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        popup.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                selectProject(projects.get(position));
            }
        });
        popup.show();
    }

    /**
     * 保存所选项目并通知各页面
     */
    private void selectProject(ProjectEntity project) {
        AppConstants.selectProjectEntity = project;
        new AppActionImpl(getContext()).setLoggedInProject(project);
        // The event is sticky, so a page that registers later still receives the current project
        // id.
        EventBus.getDefault().postSticky(new ProjectMsgEvent(project.getId()));
    }
}
