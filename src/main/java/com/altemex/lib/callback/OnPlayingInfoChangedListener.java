package com.altemex.lib.callback;

/**
 * 监听播放信息更改
 */
public interface OnPlayingInfoChangedListener<T> {
    /**
     * 当播放信息改变时被调用。
     *
     * @param cloudCommand 云端命令
     * @param info         云端命令下发内容
     */
    void onPlayingInfoChanged(String cloudCommand, T info);
}
