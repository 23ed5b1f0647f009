package com.xiaomi.gamecenter.sdk.ui;

import android.view.View;
import android.widget.RelativeLayout;

/** Stand-in for the layout-rule interface of Xiaomi's game SDK views: each call adds a RelativeLayout rule. */
public interface LayoutRuleProvider {
    RelativeLayout.LayoutParams alignTopOf(View view);

    RelativeLayout.LayoutParams below(View view);

    RelativeLayout.LayoutParams toRightOf(View view);

    RelativeLayout.LayoutParams alignParentRight();

    RelativeLayout.LayoutParams alignParentLeft();

    RelativeLayout.LayoutParams alignParentBottom();

    RelativeLayout.LayoutParams centerVertical();

    void setRuleParams(RelativeLayout.LayoutParams params);
}
