/*
 * One node of a menu tree: each entry has a name and url, and its children are further
 * UserMenuAccess entries read from the key accessHirarchyDTO. Nesting can therefore go to any
 * depth, and a recursive walk must treat a null child list as a leaf.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserMenuAccess {
    String name;
    String url;
    @SerializedName("accessHirarchyDTO")
    ArrayList<UserMenuAccess> subMenuAccesses;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<UserMenuAccess> getSubMenuAccesses() {
        return subMenuAccesses;
    }
}
