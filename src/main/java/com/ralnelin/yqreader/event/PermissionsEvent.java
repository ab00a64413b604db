/*
 * Integer request codes for the camera, storage and phone permissions.
 */
package com.ralnelin.yqreader.event;

public class PermissionsEvent {
    public  static final int CAMERA = 10010;//相机权限
    public  static final int STORAGE = 10020;//存储权限
    public  static final int PHONE = 10030;//电话权限

}
