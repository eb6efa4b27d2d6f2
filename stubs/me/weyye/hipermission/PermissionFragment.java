package me.weyye.hipermission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the HiPermission stand-in: a view-less fragment that asks the host for the permissions
 * and hands the answers to the PermissionCallback, then removes itself.
 */
public class PermissionFragment extends Fragment {
    private static final String TAG = "HiPermissionRequest";
    private static final int REQUEST_CODE = 0x4850;

    private List<PermissionItem> items = new ArrayList<>();
    private PermissionCallback callback;
    private boolean asked;

    static void request(FragmentActivity activity, List<PermissionItem> items, PermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.items = items;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment rebuilt after process death has lost its callback: nothing to report to.
        if (callback == null) {
            remove();
            return;
        }
        if (!asked) {
            asked = true;
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = items.get(i).Permission;
            }
            requestPermissions(names, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        PermissionCallback cb = callback;
        callback = null;
        remove();
        if (cb == null) return;
        // An empty answer means the request was interrupted.
        if (grantResults.length == 0) {
            cb.onClose();
            return;
        }
        List<PermissionItem> denied = new ArrayList<>();
        for (int i = 0; i < items.size() && i < grantResults.length; i++) {
            PermissionItem item = items.get(i);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                cb.onGuarantee(item.Permission, i);
            } else {
                // No rationale after a refusal means "don't ask again": only settings can grant it.
                item.isNeedShowSettingDialog = !shouldShowRequestPermissionRationale(item.Permission);
                cb.onDeny(item.Permission, i);
                denied.add(item);
            }
        }
        if (denied.isEmpty()) {
            cb.onFinish();
        } else {
            cb.onFinishDenyPermissions(denied);
        }
    }

    private void remove() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
