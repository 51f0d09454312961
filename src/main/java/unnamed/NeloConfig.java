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

    /** Setting that names the log server as host[:port]; unset, no server is configured. */
    public static final String SERVER_PROPERTY = "foodcam.nelo.server";
    static final int DEFAULT_REPORT_PORT = 10006;
    static final String DEFAULT_REPORT_PROTOCOL = "thrift";

    /** Server and port the transport of this handle connects to (reportServer is the configured one). */
    public String host = null;
    public int port = -1;
    public String installId = null;
    public int timeout = 10000;
    public HashMap<String, String> customMessages = null;
    public String reportProtocol = DEFAULT_REPORT_PROTOCOL;

    public NeloConfig() {
    }

    /**
     * The configuration of an app whose Application class carries the mark. The mark has no
     * values of its own: the server comes from the setting SERVER_PROPERTY. Without the mark or
     * without the setting no server is configured and nothing is sent.
     */
    public NeloConfig(TypeMarker marker) {
        String server = marker != null ? System.getProperty(SERVER_PROPERTY) : null;
        if (server != null && server.trim().length() > 0) {
            server = server.trim();
            int colon = server.lastIndexOf(':');
            if (colon > 0) {
                try {
                    this.reportPort = Integer.parseInt(server.substring(colon + 1));
                    server = server.substring(0, colon);
                } catch (NumberFormatException e) {
                    this.reportPort = DEFAULT_REPORT_PORT;
                }
            } else {
                this.reportPort = DEFAULT_REPORT_PORT;
            }
            this.reportServer = server;
        }
    }

    /** Host of the configured log server, or null when none is configured. */
    public String getReportServer() {
        return reportServer;
    }

    /** Port of the configured log server, -1 when none is configured. */
    public int getReportPort() {
        return reportPort;
    }

    /** Protocol the connector speaks to the server ("thrift"). */
    public String getReportProtocol() {
        return reportProtocol;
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
