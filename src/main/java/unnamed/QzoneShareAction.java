/*
 * Videos go to ShareHandler's default sharing. For images, a shared Tencent instance is created on
 * first use and kept in QqShareAction.qqInstance. A bundle is then built with req_type 3, a
 * summary and an imageUrl list holding the one file path, and published to Qzone with no result
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.linecorp.foodcam.android.FoodApplication;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QzoneShareAction extends ShareHandler{
    @Override
    public void share(Activity activity, MediaItem item, ShareTarget shareTarget) {
        if(item.isVideo()){
            super.share(activity, item, shareTarget);
            return;
        }

        if (QqShareAction.qqInstance == null) {
            QqShareAction.qqInstance = Tencent.createInstance("YOUR_QQ_APP_ID",
                FoodApplication.getContext());
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 3);
        params.putString("summary","#Foodie");
        ArrayList<String>list = new ArrayList<>();
        list.add(item.filePath);
        params.putStringArrayList("imageUrl",list);
        QqShareAction.qqInstance.publishToQzone(activity, params, null);


    }
}
