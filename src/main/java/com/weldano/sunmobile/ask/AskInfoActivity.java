/*
 * Shows one question with its answer list and lets the user share, collect, answer, delete, like
 * answers and pick a best answer. The question and its detail object arrive as intent extras, fill
 * the header at once, and requestData then reloads the detail from the server. mAskAction.page
 * drives paging: page 1 rebuilds the list and header, and later pages only append answers.
 * Callbacks from the adapter for liking, deleting and choosing the best answer act on
 * knowAnswerList by row position. After each change they notify the adapter.
 */
package com.weldano.sunmobile.ask;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.adapter.AskInfoAdapter;
import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.core.app.IAppAction;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowAnswerEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionDetailEntity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.AskDelMsgEvent;
import com.weldano.sunmobile.utils.eventbus.AskInfoRefreshMsgEvent;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base class supplies the top bar, the load-more list (mLoadMoreListView), the inflater,
 * setAdapter and refreshComplete, and it routes clicks to onWidgetClick.
 */
public class AskInfoActivity extends BaseActivityWithTopList {

    /**
     * Question summary from the intent; its collectId and shareId mark the current collect and
     * share state, where 0 means none.
     */
    private KnowQuestionEntity mKnowQuestion;
    /**
     * Backing list for mAskInfoAdapter; on page 1 the best answer, if any, is put first.
     */
    private List<KnowAnswerEntity> knowAnswerList;

    private AskInfoAdapter mAskInfoAdapter;
    private ViewHolder mHeadViewHolder;
    /**
     * Latest question detail, replaced by initQuestionEntity on every page-1 load;
     * getAlreadyShare() == 1 means the question is shared.
     */
    private KnowQuestionDetailEntity mKnowQuestionEntity;
    private boolean isAuthur = false;//是否是提问人
    private boolean isQuestionSolved = false;//FAQ自解决

    @Bind(R.id.ask_bt_answer)
    Button askBtAnswer;
    @Bind(R.id.ask_ll_bottom)
    RelativeLayout askLlBottom;

    /**
     * Both actions are created in initData, so every server call here depends on initData having
     * got past its null check.
     */
    private AskActionImpl mAskAction;
    private IAppAction mIAppAction;

