/*
 * Wraps an AccountDetailsBean passed at construction and returns the same reference from
 * getDetailsBean, so changes to the bean are seen by every holder. toString includes the bean
 * through its own toString.
 */
package com.quarinor.speaker.event;

import com.quarinor.speaker.bean.AccountDetailsBean;

/**
 * 获取账号信息后的Event
 */

public class GetAccountDetailsEvent {
    private AccountDetailsBean detailsBean;

    public GetAccountDetailsEvent(AccountDetailsBean bean) {
        detailsBean = bean;
    }

    public AccountDetailsBean getDetailsBean() {
        return detailsBean;
    }


    @Override
    public String toString() {
        return "GetAccountDetailsEvent{"
                + "detailsBean=" + detailsBean
                + '}';
    }
}
