/*
 * Builds log records from a shared NeloConfig and sends them through a lazily created connector,
 * or writes them to a file when the send check says not to send. The constructor checks the
 * version string, copies its arguments into the config and opens the connector once. Setters
 * change the config or fields that buildLogData copies into each record as custom messages. The
 * crash builders first run validateHandle, then buildLogData, then add a dump, the session id and
 * optional logcat output read by a background task. sendLog holds a reentrant lock for its whole
 * run and retries once when a ContentException is thrown.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.nhncorp.nelo2.android.errorreport.BrokenInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NeloTransport {

	private static final String CHARSET_UTF8 = "UTF-8";
	private static final String NELO_LOG_SOURCE_OFFICIAL = "nelo2-android";
	private static final String NELO_LOG_TYPE = "nelo2-log";
	/**
	 * Used by openConnector when the caller passes a port of zero or less.
	 */
	private static final int DEFAULT_PORT = 10006;
	
	/**
	 * Shared config read by validateHandle, buildLogData and sendLog; several setters write
	 * straight into it.
	 */
	private NeloConfig handle = new NeloConfig();
	/**
	 * Created once by openConnector and reused by every later sendLog call.
	 */
	private ConnectorFactory connector = null;
	private int port = DEFAULT_PORT;
	/**
	 * Passed to ConnectorFactory when the connector is opened, so changing it later has no effect
	 * on an existing connector.
	 */
	private int timeout = 10000;
	private boolean debug = false;
	private boolean enableLogcatMain = false;
	private boolean enableLogcatRadio = false;
	private boolean enableLogcatEvents = false;
	private boolean rooted = false;
	/**
	 * The value sendLog checks; setSendMode updates both this field and handle.sendMode.
	 */
	private SendMode sendMode = SendMode.ALL;
	private String carrier = "Unknown";
	private String countryCode = "Unknown";
	private String locale = "Unknown";
	/**
	 * Names the record in createCrashLogWithThrowable and picks the file handler and its size
	 * limit when sendLog saves to file.
	 */
	private String instanceName = "NELO_Default";
	/**
	 * Held for the whole of sendLog; being reentrant, it lets the retry call inside the catch
	 * block lock it again while it is still held.
	 */
	private Lock lock = new ReentrantLock();
	private String charsetName = CHARSET_UTF8;


	/**
	 * Caches the value computed for the key "host" so buildLogData does not compute it again for
	 * every record.
	 */
	private final com.nhncorp.nelo2.android.util.d<String,String> hostCache = new com.nhncorp.nelo2.android.util.d<String,String>(10*1000L, 500L);

	/**
	 * Rejects a bad version before any state is set, so a thrown ContentException leaves no
	 * connector opened.
	 */
	public NeloTransport(Context context, String projectName, String projectVersion,
			String host, int port, String userID, String neloInstallId, String neloSessionID, boolean debug) throws ContentException {
		if (TextUtils.isEmpty(projectVersion)) {
			throw new ContentException("Version string is invalid.");
		}

		// The first character must be a digit; "v1.0" fails here.
		if (!ActivityChecks.isDigit(projectVersion.charAt(0))) {
			throw new ContentException("Version string is invalid.");
		}

		// Every later character must be a digit or char 46, the period: "1.2.3" passes, "1.0-beta"
		// fails at the dash.
		for (int i = 1; i < projectVersion.length(); i++) {
			char c = projectVersion.charAt(i);
			if (c != (char) 46 && !ActivityChecks.isDigit(c)) {
				throw new ContentException("Version string is invalid.");

			}
		}

		this.debug = debug;

		this.handle.projectName = projectName;
		this.handle.projectVersion = projectVersion;
		this.handle.host = host;
		this.handle.port = port;
		this.handle.userId = userID;
		this.handle.sessionId = neloSessionID;
		this.handle.installId = neloInstallId;
		this.handle.context = context;

		// The host and port are used as given here; openConnector itself falls back when they are
		// empty or not positive.
		openConnector(host, port, debug);

	}

	/**
	 *
	 * handle 의 validate 체크
	 *
	 * @throws ContentException
	 */
	private void validateHandle() throws ContentException {
		// Each check throws on the first failing rule: host non-empty, port above zero, project
		// name non-empty, timeout not negative.
		if (TextUtils.isEmpty(this.handle.host)) {
			throw new ContentException("Report Server address is invalid");
		}

		if (this.handle.port <= 0) {
			throw new ContentException("Report Server port is invalid");
		}
		if (TextUtils.isEmpty(this.handle.projectName)) {
			throw new ContentException("Application id is invalid");
		}
		if (this.handle.timeout < 0) {
			throw new ContentException("Timeout is negative");
		}
		// An empty user id is replaced rather than rejected, so the "UserId" message in
		// buildLogData is "-" instead of empty.
		if (TextUtils.isEmpty(this.handle.userId)) {
			this.handle.userId = "-";
		}
	}

	/**
	 * connector 를 open 한다.
	 *
	 * @param host
	 *            : 서버 IP , DNS
	 * @param port
	 *            : connect port
	 * @param debug
	 */
	private void openConnector(String host, int port, boolean debug) {
		synchronized (this) {
			// Makes the method idempotent: once a connector exists, later host or port arguments
			// are ignored.
			if (this.connector != null) {
                return;
            }

			// this.port is never reassigned, so this starting value is always DEFAULT_PORT.
			int tempPort = this.port;
			String tempHost = host;

			// A null or empty host falls back to the loopback address.
			if (tempHost == null || tempHost.length() <= 0) {
                tempHost = "127.0.0.1";
            }

			// A port of zero or less falls back: openConnector(host, 0, ...) connects to 10006.
			tempPort = port <= 0 ? tempPort : port;

			this.connector = new ConnectorFactory(tempHost, tempPort,
					Charset.forName(CHARSET_UTF8), timeout, "thrift");

			this.connector.setDebug(debug);
		}

	}


	/**
	 * @return 사용자가 지정한 Log Source 값 , 없으면 default
	 */
	public String getLogSource() {

		// An empty or unset handle.logSource yields the default source; setLogSource rejects empty
		// values, so only an unset one reaches the default.
		if (TextUtils.isEmpty(handle.logSource)) {
            return NELO_LOG_SOURCE_OFFICIAL;
        } else {
            return handle.logSource;
        }

	}

	/**
	 * @return 사용자가 지정한 LogType 값, 없으면 default
	 */
	public String getLogType() {
		if (TextUtils.isEmpty(handle.logType)) {
            return NELO_LOG_TYPE;
        } else {
            return handle.logType;
        }

	}

	/**
	 * @return 현재  SendMode
	 */
	public SendMode getSendMode() {
		return sendMode;
	}


	protected String describe() {
		// Builds a multi-line summary, one field per line, each after the first prefixed by a
		// comma.
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append("Transport");
		localStringBuilder.append("{");
		localStringBuilder.append("handle=").append(this.handle).append('\n');
		localStringBuilder.append(", port=").append(this.port).append('\n');
		localStringBuilder.append(", timeout=").append(this.timeout).append('\n');

		localStringBuilder.append(", debug=").append(this.debug).append('\n');
		localStringBuilder.append(", enableLogcatMain=").append(this.enableLogcatMain).append('\n');
		localStringBuilder.append(", enableLogcatRadio=").append(this.enableLogcatRadio).append('\n');
		localStringBuilder.append(", enableLogcatEvents=").append(this.enableLogcatEvents).append('\n');
		localStringBuilder.append(", isRooted=").append(this.rooted).append('\n');
		localStringBuilder.append(", neloSendMode=").append(this.sendMode).append('\n');
		localStringBuilder.append(", carrier='").append(this.carrier).append('\'').append('\n');
		localStringBuilder.append(", countryCode='").append(this.countryCode).append('\'').append('\n');
		localStringBuilder.append(", locale='").append(this.locale).append('\'').append('\n');
		localStringBuilder.append(", instancename='").append(this.instanceName).append('\'').append('\n');
		localStringBuilder.append(", charsetName='").append(this.charsetName).append('\'').append('\n');


		localStringBuilder.append('}');
		return localStringBuilder.toString();
	}
	/**
	 *
	 * @return userID 를 가져온다.
	 */
	public String getUserId() {
		return handle.userId;
	}

	/**
	 *
	 * Log를 전송한다. 전송할 수 없으면 파일로 저장한다.
	 *
	 * @param logData
	 *            : 로그 전송 데이터
	 * @param retry
	 *            : 실패시 1번만 재시도여부
	 */
	public void sendLog(NeloLog logData, boolean retry) {
		// Declared outside the try so the finally block can close whatever connector was created.
		Connector cf = null;
		try {
			// Taken inside the try, so the finally unlock always runs after lock() returns.
			this.lock.lock();

			if (logData == null) {
				Log.e("[NELO2] Transport", "[Transport] sendNeloEvent : logData is null");
				throw new ContentException("Log Information is null.");

			}

			// Covers a connector that was never opened; openConnector returns at once if another
			// caller created it meanwhile.
			if (connector == null) {
				Log.w("[NELO2] Transport", "[Transport] sendNeloEvent : connectorFactory is null");
				openConnector(handle.host, handle.port, debug);

			}

			if (connector == null) {
				Log.e("[NELO2] Transport", "[Transport] sendNeloEvent : connectorFactory create failed");
				throw new ContentException("connectorFactory is null");

			}

			// Both fields are required; a missing one throws, which with retry set leads to one
			// more attempt before the error is logged.
			if (ActivityChecks.isEmpty(logData.getProjectName()) || ActivityChecks.isEmpty(logData.getProjectVersion())) {

				Log.e("[NELO2] Transport", "[Transport] sendNeloEvent : required field is missing > projectName : "
						+ logData.getProjectName() + " / projectVersion : " + logData.getProjectVersion());
					throw new ContentException("Project Information is null");


			}

            // The choice between sending and saving comes from f.a given the context and the
            // current sendMode.
            boolean isSend = com.nhncorp.nelo2.android.util.f.a(this.handle.context, sendMode);

			if (isSend) {
				cf = connector.createConnector();
				// A null connector from createConnector skips sending without saving the record to
				// file.
				if (cf != null) {
					((ThriftConnector) cf).send(logData, retry);
				}
			} else {
				// In ONLY_WIFI_WITHOUT_FILE_SAVE mode an unsent record is dropped rather than
				// saved.
				if (!sendMode.equals(SendMode.ONLY_WIFI_WITHOUT_FILE_SAVE)) {
					NeloFileHandler off = NeloLog2.getInstance(this.instanceName)
							.getFileHandler();
					// The size limit is looked up per instance name before every save, so a
					// changed limit applies to the next saved record.
					off.setMaxFileSize(NeloLog2
							.getMaxFileSize(this.instanceName));
					off.saveNeloLog(logData);
				}

			}
		} catch (ContentException e) {
			// Only ContentException is retried, and only once: the nested call passes false, so a
			// second failure is logged instead of recursing.
			if (retry) {
				sendLog(logData, false);
			} else {
				Log.e("[NELO2] Transport", "[NELO2] sendNeloEvent ("
						+ System.currentTimeMillis() + ") : Retry Error..   \n"+e.getMessage());
			}
		} catch (Exception e) {
			// Any other exception is logged and swallowed, so callers never see a failure from
			// sendLog.
			Log.e("[NELO2] Transport", "[NELO2] ("
					+ System.currentTimeMillis() + ") : error occurred.."+ e.toString() + " / message : " + e.getMessage());
		} finally {
			// Closes the per-call connector created above, whether the send succeeded or threw.
			if (cf != null) {
                ((ThriftConnector) cf).close();
            }
			// Runs after any nested retry has returned, releasing the hold taken by this call.
			this.lock.unlock();
		}
	}


	/**
	 *
	 *
	 * transport 내부 변수 설정
	 *
	 *
	 * @param eventsEnabled
	 */
	public void setLogcatEventsEnabled(boolean eventsEnabled) {
		this.enableLogcatEvents = eventsEnabled;
	}

	public void setLogcatMainEnabled(boolean mainEnabled) {
		this.enableLogcatMain = mainEnabled;
	}

	public void setLogcatRadioEnabled(boolean radioEnabled) {
		this.enableLogcatRadio = radioEnabled;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	public void setRooted(boolean rooted) {
		this.rooted = rooted;
	}

	/**
	 *
	 * @return 현재 NeloHandle 을 가져온다.
	 */
	public NeloConfig getHandle() {
		return this.handle;
	}


	/**
	 *
	 * @param logSource
	 *            : Log Source 지정
	 * @return
	 * @throws ContentException
	 */
	public boolean setLogSource(String logSource) throws ContentException {
		// Null and empty are both rejected, so getLogSource only falls back to the default while
		// no source has been set.
		if (logSource == null || logSource.length() == 0) {
            throw new ContentException("Log Source  is invalid");
        }

		this.handle.logSource = logSource;

		return true;
	}


	/**
	 *
	 * @param logType
	 *            : Log Type 지정
	 * @return
	 */
	public boolean setLogType(String logType) throws ContentException {

		if (logType == null || logType.length() == 0) {
            throw new ContentException("Log Type  is invalid");
        }

		this.handle.logType = logType;

		return true;
	}

	/**
	 *
	 *
	 * @param key
	 *            : 추가 될 메시지 key
	 * @param value
	 *            : 추가 될 메시지 value
	 * @return : true 고정
	 * @throws ContentException
	 */
	public boolean addCustomMessage(String key, String value) throws ContentException {
		// An empty key is rejected, but a null value is stored as given.
		if (TextUtils.isEmpty(key)) {
			throw new ContentException("CustomMessage Key is invalid");
		}

		// The map is created on first use; buildLogData copies its entries into each record.
		if (this.handle.customMessages == null) {
			this.handle.customMessages = new HashMap<String, String>();
		}

		this.handle.customMessages.put(key, value);

		return true;
	}

	/**
	 *
	 * @param countryCode
	 *            : 수동으로 지정할 CountryCode
	 */
	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	/**
	 *
	 * logcat info 데이타 가져오기
	 *
	 * @param type
	 *            : logcat 타입 main, events , radio ......
	 * @return logcat 데이타
	 */
	public String getLogcatInfo(String type)
	{
		// "-" is returned if the wait is interrupted or the task fails.
		String logcatData = "-";

		try
		{
			// Starts a LogcatTask and blocks on get() until its background read finishes.
			logcatData = ActivityChecks.orDefault(new LogcatTask().execute(type).get(),"-");
		}
		catch (InterruptedException e)
		{

			Log.w("[NELO2] Transport",
					"[getLogcatInfo] InterruptedException occur : " + e);
		}
		catch (ExecutionException e)
		{

			Log.w("[NELO2] Transport",
					"[getLogcatInfo] ExecutionException occur : " + e);
		}

		return logcatData;
	}

	/**
	 * @param key
	 *            지정한 custom message key 삭제
	 */
	public void removeCustomMessage(String key) {
		// Does nothing if no custom message was ever added.
		if (this.handle.customMessages != null) {
            this.handle.customMessages.remove(key);
        }
	}

	/**
	 *
	 * Carrier 지정
	 *
	 * @param carrier
	 *            : 수동으로 지정할 Carrier
	 */
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	/**
	 * Nelo Log 전송 Instance 구분
	 *
	 * @param instancename
	 *            : 지정할 인스턴스이름
	 */
	public void setInstanceName(String instancename) {
		this.instanceName = instancename;
	}


	/**
	 *
	 * Locale 지정
	 *
	 * @param locale
	 *            : 지정할 Locale
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	/**
	 *
	 * NeloSendMode 지정
	 *
	 * @param mode
	 *            : 지정할 sendMode {@link SendMode}
	 */
	public void setSendMode(SendMode mode) {
		// Kept in both places so the config and the field sendLog reads stay in step.
		this.handle.sendMode = mode;
		this.sendMode = mode;
	}

	/**
	 *
	 * 크래시 logData 생성
	 *
	 * @param crashType
	 *            : 크래시 타입
	 * @param location
	 *            : 크래쉬 발생 위치
	 * @param errorCode
	 *            : 에러코드
	 * @param errorLog
	 *            : 에러로그
	 * @param errorData
	 *            : 사용하지 않음
	 * @param neloSessionID
	 *            : Session ID
	 * @param throwable
	 *            : 해당 오류가 발생한 예외
	 *
	 * @return Log 저장 구조체
	 * @throws ContentException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public NeloLog createCrashLogWithThrowable(CrashType crashType, String location, String errorCode,
                                               String errorLog, byte[] errorData, String neloSessionID, Throwable throwable)
			throws ContentException, IOException,
			ClassNotFoundException {
		// Runs first so an invalid config throws before any record work or logcat reads.
		validateHandle();


		// A null errorLog becomes "Nelo Crash Log" as the record body; the crash type name is
		// stored as the log level.
		NeloLog data = buildLogData(ActivityChecks.orDefault(errorLog,"Nelo Crash Log"),
				crashType.name(), errorCode, location,
				System.currentTimeMillis(), throwable);

		data.setLogName(this.instanceName);

		// The encoded dump of the config and throwable is decoded as UTF-8 and stored under
		// "DmpData".
		data.putValidCustomMessage("DmpData", new String(CrashDumpEncoder.encode(
				this.handle, throwable), CHARSET_UTF8));
		// Replaces the source buildLogData set from getLogSource, marking the record as a crash
		// dump.
		data.setLogSource("CrashDump");

		// A non-null id replaces the handle's session id that buildLogData already stored under
		// "SessionID".
		if (neloSessionID != null) {
            data.putValidCustomMessage("SessionID", ActivityChecks.orDefault(neloSessionID, "-"));
        }

		// Each enabled logcat buffer adds one blocking getLogcatInfo call, so enabling all three
		// reads logcat three times.
		if (this.enableLogcatMain)
		{
			data.putValidCustomMessage("LogcatMain", getLogcatInfo("main"));
		}
		if (this.enableLogcatRadio)
		{
			data.putValidCustomMessage("LogcatRadio", getLogcatInfo("radio"));
		}
		if (this.enableLogcatEvents) {
            data.putValidCustomMessage("LogcatEvents", getLogcatInfo("events"));
        }
		return data;

	}


	/**
	 *
	 *
	 * 크래시 logData 생성
	 *
	 * @param crashType
	 *            : 크래시 타입
	 * @param location
	 *            : 크래쉬 발생 위치
	 * @param errorCode
	 *            : 에러코드
	 * @param errorLog
	 *            : 에러로그
	 * @param errorData
	 *            : 사용하지 않음
	 * @param neloSessionID
	 *            : Session ID
	 * @param brokenInfo
	 *            : 해당 오류가 발생한 정보
	 *
	 * @return Log 저장 구조체
	 * @throws ContentException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public NeloLog createCrashLogWithInfo(CrashType crashType,
								   String location, String errorCode,
								   String errorLog, byte[] errorData,
								   String neloSessionID,
								   BrokenInfo brokenInfo)
			throws ContentException, IOException, ClassNotFoundException
	{
		validateHandle();


		// Uses brokenInfo.oEa in the throwable's place, both for the stack trace fields and for
		// the dump below.
		NeloLog data = buildLogData(ActivityChecks.orDefault(errorLog,"Nelo Crash Log"),
				crashType.name(), errorCode, location, System.currentTimeMillis(), brokenInfo.oEa);

		data.putValidCustomMessage("DmpData", new String(CrashDumpEncoder.encode(
				this.handle, brokenInfo.oEa), CHARSET_UTF8));

		data.setLogSource("CrashDump");

		if (neloSessionID != null) {
            data.putValidCustomMessage("SessionID", ActivityChecks.orDefault(neloSessionID, "-"));
        }
		if (enableLogcatMain)
		{
			data.putValidCustomMessage("LogcatMain", getLogcatInfo("main"));
		}
		if (enableLogcatRadio)
		{
			data.putValidCustomMessage("LogcatRadio", getLogcatInfo("radio"));
		}
		if (enableLogcatEvents) {
            data.putValidCustomMessage("LogcatEvents", getLogcatInfo("events"));
        }
		return data;
	}



	/**
	 * 생성할 Log 의 Log Data 생성 함수
	 *
	 * @param errorlog
	 *            : logbody 메시지
	 * @param logLevel
	 *            : 로그 레벨 (warn error .. )
	 * @param errorcode
	 *            : 에러코드
	 * @param location
	 *            : 로그 발생위치
	 * @param logCreateTime
	 *            : 로그 생성시간
	 * @param exception
	 *            : 현재 발생한 예외
	 * @return Log 저장 구조체
	 * @throws ContentException
	 */
	public NeloLog buildLogData(String errorlog, String logLevel,
							 String errorcode, String location, long logCreateTime,
							 Throwable exception) throws ContentException {
		// Guards the handle.context reads used to compute the host and network type.
		if (this.handle == null || this.handle.context == null) {

			Log.e("[NELO2] Transport", "[Transport] getThriftNeloEvent : Nelo Handle / Context is null");

			throw new ContentException("[Init Error]",
					" Nelo Handle / Context is null");
		}

		NeloLog data = new NeloLog();

		data.setProjectName(this.handle.projectName);
		data.setProjectVersion(this.handle.projectVersion);
		// Defaults are filled in here; crash builders may later replace the source.
		data.setLogType(getLogType());
		data.setLogSource(getLogSource());

		// The cache is checked first; on a miss the value from f.ga is computed and stored for
		// later records.
		String host = this.hostCache.get("host");
		if (host == null)
		{
			host = com.nhncorp.nelo2.android.util.f.ga(this.handle.context);
			this.hostCache.put("host", host);
		}
		data.setHost(host);

		data.setBody(errorlog);
		data.setSendTime(logCreateTime);

		// Built-in entries go in first, then exception details, then the caller's custom messages
		// from the handle.
		data.putValidCustomMessage("logLevel", logLevel);
		data.putValidCustomMessage("errorCode", errorcode);
		data.putValidCustomMessage("UserId", getUserId());
		data.putValidCustomMessage("Location", location);
		data.putValidCustomMessage("SessionID", this.handle.sessionId);
		data.putValidCustomMessage("NeloInstallID", this.handle.installId);
		data.putValidCustomMessage("Platform", "Android "
				+ Build.VERSION.RELEASE);
		data.putValidCustomMessage("DeviceModel", Build.MODEL);
		data.putValidCustomMessage("NeloSDK",
				"nelo-android-sdk-0.10.2");

		data.putValidCustomMessage(
				"NetworkType",
				com.nhncorp.nelo2.android.util.f.fa(this.handle.context));

		data.putValidCustomMessage("Rooted", this.rooted ? "Rooted" : "Not Rooted");

		data.putValidCustomMessage("Carrier", this.carrier);

		data.putValidCustomMessage("CountryCode", this.countryCode);

		data.putValidCustomMessage("Locale", this.locale);

		// Without an exception, no "Exception" or "Cause" entry is added and the given location
		// stays as set above.
		if (exception != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			exception.printStackTrace(pw);

			data.putValidCustomMessage("Exception", sw.toString());

			// Prefers the cause's toString; with no cause it falls back to the exception's own
			// message, which may be null.
			data.putValidCustomMessage("Cause",
					(exception.getCause() != null) ? exception.getCause().toString() : exception
							.getMessage());

			// Location null check. If location is null, set 1st stack trace to
			// location
			if (location == null && exception.getStackTrace() != null
					&& exception.getStackTrace().length > 0) {
				// Uses the top stack frame, such as "com.example.Foo.bar(Foo.java:42)", as the
				// location.
				data.putValidCustomMessage("Location", exception.getStackTrace()[0].toString());
			}
		}

		if (this.handle.customMessages != null) {
			for (String key : this.handle.customMessages.keySet()) {
				// Added with putCustomMessage after all built-in entries.
				data.putCustomMessage(key, this.handle.customMessages.get(key));
			}
		}

		return data;
	}


	/**
	 * Reads one logcat buffer on a background thread; getLogcatInfo waits for its result.
	 */
	public class LogcatTask extends AsyncTask<String, Integer, String>
	{
		@Override
		protected String doInBackground(String[] params)
		{
			try
			{
				// Exactly one buffer name is expected; any other count yields null, which
				// getLogcatInfo turns into "-".
				if ((params == null) || (params.length != 1)) {
					Log.e("[NELO2] Transport", "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : parameter length is not 1 > " + params.length);

					return null;
				}
				String logcatType = params[0];

				StringBuffer log = new StringBuffer();

				// -d dumps the current buffer and exits, so the read loop below ends; *:D keeps
				// debug level and above.
				Process process = Runtime.getRuntime().exec(
						"logcat -b " + logcatType + " -d -v threadtime *:D");

				BufferedReader br = new BufferedReader(
						new InputStreamReader(process
								.getInputStream()));

				String line = null;

				try
				{
					// Each line gets a newline appended, so a three-line dump ends with a trailing
					// newline.
					while ((line = br.readLine()) != null)
					{
						log.append(line);
						log.append("\n");
					}
				}
				finally
				{
					// Closes the reader and ends the process even when reading throws.
					br.close();
					process.destroy();
				}

				// An empty dump is logged as a warning and reported as "-".
				if (log.length() > 0)
				{
					return log.toString();
				}

				Log.w("[NELO2] Transport", "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : [" + logcatType + "] read size :  " + log.length());

				return "-";

			}
			catch (IOException e)
			{
				Log.e("[NELO2] Transport", "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> " +
						e.toString() + " / " + e.getMessage());

				return "-";
			}
			catch (Exception e)
			{
				Log.e("[NELO2] Transport", "[Nelo2GetLogcatInfo] Nelo2GetLogcatInfo : get logcat info failed IOException> " +
						e.toString() + " / " + e.getMessage());

			}
			// Reached only after the general catch; failures give "-" just as empty output does.
			return "-";
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
		}
	}
}
