/*
 * Stand-in for Huawei HMS account's AccountAuthService (com.huawei.hms.support.account.service), which
 * no registry serves: gives the Intent that starts sign-in (see AccountAuthManager).
 */
package com.huawei.hms.support.account.service;

import android.content.Intent;

public interface AccountAuthService {
    Intent getSignInIntent();
}
