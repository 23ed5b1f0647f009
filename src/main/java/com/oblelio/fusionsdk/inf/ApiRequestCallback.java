/*
 * Turns the raw outcome of an API request into typed callbacks for a subclass and manages an
 * optional loading dialog around it. A constructor that takes a loading tip builds a main-thread
 * handler and may show the dialog at once. onRequestCallback then dismisses it, parses a
 * successful response into a map and a JSONObject, and hands both to the subclass on the
 * activity's UI thread. For request types 107 and 108, a network failure can also show a reconnect
 * dialog whose buttons call back into the ApiNetworkErrCallback methods.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.JyJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.oblelio.fusionsdk.util.PostParamesUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequestCallback implements JyRequestCallback, ApiNetworkErrCallback{
    private Activity context = null;
    /**
     * Stays null when the two-argument constructor is used, so no loading dialog is ever shown or
     * dismissed for that instance.
     */
    private Handler dialogHandler = null;
    /**
     * Defaults to an empty string when null is passed and is used only in the network error tip.
     */
    private String requestURL = "";


    /**
     * 构造函数
     *
     * @param context 当前窗口
     * @param requestURL Api请求URL
     */
    public ApiRequestCallback(Activity context, String requestURL) {
        this.context = context;
        if (requestURL != null) {
            this.requestURL = requestURL;
        }
    }

    /**
     * 构造函数
     *
     * @param context 当前窗口
     * @param pLoadingTip 加载对话框提示信息
     * @param requestURL Api请求URL
     */
    public ApiRequestCallback(Activity context, String pLoadingTip, String requestURL) {
        this.context = context;
        if (requestURL != null) {
            this.requestURL = requestURL;
        }
        // The dialog may appear as soon as this object is constructed, before any request is sent.
        initWaitingDialogHandler(context, pLoadingTip);
    }

    /**
     * 创建新的加载窗口
     *
     * @param context 当前窗口
     * @param pLoadingTip 加载对话框提示信息
     **/
    private void initWaitingDialogHandler(final Activity context, final String pLoadingTip) {
        // Bound to the main looper so dialog calls run on the UI thread from any thread; message 0
        // shows the dialog and message 1 dismisses it.
        dialogHandler = new Handler(context.getMainLooper()) {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == 0) {
                    LoadingProgressDialog.getInstance().showProgressDialog(context, pLoadingTip);
                }
                if (msg.what == 1) {
                    if (context != null && !context.isFinishing()) {
                        LoadingProgressDialog.getInstance().disProgressDialog();
                    }
                }
            }
        };
        // Only the show message depends on this setting; the handler is still created, so the
        // later dismiss message is sent either way.
        if (FsLocalSaveHelper.getInstance().isShowLoadingDialog()) {
            if (dialogHandler != null)
                dialogHandler.sendEmptyMessage(0);
        }
    }

    public boolean onRequestCallback(final int requestType, final boolean isNetworkSucc, final String result) {
        if (dialogHandler != null) {
            // The dismiss is sent for every response, successful or not, before any parsing.
            dialogHandler.sendEmptyMessage(1);
        }

        // Parsing and callbacks are posted to the UI thread, so this method returns false at once,
        // before they run.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isNetworkSucc) {
                        Map<String, Object> returnVal = PostParamesUtil.getMapForJson(result);
                        if (returnVal != null) {
                            // If the map has no integer "code", this line throws, the catch below
                            // logs it, and neither callback runs.
                            int code = (Integer) returnVal.get("code");
                            String msg = (String) returnVal.get("msg");
                            onApiRequestCallback(code, msg, returnVal);

                            // The same result string is parsed a second time; if
                            // onApiRequestCallback throws, this JSON callback is skipped.
                            JSONObject rspJson = new JSONObject(result);
                            onApiRequestJsonCallback(code, msg, rspJson);
                        } else {
                            // When the response cannot be turned into a map, both callbacks get
                            // code -1 and a null payload.
                            onApiRequestCallback(-1, "API请求发生服务器错误！请联系GM解决", null);
                            onApiRequestJsonCallback(-1, "API请求发生服务器错误！请联系GM解决", null);
                        }
                    } else {
                        JyLog.e("acmegames发送API请求数据失败, 网络连接出错!"+getApiErrorTip(requestType, result));
                        // only request types 107 and 108 report the network error to the user
                        if (requestType == 107 || requestType == 108) {
                            if (FsLocalSaveHelper.getInstance().isShowErrTip() && context != null) {
                                JyUtil.showTip(context, "acmegames发送API请求数据失败, 网络连接出错requestType = " + requestType + "\r\n" + requestURL +"\r\nresult:"+(result == null ?"" : result));
                            }
                            // Whether a dialog actually appears depends on the saved reconnect
                            // type, not on the tip setting above.
                            doApiNetworkErrCallback(context, ApiRequestCallback.this);
                        }
                    }
                } catch (Exception ex) {
                    JyLog.e("onRequestCallback Exception:"+ex.getMessage(), ex);
                }
            }
        });

        return false;
    }


    public abstract JyJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException;

    public abstract void onApiRequestCallback(int code, String msg, Map<String, Object> returnVal);
    /**
     * Does nothing by default; subclasses override it when they want the response as a JSONObject
     * instead of a map.
     */
    public void onApiRequestJsonCallback(int code, String msg, JSONObject rspJson){

    }


    private String getApiErrorTip(int requestType, String pResult) {
        String err = "API请求错误 ";
        err += "[  requestType=" + requestType + ", result=" + pResult + "]";
        return err;
    }

    private void doApiNetworkErrCallback(final Activity pContext, final ApiNetworkErrCallback pCallback) {
        FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
        // Type 1 shows OK and Cancel buttons, type 2 shows only OK, and any other value shows no
        // dialog and calls neither callback.
        if (initParams.networkErrorReconnectType == 1) {
            AlertDialog.Builder adb = newNetworkConnDialog(pContext, pCallback);
            adb.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    pCallback.onNetworkErrCancelCallback();
                }
            });
            adb.show();
        } else if (initParams.networkErrorReconnectType == 2) {
            AlertDialog.Builder adb = newNetworkConnDialog(pContext, pCallback);
            adb.show();
        }
    }

    private AlertDialog.Builder newNetworkConnDialog(Activity pContext, final ApiNetworkErrCallback callback) {
        AlertDialog.Builder adb = new AlertDialog.Builder(pContext);
        adb.setTitle("网络连接失败");
        adb.setMessage("请检查网络后重试");
        adb.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callback.onNetworkErrOkCallback();
            }
        });
        // Back and outside touches cannot close the dialog, so it is dismissed only through its
        // buttons.
        adb.setCancelable(false);
        return adb;
    }
}
