package me.weyye.hipermission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for HiPermission's request builder. It asks the host (Android) for the permissions not
 * yet granted and reports each answer back through PermissionCallback. The style is kept for the
 * host's dialog theme only; no explanation dialog is drawn.
 */
public class HiPermission {
    private final Context context;
    private List<PermissionItem> permissions = new ArrayList<>();
    private int styleResId;

    public HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        this.permissions = permissions == null ? new ArrayList<PermissionItem>() : permissions;
        return this;
    }

    public HiPermission style(int styleResId) {
        this.styleResId = styleResId;
        return this;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Granted permissions are reported at once; the rest are asked for in one request. Without an
     * activity to ask from, the missing ones count as refused.
     */
    public void checkMutiPermission(PermissionCallback callback) {
        List<PermissionItem> missing = new ArrayList<>();
        for (int i = 0; i < permissions.size(); i++) {
            PermissionItem item = permissions.get(i);
            if (checkPermission(context, item.Permission)) {
                if (callback != null) callback.onGuarantee(item.Permission, i);
            } else {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onFinish();
            return;
        }
        if (context instanceof FragmentActivity) {
            PermissionFragment.request((FragmentActivity) context, missing, callback);
            return;
        }
        for (int i = 0; i < missing.size(); i++) {
            if (callback != null) callback.onDeny(missing.get(i).Permission, i);
        }
        if (callback != null) callback.onFinishDenyPermissions(missing);
    }
}
