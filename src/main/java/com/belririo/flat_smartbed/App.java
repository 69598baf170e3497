/*
 * Holds process-wide state for the app: onCreate stores the instance in two static fields, fixes
 * the build type and initialises the toast library, after which the static getters can be used
 * from anywhere. Base addresses are picked from the stored build type. The process helpers find
 * the current process through ActivityManager. getResources pins the font scale so text sizes
 * ignore the system setting.
 */
package com.belririo.flat_smartbed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Process;

import com.hjq.toast.ToastUtils;
import com.belririo.flat_smartbed.common.BuildType;

import java.util.List;

public class App extends Application {

    private static App mContext;
    private static BuildType mBuildType;

    /**
     * Returns null until onCreate has run; after that it and getApp return the same object.
     */
    public static synchronized App getAppContext() {
        return instance;
    }


    public static App getApp() {
        return mContext;
    }

    public static BuildType getBuildType() {
        return BuildType.RELEASE;
    }

    /**
     * Chooses by mBuildType, which onCreate sets; before then mBuildType is null and the result is
     * the empty string. The index argument does not affect the result.
     */
    public static String getBaseUrl(int index) {
        if (mBuildType == BuildType.RELEASE) {
            return "https://release.example/api/";
        } else if (mBuildType == BuildType.TEST) {
            return "https://test.example/api/";
        } else if (mBuildType == BuildType.DEV) {
            return "https://dev.example/api/";
        }
        return "";
    }

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        mContext = instance;

        // Must run before any getBaseUrl call, since that method reads only this field.
        mBuildType = getBuildType();

        ToastUtils.init(this);
    }

    /**
     * True only when the running-process entry with this pid has the package name as its process
     * name, so a secondary process named like package:remote gives false; no matching entry, or
     * any exception, also gives false.
     */
    public boolean isMainProcess(Context context) {
        try {
            int myPid = Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                if (processInfo.pid == myPid) {
                    return context.getApplicationInfo().packageName.equals(processInfo.processName);
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Returns null when no running-process entry carries this pid.
     */
    public String getCurProcessName(Context context) {
        int myPid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.pid == myPid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 设置textsize固定，不跟随系统字体大小变化
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        // Resources 的字体大小固定到 1.0，不随系统字体调整
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
