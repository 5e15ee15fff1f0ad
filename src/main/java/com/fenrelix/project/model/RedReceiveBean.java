/*
 * Reply to the home redReceive request: coins and withdrawal amount.
 */
package com.fenrelix.project.model;

public class RedReceiveBean {
    public int coin;
    public int withdrawal;
}
