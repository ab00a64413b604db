/*
 * Offers a choice between taking a photo and picking one from the gallery, and hands the resulting
 * image File to a listener. A tap starts the camera or the picker for a result. onActivityResult
 * then passes the file on or, when cropping is on, first sends it through CropImage's crop screen,
 * whose result comes back to the same method. setImageFile delivers once, clears the listener and
 * dismisses; dismissing or cancelling without a result delivers null. Taking a photo first needs a
 * camera permission requested by the host, which must be a UserAccountActivity.
 */
package com.ralnelin.yqreader.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.ralnelin.yqreader.R;
import com.ralnelin.yqreader.activity.UserAccountActivity;
import com.ralnelin.yqreader.util.AppManager;
import com.ralnelin.yqreader.util.FileUtils;
import com.ralnelin.yqreader.util.PermissionManagerUtil;
import com.ralnelin.yqreader.util.ProviderUtil;
import com.minggo.pluto.util.BitmapUtil;
import com.minggo.pluto.util.LogUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片选择框
 */
public class ChooserImageDialog extends BaseDialog implements AdapterView.OnItemClickListener {

    /**
     * Request codes for the gallery picker, the camera and a crop step; CropImage's own results
     * arrive under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE instead.
     */
    public final static int MODIFICATION_AVATAR_PHOTO = 3001;
    public final static int MODIFICATION_AVATAR_CAMERA = 3002;
    public final static int MODIFICATION_AVATAR_CROP = 3003;

    private ChooserImageDialogListener chooserImageDialogListener;
    /**
     * When true, every gallery or camera image is cropped before it is delivered.
     */
    private boolean isCrop;
    /**
     * Target created in onCreate: the camera writes into it through uri, and the gallery branch
     * fills it by copying. uri is its provider Uri and is also where cropping starts from.
     */
    private File file;
    Uri uri;

    /**
     * Crop aspect ratio, square unless setAspectRatio changes it.
     */
    private int mAspectRatioX = 1;
    private int mAspectRatioY = 1;