    /**
     * The first right-hand top button toggles sharing; nothing happens until detail data is
     * present.
     */
    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                if (mKnowQuestionEntity != null) {
                    // Runs after a share or cancel-share succeeds: it flips the flag, stores the
                    // returned share id on mKnowQuestion and redraws the share icon.
                    IResultBackListener iResultBackListener = new IResultBackListener() {
                        @Override
                        public void resultBack(int shareId) {
                            if (mKnowQuestionEntity.getAlreadyShare() == 1) {//取消分享
                                mKnowQuestionEntity.setAlreadyShare(0);
                            } else {//已分享
                                mKnowQuestionEntity.setAlreadyShare(1);
                            }
                            mKnowQuestion.setShareId(shareId);
                            updateTitleUI();
                        }
                    };
                    // A share that is already made is cancelled by its stored share id; otherwise
                    // the share window opens for this question.
                    if (mKnowQuestionEntity.getAlreadyShare() == 1) {//取消分享
                        int shareid = mKnowQuestion.getShareId();
                        ViewUtils.shareOperateCancel(getApplicationContext(), shareid, iResultBackListener);
                    } else {//分享
                        int objectId = mKnowQuestionEntity.getKnowQuestionId();
                        // partId 0 and shareType "Q" are the values used when sharing a whole
                        // question.
                        int partId = 0;
                        String shareType = "Q";
                        String topic = mKnowQuestionEntity.getTitle();
                        ViewUtils.showShareWindow(getWindow(), objectId, partId, shareType, topic, null, iResultBackListener);
                    }
                }
            }
        };
    }

    /**
     * Picks the filled or outline share icon from getAlreadyShare(); with no detail loaded the
     * icon is left as it is.
     */
    private void updateTitleUI() {
        if (mKnowQuestionEntity != null) {
            if (mKnowQuestionEntity.getAlreadyShare() == 1) {//已分享
                setTopRight1Img(R.drawable.include_share_s,
                        R.dimen.common_measure_21dp,
                        R.dimen.common_measure_21dp);
            } else {
                setTopRight1Img(R.drawable.include_share,
                        R.dimen.common_measure_21dp,
                        R.dimen.common_measure_21dp);
            }
        }
    }

    /**
     * The second right-hand top button toggles collecting; a collectId greater than 0 means the
     * question is collected.
     */
    @Override
    protected ITopClickListener getTopRight2Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                if (mKnowQuestion.getCollectId() > 0) {//取消收藏
                    mIAppAction.collectCancel(mKnowQuestion.getCollectId(), new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response, Object... objects) {
                            // Resetting to 0 makes the next tap collect again.
                            mKnowQuestion.setCollectId(0);
                            ToastUtil.showToast(getApplicationContext(), R.string.hint_collect_cancel);
                            changeCollectDrawable(false);
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {

                        }
                    });
                } else {//收藏
                    mIAppAction.collectQuestion(mKnowQuestion.getKnowQuestionId(), new IActionCallbackListener<CollectApiResponse>() {
                        @Override
                        public void onSuccess(CollectApiResponse response, Object... objects) {
                            int id = response.getCollectId();
                            // Only a positive collect id is taken as success; a zero or negative
                            // id leaves the state and icon unchanged.
                            if (id > 0) {
                                changeCollectDrawable(true);
                                mKnowQuestion.setCollectId(id);
                                ViewUtils.showCollectWindow(getWindow(), id);
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {

                        }
                    });
                }

            }
        };
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_act_info;
    }

    /**
     * Runs before initData, because the adapter has to exist before initData sets its flags and
     * attaches it.
     */
    @Override
    public void initWidget() {
        super.initWidget();
        showContent();
        registerEventBus();
        setTopBarTitle(R.string.ask_info_title);
        // Starting icons at 18dp; after data loads, updateTitleUI and changeCollectDrawable switch
        // them to 21dp.
        setTopRight1Img(R.drawable.include_share,
                R.dimen.common_measure_18dp,
                R.dimen.common_measure_18dp);
        changeCollectDrawable(false);
        knowAnswerList = new ArrayList<>();
        // The three listener fields are assigned by field initialisers, so they are already set
        // when this line runs.
        mAskInfoAdapter = new AskInfoAdapter(this, knowAnswerList, mIZanResultBackListener, mIDeleteResultBackListener, mIBestResultBackListener);
    }

    //更改收藏图标状态
    private void changeCollectDrawable(boolean isCollect) {
        if (isCollect) {
            setTopRight2Img(R.drawable.include_collect_s,
                    R.dimen.common_measure_21dp,
                    R.dimen.common_measure_21dp);
        } else {
            setTopRight2Img(R.drawable.include_collect,
                    R.dimen.common_measure_21dp,
                    R.dimen.common_measure_21dp);
        }
    }

    /**
     * 初始化问题头布局
     */
    private void initQuestionHeadView() {
        // The header is inflated and added only once, and later calls just rebind its views. On
        // the first load initData reaches this before setAdapter, so the header is in place when
        // the adapter is attached.
        if (mHeadViewHolder == null) {
            View mHeadView = mInflater.inflate(R.layout.ask_info_head, null);
            mHeadViewHolder = new ViewHolder(mHeadView);
            mLoadMoreListView.addHeaderView(mHeadView);
        }

        // Without a question or its user only the empty header is kept, so the methods below can
        // read getUserEntity() without a check.
        if (mKnowQuestion == null || mKnowQuestion.getUserEntity() == null) {
            return;
        }

        ViewUtils.setHeadImg(mHeadViewHolder.askCivHead, mKnowQuestion.getUserEntity().getUserImg());
        mHeadViewHolder.askCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(), mKnowQuestion.getUserEntity().getUserId());
            }
        });
        mHeadViewHolder.askTvName.setText(mKnowQuestion.getUserEntity().getUserName());
        mHeadViewHolder.askTvTime.setText(DateUtil.getStringByFormat(mKnowQuestion.getCreateDate(), "yyyy-MM-dd HH:mm"));
        mHeadViewHolder.askTvRewardnum.setText(String.valueOf(mKnowQuestion.getGoldCoins()));
        mHeadViewHolder.askTvContext.setText(mKnowQuestion.getTitle());

        //判断是否提问者
        if (mKnowQuestion.getUserEntity().getUserId() == AppConstants.loginUserEntity.getUserId() &&
                !"FAQ".equals(mKnowQuestion.getKnowStatus())) {
            // The delete icon appears only when the logged-in user asked the question and it is
            // not an FAQ.
            mHeadViewHolder.askIvDel.setVisibility(View.VISIBLE);
            deleteQuestion(mHeadViewHolder.askIvDel);
        } else {
            mHeadViewHolder.askIvDel.setVisibility(View.GONE);
        }

        // FAQ entries carry no reward, so the gold icon, reward label and amount are hidden.
        if ("FAQ".equals(mKnowQuestion.getKnowStatus())) {//知识问答
            mHeadViewHolder.askIvGoldicon.setVisibility(View.GONE);
            mHeadViewHolder.askTvRewardnum.setVisibility(View.GONE);
            mHeadViewHolder.askTvReward.setVisibility(View.GONE);
        }
    }

    //删除提问
    private void deleteQuestion(ImageView deleteImage) {
        // The confirmation popup is created on the first tap and then reused for later taps.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            private AppPopupWindow popupWindow;

            @Override
            public void onClick(View v) {
                if (popupWindow == null) {
                    popupWindow = new AppPopupWindow();
                    popupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View v) {
                            popupWindow.dismiss();
                        }

                        @Override
                        public void onSureClick(View v, String... parms) {
                            popupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_answer);
                            // On success the deletion is announced on the event bus with the
                            // question id, and the screen closes.
                            mAskAction.deleteQuestion(mKnowQuestion.getKnowQuestionId(), new IActionCallbackListener<ApiResponse>() {
                                @Override
                                public void onSuccess(ApiResponse response, Object... objects) {
                                    ToastUtil.showToast(AskInfoActivity.this, response.getCodeDesc());
                                    EventBus.getDefault().post(new AskDelMsgEvent(mKnowQuestion.getKnowQuestionId()));
                                    finish();
                                }

                                @Override
                                public void onFailure(String errorCode, String errorMessage) {

                                }
                            });
                        }
                    });
                }
                // Runs on every tap, whether or not the popup was just built.
                popupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_question);
            }
        });
    }

    /**
     * 初始化问题布局
     */
    private void initQuestionView() {
        // Rebinds the header, then sets the answer bar from the two flags.
        initQuestionHeadView();
        askBtAnswer.setOnClickListener(this);
        // A solved question or the asker's own question shows no "answer" button bar.
        if (this.isQuestionSolved || this.isAuthur) {//已解决或是提问人
            askLlBottom.setVisibility(View.GONE);
        } else {
            askLlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both extras are read with the keys "KnowQuestion" and "KnowQuestionDetailEntity"; if
        // either is missing, no adapter or actions are set up and no request is sent.
        mKnowQuestion = (KnowQuestionEntity) intent.getSerializableExtra("KnowQuestion");
        mKnowQuestionEntity = (KnowQuestionDetailEntity) intent.getSerializableExtra("KnowQuestionDetailEntity");
        if (mKnowQuestion == null || mKnowQuestionEntity == null) return;

        // Fills the header and flags from the passed detail so the screen shows content before the
        // network reply arrives.
        initQuestionEntity(mKnowQuestionEntity);
        mAskInfoAdapter.setQuestionSolved(isQuestionSolved);
        mAskInfoAdapter.setAuthur(isAuthur);
        setAdapter(mAskInfoAdapter);
        mIAppAction = new AppActionImpl(this);
        mAskAction = new AskActionImpl(this);
        // The first load uses whatever page value AskActionImpl starts with; paging here only
        // works if that value is 1.
        requestData();
    }

    /**
     * 获取问题信息
     */
    private void requestData() {
        // One request serves both refresh and load more; mAskAction.page, read in the callback,
        // decides whether the list is rebuilt or extended.
        mAskAction.getKnowQuestionDetails(mKnowQuestion.getKnowQuestionId(), new IActionCallbackListener<KnowQuestionDetailEntity>() {
            @Override
            public void onSuccess(final KnowQuestionDetailEntity result, Object... objects) {
                // Page 1 re-derives the flags, redraws the icons and resets the list before the
                // answers are appended below.
                if (mAskAction.page == 1) {
                    initQuestionEntity(result);
                    mAskInfoAdapter.setQuestionSolved(isQuestionSolved);
                    mAskInfoAdapter.setAuthur(isAuthur);
                    updateTitleUI();
                    knowAnswerList.clear();
                    // A best answer counts only if its id is positive. It is flagged and put at
                    // index 0, so with a best answer and 10 answers on page 1 the list holds 11
                    // rows.
                    if (result.getBestAnswerEntity() != null && result.getBestAnswerEntity().getKnowAnswerId() > 0) {//显示最佳答案在第一位
                        result.getBestAnswerEntity().setBestAnswer(true);
                        knowAnswerList.add(result.getBestAnswerEntity());
                    }

                    fillQuestionHeadView(result);
                }

                // Every page, page 1 included, adds its answers after the rows already in the
                // list.
                knowAnswerList.addAll(result.getKnowAnswerList());
                mAskInfoAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failed load more asks for the same page again next time.
                if (mAskAction.page > 1) {
                    mAskAction.page--;
                }
                refreshComplete();
            }
        });
    }

    /**
     * Copies the user, title, date and reward from the detail onto the summary so the header and
     * later actions share one source, and then rebuilds the header and bottom bar.
     */
    private void initQuestionEntity(KnowQuestionDetailEntity result) {
        mKnowQuestionEntity = result;
        mKnowQuestion.setUserEntity(result.getUserEntity());
        mKnowQuestion.setTitle(result.getTitle());
        // The detail date is formatted to "yyyy-MM-dd HH:mm" and stored as the summary's create
        // date.
        mKnowQuestion.setCreateDate(DateUtil.getStringByFormat(result.getCreateDate(), "yyyy-MM-dd HH:mm"));
        mKnowQuestion.setGoldCoins(result.getGoldCoins());
        // getIsAuthor() == 1 marks the current user as the asker.
        isAuthur = mKnowQuestionEntity.getIsAuthor() == 1;
        // The question counts as solved when the detail status is "SOLVED" or the summary status
        // is "FAQ".
        isQuestionSolved = "SOLVED".equals(mKnowQuestionEntity.getKnowStatus())
                | "FAQ".equals(mKnowQuestion.getKnowStatus());

        initQuestionView();
    }

    /**
     * 问题信息填充头布局
     */
    private void fillQuestionHeadView(final KnowQuestionDetailEntity result) {
        // The collect and share ids from the server replace the values passed in the intent, so
        // the icons follow server state.
        mKnowQuestion.setCollectId(result.getCollectId());
        mKnowQuestion.setShareId(result.getShareId());
        if (mKnowQuestion.getCollectId() > 0) {
            changeCollectDrawable(true);
        } else {
            changeCollectDrawable(false);
        }

        // The head image, name, time, reward and title are bound again from the fresh detail, and
        // the avatar opens that detail's user.
        ViewUtils.setHeadImg(mHeadViewHolder.askCivHead, result.getUserEntity().getUserImg());
        mHeadViewHolder.askCivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(getApplicationContext(), result.getUserEntity().getUserId());
            }
        });
        mHeadViewHolder.askTvName.setText(result.getUserEntity().getUserName());
        mHeadViewHolder.askTvTime.setText(DateUtil.getStringByFormat(result.getCreateDate(), "yyyy-MM-dd HH:mm"));
        mHeadViewHolder.askTvRewardnum.setText(String.valueOf(result.getGoldCoins()));
        mHeadViewHolder.askTvContext.setText(result.getTitle());

        if (result.getKnowImgList() != null && result.getKnowImgList().size() > 0) {
            // The grid is shown only for a non-empty list.
            ViewUtils.showImages(AskInfoActivity.this, mHeadViewHolder.askNsgvImg, result.getKnowImgList(), AutoUtils.getPercentWidthSize(225));
            mHeadViewHolder.askNsgvImg.setVisibility(View.VISIBLE);
        } else {
            mHeadViewHolder.askNsgvImg.setVisibility(View.GONE);
        }

        // The "add to question" entry is offered only to the asker, only while the question is
        // unsolved, and only if no added text exists yet.
        if (isAuthur && !isQuestionSolved && StrUtil.isEmpty(result.getAddText())) {
            mHeadViewHolder.askRlAddquestion.setVisibility(View.VISIBLE);
            mHeadViewHolder.askBtAddquestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the question id under the key "id".
                    startActivity(new Intent(AskInfoActivity.this, AskAddTextActivity.class).
                            putExtra("id", mKnowQuestion.getKnowQuestionId()));
                }
            });
        } else {
            mHeadViewHolder.askRlAddquestion.setVisibility(View.GONE);
            // Added text is shown as label + text + four "\r" + its date, and the spans style the
            // label and everything after the text.
            if (!StrUtil.isEmpty(result.getAddText())) {
                mHeadViewHolder.askTvAddtext.setVisibility(View.VISIBLE);
                mHeadViewHolder.askTvAddtext.setText(getResources().getText(R.string.ask_info_addask) + result.getAddText() + "\r\r\r\r" + result.getAddTextCreateDate());
                // length is the offset where the text ends. With a 3-character label and 5
                // characters of text it is 8, so a 16-character date makes the string 28 long. The
                // label span then covers [0,3) and the size and colour spans cover [8,28), the
                // four "\r" included.
                int length = getResources().getText(R.string.ask_info_addask).length() + result.getAddText().length();
                SpannableStringBuilder style = new SpannableStringBuilder(mHeadViewHolder.askTvAddtext.getText().toString());
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, getResources().getText(R.string.ask_info_addask).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置文字的颜色
                // The size comes from AutoUtils at 26 on its width scale, so it follows the screen
                // width.
                style.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentWidthSize(26)), length, mHeadViewHolder.askTvAddtext.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置文字的大小
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), length, mHeadViewHolder.askTvAddtext.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置指定位置文字的颜色
                mHeadViewHolder.askTvAddtext.setText(style);
            } else {
                mHeadViewHolder.askTvAddtext.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.ask_bt_answer:
                // The question id goes under the key "knwnQuestionId".
                startActivity(new Intent(this, AskAnswerActivity.class).putExtra("knwnQuestionId", mKnowQuestion.getKnowQuestionId()));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Setting page 1 makes requestData clear the list and reload the header.
        mAskAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, and onFailure lowers it again when the load
        // fails.
        mAskAction.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Like toggle for an answer at a list position; the server's zan id decides whether the count
     * goes up or down.
     */
    private IResultBackListener mIZanResultBackListener = new IResultBackListener() {
        private boolean isChoice;

        @Override
        public void resultBack(int position) {
            // The first accepted tap sets isChoice and nothing clears it, so from then on every
            // tap passes this check.
            if (!AppUtil.isFastClick() || isChoice) {
                this.isChoice = true;
                final int selPosition = position;
                // The answer id is read when the tap happens, but the reply is applied to the row
                // at selPosition when it arrives.
                mIAppAction.zanQuestion(knowAnswerList.get(position).getKnowAnswerId(), new IActionCallbackListener<ZanApiResponse>() {
                    @Override
                    public void onSuccess(ZanApiResponse response, Object... objects) {
                        // selPosition holds the row tapped for this request, and the response is
                        // applied to that row. A positive zan id means liked and adds 1; otherwise
                        // 1 is subtracted.
                        knowAnswerList.get(selPosition).setZanId(response.getZanId());
                        if (response.getZanId() > 0) {
                            knowAnswerList.get(selPosition).setZanTotal(knowAnswerList.get(selPosition).getZanTotal() + 1);
                        } else {
                            knowAnswerList.get(selPosition).setZanTotal(knowAnswerList.get(selPosition).getZanTotal() - 1);
                        }

                        mAskInfoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
            }
        }
    };

    /**
     * Confirms and then deletes the answer at the tapped position.
     */
    private IResultBackListener mIDeleteResultBackListener = new IResultBackListener() {
        private int selPosition = -1;
        private AppPopupWindow popupWindow;

        @Override
        public void resultBack(final int position) {
            // the popup is reused, so remember the position of the current request
            selPosition = position;
            if (popupWindow == null) {
                popupWindow = new AppPopupWindow();
                popupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                    @Override
                    public void onCancelClick(View v) {
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onSureClick(View v, String... parms) {
                        // The answer id is read from the list when the user confirms, using the
                        // last stored position.
                        mAskAction.deleteAnswer(mKnowQuestion.getKnowQuestionId(), knowAnswerList.get(selPosition).getKnowAnswerId(), new IActionCallbackListener<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response, Object... objects) {
                                ToastUtil.showToast(AskInfoActivity.this, response.getCodeDesc());
                                // Removing by index moves all later rows up by one; the adapter is
                                // notified right after.
                                knowAnswerList.remove(selPosition);
                                mAskInfoAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {

                            }
                        });
                    }
                });
            }
            popupWindow.showJudgePopupContent(getWindow(), R.string.dialog_delete_answer);
        }
    };

    /**
     * Marks the tapped answer as best on the server, then updates the row and adapter locally.
     */
    private IResultBackListener mIBestResultBackListener = new IResultBackListener() {
        private int selPosition = -1;

        @Override
        public void resultBack(final int position) {
            // Stored so the success callback updates the row that was tapped.
            selPosition = position;
            mAskAction.setBestAnswer(mKnowQuestion.getKnowQuestionId(), knowAnswerList.get(position).getKnowAnswerId(), new IActionCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse response, Object... objects) {
                    // The row is flagged in place and not moved to index 0; it moves to the top on
                    // the next page-1 reload.
                    knowAnswerList.get(selPosition).setBestAnswer(true);
                    mAskInfoAdapter.setQuestionSolved(true);
                    // Rebinds the header and bottom bar after the change; the activity's
                    // isQuestionSolved is not set here, only the adapter's flag.
                    initQuestionView();
                    mAskInfoAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    };

    /**
     * Views of the question header; ButterKnife binds them from the inflated header layout.
     */
    static class ViewHolder {
        @Bind(R.id.ask_ll_content)
        LinearLayout askLlContent;
        @Bind(R.id.ask_civ_head)
        CircleImageView askCivHead;
        @Bind(R.id.ask_tv_name)
        TextView askTvName;
        @Bind(R.id.ask_tv_time)
        TextView askTvTime;
        @Bind(R.id.ask_tv_rewardnum)
        TextView askTvRewardnum;
        @Bind(R.id.ask_tv_context)
        TextView askTvContext;
        @Bind(R.id.ask_iv_del)
        ImageView askIvDel;
        @Bind(R.id.ask_nsgv_img)
        NoScrollGridView askNsgvImg;
        @Bind(R.id.ask_tv_addtext)
        TextView askTvAddtext;
        @Bind(R.id.ask_iv_goldicon)
        ImageView askIvGoldicon;
        @Bind(R.id.ask_tv_reward)
        TextView askTvReward;
        @Bind(R.id.ask_rl_addquestion)
        RelativeLayout askRlAddquestion;
        @Bind(R.id.ask_bt_addquestion)
        Button askBtAddquestion;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The event bus registered in initWidget delivers these events on the main thread, and each
     * one reloads the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAskInfoRefreshEventMain(AskInfoRefreshMsgEvent event) {
        onRefresh();
    }
}
