/*
 * Reply to the home suspendChestReceive request: coins and withdrawal amount.
 */
package com.fenrelix.project.model;

public class SuspendChestReceiveBean {
    public int coin;
    public int withdrawal;
}
