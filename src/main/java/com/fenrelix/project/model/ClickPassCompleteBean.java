package com.fenrelix.project.model;

/** Rewards of a completed level. */
public class ClickPassCompleteBean {
    public int coin;
    public int withdrawal;
    public int phone;
}
