/*
 * Holds a user's model type, email, name and id as strings, plus a list of top-level
 * UserMenuAccess entries that is filled from the JSON key userMenuAccessDTOs because the field
 * name differs. There are no setters, and the fields are package-private, so values come from
 * deserialization or code in the same package.
 */
package com.norvalia.loginextapp.mile.loginextmodel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserData {
    String modelType;
    String emailId;
    String userName;
    String userId;

    @SerializedName("userMenuAccessDTOs")
    ArrayList<UserMenuAccess> userMenuAccesses;


    public String getModelType() {
        return modelType;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public ArrayList<UserMenuAccess> getUserMenuAccesses() {
        return userMenuAccesses;
    }
}
