package com.quamenix.huaji.model;

/**
 * One label that customers gave this technician, with how often they gave it.
 */
public class MineLabel {
    private String lable_name;
    private int labelNum;

    public String getLable_name() {
        return lable_name;
    }

    public int getLabelNum() {
        return labelNum;
    }
}