    /**
     * The listener and the crop flag go into fields, not into the arguments.
     */
    public static ChooserImageDialog newInstance(ChooserImageDialogListener imageFileListener, boolean isCrop) {
        ChooserImageDialog chooserImageDialog = new ChooserImageDialog();
        chooserImageDialog.setChooserImageDialogListener(imageFileListener);
        chooserImageDialog.isCrop = isCrop;
        return chooserImageDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes a new target each time the fragment is created, named after the current
        // millisecond count followed by "image.jpg".
        init();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses its own builder, so a title or buttons set through BaseDialog's builder are not
        // shown; the two list items are camera and gallery, in that order.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.chooser_Image_titile);

        builder.setItems(new String[]{getString(R.string.camera), getString(R.string.photo)}, this);
        alertDialog = builder.create();

        return alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        super.onClick(dialogInterface, which);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The list exists only once the dialog is shown, which happens before onResume. Replacing
        // its item listener sends taps to onItemClick with the position instead of to onClick.
        if (alertDialog != null && alertDialog.getListView() != null) {
            alertDialog.getListView().setOnItemClickListener(this);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.info("onDismiss  " + (chooserImageDialogListener != null));
        setImageFile(null);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils.info("onCancel  " + (chooserImageDialogListener != null));
        setImageFile(null);
    }

    /**
     * 准备图片的目标文件及其Uri
     */
    private void init() {
        // ProviderUtil supplies the file and the Uri for it that is handed to the camera and to
        // the cropper.
        ProviderUtil providerUtil = ProviderUtil.getInstance(getContext());
        file = providerUtil.getFile(System.currentTimeMillis() + "image.jpg");
        uri = providerUtil.getUri(file);
    }

    public void startPhotoZoom(Uri uri) {
        // Starts the crop screen for uri with this fragment as the result receiver, so the result
        // reaches onActivityResult; the aspect ratio comes from the fields and the output is JPEG.
        CropImage.activity(uri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setAspectRatio(mAspectRatioX, mAspectRatioY)
                .setOutputCompressFormat(Bitmap.CompressFormat.JPEG)
                .setMultiTouchEnabled(true)
                .setAllowFlipping(false)
                .start(getContext(), this);
    }

    /**
     * Delivers at most once per listener: the listener is cleared before dismiss, so later calls,
     * including the null from onDismiss, do nothing. dismiss runs only when the fragment is shown
     * as a dialog.
     */
    public void setImageFile(File imageFile) {
        if (chooserImageDialogListener != null) {
            chooserImageDialogListener.setImageFile(imageFile);
            chooserImageDialogListener = null;
            if (getShowsDialog()) {
                dismiss();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.info(getClass().getName(), "requestCode-->" + requestCode + " resultCode-->" + resultCode + " data-->" + data);
        // Gallery pick: resolves the image's file path through MediaStore and copies it into file,
        // so cropping and the result work on a private copy. A provider that gives no path is
        // copied from its stream.
        if (requestCode == MODIFICATION_AVATAR_PHOTO && resultCode == Activity.RESULT_OK) {
            // data is read without a null check; the picker returns the chosen image's Uri in it.
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};

            String picturePath = null;
            // Asks for the file path column; the cursor may be null or lack the column, which
            // leaves picturePath null.
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(proj[0]);
                if (cursor.moveToFirst() && columnIndex >= 0) {
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }

            if (picturePath != null) {
                FileUtils.copyFile(picturePath, file.getPath());
            } else {
                // If the stream cannot be opened, the error is only printed and the flow goes on
                // to crop or deliver file as it stands.
                try {
                    FileUtils.copyFile(getActivity().getContentResolver().openInputStream(uri), file.getPath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (isCrop) {
                // Crops the copy through this.uri, not the picker's Uri held in the local variable
                // above.
                startPhotoZoom(this.uri);
            } else {
                setImageFile(file);
            }
            LogUtils.info(getClass().getName(), "picturePath-->" + picturePath);
        } else if (requestCode == MODIFICATION_AVATAR_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera wrote into file through EXTRA_OUTPUT, so data is not read; uri here is
            // the field.
            if (isCrop) {
                startPhotoZoom(uri);
            } else {
                setImageFile(file);
            }
        } else if (requestCode == MODIFICATION_AVATAR_CROP && resultCode == Activity.RESULT_OK) {
            BitmapUtil.getSmallBitmap(file.getPath());
            LogUtils.info(getClass().getName(), "file.length-->" + FileUtils.formatFileSize(file.length()));
            setImageFile(file);
        }

        // Checked apart from the branches above because it uses CropImage's own request code. A
        // successful crop delivers the result Uri's path as a File; an error is only logged, so
        // the listener is not called and the dialog stays open.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = result.getUri();
                LogUtils.infoF("xxx Cropping successful:%s", resultUri);
                setImageFile(new File(resultUri.getPath()));
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                LogUtils.infoF("xxx Cropping failed:%s", result.getError());
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions follow the item array: 0 is the camera, which needs a permission first, and 1
        // is the gallery.
        switch (position) {
            case 0: {
                checkPermission();
                break;
            }
            case 1: {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                forward(intent, MODIFICATION_AVATAR_PHOTO);
                break;
            }
        }
    }

    private void checkPermission() {
        String[] permissions = {Manifest.permission.CAMERA};

        // Casts the host, so any other activity fails here with ClassCastException.
        UserAccountActivity userAccountActivity = (UserAccountActivity) getActivity();
        PermissionManagerUtil.OnPermissionRequestListener permissionRequest = new PermissionManagerUtil.OnPermissionRequestListener() {
            @Override
            public void onSuccess() {
                // Permission granted: the camera writes the photo to uri, which is why the camera
                // branch of onActivityResult ignores the result Intent.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                forward(intent, MODIFICATION_AVATAR_CAMERA);
            }

            @Override
            public void onFailure() {
                // Permission denied: a dialog offers the app settings page or finishing every
                // activity through AppManager.
                new AlertDialog.Builder(getActivity()).setTitle(getResources().getString(R.string.dialog_Permission_Tips))
                        .setMessage(getResources().getString(R.string.dialog_Permission_Message))
                        .setPositiveButton(getResources().getString(R.string.dialog_Permission_GoSetting), (dialog, which) -> {
                            dialog.dismiss();
                            // 引导用户到设置中去进行设置
                            PermissionManagerUtil.startAppSettings(getContext());
                        }).setNegativeButton(getResources().getString(R.string.dialog_Permission_ExitApp), (dialog, which) -> {
                    dialog.dismiss();
                    // 退出App
                    AppManager.getAppManager().finishAllActivity();
                }).show();
            }
        };
        userAccountActivity.askPermission(permissions, permissionRequest);
    }

    /**
     * Starts the activity from the fragment so the result is routed back to this fragment's
     * onActivityResult.
     */
    final void forward(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public ChooserImageDialogListener getChooserImageDialogListener() {
        return chooserImageDialogListener;
    }

    public void setChooserImageDialogListener(ChooserImageDialogListener chooserImageDialogListener) {
        this.chooserImageDialogListener = chooserImageDialogListener;
    }

    /**
     * Takes effect at the next startPhotoZoom, so it must be called before cropping starts.
     */
    public void setAspectRatio(int mAspectRatioX, int mAspectRatioY) {
        this.mAspectRatioX = mAspectRatioX;
        this.mAspectRatioY = mAspectRatioY;
    }

    /**
     * Receives the final image file, or null when the dialog closes without one.
     */
    public interface ChooserImageDialogListener {
        void setImageFile(File file);
    }


}
