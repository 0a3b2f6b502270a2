/*
 * Wraps AlertDialog.Builder so a screen can raise a yes/no prompt in one call. Every dialog is
 * built on the context given to the constructor, so that context must be able to show windows,
 * such as an Activity.
 */
package android.pidex.application.appvap.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows two-button alert dialogs on one context.
 */
public class AlertDialogHelper
{
    Context context;

    public AlertDialogHelper(Context context)
    {
        this.context = context;
    }

    public void showDialog(String title, String message, String yes, DialogInterface.OnClickListener yesListener,
            String no, DialogInterface.OnClickListener noListener)
    {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(yes, yesListener).setNegativeButton(no, noListener).show();
    }
}
