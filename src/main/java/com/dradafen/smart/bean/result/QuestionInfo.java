/*
 * Models a question as a tree node. subList holds child QuestionInfo objects and parentId holds a
 * plain int reference upward, and nothing here keeps the two in step. The other fields are ids,
 * texts, a creation time and ordering ints, and toString prints a node together with its whole
 * subtree.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class QuestionInfo {

    /**
     * Starts null. Children are full QuestionInfo objects, so the tree can nest to any depth.
     */
    private List<QuestionInfo> subList;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }

    public String getQuestionDetail() {
        return questionDetail;
    }

    public void setQuestionDetail(String questionDetail) {
        this.questionDetail = questionDetail;
    }

    private  int questionId;
    /**
     * Declares two String fields in one statement; both start null.
     */
    private String questionName,questionDetail;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    private long createTime;
    /**
     * Three ints declared together, each 0 until set; this class does not use sortNum to order
     * subList.
     */
    private int top,parentId,sortNum;

    private String question;

    public List<QuestionInfo> getSubList() {
        return subList;
    }

    public void setSubList(List<QuestionInfo> subList) {
        this.subList = subList;
    }


    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public String toString()
    {
        // A StringBuilder collects the parts into one buffer instead of repeated string
        // concatenation.
        final StringBuilder sb = new StringBuilder( "QuestionInfo{" );
        sb.append( "questionId=" ).append( questionId );
        sb.append( ", questionName='" ).append( questionName ).append( '\'' );
        sb.append( ", questionDetail='" ).append( questionDetail ).append( '\'' );
        sb.append( ", createTime=" ).append( createTime );
        sb.append( ", top=" ).append( top );
        sb.append( ", parentId=" ).append( parentId );
        sb.append( ", sortNum=" ).append( sortNum );
        sb.append( ", question='" ).append( question ).append( '\'' );
        // Appending the list calls its toString, which calls toString on each child in turn, so
        // the output includes every descendant. If a node appears in its own subtree, this
        // recursion continues until the stack overflows.
        sb.append( ", subList=" ).append( subList );
        sb.append( '}' );
        return sb.toString();
    }
}
