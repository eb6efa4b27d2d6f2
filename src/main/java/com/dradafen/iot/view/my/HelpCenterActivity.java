/*
 * Shows a help-center screen that lists top questions and links to the feedback pages and to each
 * question's detail page. On start, initViews shows the last list cached in MMKV, if there is one,
 * and then asks the SDK for a fresh list. The fresh result is turned back into JSON, cached under
 * the same keys and shown through the same parse path as the cached copy. Clicks reach
 * onViewClicked through HelpCenterActivity_ViewBinding, while list item taps are set up in
 * initListeners.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.QuestionAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterActivity extends BaseActionActivity {
    RelativeLayout mRlMyFeedback;
    RelativeLayout mRlGoFeedback;
    RecyclerView mRv;
    LinearLayout help_center;
    CardView help_center_card;
    TextView mTbMenu;
    Button btSubmit;

    /**
     * Created in initViews; parseQuestions and initListeners both dereference it, so both need
     * initViews to have run first.
     */
    QuestionAdapter adapter;
    List<QuestionInfo> questions = new ArrayList<>();

    /**
     * Second key of the MMKV cache entry, taken from CommonUtil.getQuestionListKey; the read in
     * initViews and the write in loadTopQuestions both use it.
     */
    String cacheKey;
    /**
     * Turns cached or fresh JSON into a QuestionResult and replaces the adapter's data with its
     * list. Any failure, including a null result from empty or malformed JSON, is caught and
     * logged, and the list stays as it was.
     */
    private void parseQuestions(String jsonData) {
        QuestionResult questionResult = null;
        try {
            Gson gson = new Gson();
            questionResult = gson.fromJson(jsonData, new TypeToken<QuestionResult>() {
            }.getType());
            adapter.setNewData(questionResult.getDataList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadTopQuestions() {
        // On error nothing changes, so a cached list already shown by initViews stays on screen.
        SYSdk.getCommonInstance().getQuestionTopList(new ResultCallBack() {

            @Override
            public void onError(String errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(Object response) {
                QuestionResult questionResult = (QuestionResult) response;
                String str = "";
                try {
                    Gson gson = new Gson();
                    // Round-trips the SDK object through JSON so the cache stores exactly the text
                    // that parseQuestions later reads, and one parser serves both the cached and
                    // the fresh path.
                    str = gson.toJson(questionResult);
                    MMKVUtils.put("question_mmkv_key", cacheKey, str);
                    parseQuestions(str);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * The menu text and the "my feedback" row both open the feedback list; the submit button and
     * the "go feedback" row both open the feedback form.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back:
                finish();
                break;
            case R.id.rl_my_feedback:
            case R.id.tb_menu:
                openPage(FeedbackListActivity.class);
                break;
            case R.id.bt_submit:
            case R.id.rl_go_feedback:
                openPage(FeedbackActivity.class);
                break;
        }
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    openPageWithCode(QuestionDetailsActivity.class, HelpCenterActivity.this.adapter.getItem(position).getQuestionId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        adapter = new QuestionAdapter(R.layout.item_question, questions);
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));

        cacheKey = CommonUtil.getQuestionListKey();
        // Shows any cached list before the network call so the screen is not empty while it waits;
        // an empty string means nothing is cached.
        String jsonData = (String) MMKVUtils.get("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(jsonData)) {
            parseQuestions(jsonData);
        }
        loadTopQuestions();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView, because binding looks up views in the
        // layout just set, and mTbMenu is used a few lines below.
        setContentView(R.layout.activity_help_center);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0177));
        enableTitleBar();
        AppHelper.isFeatureC();
        mTbMenu.setText(R.string.x0178);
    }

}
