package com.fenrelix.project.model;

public class QuestionReceiveBean {
    /** -1 = no doubling offered. */
    public int doubleReceiveId;
    public int coin;
}
