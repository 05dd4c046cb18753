/*
 * Screen for composing and submitting a question: a description, a reward in points, a catalog,
 * mentioned users and up to nine photos. initData fetches the user's available points through
 * preSaveQuestion. The top-right button validates the inputs, calls saveQuestion, then posts
 * AskSaveMsgEvent and closes. The catalog comes back through a sticky AskCatalogMsgEvent after
 * AskCatalogActivity opens, and mentioned users through the static mAlreadyMap, which onRestart
 * reads. Photos arrive through onActivityResult into mListData, which both the adapter and
 * SpaceItemDecoration read.
 */
package com.weldano.sunmobile.ask;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.OnRecyclerItemClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.core.ask.IAskAction;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.AskPreSaveQuestionApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.photopicker.PhotoPicker;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.schoolmate.adapter.PublishDynamicAdapter;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.eventbus.AskCatalogMsgEvent;
import com.weldano.sunmobile.utils.eventbus.AskSaveMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.StringTextWatcher;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 知众堂--提问
 */

public class AskQuestionActivity extends BaseActivityWithTop implements AppPopupWindow.OnClickPopupListener {

    @Bind(R.id.include_edit_desc)
    EditText includeEditDesc;
    @Bind(R.id.rv_image_include)
    RecyclerView rvImageInclude;
    @Bind(R.id.ask_tv_count)
    TextView askTvCount;
    @Bind(R.id.ask_et_gold)
    EditText askEtGold;
    @Bind(R.id.ask_bt_choosetype)
    LinearLayout askBtChoosetype;
    @Bind(R.id.ask_tv_catalogName)
    TextView askTvCatalogName;
    @Bind(R.id.ask_tv_who)
    TextView askTvWho;
    @Bind(R.id.ask_bt_chooseuser)
    LinearLayout askBtChooseuser;

    private ArrayList<String> mListData;
    private PublishDynamicAdapter mAdapter;
    private AppPopupWindow mPopupWindow;

    private int catalogId = 0;
    private String catalogName;
    /**
     * Static, so other classes can reach it. It is filled from mSubmitMap before AskUserActivity
     * starts, copied back into mSubmitMap in onRestart and set to null in onDestroy.
     */
    public static Map<Integer, MineRelationEntity> mAlreadyMap;
    /**
     * The confirmed mentions, keyed by Integer; onRestart turns them into memberList and into the
     * names shown in askTvWho.
     */
    public Map<Integer, MineRelationEntity> mSubmitMap;
    @Bind(R.id.ask_tv_who_num)
    TextView askTvWhoNum;
    /**
     * Comma-joined user ids from mSubmitMap, built in onRestart; it is null until then and is sent
     * as "" when empty.
     */
    private String memberList;
    private IAskAction mIAskAction;
    /**
     * Points reported by preSaveQuestion. The value stays 0 if that call fails or returns a
     * nonzero code, and any reward above 0 is then refused.
     */
    private int mUserCreditPoint;

    private LinearLayoutManager mLlManager;

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Checks run in order, and the first failure shows its toast and stops the submit:
                // empty description first, then no catalog chosen (catalogId still 0), then the
                // reward.
                String descSr = includeEditDesc.getText().toString();
                if (StrUtil.isEmpty(descSr)) {
                    ToastUtil.showToast(AskQuestionActivity.this,
                            R.string.hint_ask_desc_input_null);
                    return;
                }
                if (catalogId == 0) {
                    ToastUtil.showToast(AskQuestionActivity.this,
                            R.string.ask_question_catalog);
                    return;
                }

