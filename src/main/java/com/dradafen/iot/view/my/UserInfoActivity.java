/*
 * Shows and edits the signed-in user's profile: avatar, name, account, cache size, plus entries
 * for password change, account disabling and logout. Avatar changes run as a chain of activity
 * results. The camera (request 1000) or the gallery (1001) leads to a crop (1002), and the crop's
 * output file small.jpg on external storage is uploaded with updateUserIcon. The camera path first
 * asks for camera and storage permission. permissionCallback's onFinish then sets photoFile and
 * photoUri, which onActivityResult and buildCropIntent2 read later, so these fields carry state
 * across the round trip. EventBus codes 22006, 21020, 21021, and 105 when connected, reload the
 * avatar through Glide.
 */
package com.dradafen.iot.view.my;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.bumptech.glide.signature.ObjectKey;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.IconSelectDialog;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.UserModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseActionActivity {

    /**
     * Filled by UserInfoActivity_ViewBinding during ButterKnife.bind.
     */
    RoundImageView mIvUserIcon;
    DeviceSettingItem mSiName;
    DeviceSettingItem mSiCount;
    DeviceSettingItem mSiChangePwd;
    DeviceSettingItem mSiClearCache;
    Button mBtLogout;
    DeviceSettingItem mSiStopAccount;

    /**
     * The cached user from SYSdk, re-read in initViews and loadUserIcon; updateUserName2 writes
     * the new name into it.
     */
    private UserModel userModel;
    private File photoFile;
    /**
     * Set only in permissionCallback.onFinish, so it is null until the camera path has run once.
     */
    private Uri photoUri;

    /**
     * onFinish launches the camera; onFinishDenyPermissions shows a settings dialog for the denied
     * list; the other three handlers do nothing.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public void onFinish() {
            // Each capture gets a new name of the form <current millis>image.jpg in the external
            // storage root.
            photoFile = new File(Environment.getExternalStorageDirectory(),
                    System.currentTimeMillis() + "image.jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(context.getApplicationContext(),
                        "com.meshsmart.iot.fileprovider", photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            // Open the camera and let it write the photo to photoUri
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Lets the camera app open the content URI it is given.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 1000 routes the result to the camera branch of onActivityResult.
            startActivityForResult(intent, 1000);
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> selectedGrantedList) {
            CommonUtil.showPermissionSettingDialog(selectedGrantedList, UserInfoActivity.this);
        }
    };

    /**
     * setDismissOnConfirm(false) keeps the dialog open on invalid input; it closes only after both
     * checks pass.
     */
    private void showNameDialog() {
        TextEditDialog dialog = new TextEditDialog(context, mSiName.getContent());
        dialog.setDismissOnConfirm(false);
        dialog.setListener(new TextEditDialog.InputListener() {

            @Override
            public void onInput(String content) {
                // Blank input such as "   " trims to empty, shows a toast and keeps the dialog;
                // valid input is sent untrimmed.
                if (TextUtils.isEmpty(content.trim())) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }
                // The length check runs on the untrimmed text.
                if (CommonUtils.exceedsDefaultUtf8Bytes(content)) {
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    return;
                }

                dialog.dismiss();
                updateUserName2(content);
            }

        });
        dialog.setInputView(new EditText(context));
        dialog.show();
        dialog.setTitle(getString(R.string.user_info_page_dialog_title));
    }

    /**
     * Shows the size text of the app cache directory; on any exception the previous text stays.
     */
    final void updateCacheSize() {
        File cacheFile = new File(this.getCacheDir().getPath());
        try {
            mSiClearCache.setItemContent(CommonUtil.getDirSizeText(cacheFile));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for camera and external-storage write together in one styled request, with the outcome
     * going to permissionCallback.
     */
    private void requestPhotoPermissions() {
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.common_text_camera),
                R.drawable.permission_ic_camera));
        permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage),
                R.drawable.permission_ic_storage));
        me.weyye.hipermission.HiPermission permissionRequest = new me.weyye.hipermission.HiPermission(context);
        permissionRequest.permissions(permissions);
        permissionRequest.style(R.style.PermissionDefaultGreenStyle);
        permissionRequest.checkMutiPermission(permissionCallback);
    }

    private void loadUserIcon() {
        try {
            // The user is re-read from the cache on each call; if it is null, the getUrl call
            // throws inside the try and is only printed.
            userModel = SYSdk.getCacheInstance().getUser();
            // Glide.with on a destroyed activity throws, so late events after destruction only
            // log.
            if (!isDestroyed()) {
                LogUtils.debug(tag, "loadUrl() called curUser.getUrl()=" + userModel.getUrl());
                // The stored value defaults to 0 and is used as a Glide signature: a changed value
                // makes Glide treat the same URL as a new image instead of using its cached copy.
                long iconVersion = (long) SPUtil.get(context, "DATA_USER_ICON", 0L);
                com.bumptech.glide.Glide.with(this)
                        .load(userModel.getUrl())
                        .signature(new ObjectKey(iconVersion))
                        .placeholder(R.mipmap.ic_user_icon)
                        .into(mIvUserIcon);
            } else {
                LogUtils.debug(tag, "loadUrl() called");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateUserName2(String userName) {
        SYSdk.getUserInstance().updateUserName(userName, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                // All three updates happen only on success; on error the old name stays on screen
                // and in userModel.
                userModel.setUserName(userName);
                mSiName.setItemContent(userName);
                // 22006 is also one of the codes this activity's own onEventMainThread reacts to.
                postEvent(CommonUtil.createColorHolder(22006));
                CommonUtils.showToast(R.string.global_tip_save_success);
            }
        });
    }

    @Override
    public void onActivityResult(int req, int result, Intent data) {
        super.onActivityResult(req, result, data);
        // Only RESULT_OK continues, so a cancelled camera, gallery or crop leaves everything
        // unchanged.
        if (result == RESULT_OK) {
            switch (req) {
                case 1000: {
                    // Photo taken with the camera: crop it
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // From Android N on, the crop uses the content photoUri with a read grant;
                        // older versions use CommonUtils' crop intent with the file URI.
                        Intent intent = buildCropIntent2(photoFile);
                        startActivityForResult(intent, 1002);
                    } else {
                        Intent intent = CommonUtils.createSquareCropIntent(photoUri);
                        startActivityForResult(intent, 1002);
                    }
                }
                break;
                case 1001: {
                    // Picture picked from the gallery: crop it
                    Intent intent = CommonUtils.createSquareCropIntent(data.getData());
                    startActivityForResult(intent, 1002);
                }
                break;
                case 1002:
                    // Cropped picture: upload it as the new avatar
                    showProgress(R.string.user_header_add_image_tip);
                    // This is the same path that buildCropIntent2 names as the crop output.
                    String imagePath = Environment.getExternalStorageDirectory().getPath() + "/small.jpg";
                    File file = new File(imagePath);
                    // The upload result goes to UserInfoAvatarCallback with this activity.
                    SYSdk.getUserInstance().updateUserIcon(file, new UserInfoAvatarCallback(this));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Reads the photoUri field, so it must run after permissionCallback.onFinish has set it.
     */
    private Intent buildCropIntent2(File file) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(photoUri, "image/*");
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Crop to a 300x300 square and write the result to small.jpg instead of returning a bitmap
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("aspectX", 1);
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 300);
        cropIntent.putExtra("outputY", 300);
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("scale", true);
        cropIntent.putExtra("scaleUpIfNeeded", true);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg"));
        // The Bitmap.CompressFormat enum name, "JPEG", is passed as the format string.
        cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        return cropIntent;
    }


    /**
     * All seven bound views call this, and it dispatches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_user_icon:
                new IconSelectDialog(context, DeviceStringRes.getInstance().getAvatarSourceNames(), new IconSelectDialog.OnIconSelectListener() {
                    @Override
                    public void onItemSelected(IconSelectDialog dialog, int position, String event) {
                        // Position 0 takes the camera path after the permission check, and
                        // position 1 opens the gallery with request 1001; the dialog is dismissed
                        // whatever the position.
                        if (position == 0) {
                            requestPhotoPermissions();
                        } else if (position == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, 1001);
                        }
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.si_name:
                showNameDialog();
                break;
            case R.id.si_count:
                // The account item is clickable but does nothing.
                break;
            case R.id.si_change_pwd:
                openPage(SafeActivity.class);
                break;
            case R.id.si_stop_account:
                openPage(DisableAccountActivity.class);
                break;
            case R.id.si_clear_cache:
                new DeleteConfirmDialog(this, getString(R.string.common_setting_page_tip_clear_cache),
                        new UserInfoClearCacheClickListener(this))
                        .show();
                break;
            case R.id.bt_logout:
                DeleteConfirmDialog logoutDialog = new DeleteConfirmDialog(this,
                        getString(R.string.logout_hint),
                        new UserInfoLogoutClickListener(this));
                logoutDialog.show();
                // The OK label is set after show().
                logoutDialog.setOkText(getString(R.string.common_btn_sure));

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // The three profile codes reload the avatar at once; 105 checks connectivity first and
        // reloads only when a network is available.
        switch (event.what) {
            case 22006:
            case 21020:
            case 21021:
                loadUserIcon();
                break;
            case 105:
                boolean isConnected = NetworkStatusUtil.isNetworkConnected(App.getInstance());
                LogUtils.error(tag, "\u5f53\u524d\u7f51\u7edc\u53d1\u751f\u53d8\u5316 connected=[" + isConnected + "]");
                if (isConnected) {
                    loadUserIcon();
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        // Gives photoFile a value before any capture; photoUri stays unset until onFinish.
        photoFile = new File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis() + "image.jpg");
        userModel = SYSdk.getCacheInstance().getUser();
        if (userModel != null) {
            String userName = userModel.getUserName();
            // The phone number is shown, or the email when the phone is empty.
            String account = TextUtils.isEmpty(userModel.getCellIphone()) ? userModel.getEmail() : userModel.getCellIphone();
            mSiName.setItemContent(userName);
            mSiCount.setItemContent(account);
            mSiCount.setItemNextGone(false);
            // Converts 8 dp to pixels for the right icon margin.
            mSiCount.setItemIconRightMargin(DensityUtils.dpToPx(this, 8));
        }
        try {
            loadUserIcon();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateCacheSize();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        registerEventBus();
        setTitle2(getString(R.string.x0233));
        hideMenuButtons();
        enableTitleBar();
        AppHelper.isFeatureY();
    }


}
