/*
 * Shares a media item to QQ: videos fall back to the ShareHandler behaviour, while images are sent
 * as a local file through the Tencent SDK.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.hxt.caizhuanxianji.R;
import com.linecorp.foodcam.android.FoodApplication;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QqShareAction extends ShareHandler {
    /**
     * Created lazily on the first image share and, being static, reused by all later shares.
     */
    public static Tencent qqInstance;

    public QqShareAction() {
    }

    @Override
    public void share(Activity activity, MediaItem item, ShareTarget target) {
        if (item.isVideo()) {
            super.share(activity, item, target);
        } else {
            // No listener is registered, so the outcome of the share is not reported back to this
            // class.
            IUiListener listener = null;
            if (qqInstance == null) {
                qqInstance = Tencent.createInstance("YOUR_QQ_APP_ID", FoodApplication.getContext());
            }
            Bundle params = new Bundle();
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, item.filePath);
            params.putString(QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
            qqInstance.shareToQQ(activity, params, listener);
        }
    }
}
