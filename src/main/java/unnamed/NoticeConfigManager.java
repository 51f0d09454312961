/*
 * Loads an asset properties file named by AppConfig and copies its settings into AppConfig. These
 * are the app id, server phase, market, polling and cache intervals, and one NoticeCategory per
 * fixed category name. load reads AppConfig's file name and context, so both must be set first.
 * properties is a static field replaced on each call that gets past the file-name check.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class NoticeConfigManager
{
	private static final TaggedLogger logger = new TaggedLogger("LineNoticeConfigManager");
	/**
	 * Each name expands to five keys of the form board.category.<name>.<setting>.
	 */
	private static final String[] CATEGORIES = { "notice", "help", "terms" };
    private static Properties properties;
    
	public static void load()
	{
		String propertiesFileName = AppConfig.getPropertiesFileName();
		// An empty file name logs and returns before properties or AppConfig are touched.
		if(ActivityChecks.isEmpty(propertiesFileName))
		{
            logger.debug("propertiesFileName empty!!");
			return;
		}
		
		if(ActivityChecks.isEmpty(propertiesFileName))
			propertiesFileName = "line.notice.properties";
		
		properties = new Properties();
		InputStream in = null;
		try
		{
			in = AppConfig.getContext().getAssets().open(propertiesFileName);
			properties.load(in);
		}
		catch (Exception e)
		{
			//no properties
		}
		finally
		{
			if(in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					//ignore
				}
			}
		}
		
		if(properties.isEmpty())
        {
            logger.debug("properties is empty!!");
			return;
        }

		String appId = properties.getProperty("appId");
		if(ActivityChecks.isNotEmpty(appId))
		    AppConfig.setAppId(appId);

        String pase = properties.getProperty("phase");
        if(ActivityChecks.isNotEmpty(pase))
            AppConfig.setPhase(ServerEnv.fromString(pase.toUpperCase(Locale.getDefault())));

		String market = properties.getProperty("market");
		if(ActivityChecks.isNotEmpty(market))
			AppConfig.setMarket(market);



		String pollingStr = properties.getProperty("notification.polling");
		// A missing value defaults to 10. A present one must parse as a long, since this parse
		// sits outside any try block.
		AppConfig.setNotificationPolling(ActivityChecks.isNotEmpty(pollingStr) ? Long.parseLong(pollingStr) : 10);
		
		String newCountCache = properties.getProperty("board.newCount.cache");
		AppConfig.setBoardNewCountCache(ActivityChecks.isNotEmpty(newCountCache) ? Long.parseLong(newCountCache) : 60);
		
		Context ctx = AppConfig.getContext();
		
		// For "help", the keys read are board.category.help.listSize, .includeBody, .newMarkTerm,
		// .title and .background. Any unset key leaves that NoticeCategory field at its default.
		for (String category : CATEGORIES)
		{
			String listSizeProperty = String.format("board.category.%s.listSize", category);
			String includeBodyProperty = String.format("board.category.%s.includeBody", category);
			String newMarkTermProperty = String.format("board.category.%s.newMarkTerm", category);
			String titleProperty = String.format("board.category.%s.title", category);
			String backgroundProperty = String.format("board.category.%s.background", category);
			
			
			NoticeCategory noticeCategory = new NoticeCategory();
			
			noticeCategory.category = category;
			
			if(ActivityChecks.isNotEmpty(properties.getProperty(listSizeProperty)))
				noticeCategory.listSize = Long.parseLong(properties.getProperty(listSizeProperty));
			
			if(ActivityChecks.isNotEmpty(properties.getProperty(includeBodyProperty)))
				noticeCategory.includeBody = Boolean.parseBoolean(properties.getProperty(includeBodyProperty));
			
			if(ActivityChecks.isNotEmpty(properties.getProperty(newMarkTermProperty)))
				noticeCategory.newMarkTerm = Integer.parseInt(properties.getProperty(newMarkTermProperty));
			
			if(ActivityChecks.isNotEmpty(properties.getProperty(titleProperty)))
				noticeCategory.title = properties.getProperty(titleProperty);
			
			if(ActivityChecks.isNotEmpty(properties.getProperty(backgroundProperty)))
				noticeCategory.background = ctx.getResources().getIdentifier(properties.getProperty(backgroundProperty),"drawable", ctx.getPackageName());
			
			AppConfig.addCategory(noticeCategory);
		}

		String appinfoExpire = properties.getProperty("appinfo.cache");
		// The app-info cache setting defaults to 60 when absent.
		AppConfig.setAppInfoCache(ActivityChecks.isNotEmpty(appinfoExpire) ? Long.parseLong(appinfoExpire) : 60);
	}
}
