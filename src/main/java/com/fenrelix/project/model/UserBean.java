package com.fenrelix.project.model;

/** The signed-in user; token is set in the login answer. */
public class UserBean {
    public String wxImg;
    public String wxNickname;
    public String appUserId;
    public String token;
}
