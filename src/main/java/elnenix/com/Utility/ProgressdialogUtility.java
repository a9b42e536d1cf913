/*
 * Shows a progress dialog held in one static field; dismiss_dialog uses that field, so showdilog
 * must have run before it.
 */
package elnenix.com.Utility;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressdialogUtility {

    public static ProgressDialog dialog;

    public static void showdilog(Activity activity,String message){

        dialog=new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.show();

    }

    public static void dismiss_dialog(){
        if(dialog.isShowing()){
            dialog.dismiss();
        }
    }

}
