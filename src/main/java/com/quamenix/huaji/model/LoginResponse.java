/*
 * Holds the logged-in technician's profile, balance, score and payout card as plain fields.
 * userId, income and score have getters only, so code using this class can read them but not
 * change them. The name, phone, adress and card fields can also be written, which lets a caller
 * update them after an edit.
 */
package com.quamenix.huaji.model;

/**
 * The logged-in technician, held in LoginResult.jData.
 */
public class LoginResponse {
    private Long userId;
    private String userName;
    private String phone;
    private String adress;
    private int income;
    private float score;
    private String cardUserName;
    private String cardName;
    /**
     * The three card fields are set and read separately, and nothing here checks that they are
     * filled together.
     */
    private String cardNo;

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public int getIncome() {
        return income;
    }

    public float getScore() {
        return score;
    }

    public String getCardUserName() {
        return cardUserName;
    }

    public void setCardUserName(String cardUserName) {
        this.cardUserName = cardUserName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
