/*
 * Supplies a splash image decoded from a file in the app's assets, for the splash base class to
 * display. loadImage decodes the file into a Bitmap, puts it into the given ImageView and reports
 * success. It reports failure instead when the file cannot be opened or decoded.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.dj.tools.utils.DJ_Log;

import java.io.InputStream;

/**
 * 从assets加载一张闪屏图片
 */
public class DJ_SplashAssetImage extends DJ_SplashBaseImage {
    /**
     * Path relative to the assets root, opened afresh on every loadImage call.
     */
    private String assetPath;

    public DJ_SplashAssetImage(View layout, ImageView imageView, String assetPath) {
        super(layout, imageView);
        this.assetPath = assetPath;
    }

    @Override
    void loadImage(Activity context, ImageView imageView, LoadSplashCallback callback) {
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream. A missing file throws here and leaves bitmap
        // null.
        try (InputStream in = context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            DJ_Log.e("闪屏图片加载失败:" + assetPath + "," + e.getMessage());
        }
        // decodeStream returns null for data it cannot decode without throwing, so both that case
        // and a read error end here.
        if (bitmap == null) {
            callback.onLoadFailed();
            return;
        }
        imageView.setImageBitmap(bitmap);
        callback.onLoadSuccess();
    }
}
