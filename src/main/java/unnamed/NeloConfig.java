package unnamed;

import android.content.Context;

import java.util.HashMap;

/**
 * Mutable settings holder with public fields; unset strings stay null and the port stays -1.
 */
class NeloConfig {
    public String projectName = null;
    public String projectVersion = null;
    public String appDisplayName = null;
    public String reportServer = null;
    public int reportPort = -1;
    public String userId = null;
    public int timeOut = 10000;
    public String logType = null;
    public String logSource = null;
    public HashMap<String, String> customMessage = null;
    public Context context = null;
    public String sessionId = null;
    public String neloInstallId = null;
    /**
     * Defaults to SendMode.ALL unless changed.
     */
    public SendMode sendMode = SendMode.ALL;

    public NeloConfig() {
    }

    @Override
    public String toString() {
        // Multi-line dump of the fields; nulls print as "null" and context is left out.
        return "NeloHandle{" +
                "projectName='" + projectName + '\'' +
                "\n, projectVersion='" + projectVersion + '\'' +
                "\n, appDisplayName='" + appDisplayName + '\'' +
                "\n, reportServer='" + reportServer + '\'' +
                "\n, reportPort=" + reportPort +
                "\n, userId='" + userId + '\'' +
                "\n, sessiodID='" + sessionId + '\'' +
                "\n, neloInstallId='" + neloInstallId + '\'' +
                "\n, timeOut=" + timeOut +
                "\n, logType='" + logType + '\'' +
                "\n, logSource='" + logSource + '\'' +
                "\n, customMessage=" + customMessage +
                "\n, neloSendMode=" + sendMode +
                "\n" + '}';
    }
}
