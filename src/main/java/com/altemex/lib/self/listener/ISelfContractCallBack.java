/*
 * Callback that SelfContractMgr invokes with each custom-settings command it parses into a
 * SelfContractBean.
 */
package com.altemex.lib.self.listener;

import com.altemex.lib.self.bean.SelfContractBean;

public interface ISelfContractCallBack {
    /**
     * @param selfDefinedManager  收到的自定义设置指令内容
     */
    void onCallBack(SelfContractBean selfDefinedManager);
}
