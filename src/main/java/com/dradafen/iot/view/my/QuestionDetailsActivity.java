/*
 * Shows one help question's HTML in a WebView, using a cached copy when one exists and always
 * requesting a fresh one. initViews reads the question id from the intent, builds a cache key from
 * it, shows any cached HTML and starts loadQuestionDetail. A successful response replaces both the
 * page and the cache entry. A failure goes to the base class's error display, from which
 * onReloadData retries; the loading, content and error states wrap mRlContainer.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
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

public class QuestionDetailsActivity extends BaseActionActivity {
    WebView mWebview;
    WebSettings webSettings;
    /**
     * Set from getIntentCode in initViews; loadQuestionDetail sends it, so it must be set before
     * any load.
     */
    int questionId;
    /**
     * Includes the question id, so each question has its own cached HTML.
     */
    String cacheKey;
    RelativeLayout mRlContainer;

    @Override
    public void onReloadData() {
        showLoading();
        loadQuestionDetail();
    }

    public void loadQuestionDetail() {
        SYSdk.getCommonInstance().getQuestionDetail(questionId, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                showError(errorCode, errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                QuestionInfo info = (QuestionInfo) response;
                // The HTML string is loaded directly with no base URL, so relative links in it
                // have nothing to resolve against.
                mWebview.loadDataWithBaseURL(null, info.getQuestionDetail(), "text/html", "utf-8", null);
                // Caches the raw HTML under the per-question key, which initViews reads back on
                // the next visit.
                MMKVUtils.put("question_mmkv_key", cacheKey, info.getQuestionDetail());
                showContent();
            }
        });
    }

    // init
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.help_center_question_details));
        enableTitleBar();
        // Registers the container for the base class's state views; showLoading and the later
        // state calls depend on this step.
        setLoadSir(this.mRlContainer);
        showLoading();
    }

    // view init
    @Override
    protected void initViews() {
        this.questionId = getIntentCode();
        this.webSettings = this.mWebview.getSettings();
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setDatabaseEnabled(true);
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setSaveFormData(false);
        this.webSettings.setAppCacheEnabled(true);
        this.webSettings.setCacheMode(-1);
        this.webSettings.setLoadWithOverviewMode(false);
        this.webSettings.setCacheMode(1);
        this.mWebview.setWebChromeClient(new WebChromeClient());
        this.mWebview.setWebViewClient(new QuestionDetailsWebViewClient(this));
        // Joins a fixed prefix, an MD5 of a fixed string and the question id; for example, id 42
        // makes the key end in "42".
        cacheKey = "question_mmkv_key" + Md5Utils.md5("https://server.example") + questionId;
        String jsonData = (String) MMKVUtils.get("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(jsonData)) {
            // Cached content is shown at once and the loading view dismissed; the request below
            // still runs and overwrites it if it succeeds.
            this.mWebview.loadDataWithBaseURL(null, jsonData, "text/html", "utf-8", null);
            showContent();
        }

        loadQuestionDetail();

    }

    // Listener init
    @Override
    protected void initListeners() {

    }

}
