/*
 * Static factories for ProgressDialog, each first offered to PatchProxy. The shorter overloads
 * fill in one default at a time and pass the call down, ending in the six-argument version, which
 * builds the dialog, sets title, message, indeterminate, cancelable and cancel listener, and shows
 * it. On Lollipop and later the dialog uses the platform Material light dialog theme. The
 * one-argument version only constructs the dialog and neither configures nor shows it.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class MiProgressDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ProgressDialog createDialog(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1015, new Class[]{Context.class}, ProgressDialog.class);
        if (result.isSupported) {
            return (ProgressDialog) result.result;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog) : new ProgressDialog(context);
    }

    public static ProgressDialog createDialog(Context context, CharSequence title, CharSequence message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message}, null, changeQuickRedirect, true, 1016, new Class[]{Context.class, CharSequence.class, CharSequence.class}, ProgressDialog.class);
        // Example: createDialog(ctx, "Title", "Msg") becomes (ctx, "Title", "Msg", false), then
        // gains cancelable false and a null listener, giving a shown, determinate dialog the user
        // cannot cancel.
        return result.isSupported ? (ProgressDialog) result.result : createDialog(context, title, message, false);
    }

    public static ProgressDialog createDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        // Booleans reach PatchProxy boxed as Byte 1 or 0, while the declared parameter type stays
        // Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, Byte.valueOf(indeterminate ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1017, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE}, ProgressDialog.class);
        return result.isSupported ? (ProgressDialog) result.result : createDialog(context, title, message, indeterminate, false);
    }

    public static ProgressDialog createDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, Byte.valueOf(indeterminate ? (byte) 1 : (byte) 0), Byte.valueOf(cancelable ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1018, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE}, ProgressDialog.class);
        return result.isSupported ? (ProgressDialog) result.result : createDialog(context, title, message, indeterminate, cancelable, null);
    }

    public static ProgressDialog createDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        ProgressDialog progressDialog;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, title, message, Byte.valueOf(indeterminate ? (byte) 1 : (byte) 0), Byte.valueOf(cancelable ? (byte) 1 : (byte) 0), onCancelListener}, null, changeQuickRedirect, true, 1019, new Class[]{Context.class, CharSequence.class, CharSequence.class, Boolean.TYPE, Boolean.TYPE, DialogInterface.OnCancelListener.class}, ProgressDialog.class);
        if (result.isSupported) {
            // A patched result is returned as is, without the setters or show below.
            progressDialog = (ProgressDialog) result.result;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progressDialog = new ProgressDialog(context, android.R.style.Theme_Material_Light_Dialog);
            } else {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setTitle(title);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(indeterminate);
            progressDialog.setCancelable(cancelable);
            // A null listener is accepted and leaves the dialog with no cancel callback.
            progressDialog.setOnCancelListener(onCancelListener);
            // Because show is called here, the context must be able to host a dialog window at
            // this point, such as a running Activity.
            progressDialog.show();
        }
        return progressDialog;
    }
}
