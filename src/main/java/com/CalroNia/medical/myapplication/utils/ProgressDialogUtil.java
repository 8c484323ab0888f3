/*
 * A single shared holder for one progress dialog at a time, used by showDialog and cancelDialog.
 * The dialog reference is kept between calls.
 */
package com.CalroNia.medical.myapplication.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtil {
    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final ProgressDialogUtil ourInstance = new ProgressDialogUtil();

    public static ProgressDialogUtil getInstance() {
        return ourInstance;
    }

    private ProgressDialogUtil() {
    }
    private ProgressDialog progressDialog;
    public void showDialog(Context context,String text)
    {
        try {
            // A new dialog is made only when none exists or the last one is no longer on screen. A
            // second call while a dialog is showing keeps the first dialog and its message.
            if(progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(text);
                progressDialog.show();
            }
        }catch(Exception e)
        {
            // Failures in showing the dialog are printed and not passed on, so the caller carries
            // on without a dialog.
            e.printStackTrace();
        }
    }
    public void cancelDialog()
    {
        // Cancel leaves the reference in place. The next showDialog finds it not showing and
        // builds a fresh dialog.
        if(progressDialog != null)
        {
            progressDialog.cancel();
        }
    }
}
