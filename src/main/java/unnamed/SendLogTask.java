package unnamed;

import android.os.AsyncTask;

import java.util.List;

/**
 * Reports one notice state (e.g. "read", "close") to the notice API:
 * GET {base}/{appId}/android/log?noticeId=...&state=... with the common parameters. The callback,
 * if any, gets the answer text (or the error) on the main thread.
 */
public class SendLogTask extends AsyncTask<Void, Void, NoticeResult<String>> {
    private final String noticeId;
    private final String state;
    private final NoticeCallback<String> callback;

    public SendLogTask(String noticeId, String state, NoticeCallback<String> callback) {
        this.noticeId = noticeId;
        this.state = state;
        this.callback = callback;
    }

    @Override
    protected NoticeResult<String> doInBackground(Void... voids) {
        try {
            NoticeRequest request = new NoticeRequest();
            request.prepare();
            List<NameValue> query = request.getParams();
            query.add(new NameValue("noticeId", noticeId));
            query.add(new NameValue("state", state));
            return new NoticeResult<>(request.get(request.endpoint("log"), query));
        } catch (NeloException e) {
            AppConfig.logError("sendLog " + e.getMessage());
            return new NoticeResult<>(e);
        } catch (Exception e) {
            AppConfig.logError("sendLog " + e);
            return new NoticeResult<>(new NeloException(NeloException.ErrorType.UNKNOWN_ERROR, e.toString()));
        }
    }

    @Override
    protected void onPostExecute(NoticeResult<String> result) {
        if (callback != null) {
            callback.deliver(result.isSuccess(), result);
        }
    }
}
