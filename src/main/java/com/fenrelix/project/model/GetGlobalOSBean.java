package com.fenrelix.project.model;

/** Global settings: coins per yuan, fragments needed for a phone. */
public class GetGlobalOSBean {
    public int goldCoinRate;
    public int phonePatchRate;
}