                String goldStr = askEtGold.getText().toString();
                // Example with 50 points: "60" is refused as beyond the balance, while "30" and
                // "0" pass. "" or "3a" throw NumberFormatException and show the reward hint.
                try {
                    int i = Integer.parseInt(goldStr);
                    if(i > mUserCreditPoint){
                        ToastUtil.showToast(getApplicationContext(), R.string.hint_ask_gold_beyond);
                        return;
                    }
                } catch (Exception e) {
                    MyLog.e(e);
                    //格式转换异常,代表未输入，或输入不规范
                    ToastUtil.showToast(AskQuestionActivity.this,
                            R.string.ask_question_rewardhint);
                    return;
                }
                showProgressDialog(R.string.alert_submit_ing);
                // The second parse cannot throw, since the same text just parsed. On failure the
                // screen stays open with the inputs intact.
                mIAskAction.saveQuestion(descSr, Integer.parseInt(goldStr), catalogId,
                        StrUtil.isEmpty(memberList) ? "" : memberList,
                        FileUtils.getListFile(mListData), new IActionCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse o, Object... objects) {
                        // Posting before finish lets list screens subscribed to AskSaveMsgEvent
                        // reload and include the new question.
                        EventBus.getDefault().post(new AskSaveMsgEvent());
                        finish();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        showErrorDialog(R.string.alert_submit_faile);
                    }
                });

            }
        };
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_question;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.ask_question_title);
        setTopRight1Text(R.string.ask_quesiton_submit);
        askBtChoosetype.setOnClickListener(this);
        askBtChooseuser.setOnClickListener(this);
        includeEditDesc.setHint(R.string.hint_ask_desc_input);

        // Photos scroll horizontally in one row, spaced by SpaceItemDecoration.
        mLlManager = new LinearLayoutManager(this);
        mLlManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.common_measure_5dp);
        rvImageInclude.addItemDecoration(new SpaceItemDecoration(spacingInPixels));

        rvImageInclude.setLayoutManager(mLlManager);

        rvImageInclude.addOnItemTouchListener(new OnRecyclerItemClickListener(this,
                new OnRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The slot right after the last photo opens the camera/album popup while fewer
                // than 9 photos are held. Other taps open the preview with request 666, handled in
                // onActivityResult.
                if (position == mListData.size() && mListData.size() < 9) {
                    if (mPopupWindow == null) {
                        // The popup is built once and reused; its two buttons call back into
                        // onCancelClick and onSureClick.
                        mPopupWindow = new AppPopupWindow();
                        mPopupWindow.setListener(AskQuestionActivity.this);
                    }
                    mPopupWindow.showSelectPopup(AskQuestionActivity.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(mListData)
                            .setCurrentItem(position)
                            .start(AskQuestionActivity.this, 666);
                }
            }
        }));


        // Caps the description at the length from R.integer.input_length_200 and gives the watcher
        // its hint text.
        StringTextWatcher watcher = new StringTextWatcher(includeEditDesc,
                getResources().getInteger(R.integer.input_length_200));
        watcher.setHint(getString(R.string.hint_ask_desc_beyond));
        includeEditDesc.addTextChangedListener(watcher);

    }

    @Override
    public void initData() {
        registerEventBus();
        mAlreadyMap = new ArrayMap<>();
        mSubmitMap = new ArrayMap<>();
        // Shows 0 points until preSaveQuestion answers.
        askTvCount.setText(String.format(getString(R.string.ask_question_goldcount),0));
        mListData = new ArrayList<>();
        mAdapter = new PublishDynamicAdapter(mListData, this);
        rvImageInclude.setAdapter(mAdapter);
        mIAskAction = new AskActionImpl(this);
        requestData();
    }

    private void requestData() {
        mIAskAction.preSaveQuestion(new IActionCallbackListener<AskPreSaveQuestionApiResponse>() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onSuccess(AskPreSaveQuestionApiResponse o, Object... objects) {
                // Only code 0 updates the balance; any other code leaves the previous value, which
                // is 0 at first.
                if (o.getCode() == 0) {
                    mUserCreditPoint = o.getUserCreditPoint();
                    askTvCount.
                            setText(String.format(getString(R.string.ask_question_goldcount), mUserCreditPoint));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {

            }
        });

    }

    @Override
    public void onWidgetClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ask_bt_choosetype:
                //分类选择
                intent = new Intent(this, AskCatalogActivity.class)
                        .putExtra("catalogId", catalogId);
                startActivity(intent);
                break;
            case R.id.ask_bt_chooseuser:
                //@谁
                mAlreadyMap.clear();
                mAlreadyMap.putAll(mSubmitMap);
                intent = new Intent(this, AskUserActivity.class)
                        .putExtra("memberList", memberList);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results append to mListData. Preview results (666) first clear the list and
        // replace it with the returned one, so photos removed in the preview disappear here too.
        // Request 102 takes the camera path from SelectPicUtil.filePath and adds it only if a file
        // exists there, whatever the result code.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE ||
                requestCode == 666)) {
            if (requestCode == 666) {
                mListData.clear();
            }

            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (photos != null) {
                mListData.addAll(photos);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 102) {
            String filePath = SelectPicUtil.filePath;
            if (new File(filePath).exists()) {
                mListData.add(filePath);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 拍照
     *
     * @param v
     */
    @Override
    public void onCancelClick(View v) {
        // The captured photo comes back in onActivityResult as request 102.
        SelectPicUtil.getByCamera(this);
    }

    /**
     * 选择相册
     *
     * @param v
     * @param params
     */
    @Override
    public void onSureClick(View v, String... params) {
        // Asks for at most 9 minus the photos already held. With 3 photos the picker allows 6
        // more, which keeps the total at 9.
        int size = mListData.size();
        PhotoPicker.builder().setPhotoCount(9 - size).setShowCamera(false).setPreviewEnabled(false)
                .start(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAskCatalogMsgEventMain(AskCatalogMsgEvent event) {
        // Setting catalogId here satisfies the catalog check on submit. Sticky delivery means a
        // stored event also sets it when this activity registers.
        catalogId = event.getCatalogId();
        catalogName = event.getCatalogName();
        askTvCatalogName.setText(catalogName);
    }

    @Override
    protected void onDestroy() {
        // Nulling the static map drops the reference it keeps beyond this activity; onRestart
        // checks for null before copying from it.
        mAlreadyMap = null;
        super.onDestroy();
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void onRestart() {
        super.onRestart();
        // The picker's selection is copied back, an empty one included.
        if(mAlreadyMap!=null){
            mSubmitMap.clear();
            mSubmitMap.putAll(mAlreadyMap);
        }
        Iterator it = mSubmitMap.keySet().iterator();

        // Ids are joined by "," and names by "、" in the map's iteration order, with no separator
        // after the last entry: ids 3 and 8 give "3,8".
        StringBuilder sb = new StringBuilder();
        StringBuilder sbName = new StringBuilder();

        //用于循环拼接
        int i = 0;
        //集合的长度
        int len = mSubmitMap.size();

        while (it.hasNext()) {
            Integer key = (Integer) it.next();
            MineRelationEntity mineRelationEntity = mSubmitMap.get(key);
            sb.append(mineRelationEntity.getUserId());
            sbName.append(mineRelationEntity.getUserName());
            if (i < len - 1) {
                sb.append(",");
                sbName.append("、");
            }
            i++;
        }
        memberList = sb.toString();
        askTvWho.setText(sbName.toString());
        // The shown count is len, the map size taken before the loop.
        askTvWhoNum.setText(getResources().getString(R.string.ask_choice_num, len));
    }

    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Positions 0 to size-1 are photos. With 2 photos, items 0 and 1 get right spacing and
            // the add slot at position 2 gets none.
            if (parent.getChildPosition(view) <= (mListData.size() - 1)) {
                outRect.right = space;
            }
            //只有最后一个space按钮，就不设置Margin
        }

    }
}
