/*
 * Holds one log record: host, project name and version, type, source, body, send time, log name
 * and a map of custom key/value fields. The getters for host, type, source and body ask
 * ActivityChecks.valueOrDefault for a fallback value. The send time is stamped with the current
 * time the first time it is read. Custom fields go into a map that is recreated whenever it is
 * null, and toString prints the stored values rather than the values the getters return.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class NeloLog extends Om implements Serializable {

    /**
     * 호스트명
     */
    private String host = null;

    /**
     * 프로젝트명
     */
    private String projectName  = null;

    /**
     * 프로젝트버젼
     */
    private String projectVersion  = null;

    /**
     * 로그타입
     */
    private String logType  = null;

    /**
     * 로그 수집 소스, Android 등
     */
    private String logSource = null;

    /**
     * 로그 내용
     */
    private String body = null;

    /**
     * 로그전송시간
     */
    private long sendTime = -1;

    /**
     * 추가적인 필드 사용시 Map 에 담음.
     */
    private HashMap<String, String> fields = null;

    /**
     * The only field that starts with a non-null default; setLogName can replace it.
     */
    private String logName = "NELO_Default";

    public NeloLog(){
        // Fills the map at once; getFields and the put methods also rebuild it if it is null.
        fields = new HashMap<String, String>();
    }

    public String getLogName() {
        return logName;
    }

    public String getLogSource() {
        // Fallback "nelo2-android", the same one getLogType uses.
        return ActivityChecks.valueOrDefault(logSource, "nelo2-android");
    }

    public String getLogType() {
        return ActivityChecks.valueOrDefault(logType, "nelo2-android");
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProjectVersion() {
        return projectVersion;
    }

    public long getSendTime() {
        // A negative value, including the initial -1, means unset. The first read stamps the
        // current time and later reads return that same time, but setSendTime with a negative
        // value makes the next read stamp it again.
        if (sendTime < 0) {
            sendTime = System.currentTimeMillis();
        }

        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getBody() {
        // Fallback "Nelo Log".
        return ActivityChecks.valueOrDefault(body, "Nelo Log");
    }

    public HashMap<String, String> getFields() {
        if (fields == null) {
            fields = new HashMap<String, String>();
        }
        return fields;
    }

    public String getHost() {
        // Fallback "localhost".
        return ActivityChecks.valueOrDefault(host, "localhost");
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public void setLogSource(String logSource) {
        this.logSource = logSource;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProjectVersion(String projectVersion) {
        this.projectVersion = projectVersion;
    }

    public void putCustomMessage(String key, String value) {
        if (fields == null) {
            fields = new HashMap<String, String>();
        }

        // A null or empty key stores nothing.
        if (TextUtils.isEmpty(key)) {
            String message = "[putCustomMessage] key or value have no vale : key > " + key + " / value : " + value;
            return;
        }

        // An empty or null value is stored as "-", so putCustomMessage("k", "") keeps the key k
        // with the value "-".
        if (TextUtils.isEmpty(value)) {
            fields.put(key, "-");
        } else {
            fields.put(key, value);
        }
    }

    public void putValidCustomMessage(String key, String value) {
        if (fields == null) {
            fields = new HashMap<String, String>();
        }

        // Unlike putCustomMessage, an empty value is skipped entirely instead of being stored as
        // "-".
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            String message = "[putCustomMessage] key or value have no vale : key > " + key + " / value : " + value;
        } else {
            fields.put(key, value);
        }
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public String toString() {
        // Reads the raw fields, so an unset body prints as null, and sendTime prints -1 until
        // getSendTime has been called.
        return new StringBuilder("NeloEvent")
                .append("{")
                .append("\n\thost='").append(host).append('\'')
                .append(",\n\tprojectName='").append(projectName).append('\'')
                .append(",\n\tprojectVersion='").append(projectVersion).append('\'')
                .append(",\n\tlogType='").append(logType).append('\'')
                .append(",\n\tlogSource='").append(logSource).append('\'')
                .append(",\n\tbody='").append(body).append('\'')
                .append(",\n\tsendTime=").append(sendTime)
                .append(",\n\tfields=").append(getFieldString())
                .append('}')
                .toString();
    }

    /**
     * Writes each entry on its own tab-indented line, such as "[ Key : a / Value : b ]"; the order
     * follows the HashMap's iteration.
     */
    private String getFieldString() {
        StringBuffer fieldBuff = new StringBuffer();
        fieldBuff.append("\n");

        for (String key : fields.keySet()) {
            fieldBuff.append("\t");
            fieldBuff.append("[ Key : " + key + " / Value : " + fields.get(key));
            fieldBuff.append(" ]\n");
        }

        fieldBuff.append("\n");

        return fieldBuff.toString();
    }
}
