/*
 * Base activity for a splash screen. It lists the images in the splash asset folder and plays them
 * one after another through DJ_SplashAssetImage, where each image's finish starts the next, then
 * calls the subclass's onSplashStop.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_Log;

import java.io.IOException;

/**
 * DJ闪屏页：依次播放assets/dj_photo下的图片，播放完成后回调onSplashStop
 */
public abstract class DJ_SplashActivity extends Activity {
    private RelativeLayout layout;
    private ImageView imageView;
    /**
     * Starts empty, so a failed asset listing means no images and onSplashStop runs at once.
     */
    private String[] photos = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed before the view is built, using getIsLandscape, which a subclass
        // may override.
        setRequestedOrientation(getIsLandscape() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        layout = new RelativeLayout(this);
        layout.setBackgroundColor(Color.BLACK);
        layout.setVisibility(View.INVISIBLE);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);
        try {
            photos = getAssets().list(DJ_Constants.SPLASH_PIC_ASSETS);
        } catch (IOException e) {
            DJ_Log.e("闪屏图片读取失败:" + e.getMessage());
        }
        playSplash(0);
    }

    private void playSplash(final int index) {
        // Ends the chain once past the last image; e.g. with two images, indexes 0 and 1 play and
        // index 2 calls onSplashStop.
        if (photos == null || index >= photos.length) {
            DJ_Log.d("闪屏播放结束");
            onSplashStop();
            return;
        }
        String path = DJ_Constants.SPLASH_PIC_ASSETS + "/" + photos[index];
        // The next index is requested only from onFinish, so images play strictly in turn; the
        // current index and image count are passed along too.
        new DJ_SplashAssetImage(layout, imageView, path).play(this, new DJ_SplashListener() {
            @Override
            public void onFinish() {
                playSplash(index + 1);
            }
        }, index, photos.length);
    }

    /**
     * 闪屏结束，进入游戏
     */
    public abstract void onSplashStop();

    /**
     * 闪屏是否横屏
     */
    public boolean getIsLandscape() {
        // Defaults to the value DJ_GameProxy.appInit stored; override it to pick a fixed
        // orientation.
        return DJ_Constants.mIsLandscape;
    }
}
