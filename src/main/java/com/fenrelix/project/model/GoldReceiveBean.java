/*
 * Reply to the home goldReceive request, holding the coin amount.
 */
package com.fenrelix.project.model;

public class GoldReceiveBean {
    public int coin;
}
