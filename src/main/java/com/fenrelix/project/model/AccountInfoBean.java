package com.fenrelix.project.model;

/** Account balances: coins, phone fragments, withdrawal vouchers. */
public class AccountInfoBean {
    public int coinAmount;
    public int phoneAmount;
    public int withdrawalAmount;
}
