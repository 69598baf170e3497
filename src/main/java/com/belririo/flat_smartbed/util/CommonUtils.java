/*
 * Gathers small stateless helpers: toasts, checks of the active network, Wi-Fi and location, regex
 * checks on user input, shortening of device ids, a background download and install of an update
 * package, and wiping the shared preferences file. Every check returns false, -1 or a placeholder
 * when a system service or its info is missing, rather than throwing.
 */
package com.belririo.flat_smartbed.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hjq.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Small helpers: toasts, network and location state, input checks, bed ids and the app update.
 */
public class CommonUtils {

    /**
     * The context is not used; the toast library shows the message on its own.
     */
    public static void showToast(Context context, String msg) {
        ToastUtils.show(msg);
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives null, which the callers below turn into false or
        // -1.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * The network in use is Wi-Fi.
     */
    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // All three conditions must hold: "connected" rules out a network that is still
        // connecting, and the type rules out mobile data.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The Wi-Fi radio is on and joined to a network, whether or not it carries the traffic.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Asks for the Wi-Fi network by type and not for the active network, so this is true even
        // while mobile data carries the traffic.
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager.TYPE_* of the network in use, or -1 without one.
     */
    public static int getConnectedType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Gives -1 both with no active network and with one that is not available; otherwise one
        // of the ConnectivityManager.TYPE_* values, e.g. TYPE_WIFI.
        return info != null && info.isAvailable() ? info.getType() : -1;
    }

    /**
     * SSID without quotes, or "<unknown ssid>".
     */
    public static String getWIFISSID(Activity activity) {
        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Null or empty SSID info falls back to the same placeholder that Android reports when the
        // SSID is hidden.
        if (TextUtils.isEmpty(ssid)) return "<unknown ssid>";
        // Android wraps a readable SSID in double quotes; removing every quote turns "\"Home\""
        // into Home.
        return ssid.replace("\"", "");
    }

    public static boolean isLocationEnable(Context context) {
        // Another name for isLocationEnabled with the same result.
        return isLocationEnabled(context);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either the GPS or the network provider being on counts as enabled.
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static boolean isEquals(Object a, Object b) {
        // Null-aware equality: two nulls are equal, a null and a non-null are not, and otherwise
        // a.equals(b) decides.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A mainland mobile number: 11 digits starting with 1 and 3-9.
     */
    public static boolean isCPhoneLegal(String phone) {
        // "13812345678" passes; "12812345678" fails on the second digit and "1381234567" fails
        // with only 10 digits.
        return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * Letters and digits both present, nothing else.
     */
    public static boolean isPassword(String password) {
        // The two lookaheads require a digit and a letter somewhere: "abc123" passes, "abcdef"
        // fails with no digit, "abc_123" fails on the underscore.
        return password != null && Pattern.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]+$", password);
    }

    public static boolean isNumeric(String str) {
        // The + needs at least one digit, so an empty string returns false, and so do signs and
        // decimal points.
        return str != null && Pattern.matches("^[0-9]+$", str);
    }

    /**
     * A 16-character id shows its last 9 characters.
     */
    public static String showDeviceId(String deviceId) {
        if (deviceId != null && deviceId.length() == 16) {
            // For "0123456789ABCDEF" this keeps "789ABCDEF"; any other length, and null, is
            // returned unchanged.
            return deviceId.substring(deviceId.length() - 9);
        }
        return deviceId;
    }

    /**
     * Downloads the package in the background, then hands it to the installer.
     */
    public static void downloadApp(final Context context, final String url) {
        // The application context is captured so the download thread does not hold on to an
        // Activity.
        final Context app = context.getApplicationContext();
        new Thread(() -> {
            // The file name is fixed, so each download overwrites the previous package in the
            // app's external Downloads folder.
            File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
            // Try-with-resources closes the response and both streams whether the copy ends
            // normally or throws.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                 InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read returns -1 at the end of the body.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast(app, "下载失败");
                // Any failure, including a bad URL or a missing body, shows a toast and returns
                // before the installer is opened.
                return;
            }
            // The installer is started from the main thread once the file is fully written.
            new Handler(Looper.getMainLooper()).post(() -> {
                // getUriForFile throws unless a FileProvider with this exact authority covers the
                // file's folder, so the authority string and that provider must stay in step.
                Uri uri = FileProvider.getUriForFile(app, app.getPackageName() + ".my.provider", file);
                // NEW_TASK is needed because the activity starts from the application context; the
                // read-permission grant lets the installer open the content URI.
                app.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            });
        }).start();
    }

    public static void cleanMessage(Context context) {
        // Clears the same "share_data" file that SPUtils uses, so every value stored through
        // SPUtils is removed.
        context.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
