/*
 * Read-only holder for an access entry's mandatory flag, url, name and access id, all kept as
 * strings. Nothing in the class assigns them, and isMandatoryFl is text, not a boolean, so callers
 * must compare its value.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

public class UserSubMenuAccess {
    String isMandatoryFl;
    String url;
    String name;
    String accessId;

    public String getAccessId() {
        return accessId;
    }

    public String getName() {
        return name;
    }

    public String getIsMandatoryFl() {
        return isMandatoryFl;
    }

    public String getUrl() {
        return url;
    }
}
