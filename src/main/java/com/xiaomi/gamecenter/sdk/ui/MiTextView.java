/*
 * A TextView that owns one lazily created RelativeLayout.LayoutParams and implements
 * LayoutRuleProvider by adding positioning rules to it. Each rule method creates the params on
 * first use (WRAP_CONTENT in both directions), adds its rule and returns the same object, so calls
 * accumulate; for example, below(a) then toRightOf(b) yields params carrying both rules. Anchor
 * rules use the other view's hashCode as its id, matching the constructors, which set each
 * MiTextView's id to its own hashCode. The params are only built here; nothing in this class
 * applies them to the view.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiTextView extends TextView implements LayoutRuleProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until the first rule or getRuleParams call, and again after setRuleParams(null).
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Read by applyDefaults; field initializers run after the super constructor returns and before
     * the constructor body, so the value is already set when applyDefaults uses it.
     */
    private int textColor = -8421505;

    public int getDefaultTextColor() {
        return this.textColor;
    }

    private void initLayoutParams() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1026, new Class[0], Void.TYPE).isSupported) {
            this.layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    private void ensureLayoutParams() {
        // The patch check comes first; the null check runs only when the call is not taken over.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1028, new Class[0], Void.TYPE).isSupported && this.layoutParams == null) {
            initLayoutParams();
        }
    }

    public RelativeLayout.LayoutParams getRuleParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1029, new Class[0], RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        ensureLayoutParams();
        return this.layoutParams;
    }

    public void applyBackground(Drawable drawable) {
        if (!PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 1030, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            setBackgroundDrawable(drawable);
        }
    }

    public void setLabel(String labelText) {
        if (!PatchProxy.proxy(new Object[]{labelText}, this, changeQuickRedirect, false, 1031, new Class[]{String.class}, Void.TYPE).isSupported) {
            setText(labelText);
        }
    }

    @Override
    public RelativeLayout.LayoutParams alignTopOf(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1032, new Class[]{View.class}, RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        ensureLayoutParams();
        // RelativeLayout resolves the anchor by view id, so this rule finds only views whose id
        // equals their hashCode, as set by this class's constructors.
        this.layoutParams.addRule(RelativeLayout.ALIGN_TOP, view.hashCode());
        return this.layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams below(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1033, new Class[]{View.class}, RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        ensureLayoutParams();
        this.layoutParams.addRule(RelativeLayout.BELOW, view.hashCode());
        return this.layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams toRightOf(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1034, new Class[]{View.class}, RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        ensureLayoutParams();
        this.layoutParams.addRule(RelativeLayout.RIGHT_OF, view.hashCode());
        return this.layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams alignParentRight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1035, new Class[0], RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        ensureLayoutParams();
        // Rules without an anchor are stored as true by the single-argument addRule.
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return this.layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams alignParentLeft() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1036, new Class[0], RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        ensureLayoutParams();
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        return this.layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams alignParentBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1037, new Class[0], RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        ensureLayoutParams();
        this.layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        return this.layoutParams;
    }

    @Override
    public RelativeLayout.LayoutParams centerVertical() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1038, new Class[0], RelativeLayout.LayoutParams.class);
        if (result.isSupported) {
            return (RelativeLayout.LayoutParams) result.result;
        }
        ensureLayoutParams();
        this.layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        return this.layoutParams;
    }

    @Override
    public void setRuleParams(RelativeLayout.LayoutParams params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 1027, new Class[]{RelativeLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            // The params created by ensureLayoutParams are replaced at once by the argument;
            // passing null clears them, so the next rule call starts from fresh WRAP_CONTENT
            // params.
            ensureLayoutParams();
            this.layoutParams = params;
        }
    }

    public MiTextView(Context context, OnClickListener listener) {
        super(context);
        // This constructor takes the click listener and uses Color.BLACK instead of the textColor
        // field; it does not call applyDefaults, but sets the same size and id itself.
        setClickable(true);
        setEnabled(true);
        setId(hashCode());
        setTextSize(16.0f);
        setTextColor(Color.BLACK);
        setText("");
        setOnClickListener(listener);
    }

    public MiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The three constructors without a listener share applyDefaults, which runs after super
        // and so overrides any text size, color or id given through attributes.
        applyDefaults(context);
    }

    public MiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDefaults(context);
    }

    public MiTextView(Context context) {
        super(context);
        applyDefaults(context);
    }

    private void applyDefaults(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1025, new Class[]{Context.class}, Void.TYPE).isSupported) {
            setTextSize(16.0f);
            setTextColor(this.textColor);
            // Using hashCode as the id is what lets other MiTextView rule methods anchor to this
            // view.
            setId(hashCode());
        }
    }
}
