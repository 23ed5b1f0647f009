/*
 * Holds one shared main-thread Handler for posting work from other threads.
 */
package w1;

import android.os.Handler;
import android.os.Looper;

/**
 * JS桥：回调JS的任务统一投递到主线程执行
 */
public class JSBridge {
	public static Handler m_Handler = new Handler(Looper.getMainLooper());
}
