/*
 * Holds the second comment record of a CommentDetail. It has the same fields as
 * CommentCreateOrderInfoBean and plain getter/setter pairs that do no checking; unset strings are
 * null and unset ints are 0.
 */
package com.quamenix.huaji.model;

public class CommentGetOrderInfoBean {

    /**
     * Kept as a String date, not as a long timestamp like those in Order.
     */
    private String commentCreatDate;
    private int commentCreateUserid;
    private int commentId;
    private String commentOrderId;
    private String comment_content;
    private int commentedUserid;
    private String labelId;
    private String label_name;
    private String remark;
    /**
     * Score is stored as given, with no range check.
     */
    private int score;

    public String getCommentCreatDate() {
        return commentCreatDate;
    }

    public void setCommentCreatDate(String commentCreatDate) {
        this.commentCreatDate = commentCreatDate;
    }

    public int getCommentCreateUserid() {
        return commentCreateUserid;
    }

    public void setCommentCreateUserid(int commentCreateUserid) {
        this.commentCreateUserid = commentCreateUserid;
    }

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public String getCommentOrderId() {
        return commentOrderId;
    }

    public void setCommentOrderId(String commentOrderId) {
        this.commentOrderId = commentOrderId;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public int getCommentedUserid() {
        return commentedUserid;
    }

    public void setCommentedUserid(int commentedUserid) {
        this.commentedUserid = commentedUserid;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Declared after its accessors, which makes no difference in Java.
     */
    private String userName;

    /**
     * These accessors read and write label_name under the names getLabelName/setLabelName.
     * CommentCreateOrderInfoBean uses getLabel_name/setLabel_name for the same field, so code that
     * treats both beans alike must call the right pair for each.
     */
    public String getLabelName() {
        return label_name;
    }

    public void setLabelName(String labelName) {
        label_name = labelName;
    }

}
