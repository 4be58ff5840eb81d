/*
 * Serializable holder for a picture group: an id string plus a list of GroupPicType entries, each
 * pairing a picture URL with a type string. Getters return exactly what setters stored, with null
 * until set, and toString prints the id in quotes followed by each entry's own toString.
 */
package com.quarinor.speaker.net.resultbean;

import java.io.Serializable;
import java.util.List;

public class GroupPic implements Serializable {

    private String pic_group_id;
    /**
     * Kept by reference exactly as passed to setGroup_pics; null until then.
     */
    private List<GroupPicType> group_pics;

    public String getPic_group_id() {
        return pic_group_id;
    }

    public void setPic_group_id(String pic_group_id) {
        this.pic_group_id = pic_group_id;
    }

    public List<GroupPicType> getGroup_pics() {
        return group_pics;
    }

    public void setGroup_pics(List<GroupPicType> group_pics) {
        this.group_pics = group_pics;
    }

    @Override
    public String toString() {
        return "GroupPic{"
                + "pic_group_id='" + pic_group_id + '\''
                + ", group_pics=" + group_pics
                + '}';
    }

    /**
     * Static nested entry type, so it can be built without a GroupPic instance; both fields are
     * plain strings that default to null.
     */
    public static class GroupPicType implements Serializable {

        private String pic_url;
        private String pic_type;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPic_type() {
            return pic_type;
        }

        public void setPic_type(String pic_type) {
            this.pic_type = pic_type;
        }

        @Override
        public String toString() {
            return "GroupPicType{"
                    + "pic_url='" + pic_url + '\''
                    + ", pic_type='" + pic_type + '\''
                    + '}';
        }
    }
}
