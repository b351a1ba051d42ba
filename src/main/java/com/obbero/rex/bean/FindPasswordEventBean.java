/*
 * Bundles a password-recovery state with a login account and a country code in public, non-final
 * fields, all set by the one constructor.
 */
package com.obbero.rex.bean;

public class FindPasswordEventBean {
    public int findPwdState;
    public String loginAccount;
    public String countryCode;

    public FindPasswordEventBean(int findPwdState, String loginAccount, String countryCode) {
        this.findPwdState = findPwdState;
        this.loginAccount = loginAccount;
        this.countryCode = countryCode;
    }
}
