/*
 * Callback that receives loaded account balances as an AccountInfoBean.
 */
package com.fenrelix.project.listener;

import com.fenrelix.project.model.AccountInfoBean;

public interface OnAccountlListener {
    void onLoad(AccountInfoBean data);
}
