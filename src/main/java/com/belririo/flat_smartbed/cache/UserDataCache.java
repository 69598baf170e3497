/*
 * Keeps the session and a few settings in one private SharedPreferences file. Objects are stored
 * as JSON strings through read and write; flags and the token are stored as plain values. A single
 * instance is shared, and every call fetches the preferences from App.getApp(), so App must be set
 * up first. loginOut clears the session keys but keeps the settings.
 */
package com.belririo.flat_smartbed.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belririo.flat_smartbed.App;
import com.belririo.flat_smartbed.model.UserInfo;
import com.belririo.flat_smartbed.model.bed.BedInfo;
import com.belririo.flat_smartbed.model.http.response.SelectBedResponse;
import com.belririo.flat_smartbed.util.JsonHelp;

/**
 * The signed-in user, token, selected bed and settings, kept in SharedPreferences so they survive
 * a restart.
 */
public class UserDataCache {
    private static final String FILE_NAME = "user_data";
    private static UserDataCache instance;

    public static synchronized UserDataCache getInstance() {
        if (instance == null) {
            instance = new UserDataCache();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return App.getApp().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing or empty entry yields null, so getUser and getSelectInfo return null when nothing
     * has been stored.
     */
    private <T> T read(String key, Class<T> cls) {
        String json = sp().getString(key, null);
        return TextUtils.isEmpty(json) ? null : JsonHelp.json2Bean(json, cls);
    }

    private void write(String key, Object value) {
        // putString with null removes the key, so setUser(null) empties that entry. apply updates
        // memory at once and writes the file in the background.
        sp().edit().putString(key, value == null ? null : JsonHelp.toJson(value)).apply();
    }

    public UserInfo getUser() {
        return read("user", UserInfo.class);
    }

    public void setUser(UserInfo user) {
        write("user", user);
    }

    /**
     * Defaults to an empty string, which the Api interceptor treats as no token.
     */
    public String getToken() {
        return sp().getString("token", "");
    }

    public void saveToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public SelectBedResponse getSelectInfo() {
        return read("select_info", SelectBedResponse.class);
    }

    public void setSelectInfo(SelectBedResponse selectInfo) {
        write("select_info", selectInfo);
    }

    public void setBed(BedInfo bed) {
        write("bed", bed);
    }

    public boolean getCameraReject() {
        return sp().getBoolean("camera_reject", false);
    }

    public void setCameraReject(boolean reject) {
        sp().edit().putBoolean("camera_reject", reject).apply();
    }

    public void setScanId(String scanId) {
        sp().edit().putString("scan_id", scanId).apply();
    }

    //按键震动
    public boolean isFeedBack() {
        // Vibration stays on until the user turns it off.
        return sp().getBoolean("feed_back", true);
    }

    public void setFeedBack(boolean feedBack) {
        sp().edit().putBoolean("feed_back", feedBack).apply();
    }

    public void loginOut() {
        // Removes user, token, select_info and bed; camera_reject, scan_id and feed_back survive a
        // sign-out.
        sp().edit().remove("user").remove("token").remove("select_info").remove("bed").apply();
    }
}
