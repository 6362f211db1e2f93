/*
 * Carries a LabelResponse in jData; it does not extend BaseResponse.
 */
package com.quamenix.huaji.model;

public class LabelResult {

    private LabelResponse jData;


    public LabelResponse getjData() {
        return jData;
    }

    public void setjData(LabelResponse jData) {
        this.jData = jData;
    }

}
