/*
 * Holds a list of MineLabel items under jsonArrayResult; the getter returns the stored list
 * itself, which is null until set.
 */
package com.quamenix.huaji.model;

import java.util.List;

public class MineLabelResponse {

    private List<MineLabel> jsonArrayResult;

    public List<MineLabel> getJsonArrayResult() {
        return jsonArrayResult;
    }

    public void setJsonArrayResult(List<MineLabel> jsonArrayResult) {
        this.jsonArrayResult = jsonArrayResult;
    }

}
