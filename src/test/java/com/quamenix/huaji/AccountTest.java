package com.quamenix.huaji;

import android.view.View;
import android.widget.EditText;

import com.elcl.network.AppContext;
import com.quamenix.huaji.view.AddressListActivity;
import com.quamenix.huaji.view.AddressModifyActivity;
import com.quamenix.huaji.view.HomeActivity;
import com.quamenix.huaji.view.InComeActivity;
import com.quamenix.huaji.view.PwdModifyActivity;
import com.quamenix.huaji.view.WithDrawAccountActivity;
import com.quamenix.huaji.view.WithDrawActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    @Test
    public void withdrawShowsBalanceAndCardAndLowersTheIncome() throws Exception {
        // The login reply for user 1 carries a balance of 350 and a bound card, so the screen
        // shows the card and hides the bind hint.
        loggedIn(1, "13800000001", "123456");
        WithDrawActivity withDraw = open(WithDrawActivity.class);
        assertEquals("可用余额:350元", text(withDraw, R.id.tv_price_all));
        assertEquals("张三", text(withDraw, R.id.tv_bank));
        assertEquals("工商银行    6222020200112233", text(withDraw, R.id.tv_bank_no));
        assertEquals(View.GONE, withDraw.findViewById(R.id.tv_bind).getVisibility());
        withDraw.findViewById(R.id.tv_with_draw_all).performClick();
        assertEquals("350", text(withDraw, R.id.edt_input));
        // The input is overwritten with 100, so 350 - 100 = 250 is what the income must drop to
        // afterwards.
        type(withDraw, R.id.edt_input, "100");
        withDraw.findViewById(R.id.tv_with_draw).performClick();
        // The reply is handled on the main looper, so the test polls until the screen finishes
        // instead of checking the toast at once.
        waitForFinish(withDraw);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());

        final HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.rb_mine).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View mine = MineTest.mineView(home);
                // Both halves must hold: the stored user info has been refreshed to income 250,
                // and the first row of the mine list shows 250.
                return mine != null && AppContext.getUerInfo().contains("\"income\":250")
                        && "250元 提现".equals(text(((android.view.ViewGroup) mine.findViewById(R.id.lv_content)).getChildAt(0), R.id.tv_content));
            }
        });
    }

    @Test
    public void withdrawRefusesZeroEmptyAndMoreThanTheBalanceAndHintsAtBinding() throws Exception {
        loggedIn(1, "13800000001", "123456");
        WithDrawActivity withDraw = open(WithDrawActivity.class);
        // The empty and zero cases are asserted at once, so they are refused without waiting on a
        // reply. 351 is one more than the balance of 350, and its refusal is waited for because it
        // arrives asynchronously.
        withDraw.findViewById(R.id.tv_with_draw).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        type(withDraw, R.id.edt_input, "0");
        withDraw.findViewById(R.id.tv_with_draw).performClick();
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        type(withDraw, R.id.edt_input, "351");
        withDraw.findViewById(R.id.tv_with_draw).performClick();
        waitForToast("提现金额超出余额");
        // A refused amount leaves the screen open.
        assertFalse(withDraw.isFinishing());

        // User 2's login replaces user 1's stored info. This user has no card, so the bind hint
        // shows and the bank name is hidden.
        loggedIn(2, "13800000002", "654321");
        WithDrawActivity unbound = open(WithDrawActivity.class);
        assertEquals(View.VISIBLE, unbound.findViewById(R.id.tv_bind).getVisibility());
        assertEquals(View.GONE, unbound.findViewById(R.id.tv_bank).getVisibility());
    }

    @Test
    public void accountSaveUpdatesStoredUserAndTheWithdrawScreen() throws Exception {
        loggedIn(1, "13800000001", "123456");
        WithDrawActivity withDraw = open(WithDrawActivity.class);
        withDraw.findViewById(R.id.ll_account).performClick();
        WithDrawAccountActivity account = follow(WithDrawAccountActivity.class);
        assertEquals("张三", text(account, R.id.tv_name));
        assertEquals("工商银行", text(account, R.id.edt_type));
        assertEquals("6222020200112233", text(account, R.id.edt_account));
        type(account, R.id.edt_type, "建设银行");
        type(account, R.id.edt_account, "6217000011112222");
        account.findViewById(R.id.tv_save).performClick();
        waitForFinish(account);
        assertEquals("修改账户成功", ShadowToast.getTextOfLatestToast());
        // The saved card is written into AppContext's stored user info, not only sent to the
        // backend.
        assertTrue(AppContext.getUerInfo().contains("6217000011112222"));
        // returnResult hands the account screen's result code to the withdraw screen. That screen
        // then shows the new bank name and number joined by four spaces.
        returnResult(account, withDraw);
        assertEquals("建设银行    6217000011112222", text(withDraw, R.id.tv_bank_no));
        // Reads user info straight from the backend to show that the new number reached the server
        // too.
        assertTrue(call("user/info", "uid=1").contains("6217000011112222"));
    }

    @Test
    public void addressListShowsAndModifySavesTheNewValues() throws Exception {
        loggedIn(1, "13800000001", "123456");
        AddressListActivity list = open(AddressListActivity.class);
        assertEquals("张师傅", text(list, R.id.tv_name));
        assertEquals("13800000001", text(list, R.id.tv_phone));
        assertEquals("北京市海淀区学院路20号", text(list, R.id.tv_address));
        list.findViewById(R.id.tv_edt_address).performClick();
        AddressModifyActivity modify = follow(AddressModifyActivity.class);
        type(modify, R.id.edt_phone, "13900000009");
        type(modify, R.id.edt_address, "上海市浦东新区世纪大道1号");
        modify.findViewById(R.id.tv_save_address).performClick();
        waitForFinish(modify);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        returnResult(modify, list);
        assertEquals("13900000009", text(list, R.id.tv_phone));
        assertEquals("上海市浦东新区世纪大道1号", text(list, R.id.tv_address));
    }

    @Test
    public void withNoStoredUserTheWithdrawScreenOpensAndSavesGoThrough() throws Exception {
        // With uid 1 but empty stored user info, the balance falls back to 0. Both save screens
        // start from no profile, which is why every field is typed here before saving.
        AppContext.setUid(1L);
        AppContext.setUserInfo("");
        assertEquals("可用余额:0元", text(open(WithDrawActivity.class), R.id.tv_price_all));
        AddressModifyActivity modify = open(AddressModifyActivity.class);
        type(modify, R.id.edt_name, "张师傅");
        type(modify, R.id.edt_phone, "13900000009");
        type(modify, R.id.edt_address, "上海市浦东新区世纪大道1号");
        modify.findViewById(R.id.tv_save_address).performClick();
        waitForFinish(modify);
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        WithDrawAccountActivity account = open(WithDrawAccountActivity.class);
        type(account, R.id.tv_name, "张三");
        type(account, R.id.edt_type, "建设银行");
        type(account, R.id.edt_account, "6217000011112222");
        account.findViewById(R.id.tv_save).performClick();
        waitForFinish(account);
        assertEquals("修改账户成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressWithAnEmptyFieldShowsItsPromptAndSendsNothing() throws Exception {
        loggedIn(1, "13800000001", "123456");
        AddressModifyActivity modify = open(AddressModifyActivity.class);
        // A single space counts as empty: the phone prompt shows and the screen stays open.
        type(modify, R.id.edt_phone, " ");
        modify.findViewById(R.id.tv_save_address).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void passwordMustMatchAndTheNewOneLogsIn() throws Exception {
        loggedIn(1, "13800000001", "123456");
        PwdModifyActivity pwd = open(PwdModifyActivity.class);
        type(pwd, R.id.edt_pwd, "newpass");
        type(pwd, R.id.edt_pwd_again, "newpas");
        pwd.findViewById(R.id.tv_save).performClick();
        // The passwords differ by one missing character, and the mismatch is caught at once,
        // without waiting on a reply.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.edt_pwd_again, "newpass");
        pwd.findViewById(R.id.tv_save).performClick();
        waitForFinish(pwd);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        // Resetting the uid to 0 lets the final check show that uid 1 was set by this login rather
        // than left over from before.
        AppContext.setUid(0L);
        final LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_login, "13800000001");
        type(login, R.id.edt_pwd, "123456");
        login.findViewById(R.id.tv_login).performClick();
        // The old password is now refused, and that toast is waited for because it follows the
        // reply.
        waitForToast("账号或密码不正确");
        type(login, R.id.edt_pwd, "newpass");
        login.findViewById(R.id.tv_login).performClick();
        waitForFinish(login);
        assertEquals(Long.valueOf(1), AppContext.getUid());
    }

    @Test
    public void incomeScreenOpensItsLayout() {
        InComeActivity income = open(InComeActivity.class);
        // Without any login, the income screen's content root starts with a TextView holding its
        // title.
        assertEquals("收益", ((android.widget.TextView) ((android.view.ViewGroup) income.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }
}
