package com.altemex.lib.time.listener;

import com.altemex.lib.time.bean.NoteInfo;

/**
 * operate is passed through unchecked, as received by NoteStateMgr.
 */
public interface INoteStateListener {
    /**
     * 消息状态监听器
     * @param operate  操作类型
     * @param noteInfo ：   记事本信息
     */
    void onNoteStateChange(String operate, NoteInfo noteInfo);
}
