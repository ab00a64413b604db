// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry serves: written from this app's calls.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/** 启动裁剪界面 CropImageActivity，并从它返回的 Intent 读出结果 */
public final class CropImage {
    /**
     * Nothing is shown here: the centred crop is taken at once, at 1:1 when no ratio was set,
     * whereas the library lets the user move and resize a crop window.
     */
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_ASPECT_X = "aspect_x", EXTRA_ASPECT_Y = "aspect_y", EXTRA_FORMAT = "format", EXTRA_ERROR = "error";

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /** 取消时 data 为 null，返回 null */
    public static ActivityResult getActivityResult(Intent data) {
        return data == null ? null : new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static final class ActivityBuilder {
        private final Intent intent = new Intent();

        ActivityBuilder(Uri uri) {
            intent.setData(uri).putExtra(EXTRA_FORMAT, Bitmap.CompressFormat.JPEG);
        }

        // 参考线、多点触控、翻转都属于手动裁剪框，本替身直接按比例居中裁剪，这几项不起作用
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            return this;
        }

        public ActivityBuilder setAllowFlipping(boolean allow) {
            return this;
        }

        /**
         * Neither value is checked here, unlike the library, whose start validates the options and
         * throws IllegalArgumentException for zero or less; here such a value only makes
         * CropImageActivity fail and return CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
         */
        public ActivityBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            intent.putExtra(EXTRA_ASPECT_X, aspectRatioX).putExtra(EXTRA_ASPECT_Y, aspectRatioY);
            return this;
        }

        public ActivityBuilder setOutputCompressFormat(Bitmap.CompressFormat format) {
            intent.putExtra(EXTRA_FORMAT, format);
            return this;
        }

        /** 结果回到 fragment 的 onActivityResult，请求码 CROP_IMAGE_ACTIVITY_REQUEST_CODE */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(intent.setClass(context, CropImageActivity.class), CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        /** 裁剪后的图片文件（file:// Uri） */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
