package com.dradafen.smart.bean.result;

/**
 * One third-party service shown in the service list; questionId is the id of its details page.
 */
public class ThirdService {
    private int questionId;
    private String title;
    private String icon;
    private String url;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
