package com.free.base.settings2;

import android.os.Environment;

import com.free.base.device.DeviceIdUtils;

import java.io.File;

/**
 * 外部存储上的文件路径
 */
public interface StoragePaths {

    // 外部存储根目录下以设备标识命名的目录
    String rootPath = Environment.getExternalStorageDirectory().getPath() + File.separator + DeviceIdUtils.getDeviceId();

}
