/*
 * Routes toast and progress-dialog requests through a Handler: the public methods only post
 * messages, and handleMessage acts on them on the thread of the Looper this handler was created
 * on. Messages with any other code go to the optional listener. Context, dialog and listener may
 * all be null, and each case checks before use.
 */
package com.mm.calendar.shareutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mm.common.util.ToastUtils;

 final public class MyHandler extends Handler {

    public interface IMyHandler{
        /**
         * 处理未识别的消息
         * @param msg
         */
         void onHandler(Message msg);
    }

    /**
     * These codes only need to differ from each other; any other what value is passed to the
     * listener, so callers sending their own messages must avoid these four.
     */
    private static final int SHOW_TOAST = 556;
    private static final int SHOW_MESSAGE = 379;
    private static final int SET_MESSAGE = 129;
    private static final int HIDE_MESSAGE = 119;


    private IMyHandler listener;
    private ProgressDialog progressDialog;
    private Context context;

    /**
     * 为了方便, 可传递空进来
     * @param context
     * @param progressDialog
     * @param listener
     */
    public MyHandler(Context context, ProgressDialog progressDialog, IMyHandler listener) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.listener = listener;
    }

    /**
     * 进行吐丝显示
     */
    public void toast(String text){
        // The text rides in Message.obj, and handleMessage casts it back to String.
        this.sendMessage(this.obtainMessage(SHOW_TOAST, text));
    }

    /**
     * 显示加载框
     * @param msg
     */
    public void showMessage(String msg){
        this.sendMessage(this.obtainMessage(SHOW_MESSAGE, msg));
    }

    /**
     * 设置加载框
     * @param msg
     */
    public void setMessage(String msg){
        this.sendMessage(this.obtainMessage(SET_MESSAGE, msg));
    }

    /**
     * 取消进度
     */
    public void hideMessage(){
        this.sendEmptyMessage(HIDE_MESSAGE);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any exception, such as a bad cast of obj or a dialog whose window is gone, is caught and
        // ignored.
        try {
            switch (msg.what) {
                case SHOW_TOAST:
                    // Context is only tested for null here; the toast itself goes through
                    // ToastUtils.
                    if (context != null) {
                        ToastUtils.show((String) msg.obj, Toast.LENGTH_SHORT);
                    }
                    break;
                case SHOW_MESSAGE:
                    // Text is set only when the dialog is hidden, so a second showMessage while it
                    // is visible leaves the old text; setMessage changes it.
                    if(null != progressDialog && !progressDialog.isShowing()) {
                        progressDialog.setMessage((String) msg.obj);
                        progressDialog.show();
                    }
                    break;

                case HIDE_MESSAGE:
                    if(null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;

                case SET_MESSAGE:
                    // Updates the text whether or not the dialog is showing.
                    if(null != progressDialog) {
                        progressDialog.setMessage((String) msg.obj);
                    }
                    break;

                default:
                    // With no listener, unknown messages are simply dropped.
                    if (null != listener) {
                        listener.onHandler(msg);
                    }
                    break;
            }
        }catch (Exception ex){
        }
    }

}
