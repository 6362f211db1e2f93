/*
 * Extends Tag and copies its own label id and name into the Tag whenever they are set.
 */
package com.quamenix.huaji.model;

import com.elcl.widget.view.flowlayout.Tag;

public class Label extends Tag {

    private long createTime;//时间戳

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLableId() {
        return lableId;
    }

    public void setLableId(int lableId) {
        this.lableId = lableId;
        // Example: setLableId(7) also calls setOut_id("7"). Filling the fields without these
        // setters leaves the Tag values unchanged.
        setOut_id("" + lableId);
    }

    private int lableId;

    public String getLableName() {
        return lableName;
    }

    public void setLableName(String lableName) {
        this.lableName = lableName;
        // The name is copied to the Tag title in the same way.
        setTitle(lableName);
    }

    private String lableName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;


}
