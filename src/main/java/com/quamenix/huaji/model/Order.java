/*
 * Holds one order's data as getter/setter pairs with no logic beyond storing values. Times such as
 * createDate, orderTime and reserveTime are longs that read 0 when unset, while a few dates
 * (order_get_date, orderGetDate) are Strings. OrderDetail carries one Order, and
 * OrderJsonArrayList carries a list of them. Several facts appear twice under different fields
 * that are never synced, so a change must update every field its readers use.
 */
package com.quamenix.huaji.model;

import java.io.Serializable;

/**
 * There is no declared serialVersionUID, so the JVM derives one from the class shape. Adding or
 * removing fields therefore breaks reading instances serialized under the old shape. Every field
 * type here (boxed and primitive numbers, String) is itself serializable.
 */
public class Order implements Serializable{

    /**
     * Declared as Double, not double, so an absent extra charge reads as null. Unboxing it into a
     * double without a check throws NullPointerException.
     */
    private Double additionalPrice;///非预期增加的费用
    private String breakDescription;///故障描述


    /**
     * Also a boxed Double and null until set, unlike price.
     */
    private Double platform_commission;
    public Double getPlatform_commission() {
        return platform_commission;
    }

    public void setPlatform_commission(Double platform_commission) {
        this.platform_commission = platform_commission;
    }

    public void setBreakDescription(String breakDescription) {
        this.breakDescription = breakDescription;
    }

    public String getBreakDescription() {///故障描述
        return breakDescription;
    }

    private long commentTime;

