/*
 * Collects user feedback with optional photos and posts it to the server. Each photo moves through
 * three activity results: a camera capture (1000) or a gallery pick (1001) starts a crop to a file
 * named from the slot position and a new randomId, and the crop result (1002) rebuilds that name,
 * checks the 2 MiB limit and adds the path to imgAdapter. On submit, the non-empty paths are
 * uploaded first, the comma-separated reply is kept in picturePaths by index, and submitFeedback
 * joins it into the bean before posting. An intent code of 0 means new feedback with title and
 * contact; any other code is sent as the feedback id instead.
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.common.LengthInputFilter;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.my.adapter.FeedbackImgAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.TreeMap;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class FeedbackActivity extends BaseActionActivity {
    LinearLayout mClParent;
    EditText etFeedback;
    TextView tvMax;
    EditText etContact;
    Button btOk;
    EditText etFeedbackTitle;
    RelativeLayout rlTitle;
    RelativeLayout rlContact;
    RecyclerView rvImg;
    /**
     * This is the camera output URI. It is set in onFinish before the capture starts and read
     * again in the 1000 result to feed the crop, so it must survive the round trip through the
     * camera app.
     */
    private Uri imageUri;
    /**
     * Of these callbacks, only onFinish and onFinishDenyPermissions do anything: the first opens
     * the camera, the second shows the settings dialog for refused items.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            // A millisecond timestamp prefix gives each capture its own file in the root of
            // external storage.
            imageFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + "image.jpg");
            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.meshsmart.iot.fileprovider", imageFile);
            } else {
                imageUri = Uri.fromFile(imageFile);
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // This grants the camera app access to the content URI that it writes the photo to.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Request code 1000 sends the captured photo to the crop step in onActivityResult.
            startActivityForResult(intent, 1000);

        }

        @Override
        public void onDeny(String permission, int position) {

        }

        @Override
        public void onGuarantee(String permission, int position) {

        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> list) {
            CommonUtil.showPermissionSettingDialog(list, FeedbackActivity.this);
        }

    };

    /**
     * Camera and storage are requested together because the capture file is written to external
     * storage; the camera itself is opened only from permissionCallback.onFinish.
     */
    private void requestCameraPermissions() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.common_text_camera), R.drawable.permission_ic_camera));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.welcome_page_auth_storage), R.drawable.permission_ic_storage));

        me.weyye.hipermission.HiPermission builder = new me.weyye.hipermission.HiPermission(context);
        builder.permissions(permissionItems);
        builder.style(R.style.PermissionDefaultGreenStyle);
        builder.checkMutiPermission(permissionCallback);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed result is ignored for every request code, so an abandoned capture,
        // pick or crop leaves the adapter unchanged.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1000:
                // A new randomId for each photo keeps the crop file name unique. The same value
                // must still be in the field when result 1002 arrives, because that case rebuilds
                // the name from position and randomId.
                randomId = Math.abs(random.nextInt());
                if (Build.VERSION.SDK_INT >= 24) {
                    // Crop the captured photo into a size-limited JPEG on external storage
                    Intent newIntent = new Intent("com.android.camera.action.CROP");
                    newIntent.setDataAndType(imageUri, "image/*");
                    if (Build.VERSION.SDK_INT >= 24) {
                        newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    newIntent.putExtra("crop", "true");
                    newIntent.putExtra("return-data", false);
                    newIntent.putExtra("scale", true);
                    newIntent.putExtra("scaleUpIfNeeded", true);
                    // The crop is written to small_<position>_<randomId>.jpg, for example
                    // small_2_12345.jpg for slot 2, and case 1002 must build exactly this path to
                    // find it.
                    newIntent.putExtra("output", Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small_" + position + "_" + randomId + ".jpg"));
                    newIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    startActivityForResult(newIntent, 1002);
                } else {
                    // Below API 24 the crop intent comes from the helper, which gets the same URI,
                    // position and randomId and so the same output name.
                    Intent newIntent = CommonUtils.createCropIntent(imageUri, position, randomId);
                    startActivityForResult(newIntent, 1002);
                }
                break;
            case 1001:
                randomId = Math.abs(random.nextInt());
                // A gallery pick skips the camera and goes straight to the crop with the picked
                // content URI.
                Intent newIntent = CommonUtils.createCropIntent(intent.getData(), position, randomId);
                startActivityForResult(newIntent, 1002);
                break;
            case 1002:
                // This rebuilds the crop output path from the current position and randomId,
                // matching the name given when the crop was launched.
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/small_" + position+"_"+randomId + ".jpg";
                File file = new File(filePath);
                try {
                    LogUtils.debug(tag, "onActivityResult() called with:  fileSize = [" + file.length() + " 2M=" + 1024 * 1024 * 2 + "]");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.debug(tag, "onActivityResult() called with:  filePath = [" + filePath + "]");
                File file2 = new File(filePath);
                // A file larger than 2 MiB (2 * 1024 * 1024 = 2097152 bytes) is refused with a
                // toast and not added. If the file does not exist, the size check is skipped and
                // the path is still added.
                if (file2.exists()) {
                    if (file2.length() > 2 * 1024 * 1024) {
                        CommonUtils.showToast(getString(R.string.x0291));
                        return;
                    }
                }
                imgAdapter.addImage(filePath);
                break;
        }
    }

    /**
     * Offers two sources: item 0 opens the gallery picker (request 1001), and item 1 starts the
     * camera permission flow. The slot being filled is read from the position field, which the
     * caller sets first.
     */
    private void showPickDialog() {
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem(getString(R.string.x0191)));
        items.add(new DialogItem(getString(R.string.x0192)));
        new BottomListDialog(context, items, (dialog, position, itemValue) -> {
            if (position == 0) {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1001);
            } else if (position == 1) {
                requestCameraPermissions();
            }
        }).show();
    }

    /**
     * It starts with one empty entry (see initViews) and holds local file paths of cropped photos;
     * its data is what gets uploaded on submit.
     */
    FeedbackImgAdapter imgAdapter;
    /**
     * Suffix of the current crop file name, shared between the crop launch and the 1002 result.
     */
    int randomId;
    /**
     * Adapter slot the next photo is meant for. The click listeners set it before showPickDialog,
     * and it also forms part of the crop file name.
     */
    int position;
    private File imageFile;
    /**
     * Uploaded picture URLs keyed by order index. Only the upload callback fills it, and
     * submitFeedback joins the values in key order.
     */
    LinkedHashMap<Integer, String> picturePaths = new LinkedHashMap<>();
    Random random = new Random();

    @Override
    protected void initListeners() {
        mClParent.setOnClickListener(v -> {
            CommonUtils.hideSoftKeyboard(FeedbackActivity.this);
        });
        // On a child click, the delete view removes the image and renumbers picturePaths; any
        // other child view reopens the picker, but only for a non-empty slot.
        imgAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.item_delete) {
                imgAdapter.removeImage(position);
                picturePaths.remove(position);
                // The remaining values are copied out and reinserted with keys 0..n-1 in their old
                // order, so {0:a, 1:b, 2:c} with key 1 deleted becomes {0:a, 1:c}.
                List<String> objects = new ArrayList<>(picturePaths.values());
                String[] strings = new String[objects.size()];
                for (int i = 0; i < objects.size(); i++) {
                    strings[i] = objects.get(i);
                }
                picturePaths.clear();
                for (int i = 0; i < strings.length; i++) {
                    picturePaths.put(i, strings[i]);
                }

            } else {
                String item = imgAdapter.getItem(position);
                if (item != null && !item.isEmpty()) {
                    this.position = position;
                    showPickDialog();
                }
            }
        });
        // Clicking any item, including the empty entry added in initViews, opens the picker for
        // that slot.
        imgAdapter.setOnItemClickListener((adapter, view, position) -> {
            this.position = position;
            showPickDialog();
        });
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter matches the LengthInputFilter(300) set in initViews; for example, 42
                // characters shows 42/300.
                tvMax.setText(s.length() + "/300");

            }
        });
        btOk.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                String content = etFeedback.getText().toString();
                String feedbackTitle = etFeedbackTitle.getText().toString();

                String contact = etContact.getText().toString().trim();
                // The checks run in order: network first, then the title for new feedback, then
                // the content, and each failure stops with a toast before any progress is shown.
                if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                    CommonUtils.showToast(R.string.global_tip_network_error);
                    return;
                }
                // The title is required only when the intent code is 0, since initViews hides the
                // title row otherwise.
                if (getIntentCode() == 0) {
                    if (feedbackTitle.isEmpty() || feedbackTitle.trim().isEmpty()) {
                        CommonUtils.showToast(getString(R.string.x0207));
                        return;
                    }
                }

                // Content made only of whitespace counts as empty, but valid content is sent
                // untrimmed.
                if (content.isEmpty() || content.trim().isEmpty()) {
                    CommonUtils.showToast(getString(R.string.x0176));
                    return;
                }

                showProgress(R.string.global_tip_submit_ing);
                FeedbackBean feedbackBean = new FeedbackBean();
                // New feedback carries the title and the trimmed contact; a non-zero code is sent
                // as the feedback id with neither field.
                if (getIntentCode() == 0) {
                    feedbackBean.setFeedbackTitle(feedbackTitle);
                    feedbackBean.setContactWay(contact);
                } else {
                    feedbackBean.setFeedbackId(getIntentCode());
                }

                List<String> imgUrls = new ArrayList<>();
                // Null and empty entries, such as the placeholder from initViews, are left out, so
                // only real file paths are uploaded.
                for (int i = 0; i < imgAdapter.getData().size(); i++) {
                    if (imgAdapter.getData().get(i) != null && !imgAdapter.getData().get(i).isEmpty()) {
                        imgUrls.add(imgAdapter.getData().get(i));
                    }
                }

                if (imgUrls.size() == 0) {
                    submitFeedback(content, feedbackBean);
                } else {
                    // The map is cleared before uploading so that URLs from an earlier attempt
                    // don't mix with the new reply.
                    picturePaths.clear();
                    File[] files = new File[imgUrls.size()];
                    for (int i = 0; i < imgUrls.size(); i++) {
                        File imgFile = new File(imgUrls.get(i));
                        files[i] = imgFile;
                    }
                    SYSdk.getUserInstance().updateUserFeedback(files, new ResultCallBack() {
                        @Override
                        public void onError(String code, String message) {
                            // runOnUiThread makes the dismissal run on the UI thread, whichever
                            // thread delivers the callback.
                            runOnUiThread(() -> dismissProgress());
                            CommonUtils.showToast(getString(R.string.x0228));
                        }

                        @Override
                        public void onSuccess(Object o) {
                            LogUtils.debug(tag, "onSuccess() called with: o = [" + o + "]");
                            if (o != null) {
                                // The reply is read as comma-separated URLs. Blank parts are
                                // skipped but keep their index, so "u1,,u3" gives {0:u1, 2:u3},
                                // and the TreeMap in submitFeedback still orders it.
                                String[] strings = o.toString().split(",");
                                for (int i = 0; i < strings.length; i++) {
                                    if (!TextUtils.isEmpty(strings[i]))
                                        picturePaths.put(i, strings[i]);
                                }


                                // Feedback with photos is posted only after the upload returns a
                                // non-null reply; a null reply ends like an error.
                                submitFeedback(content, feedbackBean);
                            } else {
                                runOnUiThread(() -> dismissProgress());
                                CommonUtils.showToast(getString(R.string.x0228));
                            }

                        }
                    });
                }
            }
        });
    }


    /**
     * The list starts with a single empty string, which appears as a slot the user can click to
     * pick a photo and is skipped on submit.
     */
    @Override
    protected void initViews() {
        List<String> imgUrls = new ArrayList<>();
        imgUrls.add("");
        imgAdapter = new FeedbackImgAdapter(R.layout.item_feedbcak_img, imgUrls);
        MarginItemDecoration itemDecoration = new MarginItemDecoration(10, 10, 0, 0);
        app.helper.AppHelper.setLinearLayout(RecyclerView.HORIZONTAL, false, rvImg);
        rvImg.addItemDecoration(itemDecoration);
        rvImg.setAdapter(imgAdapter);
        int intentCode = getIntentCode();
        // A non-zero intent code is sent as the feedback id instead of a title and contact, so
        // both input rows are hidden.
        if (intentCode != 0) {
            rlTitle.setVisibility(View.GONE);
            rlContact.setVisibility(View.GONE);
        }
        // The title gets EmojiByteLengthFilter and the content a 300-character limit, the same
        // limit shown by the tvMax counter.
        etFeedbackTitle.setFilters(new InputFilter[]{new EmojiByteLengthFilter()});
        etFeedback.setFilters(new InputFilter[]{new LengthInputFilter(300)});

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0180));
        enableTitleBar();
        hideMenuButtons();

    }

    /**
     * Sorts picturePaths by key through a TreeMap and joins the values with commas:
     * Arrays.toString gives "[a, b]", and removing the brackets and turning ", " into "," yields
     * "a,b" for setFdPicture. With no pictures the field is left unset. On success the caller
     * receives RESULT_OK and this screen finishes; on error only the progress is dismissed and
     * AppHelper reports, so the entered text stays for another try.
     */
    private void submitFeedback(String content, FeedbackBean feedbackBean) {
        if (picturePaths.size() > 0) {
            TreeMap<Integer, String> urlMap = new TreeMap<>(Integer::compareTo);
            urlMap.putAll(picturePaths);
            List<String> objectUrl = new ArrayList<>(urlMap.values());
            String[] strings = new String[objectUrl.size()];
            for (int i = 0; i < objectUrl.size(); i++) {
                strings[i] = objectUrl.get(i);
            }
            String urlString = Arrays.toString(strings).replace("[", "").replace("]", "").replace(", ", ",");
            feedbackBean.setFdPicture(urlString);
            LogUtils.debug(tag, "commitFeedback() called with: urls = [" + feedbackBean.getFdPicture());
        }
        feedbackBean.setFdContent(content);
        SYSdk.getCommonInstance().addFeedback(feedbackBean, new ResultCallBack() {
            @Override
            public void onError(String code, String message) {
                dismissProgress();
                AppHelper.processNetworkError2(code, message);
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                CommonUtils.showToast(getString(R.string.global_tip_submit_success));
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
