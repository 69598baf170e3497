// Stand-in for the XXPermissions library (com.hjq.permissions): only the members this app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all is true only when every requested permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when the system will not ask again for one of the denied permissions. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
