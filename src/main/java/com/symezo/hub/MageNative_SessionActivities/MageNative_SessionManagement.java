/*
 * Reads and writes the signed-in customer's details through the pref and editor inherited from
 * MageNative_Save_Current_Date, under the name "MageNative_SessionManagement". Each setter commits
 * on its own, so values written by one call can be read back right away. Whether a customer is
 * signed in depends only on the stored access token.
 */
package com.symezo.hub.MageNative_SessionActivities;

import android.content.Context;

import com.symezo.hub.MageNative_Activities.MageNative_Save_Current_Date;

/**
 * The signed-in customer: Storefront access token and its expiry, e-mail, password and name.
 */
public class MageNative_SessionManagement extends MageNative_Save_Current_Date {
    public MageNative_SessionManagement(Context context) {
        super(context, "MageNative_SessionManagement");
    }

    /**
     * An email, password or name stored without a token still counts as signed out, and a token
     * saved as null reads back as signed out.
     */
    public boolean islogin() {
        return pref.getString("accesstoken", null) != null;
    }

    public void saveUserDetails(String email, String password) {
        editor.putString("email", email);
        editor.putString("password", password);
        editor.commit();
    }

    public String getemail() {
        return pref.getString("email", null);
    }

    public String getpassword() {
        return pref.getString("password", null);
    }

    public void saveaccesstoken(String accesstoken) {
        editor.putString("accesstoken", accesstoken);
        editor.commit();
    }

    public String getaccesstoken() {
        return pref.getString("accesstoken", null);
    }

    // expiry as an ISO date-time
    public void saveexpireaccesstoken(String expiresAt) {
        editor.putString("expiresAt", expiresAt);
        editor.commit();
    }

    public String getaccesstokenexpire() {
        return pref.getString("expiresAt", null);
    }

    public void saveName(String firstname, String lastname) {
        editor.putString("firstname", firstname);
        editor.putString("lastname", lastname);
        editor.commit();
    }
}
