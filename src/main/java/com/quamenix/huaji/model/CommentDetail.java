/*
 * Pairs a CommentCreateOrderInfoBean with a CommentGetOrderInfoBean, and the two share the same
 * field set. CommentDetailResponse carries one of these in jData. Either part stays null until its
 * setter is called, so readers should check before use.
 */
package com.quamenix.huaji.model;

public class CommentDetail {

    private CommentCreateOrderInfoBean commentCreateOrderInfo;
    private CommentGetOrderInfoBean commentGetOrderInfo;

    public CommentCreateOrderInfoBean getCommentCreateOrderInfo() {
        return commentCreateOrderInfo;
    }

    public void setCommentCreateOrderInfo(CommentCreateOrderInfoBean commentCreateOrderInfo) {
        this.commentCreateOrderInfo = commentCreateOrderInfo;
    }

    public CommentGetOrderInfoBean getCommentGetOrderInfo() {
        return commentGetOrderInfo;
    }

    public void setCommentGetOrderInfo(CommentGetOrderInfoBean commentGetOrderInfo) {
        this.commentGetOrderInfo = commentGetOrderInfo;
    }

}
