package com.fenrelix.project.model;

/** Opened streak red packet. */
public class ContinuityRedBean {
    public String amount;
}
