// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry serves: written from this app's calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 裁剪界面：读入图片，按设定比例（默认 1:1）取中央最大的一块，
 * 压缩存到缓存目录的新文件，把文件 Uri 作为结果返回；失败时返回错误码和异常。
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent(), result = new Intent();
        try {
            Bitmap src;
            try (InputStream is = getContentResolver().openInputStream(in.getData())) {
                src = BitmapFactory.decodeStream(is);
            }
            int ax = in.getIntExtra(CropImage.EXTRA_ASPECT_X, 1), ay = in.getIntExtra(CropImage.EXTRA_ASPECT_Y, 1);
            int w = src.getWidth(), h = src.getHeight();
            int cw = Math.min(w, h * ax / ay), ch = cw * ay / ax;
            Bitmap cropped = Bitmap.createBitmap(src, (w - cw) / 2, (h - ch) / 2, cw, ch);
            Bitmap.CompressFormat format = (Bitmap.CompressFormat) in.getSerializableExtra(CropImage.EXTRA_FORMAT);
            File out = File.createTempFile("cropped", "." + format.name().toLowerCase(), getCacheDir());
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(format, 90, os);
            }
            setResult(RESULT_OK, result.setData(Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result.putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
