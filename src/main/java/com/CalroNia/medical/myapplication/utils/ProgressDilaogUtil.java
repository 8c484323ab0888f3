package com.CalroNia.medical.myapplication.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A single shared instance that tracks at most one progress dialog.
 */
public class ProgressDilaogUtil {
    private static final ProgressDilaogUtil ourInstance = new ProgressDilaogUtil();

    public static ProgressDilaogUtil getInstance() {
        return ourInstance;
    }

    private ProgressDilaogUtil() {
    }
    private ProgressDialog progressDialog;
    public void showDialog(Context context,String text)
    {
        try {
            // A new dialog is made only when none is showing. A call while one is showing keeps
            // the old text. Exceptions from show are printed and then ignored.
            if(progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(text);
                progressDialog.show();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public void cancelDialog()
    {
        if(progressDialog != null)
        {
            progressDialog.cancel();
        }
    }
}
