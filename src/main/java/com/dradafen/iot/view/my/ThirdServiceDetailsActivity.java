/*
 * Shows the HTML detail of one help question in a WebView. initViews reads the question id and
 * title from the intent, renders any HTML cached in MMKV for that id, and then always fetches the
 * detail. A successful fetch replaces the page and refreshes the cache, while an error goes to
 * showError.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.Md5Utils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;

public class ThirdServiceDetailsActivity extends BaseActionActivity {
    WebView mWebview;
    RelativeLayout mRlContainer;

    WebSettings webSettings;
    String cacheKey;
    /**
     * Taken from the id extra; it is 0 when the intent carries none, and that value is still sent
     * to getQuestionDetail.
     */
    int questionId;
    String title;

    @Override
    public void onReloadData() {
        showLoading();
        loadQuestionDetail();
    }


    public void loadQuestionDetail() {
        SYSdk.getCommonInstance().getQuestionDetail(questionId, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                showError(code, msg);
            }

            @Override
            public void onSuccess(Object data) {
                QuestionInfo result = (QuestionInfo) data;
                // A null base URL gives the page the about:blank origin, so relative links in the
                // HTML have nothing to resolve against.
                mWebview.loadDataWithBaseURL(null, result.getQuestionDetail(), "text/html", "utf-8", null);
                // Stored after rendering, under the same cacheKey that initViews reads, so the
                // next visit opens with this HTML.
                MMKVUtils.put("question_mmkv_key", cacheKey, result.getQuestionDetail());
                showContent();
            }
        });
    }


    @Override
    protected void initData2(Bundle arg0) {
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        enableTitleBar();
        setLoadSir(mRlContainer);
        showLoading();
    }

    @Override
    protected void initViews() {
        questionId = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        setTitle2(title);
        webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK makes the WebView use cached resources even when they have
        // expired, and go to the network only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.setWebViewClient(new ThirdServiceDetailsWebViewClient(ThirdServiceDetailsActivity.this));


        // The key joins the prefix, an MD5 hex of a fixed service address and the question id. For
        // id 42 it ends in the digest followed by 42, so each question gets its own entry.
        cacheKey = "question_mmkv_key" + Md5Utils.md5("https://service.example") + questionId;
        String content = (String) MMKVUtils.get("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(content)) {
            this.mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        loadQuestionDetail();
    }

    @Override
    protected void initListeners() {

    }

}
