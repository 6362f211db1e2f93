/*
 * Holds one comment record as plain getter/setter pairs with no checks: strings stay null and ints
 * stay 0 until set. It carries the same fields as CommentGetOrderInfoBean, and CommentDetail holds
 * one of each. Here the label name is reached through getLabel_name/setLabel_name, while the other
 * bean uses getLabelName/setLabelName.
 */
package com.quamenix.huaji.model;

public class CommentCreateOrderInfoBean {

    /**
     * The creation date is kept as a String, unlike the long timestamps in Order, so any parsing
     * or formatting is left to whoever reads it.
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
     * Score is stored exactly as given; no range is enforced.
     */
    private int score;


    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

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
     * Declared after its accessors; in Java the position of the declaration does not change how
     * the field is used.
     */
    private String userName;


}
