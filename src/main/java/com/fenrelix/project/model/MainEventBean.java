package com.fenrelix.project.model;

/** Main tab to show (0 home, 1 video, 2 earn, 3 mine) and the child tab inside it. */
public class MainEventBean {
    public int tab;
    public int childTab;

    public MainEventBean(int tab) {
        this.tab = tab;
    }

    public MainEventBean(int tab, int childTab) {
        this.tab = tab;
        this.childTab = childTab;
    }
}
