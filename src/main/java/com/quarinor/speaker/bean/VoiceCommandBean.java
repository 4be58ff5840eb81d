/*
 * Describes one voice command: a numeric id, a title, an icon URL, skill introduction text, and a
 * list of example command words. It is serializable for passing between components, and toString
 * prints every field.
 */
package com.quarinor.speaker.bean;

import java.io.Serializable;
import java.util.List;

public class VoiceCommandBean implements Serializable {
    private int command_id;
    private String title;
    private String icon_url;
    private String skill_introduction;
    /**
     * Null until it is set, in which case toString prints null rather than failing.
     */
    private List<String> command_words;

    public int getCommand_id() {
        return command_id;
    }

    public void setCommand_id(int command_id) {
        this.command_id = command_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getSkill_introduction() {
        return skill_introduction;
    }

    public void setSkill_introduction(String skill_introduction) {
        this.skill_introduction = skill_introduction;
    }

    public List<String> getCommand_words() {
        return command_words;
    }

    public void setCommand_words(List<String> command_words) {
        this.command_words = command_words;
    }

    @Override
    public String toString() {
        // String fields are printed inside single quotes, while the id and the word list are
        // printed bare.
        return "VoiceCommandBean{" +
                "command_id=" + command_id +
                ", title='" + title + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", skill_introduction='" + skill_introduction + '\'' +
                ", command_words=" + command_words +
                '}';
    }
}
