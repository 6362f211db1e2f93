/*
 * Holds four order counts as plain ints, each 0 until set.
 */
package com.quamenix.huaji.model;

public class OrderNumber {
    /**
     * Nothing ties orderAllNumber to the other three. For example, setting 5, 1, 2 and 2 stores
     * exactly those values, and setting only the total leaves the rest at 0 without any sum check.
     */
    private int orderAllNumber;
    private int orderFailNumber;
    private int orderIngNumber;
    private int orderSuccessNumber;

    public int getOrderAllNumber() {
        return orderAllNumber;
    }

    public void setOrderAllNumber(int orderAllNumber) {

        this.orderAllNumber = orderAllNumber;
    }

    public int getOrderFailNumber() {
        return orderFailNumber;
    }

    public void setOrderFailNumber(int orderFailNumber) {
        this.orderFailNumber = orderFailNumber;
    }

    public int getOrderIngNumber() {
        return orderIngNumber;
    }

    public void setOrderIngNumber(int orderIngNumber) {
        this.orderIngNumber = orderIngNumber;
    }

    public int getOrderSuccessNumber() {
        return orderSuccessNumber;
    }

    public void setOrderSuccessNumber(int orderSuccessNumber) {
        this.orderSuccessNumber = orderSuccessNumber;
    }
}
