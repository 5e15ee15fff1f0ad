package com.fenrelix.project.model;

/** Main tab to show (0 home, 1 video, 2 earn, 3 mine). */
public class MainEventBean {
    public int tab;

    public MainEventBean(int tab) {
        this.tab = tab;
    }

    /** childTab is not kept: the video tab holds one child only (see MainActivity). */
    public MainEventBean(int tab, int childTab) {
        this(tab);
    }
}
