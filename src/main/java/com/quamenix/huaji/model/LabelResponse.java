/*
 * Holds three separate Label lists named lable1, lable2 and lable3. Each getter returns the same
 * list object that was set, and each list is null until set.
 */
package com.quamenix.huaji.model;

import java.util.List;

public class LabelResponse {

    private List<Label> lable1;

    private List<Label> lable2;

    private List<Label> lable3;

    public List<Label> getLable1() {
        return lable1;
    }

    public void setLable1(List<Label> lable1) {
        this.lable1 = lable1;
    }

    public List<Label> getLable2() {
        return lable2;
    }

    public void setLable2(List<Label> lable2) {
        this.lable2 = lable2;
    }

    public List<Label> getLable3() {
        return lable3;
    }

    public void setLable3(List<Label> lable3) {
        this.lable3 = lable3;
    }

}
