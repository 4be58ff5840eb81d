/*
 * Plain holder of six profile strings, each with a getter and setter and no checks, so any value,
 * null included, passes through unchanged.
 */
package com.quarinor.speaker.bean;

import java.io.Serializable;

/**
 * The account's profile as the account cloud keeps it (accountDetail's data, and what a property
 * update sends: fields left null are not sent). sex is "1" male, "2" female; birthday "yyyy-MM-dd".
 * Serializable so MineFragment can hand it to PersonalInformationActivity.
 */
public class AccountDetailsBean implements Serializable {
    private String img;
    private String nickname;
    /**
     * Held as a string code, not a number: compare it with "1" or "2". Any other value, null
     * included, is neither.
     */
    private String sex;
    /**
     * Held as text in the pattern given above; this bean never parses or checks it.
     */
    private String birthday;
    private String job;
    /**
     * Read-write like the rest; nothing here limits it to digits.
     */
    private String phonenumber;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
