package com.fenrelix.project.model;

/** Home float icons. */
public class HomeTopConfigBean {
    public Item gold;
    public Item red;
    public Item question;
    public Item suspendChest;

    public static class Item {
        /** 1 = show. */
        public Integer isShow;
        /** suspendChest only: reading minutes needed, -1 = hide. */
        public Integer watchMinute;
    }
}
