/*
 * Holds one page of VoiceCommandBean results, with a total count and has_next_page stored as an
 * int rather than a boolean.
 */
package com.quarinor.speaker.bean;

import java.util.List;

public class VoiceCommandsBean {
    private List<VoiceCommandBean> commands;
    private int total;
    /**
     * This class never interprets the value, so deciding what counts as another page is left to
     * the caller.
     */
    private int has_next_page;

    public List<VoiceCommandBean> getCommands() {
        return commands;
    }

    public void setCommands(List<VoiceCommandBean> commands) {
        this.commands = commands;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getHas_next_page() {
        return has_next_page;
    }

    public void setHas_next_page(int has_next_page) {
        this.has_next_page = has_next_page;
    }

    @Override
    public String toString() {
        return "VoiceCommandsBean{" +
                "commands=" + commands +
                ", total=" + total +
                ", has_next_page=" + has_next_page +
                '}';
    }
}
