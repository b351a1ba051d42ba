// Stands in for com.tbruyelle.rxpermissions2.Permission (RxPermissions, not served by the registry): the
// state of one asked-for permission.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    /**
     * There is no shouldShowRequestPermissionRationale field here, unlike RxPermissions'
     * Permission.
     */
    public final boolean granted;

    Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
