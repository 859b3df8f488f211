/*
 * Loads a whole asset into memory in 8 KB reads and decodes it as UTF-8. readAssetText is the same
 * call under another name.
 */
package com.free.base.device;

import com.free.base.helper.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads a bundled asset file as UTF-8 text. */
public final class AssetUtils {

    private AssetUtils() {
    }

    public static String readAsset(String name) {
        try (InputStream in = Utils.getContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException("asset " + name, e);
        }
    }

    public static String readAssetText(String name) {
        return readAsset(name);
    }
}
