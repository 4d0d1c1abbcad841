/*
 * Edits a shop's logo, cover, name and intro, driven by UserInfoEvent types posted by a
 * ShopHeaderFragment view. For images, a source dialog starts either a gallery pick (request 1 is
 * the camera, request 2 is the gallery). That result is sent to ImageUtils.cropImage, and the
 * cropped bitmap arriving under request 3 is previewed and uploaded. For text, an edit dialog
 * uploads the new value. Every upload goes through uploadStoreInfo, and its outcome comes back to
 * onEvent as type 1003 or 1004. imageType, photoFile and requestCode are saved and restored, so a
 * camera round trip survives recreation of the activity.
 */
package com.ralvivex.huita.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvivex.huita.HTApplication;
import com.ralvivex.huita.R;
import com.ralvivex.huita.api.ApiClient;
import com.ralvivex.huita.entity.Shop;
import com.ralvivex.huita.event.UserInfoEvent;
import com.ralvivex.huita.ui.account.ShopHeaderFragment;
import com.ralvivex.huita.ui.activity.BaseActivity;
import com.ralvivex.huita.ui.base.BitmapPage;
import com.ralvivex.huita.util2.Events;
import com.ralvivex.huita.util2.ImageUtils;
import com.ralvivex.huita.util2.ShopPrefs;
import com.ralvivex.huita.util2.SignUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopInfoFragment extends BaseFragment<BitmapPage> {

    /**
     * Destination for a camera capture. It is set when the camera is chosen, read back on request
     * code 1, cleared on the crop result, and persisted in onSaveInstanceState while set.
     */
    File photoFile;
    // 1 = shop logo, 2 = shop cover
    public int imageType = 1;

    /**
     * Index order matters: the click handler maps 0 to the gallery and 1 to the camera. Any other
     * index, here the cancel entry, starts nothing.
     */
    private String[] sourceOptions = {"相册", "拍照", "取消"};

    /**
     * Last request code started from the source dialog, or -1 when none was. It is saved and
     * restored, but onActivityResult routes on its own parameter, which shadows this field.
     */
    int requestCode = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity)getActivity()).setTitleBar(
                getString(R.string.shop_info), R.color.toolbar_bg, R.drawable.ic_arrow_back, R.color.toolbar_title);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected Class getViewClass() {
        return ShopHeaderFragment.class;
    }

    @Override
    public int getTitleRes() {
        // Returns 0 because the title bar is set directly in onCreateView with R.string.shop_info.
        return 0;
    }

    public void onEvent(UserInfoEvent event) {
        // Types 1 and 2 pick an image for the logo or the cover, and types 3 and 4 edit the name
        // or the intro. 1003 is a successful upload and 1004 a failed one; any other type is
        // ignored.
        switch (event.eventType) {
            case 1:
                imageType = 1;
                showImageSourceDialog();
                break;
            case 2:
                imageType = 2;
                showImageSourceDialog();
                break;
            case 3:
            case 4:
                showEditDialog(event.eventType);
                break;
            case 1003:
                Events.showToast(getActivity(), "操作成功");
                // The shop is written to prefs before the view is told to show the saved shop.
                saveShop(event);
                viewer.showSavedShop();
                break;
            case 1004:
                Events.showToastRes(getActivity(), R.string.load_fail);
        }
    }

    private void saveShop(UserInfoEvent event) {
        // Only the four fields the event carries are set on the new Shop before it is saved.
        Shop shop = new Shop();
        shop.setStore_name(event.getStore_name());
        shop.setIntro(event.getStore_intro());
        shop.setLogo(event.getStore_logo());
        shop.setStore_bg_url(event.getStore_bg());
        ShopPrefs.saveShop(getActivity(), shop);
    }

    private void showImageSourceDialog() {
        new AlertDialog.Builder(getActivity()).setItems(sourceOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent();
                // Reset on every click so that choosing cancel cannot reuse an earlier code.
                requestCode = -1;
                switch (which) {
                    case 0:
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        requestCode = 2;
                        break;
                    case 1:
                        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full image to this file through EXTRA_OUTPUT, so
                        // onActivityResult checks the file rather than the result intent.
                        photoFile = new File(HTApplication.getAppDirectory(), ImageUtils.getPhotoFileName());
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                        requestCode = 1;
                        break;
                }
                if (requestCode != -1) {
                    startActivityForResult(intent, requestCode);
                }
                dialogInterface.dismiss();
            }
        }).create().show();
    }

    public void showEditDialog(final int type) {
        // Type 3 edits the store name; any other type edits the intro. The field is prefilled from
        // the view's current value.
        final EditText input = (EditText) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_edit, null);
        String title;
        if (type == 3) {
            title = "设置店铺名";
            input.setText(viewer.getStoreName());
        } else {
            title = "设置店铺介绍";
            input.setText(viewer.getIntro());
        }
        // Putting the selection at the text length places the cursor after the existing text.
        input.setSelection(input.getText().length());
        new AlertDialog.Builder(getActivity()).setTitle(title).setView(input).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Only one of name and intro is non-null, and uploadStoreInfo adds only
                        // non-null fields. For example, type 3 with "Shop A" sends type=store_name
                        // plus store_name=Shop A.
                        String key = null;
                        String intro = null;
                        String name = null;
                        if (type == 3) {
                            name = input.getText().toString();
                            key = "store_name";
                        } else {
                            intro = input.getText().toString();
                            key = "store_intro";
                        }
                        uploadStoreInfo(key, null, name, intro);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The logo is cropped square (150:150) and the cover at 2:1 (160:80). imageType was set by
        // the event that started the flow.
        int aspectX = 150;
        int aspectY = 150;
        if (imageType == 2) {
            aspectX = 160;
            aspectY = 80;
        }
        // resultCode is not checked. For the camera, a cancelled capture leaves no file, so the
        // exists check skips the crop; for the gallery, a missing intent skips it.
        switch (requestCode) {
            case 1:
                if (photoFile != null && photoFile.exists()) {
                    ImageUtils.cropImage(Uri.fromFile(photoFile), aspectX, aspectY, this);
                }
                break;
            case 2:
                if (data != null) {
                    ImageUtils.cropImage(data.getData(), aspectX, aspectY, this);
                }
                break;
            case 3:
                // Cleared here so the capture file is no longer written to the saved instance
                // state.
                photoFile = null;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped bitmap comes in the "data" extra. The view is updated before
                        // the upload starts, so the preview shows even if the upload later fails
                        // with 1004.
                        Bitmap bitmap = extras.getParcelable("data");
                        if (bitmap != null) {
                            String type;
                            if (imageType == 1) {
                                type = "store_logo";
                                viewer.setAvatar(bitmap);
                            } else {
                                type = "store_bg";
                                viewer.setBackground(bitmap);
                            }
                            uploadStoreInfo(type, bitmap, null, null);
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Called after the routing above, so the base handling still runs for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void uploadStoreInfo(String type, Bitmap bitmap,
            String name, String intro) {
        // The type part names the field being changed, and store_id is sent as plain text next to
        // it.
        Map<String, RequestBody> params = SignUtils.buildMultipartParams("setstoreinfo");
        params.put("type", RequestBody.create(MediaType.parse("text/plain"), type));
        params.put("store_id", RequestBody.create(MediaType.parse("text/plain"), HTApplication.getStoreId(getActivity()) + ""));
        if (bitmap != null) {
            // The bitmap is sent as PNG bytes. With type store_logo, the key below becomes
            // store_logo"; filename="store_logo.png, which ends up in the part header so the part
            // is sent as a file named store_logo.png.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), ImageUtils.bitmapToBytes(bitmap));
            // the key carries the multipart file name
            params.put(type + "\"; filename=\"" + type + ".png", body);
        }
        if (name != null) {
            params.put("store_name", RequestBody.create(
                    MediaType.parse("text/plain"), name));
        }
        if (intro != null) {
            params.put("store_intro", RequestBody.create(
                    MediaType.parse("text/plain"), intro));
        }
        // The failure action is given a new UserInfoEvent, so both outcomes are handled back in
        // onEvent on the main thread.
        subscriptions.add(ApiClient.getService().setStoreInfo(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Events.defaultEventAction(), Events.errorEventAction(new UserInfoEvent())));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Each key is checked on its own, so a missing key keeps the field's current value; the
        // keys match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("type")) {
                imageType = savedInstanceState.getInt("type");
            }
            if (savedInstanceState.containsKey("requestCode")) {
                requestCode = savedInstanceState.getInt("requestCode");
            }
            if (savedInstanceState.containsKey("file")) {
                photoFile = new File(savedInstanceState.getString("file"));
                if (photoFile.exists() && photoFile.length() > 0 && requestCode == 1) {
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("file", photoFile.getAbsolutePath());
        }
        // imageType and requestCode are always written; the file path only while a capture is
        // pending.
        outState.putInt("type", imageType);
        outState.putInt("requestCode", requestCode);
    }
}
