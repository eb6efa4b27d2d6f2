package me.weyye.hipermission;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for HiPermission's PermissionCallback: how a permission request ends. onFinish when
 * every permission is granted, onFinishDenyPermissions with the refused ones otherwise, onClose
 * when the request is dismissed without an answer.
 */
public interface PermissionCallback extends Serializable {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);

    default void onFinishDenyPermissions(List<PermissionItem> permissions) {
    }
}
