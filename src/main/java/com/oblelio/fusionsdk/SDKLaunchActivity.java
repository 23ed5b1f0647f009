/*
 * Shows a run of full-screen splash images, then opens the game activity and closes itself.
 * startSplash collects drawable ids named game_splash_1, game_splash_2 and so on, and builds a
 * black layout holding a single ImageView. showSplash fades each image in and out, and the
 * animation's end callback moves on to the next index until the list runs out. onSplashStop then
 * starts the activity named by manifest meta-data and finishes this one. The animationOver flag is
 * shared state that stops a second fade from starting while one is running, and the system bars
 * are hidden again on create, resume and focus gain.
 */
package com.oblelio.fusionsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblelio.fusionsdk.util.JyLog;

import java.util.ArrayList;
import java.util.List;

public class SDKLaunchActivity extends Activity {

	private RelativeLayout layout;
	/**
	 * True while one image's fade set is running; showSplash ignores calls made during that time,
	 * and the end listener clears the flag before it asks for the next index.
	 */
	private boolean animationOver = false;
	/**
	 * Drawable resource ids in display order, filled by startSplash.
	 */
	private List<Integer> imageList = new ArrayList<>();
	private ImageView imageView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        startSplash();
    }

    /**
     * An index at or past the list size ends the sequence. Each image fades in over 500 ms, and
     * its fade-out starts at a 1500 ms offset and lasts 500 ms, so each image takes about 2000 ms:
     * three images take about 6 s before the game starts.
     */
    private void showSplash(final int index) {
		if (imageList.size() <= index) {
			onSplashStop();
			return;
		}
		if (!animationOver) {
			animationOver = true;
			imageView.setImageResource(imageList.get(index));
			AlphaAnimation an = new AlphaAnimation(0.0f, 1.0f);
			an.setInterpolator(new DecelerateInterpolator());
			an.setDuration(500);
			AlphaAnimation an2 = new AlphaAnimation(1.0f, 0.0f);
			an2.setInterpolator(new AccelerateInterpolator());
			an2.setStartOffset(1500);
			an2.setDuration(500);
			// Passing false lets each child animation keep its own interpolator, so the fade-in
			// decelerates and the fade-out accelerates.
			AnimationSet set = new AnimationSet(false);
			set.addAnimation(an);
			set.addAnimation(an2);
			set.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
                    // Without fillAfter the view snaps back to full opacity when the set ends, so
                    // hiding the layout here keeps the finished image from flashing before the
                    // next one fades in.
                    layout.setVisibility(View.INVISIBLE);
					animationOver = false;
					showSplash(index + 1);
				}
			});
			layout.startAnimation(set);
            // The layout starts INVISIBLE (see startSplash) and is shown only once the fade-in has
            // begun, so the image first appears at zero alpha.
            layout.setVisibility(View.VISIBLE);
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int flg = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flg, flg);
        hideVirtualButton();
		startSplash();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideVirtualButton();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
		hideVirtualButton();
    }

	/**
	 * Falls back to the fixed class name unless the manifest's FS_GAME_ACTIVITY_NAME meta-data
	 * string is set. The finally block closes the splash whether the launch went ahead or the
	 * package lookup threw.
	 */
	public void onSplashStop() {
		String className = "org.cocos2dx.lua.AppActivity";
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			String activityName = appInfo.metaData.getString("FS_GAME_ACTIVITY_NAME");
			if (activityName != null)
				className = activityName;
			Intent intent = new Intent();
			intent.setClassName(this, className);
			startActivity(intent);
		} catch (PackageManager.NameNotFoundException e) {
			JyLog.e("未找到对应游戏Activity类:"+className,e);
		} finally {
			finish();
		}
	}
	public void startSplash(){
        int index = 1;
        int id = 0;
        // getIdentifier returns 0 for a missing name, so the scan stops at the first gap. If
        // game_splash_1 and game_splash_2 exist but game_splash_3 does not, two ids are collected;
        // if game_splash_1 is missing, none are collected even when later ones exist.
        while ((id = getResources().getIdentifier("game_splash_" + index, "drawable", getPackageName())) != 0) {
            imageList.add(id);
            index++;
        }
        // With no splash drawables the game activity opens at once and no layout is built.
        if (imageList.size() == 0) {
            onSplashStop();
            return;
        }
        layout = new RelativeLayout(this);
        layout.setBackgroundColor(getBackgroundColor());
        layout.setVisibility(View.INVISIBLE);
        RelativeLayout.LayoutParams rparam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(imageView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT));
        setContentView(layout, rparam);
        showSplash(0);
	}
	public void stopSplash(){
		onSplashStop();
	}
    /**
     * Public and non-final, so a subclass can change the colour behind the images.
     */
    public int getBackgroundColor() {
        return Color.BLACK;
    }
    /**
     * Runs only on API 19 and up. Immersive sticky mode lets the bars reappear briefly after a
     * swipe and then hide again, and the system can drop these flags, which is why onCreate,
     * onResume and focus regain all call this.
     */
    @SuppressLint("NewApi")
    protected void hideVirtualButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
