/*
 * Command that goes through the "filter" folder under external storage and, for each entry whose
 * path ends in ".dat", calls LutLoader.png2reverse with that file and a matching ".png" path; when
 * it finishes it shows a "completed" toast.
 */
package com.linecorp.foodcam.android.setting;

import android.os.Environment;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.filter.engine.oasis.utils.LutLoader;
import com.linecorp.foodcam.android.utils.Toaster;
import com.linecorp.foodcam.android.utils.concurrent.AsyncCommand;

import java.io.File;

class DatToPngTask implements AsyncCommand {
    DatToPngTask(DatToPngClickListener listener) {

    }

    @Override
    public boolean call() throws Exception, Error {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/filter");
        File[] filesList = dir.listFiles();

        for (File file : filesList) {
            String filePath = file.getAbsolutePath();
            if (filePath.endsWith(".dat")) {
                // String.replace swaps every ".dat" in the path, so ".../filter/a.dat" becomes
                // ".../filter/a.png".
                LutLoader.png2reverse(file, filePath.replace(".dat", ".png"));
            }
        }
        return false;
    }

    @Override
    public void onComplete(boolean success, Exception exception) {
        // The toast is shown whatever success and exception hold.
        Toaster.showToast("completed", R.drawable.detail_btn_close);
    }
}
