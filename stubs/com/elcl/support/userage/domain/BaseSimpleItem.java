// Stand-in for the com.elcl base library, which no registry serves: one row of a simple list.
package com.elcl.support.userage.domain;

public class BaseSimpleItem {
    private String content;
    private int img_recourse;
    private byte type;
    private String remark;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImg_recourse() {
        return img_recourse;
    }

    public void setImg_recourse(int img_recourse) {
        this.img_recourse = img_recourse;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
