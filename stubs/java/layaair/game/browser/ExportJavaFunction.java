package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's Java-to-JS bridge. The real engine hands the callback to the
 * game's JavaScript; this stand-in has no JS runtime, so it logs each callback (tag "LayaAir").
 */
public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i("LayaAir", "CallBackToJS " + cls.getSimpleName() + "." + method + " " + value);
    }
}
