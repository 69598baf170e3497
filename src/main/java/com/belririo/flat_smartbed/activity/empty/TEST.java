/*
 * Requests the record-audio permission and the calendar permission group through XXPermissions,
 * then branches on the result. A full grant and a partial grant pass different messages to toast.
 * A denial opens the system permission settings page only when the denial is permanent. test1 is
 * private and is not called in this class.
 */
package com.belririo.flat_smartbed.activity.empty;

import androidx.appcompat.app.AppCompatActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class TEST extends AppCompatActivity {
    private void test1(){
        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .permission(Permission.Group.CALENDAR)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is true only when every requested permission was granted; otherwise
                        // permissions lists only the granted subset.
                        if (all) {
                            toast("获取录音和日历权限成功");
                        } else {
                            toast("获取部分权限成功，但部分权限未正常授予");
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A denial that is not permanent takes no action, so the user can be asked
                        // again on a later request.
                        if (never) {
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(TEST.this, permissions);
                        }
                    }
                });
    }

    public void toast(String msg){

    }
}
