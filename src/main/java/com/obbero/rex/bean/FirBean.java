/*
 * Public-field holder for build release details (version numbers, changelog, install and update
 * URLs) plus a nested BinaryBean whose only field is fsize; it has no methods.
 */
package com.obbero.rex.bean;

public class FirBean {

    public String build;
    public int version;
    public String name;
    public String versionShort;
    public String changelog;
    public int updated_at;
    public BinaryBean binary;
    public String direct_install_url;
    public String update_url;
    public String installUrl;
    public String address;

    public static class BinaryBean {
        /**
         * fsize : 6909926
         */

        public int fsize;
    }
}
