/*
 * Extends BaseResponse and carries a MineLabelResponse, which in turn holds the MineLabel list.
 */
package com.quamenix.huaji.model;

public class MineLabelResult extends BaseResponse {

    private MineLabelResponse jData;

    public MineLabelResponse getjData() {
        return jData;
    }

    public void setjData(MineLabelResponse jData) {
        this.jData = jData;
    }

}
