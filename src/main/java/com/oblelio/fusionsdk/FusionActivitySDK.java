/*
 * Forwards Android activity lifecycle and callback events to the IAdapter held in _adapter, so a
 * host activity can route its callbacks through one object. Every method first checks _adapter for
 * null and does nothing when it is unset. This class never assigns the field, so a subclass or
 * same-package code must set it before any forwarding takes effect. The class enforces no call
 * order; callers are expected to invoke each method from the matching Activity callback.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

public class FusionActivitySDK implements IFusionActivitySDK
{
    /**
     * The adapter that receives every forwarded event; while it is null, each callback here is a
     * no-op. It is protected so a subclass can install a concrete adapter.
     */
    protected IAdapter _adapter = null;

    @Override
    public void onCreate(Activity act)
    {
        if (null != _adapter)
        {
            _adapter.onCreate(act);
        }

    }

    @Override
    public void onStart(Activity act)
    {
        if (null != _adapter)
        {
            _adapter.onStart(act);
        }
    }

    @Override
    public void onRestart(Activity act)
    {
        if (null != _adapter)
        {
            _adapter.onRestart(act);
        }
    }

    @Override
    public void onResume(Activity act)
    {
        if (null != _adapter)
        {
            _adapter.onResume(act);
        }
    }

    @Override
    public void onPause(Activity act)
    {
        if (null != _adapter)
        {
            _adapter.onPause(act);
        }
    }

    @Override
    public void onStop(Activity act)
    {
        if (null != _adapter)
        {
            _adapter.onStop(act);
        }
    }

    @Override
    public void onDestroy(Activity act)
    {
        if (null != _adapter)
        {
            _adapter.onDestroy(act);
            // Runs after the adapter's onDestroy and only when an adapter is set, so with a null
            // _adapter the loading dialog is not closed by this method.
            LoadingProgressDialog.getInstance().disProgressDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        if (null != _adapter)
        {
            _adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle inState)
    {
        if (null != _adapter)
        {
            _adapter.onRestoreInstanceState(inState);
        }
    }

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data)
    {
        if (null != _adapter)
        {
            _adapter.onActivityResult(act, requestCode, resultCode, data);
        }

    }

    @Override
    public void onNewIntent(Intent intent)
    {
        if (null != _adapter)
        {
            _adapter.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (null != _adapter)
        {
            _adapter.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if (null != _adapter)
        {
            _adapter.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults)
    {
        if (null != _adapter)
        {
            // Both arrays reach the adapter as received, with no length or null check here.
            _adapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        if (null != _adapter)
        {
            _adapter.onWindowFocusChanged(hasFocus);
        }
    }

}
