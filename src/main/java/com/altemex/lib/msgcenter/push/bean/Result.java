/*
 * A Serializable marker type for push results, holding music source type constants and an empty
 * NullResult.
 */
package com.altemex.lib.msgcenter.push.bean;

import java.io.Serializable;

/**
 * Push的结果数据
 */
public interface Result extends Serializable {
    //音乐结果类型
    String XIA_MI = "XIA_MI";
    String XI_MA_LA_YA = "XIMALAYA";



    //结果
    class NullResult implements Result {

    }
}
