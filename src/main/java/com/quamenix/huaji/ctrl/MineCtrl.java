/*
 * Supplies the item lists for the personal page: an order-status row and a settings list. Each
 * list is built by pairing a label array with an icon array by index into BaseSimpleItem objects.
 * The settings list also fills remarks from the logged-in user and the server config. MineAdapter
 * relies on the settings positions used here.
 */
package com.quamenix.huaji.ctrl;

import com.elcl.support.userage.domain.BaseSimpleItem;
import com.quamenix.huaji.R;
import com.quamenix.huaji.model.Confing;
import com.quamenix.huaji.model.LoginResponse;

import java.util.ArrayList;
import java.util.List;

public class MineCtrl {

    /**
     * Order-status labels in display order; orderImg must have the same length and order.
     */
    private String[] order = {"全部", "待处理", "处理中", "已完成", "已评价"};

    private int[] orderImg = {R.mipmap.ic_mine_order_all, R.mipmap.ic_mine_order_todo, R.mipmap.ic_mine_order_ing,
            R.mipmap.ic_mine_order_finish, R.mipmap.ic_mine_order_comment};

    /**
     * Settings labels. Position 0 (income) and position 4 (customer service) get remarks in
     * getMineListBean, and MineAdapter shows remarks only at those positions.
     */
    private String[] mine_deal = {"收益", "地址管理", "修改密码", "常见问题", "咨询客服"};

    private int[] img_mine_deal = {R.mipmap.ic_mine_income, R.mipmap.ic_mine_address, R.mipmap.ic_mine_pwd,
            R.mipmap.ic_mine_question, R.mipmap.ic_mine_kefu};

    public List<BaseSimpleItem> getOrderListBean() {
        List<BaseSimpleItem> orders = new ArrayList<>();
        for (int i = 0; i < order.length; i++) {
            BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
            baseSimpleItem.setContent(order[i]);
            baseSimpleItem.setImg_recourse(orderImg[i]);
            // Only the order-status items are given type 2; settings items keep the default type.
            baseSimpleItem.setType((byte) 2);
            orders.add(baseSimpleItem);
        }
        return orders;
    }

    public List<BaseSimpleItem> getMineListBean(LoginResponse loginResult, Confing confing) {
        List<BaseSimpleItem> orders = new ArrayList<>();
        for (int i = 0; i < mine_deal.length; i++) {
            BaseSimpleItem baseSimpleItem = new BaseSimpleItem();
            baseSimpleItem.setContent(mine_deal[i]);
            baseSimpleItem.setImg_recourse(img_mine_deal[i]);
            if (i == 0) {
                int money = 0;
                if (loginResult != null) {
                    // With no login data the income stays 0. For example, a null user gives the
                    // remark "0元 提现", and an income of 120 gives "120元 提现".
                    money = loginResult.getIncome();
                }
                baseSimpleItem.setRemark(money + "元 提现");
            } else if (i == 4) {
                String phone = "";
                if (confing != null) {
                    // The phone number from the server config becomes the remark of the
                    // customer-service row, and it stays empty when no config is loaded.
                    phone = confing.getPhone();
                }
                baseSimpleItem.setRemark(phone);
            }
            orders.add(baseSimpleItem);
        }
        return orders;
    }
}