    public long getCommentTime() {

        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    /**
     * createDate and updateDate are separate longs, and no setter updates updateDate for you.
     */
    private long createDate;//创建日期

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    /**
     * createUser and create_user_id below are separate ints; setting one does not change the
     * other.
     */
    private int createUser;///创建者

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    /**
     * create_user_id is stored apart from createUser and from createrName/createrPhone; no field
     * here is filled from another.
     */
    private int create_user_id;///创建者的id

    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    private String createrAddress;///创建者地址

    public String getCreaterAddress() {
        return createrAddress;
    }

    public void setCreaterAddress(String createrAddress) {
        this.createrAddress = createrAddress;
    }

    private String createrCompany;///创建者公司

    public String getCreaterCompany() {
        return createrCompany;
    }

    public void setCreaterCompany(String createrCompany) {
        this.createrCompany = createrCompany;
    }

    private String createrName;///创建者姓名

    public String getCreaterName() {
        return createrName;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    private String createrPhone;///创建者电话

    public String getCreaterPhone() {
        return createrPhone;
    }

    public void setCreaterPhone(String createrPhone) {
        this.createrPhone = createrPhone;
    }

    private long finishTime;///完成订单时间

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    /**
     * oId has two accessor pairs: getOId/setOId here and getoId/setoId further down. Both read and
     * write this same field, so either pair sees the other's writes.
     */
    private int oId;///订单ID

    public int getOId() {
        return oId;
    }

    public void setOId(int oId) {
        this.oId = oId;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * orderTime reads 0 until set. The class stores no unit or time zone with it, so callers must
     * agree on what the long means.
     */
    private long orderTime;///接单时间

    public long getOrder_cancle_date() {
        return order_cancle_date;
    }

    public void setOrder_cancle_date(long order_cancle_date) {
        this.order_cancle_date = order_cancle_date;
    }

    private long order_cancle_date;///取消订单时间

    public int getOrder_get_user_id() {
        return order_get_user_id;
    }

    public void setOrder_get_user_id(int order_get_user_id) {
        this.order_get_user_id = order_get_user_id;
    }

    private int order_get_user_id;///接单人id

    public long getOrder_modify_date() {
        return order_modify_date;
    }

    public void setOrder_modify_date(long order_modify_date) {
        this.order_modify_date = order_modify_date;
    }

    private long order_modify_date;///更改订单的时间

    /**
     * orderid is a String kept apart from the int oId; neither is derived from the other.
     */
    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    private String orderid;///订单编号

    public String getPicShow() {
        return picShow;
    }

    public void setPicShow(String picShow) {
        this.picShow = picShow;
    }

    private String picShow;///预览图

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * price is a primitive double, so an unset price reads 0.0 rather than null, and the class
     * cannot tell "no price" from a price of zero.
     */
    private double price;///订单价格

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private String remark;///备注

    public String getRepairAddress() {
        return repairAddress;
    }

    public void setRepairAddress(String repairAddress) {
        this.repairAddress = repairAddress;
    }

    private String repairAddress;///维修地址

    public String getRepairBrands() {
        return repairBrands;
    }

    public void setRepairBrands(String repairBrands) {
        this.repairBrands = repairBrands;
    }

    private String repairBrands;///维修品牌

    public String getRepairContent() {
        return repairContent;
    }

    public void setRepairContent(String repairContent) {
        this.repairContent = repairContent;
    }

    private String repairContent;///维修内容

    public String getRepairNumber() {
        return repairNumber;
    }

    public void setRepairNumber(String repairNumber) {
        this.repairNumber = repairNumber;
    }

    private String repairNumber;///电脑型号

    public String getRepairOrigin() {
        return repairOrigin;
    }

    public void setRepairOrigin(String repairOrigin) {
        this.repairOrigin = repairOrigin;
    }

    private String repairOrigin;///维修来源

    public String getRepairSystem() {
        return repairSystem;
    }

    public void setRepairSystem(String repairSystem) {
        this.repairSystem = repairSystem;
    }

    private String repairSystem;///电脑系统

    public long getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(long reserveTime) {
        this.reserveTime = reserveTime;
    }

    private long reserveTime;///预约时间

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * state is stored as any int without checks, and the class gives no meaning to its values.
     */
    private int state;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * type is a String here, while the type in Label is an int.
     */
    private String type;

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    private long updateDate;///更新日期

    public int getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    private int updateUser;///更新者

    public int getoId() {
        return oId;
    }

    public void setoId(int oId) {
        this.oId = oId;
    }

    public String getRemarkFault() {
        return remarkFault;
    }

    public void setRemarkFault(String remarkFault) {
        this.remarkFault = remarkFault;
    }

    /**
     * remarkFault is a field of its own, independent of remark and breakDescription.
     */
    private String remarkFault;


    public Double getAdditionalPrice() {
        return additionalPrice;
    }

    public void setAdditionalPrice(Double additionalPrice) {
        this.additionalPrice = additionalPrice;
    }

    public String getCancleOrderUserIds() {
        return cancleOrderUserIds;
    }

    public void setCancleOrderUserIds(String cancleOrderUserIds) {
        this.cancleOrderUserIds = cancleOrderUserIds;
    }

    /**
     * cancleOrderUserIds is a single String, not a list; this class does no splitting or parsing
     * of it.
     */
    private String cancleOrderUserIds;

    public String getOrder_get_user_name() {
        return order_get_user_name;
    }

    public void setOrder_get_user_name(String order_get_user_name) {
        this.order_get_user_name = order_get_user_name;
    }

    public String getOrder_get_date() {
        return order_get_date;
    }

    public void setOrder_get_date(String order_get_date) {
        this.order_get_date = order_get_date;
    }

    /**
     * order_get_user_name and order_get_user_phone are stored independently of order_get_user_id
     * and are not looked up from it.
     */
    private String order_get_user_name;
    /**
     * order_get_date and orderGetDate further down are two String fields that are never synced, so
     * a value set through setOrder_get_date is not returned by getOrderGetDate.
     */
    private String order_get_date;
    private String order_get_user_phone;

    public String getOrder_get_user_phone() {
        return order_get_user_phone;
    }

    public void setOrder_get_user_phone(String order_get_user_phone) {
        this.order_get_user_phone = order_get_user_phone;
    }

    public int getIs_comment_user() {
        return is_comment_user;
    }

    public void setIs_comment_user(int is_comment_user) {
        this.is_comment_user = is_comment_user;
    }

    public int getIs_comment_jishi() {
        return is_comment_jishi;
    }

    public void setIs_comment_jishi(int is_comment_jishi) {
        this.is_comment_jishi = is_comment_jishi;
    }

    /**
     * is_comment_user and is_comment_jishi are plain ints with no checks; any value set is
     * returned unchanged.
     */
    private int is_comment_user;
    private int is_comment_jishi;

    public int getRepairResult() {
        return repairResult;
    }

    public void setRepairResult(int repairResult) {
        this.repairResult = repairResult;
    }

    /**
     * repairResult is stored as any int, and its values are not interpreted here.
     */
    private int repairResult;

    public String getOrderGetDate() {
        return orderGetDate;
    }

    public void setOrderGetDate(String orderGetDate) {
        this.orderGetDate = orderGetDate;
    }

    private String orderGetDate;
}
