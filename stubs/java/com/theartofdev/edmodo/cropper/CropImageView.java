// Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry serves: written from this app's calls.
package com.theartofdev.edmodo.cropper;

/** 只留调用方用到的参考线选项；本替身没有手动裁剪框 */
public class CropImageView {
    public enum Guidelines { ON }
}
