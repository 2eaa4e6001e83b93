// Stand-in for TapTap's sign-in SDK: a sign-in's error.
package com.taptap.sdk;

public class AccountGlobalError extends Exception {

    public AccountGlobalError(String message) {
        super(message);
    }
}
