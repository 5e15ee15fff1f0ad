// Stand-in for ShuMei's anti-fraud SDK (SmAntiFraud): SmOption holds organization, app id and public key;
// create checks that all three are set and reports whether it could start. No device data is collected.
package com.ishumei.smantifraud;

import android.content.Context;
import android.text.TextUtils;

public class SmAntiFraud {

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }

    public static boolean create(Context context, SmOption smOption) {
        return context != null && smOption != null && !TextUtils.isEmpty(smOption.getOrganization())
                && !TextUtils.isEmpty(smOption.getAppId()) && !TextUtils.isEmpty(smOption.getPublicKey());
    }
}
