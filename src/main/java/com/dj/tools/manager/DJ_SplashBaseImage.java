/*
 * Shows one splash image. A subclass first loads the picture into the image view, and on success
 * the layout fades in over two seconds before the listener's onFinish is called. A failed load
 * calls onFinish right away with no animation. The index and total count passed to play decide the
 * end state: each splash before the last hides its layout when the fade ends, while the last one
 * stays visible.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.dj.tools.utils.DJ_Log;

public abstract class DJ_SplashBaseImage implements DJ_ISplash
{
    private View layout;
    private ImageView imageView;
    private DJ_SplashListener listener;

    /**
     * The layout is the view that is animated and shown or hidden; the image view only receives
     * the loaded picture.
     */
    public DJ_SplashBaseImage(View layout, ImageView imageView) {
        this.layout = layout;
        this.imageView = imageView;
    }

    @Override
    public void play(final Activity context, final DJ_SplashListener listener, final int index, final int length) {
        loadImage(context, imageView, new LoadSplashCallback() {
            @Override
            public void onLoadSuccess() {
                playSplash(context, listener, index, length);
            }

            @Override
            public void onLoadFailed() {
                listener.onFinish();
            }
        });
    }

    /**
     * Implementations must call onLoadSuccess or onLoadFailed on the callback, otherwise nothing
     * plays and the listener is never notified.
     */
    abstract  void loadImage(Activity context, ImageView imageView, LoadSplashCallback callback);

    public void playSplash(Activity context, DJ_SplashListener listener, int index, int length) {
        this.listener = listener;
        DJ_Log.d("index:" + index);
        DJ_Log.d("length:" + length);
        // Only a splash that is not the last takes this branch; with a length of 3, indices 0 and
        // 1 are hidden after their fade and index 2 stays up.
        if (index < length - 1) {
            Animation animation = getAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    DJ_Log.d("animation start");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    DJ_Log.d("animation end");
                    layout.setVisibility(View.INVISIBLE);
                    listener.onFinish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    DJ_Log.d("animation repeat");
                }
            });
            DJ_Log.d("start animat ion");
            // The alpha starts at 0, so making the layout visible right after starting the
            // animation shows it fading in rather than popping up.
            layout.startAnimation(animation);
            layout.setVisibility(View.VISIBLE);
        } else {
            DJ_Log.d("最后一张闪屏");
            Animation animation = getAnimation();
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    DJ_Log.d("animation start");
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    DJ_Log.d("animation end");
                    // The last splash stays on screen after its fade.
                    layout.setVisibility(View.VISIBLE);
                    listener.onFinish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    DJ_Log.d("animation repeat");
                }
            });
            layout.startAnimation(animation);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载动画
     */
    private Animation getAnimation() {
        // Fades from transparent to opaque over 2000 ms, slowing down near the end.
        Animation aniAlpha = new AlphaAnimation(0, 1);
        aniAlpha.setInterpolator(new DecelerateInterpolator());
        aniAlpha.setDuration(2000);
        AnimationSet aniSet = new AnimationSet(false);
        aniSet.addAnimation(aniAlpha);
        return aniSet;
    }

    public interface LoadSplashCallback {
        void onLoadSuccess();
        void onLoadFailed();
    }
}
