/*
 * Tests MiTextView, a text view that carries its own RelativeLayout.LayoutParams and offers
 * chained rule setters. One test applies every setter and reads the resulting rules array. It then
 * swaps in caller-supplied params and checks that setters write into that object and return it.
 * The other test checks that each constructor gives the view its hash code as id, a text color and
 * a 16sp text size, and that the click-listener constructor wires its listener.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MiTextViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachRuleLandsInTheParams() {
        MiTextView anchor = new MiTextView(context);
        MiTextView view = new MiTextView(context);
        view.alignTopOf(anchor);
        view.below(anchor);
        view.toRightOf(anchor);
        view.alignParentRight();
        view.alignParentLeft();
        view.alignParentBottom();
        // centerVertical returns the params every setter above has been editing, so this one rules
        // array holds all seven rules.
        int[] rules = view.centerVertical().getRules();
        // Relative-position rules store the anchor's id, which its constructor sets to the
        // anchor's hash code.
        assertEquals(anchor.getId(), rules[RelativeLayout.ALIGN_TOP]);
        assertEquals(anchor.getId(), rules[RelativeLayout.BELOW]);
        assertEquals(anchor.getId(), rules[RelativeLayout.RIGHT_OF]);
        for (int verb : new int[]{RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_VERTICAL}) {
            // Parent and centering rules take no anchor, so each is stored as RelativeLayout.TRUE
            // (-1).
            assertEquals(RelativeLayout.TRUE, rules[verb]);
        }
        // The params the view starts with are WRAP_CONTENT wide.
        assertEquals(RelativeLayout.LayoutParams.WRAP_CONTENT, view.getRuleParams().width);

        RelativeLayout.LayoutParams replaced = new RelativeLayout.LayoutParams(10, 20);
        view.setRuleParams(replaced);
        // assertSame shows the setter writes into and returns the very object passed to
        // setRuleParams, not a copy.
        assertSame(replaced, view.below(anchor));
        assertEquals(anchor.getId(), replaced.getRules()[RelativeLayout.BELOW]);
    }

    @Test
    public void constructorsApplyDefaults() {
        MiTextView[] views = {new MiTextView(context), new MiTextView(context, (AttributeSet) null),
                new MiTextView(context, null, 0)};
        for (MiTextView view : views) {
            assertEquals(view.hashCode(), view.getId());
            assertEquals(view.getDefaultTextColor(), view.getCurrentTextColor());
            // getTextSize is in pixels, so dividing by scaledDensity turns it back into sp; for
            // example, 32 px at a scaled density of 2 gives 16.
            assertEquals(16f, view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        }
        AtomicBoolean clicked = new AtomicBoolean();
        MiTextView button = new MiTextView(context, (View.OnClickListener) v -> clicked.set(true));
        assertEquals(button.hashCode(), button.getId());
        // The click-listener form sets opaque black, 0xff000000, as its text color.
        assertEquals(0xff000000, button.getCurrentTextColor());
        assertTrue(button.performClick());
        assertTrue(clicked.get());
    }
}
