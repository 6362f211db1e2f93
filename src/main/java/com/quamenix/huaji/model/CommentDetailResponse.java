/*
 * Wraps a CommentDetail in jData; unlike several wrappers here, it does not extend BaseResponse.
 */
package com.quamenix.huaji.model;

public class CommentDetailResponse {

    private CommentDetail jData;

    public CommentDetail getjData() {
        return jData;
    }

    public void setjData(CommentDetail jData) {
        this.jData = jData;
    }

}
