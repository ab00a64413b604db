/*
 * Holds extra profile values for a user as a serializable bean: one int field, several string
 * fields and a list of image strings, each reached through a plain getter and setter with no
 * checks or conversion. Three string constants give codes for the monthly membership state, and
 * toString prints every field by reflection.
 */
package com.ralnelin.yqreader.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserExtra implements Serializable {

    /**
     * These codes are strings, not ints, so compare them with equals; a reference check with ==
     * can fail on a value read from elsewhere even when the text matches.
     */
    public final static String HIDE_MONTHLY_MEMBER = "0"; //后台隐藏 不管是否开通包月
    public final static String NOT_OPEN_MONTHLY_MEMBER = "1"; //未开通包月
    public final static String REALLY_OPEN_MONTHLY_MEMBER = "2"; //真实开通包月

    private int sex;
    private String birthday;
    private String isVipMonthlyPay;
    private String monthlyVipMsg;
    private String greetings;
    /**
     * Recharge count and next-level money are kept as strings, so any arithmetic on them needs a
     * parse first.
     */
    private String rechargeCount;
    private String nextLvMoney;
    private String registerType;
    /**
     * Starts as an empty list, so getMedalImages returns non-null until setMedalImages replaces
     * it; the setter stores the passed reference as is, null included.
     */
    private List<String> medalImages = new ArrayList<>();

    public List<String> getMedalImages() {
        return medalImages;
    }

    public void setMedalImages(List<String> medalImages) {
        this.medalImages = medalImages;
    }

    public String getRechargeCount() {
        return rechargeCount;
    }

    public void setRechargeCount(String rechargeCount) {
        this.rechargeCount = rechargeCount;
    }


    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIsVipMonthlyPay() {
        return isVipMonthlyPay;
    }

    public void setIsVipMonthlyPay(String isVipMonthlyPay) {
        this.isVipMonthlyPay = isVipMonthlyPay;
    }

    public String getMonthlyVipMsg() {
        return monthlyVipMsg;
    }

    public void setMonthlyVipMsg(String monthlyVipMsg) {
        this.monthlyVipMsg = monthlyVipMsg;
    }

    @Override
    public String toString() {
        // Reflection picks up every field, so a field added later appears in the output without
        // changing this method.
        return ToStringBuilder.reflectionToString(this);
    }

    public String getGreetings() {
        return greetings;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }

    public String getNextLvMoney() {
        return nextLvMoney;
    }

    public void setNextLvMoney(String nextLvMoney) {
        this.nextLvMoney = nextLvMoney;
    }
}
