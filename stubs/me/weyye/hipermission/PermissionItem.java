package me.weyye.hipermission;

import java.io.Serializable;

/**
 * Stand-in for HiPermission's PermissionItem: one permission to ask for, with the name and icon
 * shown for it. isNeedShowSettingDialog is set when the user refused it for good, so only the
 * system settings can grant it.
 */
public class PermissionItem implements Serializable {
    public String Permission;
    public String PermissionName;
    public int PermissionIconRes;
    public boolean isNeedShowSettingDialog;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.Permission = permission;
        this.PermissionName = permissionName;
        this.PermissionIconRes = permissionIconRes;
    }
}
