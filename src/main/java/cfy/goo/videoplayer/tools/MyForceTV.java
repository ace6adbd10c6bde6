package cfy.goo.videoplayer.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import cfy.goo.videoplayer.CfyVideo;

import com.forcetech.android.ForceTV;

import java.net.SocketTimeoutException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class MyForceTV
{
	private String guid;
	private String format;
	private String server;
	
	private int pid;
	private int retryCount = 0;
	
	private CfyVideo video;
	/**
	 * 
	 * @param url
	 * forcetv://guid/?type=播放格式(如mp4)&tip=P2Ptracker
	 */
	public MyForceTV(String url,CfyVideo video) throws VideoException
	{
		Uri uri = Uri.parse(url);
		if(!uri.getScheme().equals("forcetv"))
		{
			throw new VideoException("非法连接");
		}
		// Drops the leading "/" of the URI path and keeps the rest as the channel id.
		guid = uri.getPath().substring(1);
		format = uri.getQueryParameter("type");		
		server = uri.getQueryParameter("tip");
		
		// set first: a timed-out process query alerts on this activity
		this.video = video;
		
		initForceClient();
	}
	
	private void initForceClient() 
	{
		ForceTV theForceTv = new ForceTV();
		theForceTv.initForceClient();

		// Failure of the first query is ignored, so construction still succeeds and pid stays 0.
		try {
			GetProcessInfo();
		} catch (VideoException e) {
		}
	}

	private interface XmlCallback
	{
		public void xmldata(Document doc);
	}
	
	private void exe(String url,XmlCallback callback) throws VideoException
	{
		DocumentBuilderFactory factory = null;
		DocumentBuilder builder = null;
		Document pageContentsXML = null;
		
		try
		{			
			factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			factory.setExpandEntityReferences(false);
			// A parser may reject these features, and the empty catch lets parsing go ahead
			// without them.
			try
			{
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch(ParserConfigurationException e)
			{
			}
			builder = factory.newDocumentBuilder();

			// Fetches and parses the URL in one blocking call on the current thread.
			pageContentsXML = builder.parse(url);

			// A reply with no result element makes item(0) null, and the NullPointerException ends
			// in the last catch.
			Element resultElement = (Element) pageContentsXML.getElementsByTagName("result").item(0);
			if (!resultElement.getAttribute("reason").equals("success"))
			{
				throw new VideoException("P2P状态错误",VideoException.SERVER_ERROR);
			}
			Log.v("reason:::", resultElement.getAttribute("reason"));
			
			if(callback != null)
			{
				callback.xmldata(pageContentsXML);
			}
		}
		catch(SocketTimeoutException e)
		{
			// A timeout does not throw. exe returns normally after the alert, and the callback
			// never runs.
			Log.e("SetVideo:::::","SocketTimeoutException  连接超时");	
			new AlertDialog.Builder(video)
        	.setTitle("警告")
        	.setMessage("连接超时,请稍后再试.")
        	.setPositiveButton("确定",new DialogInterface.OnClickListener() {
        		@Override
        		public void onClick(DialogInterface dialog, int which)
        		{
        			video.Exit();
        		}
        	})
        	.show();
		}
		catch(SAXException e)
		{
			throw new VideoException("SAXException错误",VideoException.SAX_ERROR);
		}
		catch(Exception e)
		{
			// Any other failure ends here as a VideoException of type 0, such as a missing element
			// or a bad number inside a callback.
			throw new VideoException("未知错误");
		}
		
	}
	private void exe(String url) throws VideoException
	{
		exe(url,null);
	}
	
	/**
	 * 查询进程信息
	 */
	public int GetProcessInfo() throws VideoException
	{      
        String theActionUrl = "http://127.0.0.1:9906/api?func=query_process_info";
        exe(theActionUrl, new XmlCallback() {
			@Override
			public void xmldata(Document doc) {
				Element process = (Element)doc.getElementsByTagName("process").item(0);
				pid = Integer.parseInt(process.getAttribute("pid"));
			}
        });
        
        // Returns the pid field, which keeps its earlier value (0 at first) if no reply arrived.
        return pid;
	}
	
	/**
	 * Null or empty gives 0. Any other non-number throws NumberFormatException, which exe turns
	 * into a VideoException.
	 */
	private int toInt(String str)
	{
		if(str != null && str.length() > 0)
		{
			return Integer.parseInt(str);
		}
		return 0;

	}
	
	/**
	 * 查询直播信息
	 */
	public ChanData GetChanData() throws VideoException
	{      
        String theActionUrl = "http://127.0.0.1:9906/api?func=query_chan_data_info&id=" + guid;
        // Declared final so the callback can fill it. It is returned with default zeros and empty
        // lists if the callback never ran.
        final ChanData chanData = new ChanData();
        exe(theActionUrl, new XmlCallback() {
			@Override
			public void xmldata(Document doc) {
				Element channel = (Element)doc.getElementsByTagName("channel").item(0);
				chanData.byterate = toInt(channel.getAttribute("byterate"));
				chanData.avg_packet_size = toInt(channel.getAttribute("avg_packet_size"));
				chanData.file_size = toInt(channel.getAttribute("file_size"));
				
				Element datainfo = (Element)channel.getElementsByTagName("datainfo").item(0);
				chanData.datainfo_begin = toInt(datainfo.getAttribute("begin"));
				chanData.datainfo_end = toInt(datainfo.getAttribute("end"));
				chanData.datainfo_play =toInt(datainfo.getAttribute("play"));
				chanData.cache_time = toInt(datainfo.getAttribute("cache_time"));
				
				// getElementsByTagName matches range elements at any depth below datainfo, in
				// document order.
				NodeList ranges = datainfo.getElementsByTagName("range");
				for(int i=0;i<ranges.getLength();i++)
				{
					Element oneElement = (Element)ranges.item(i);					
					chanData.range_begins.add(toInt(oneElement.getAttribute("begin")));
					chanData.range_ends.add(toInt(oneElement.getAttribute("end")));
				}
			}
        });
        
        return chanData;
	}
	
	/**
	 * 开始直播
	 */
	public Uri StartChan() throws VideoException
	{
        String theActionUrl = "http://127.0.0.1:9906/api?func=start_chan&id=" + guid +
				"&link=&userid=&flag=&monitor=&path=&file=&server=" + server;
        try
        {
        	exe(theActionUrl);
        	retryCount = 0;
        }
        catch(VideoException e)
        {
        	// Retries by recursion up to 20 times, 200 ms apart (about 4 s), blocking the calling
        	// thread. A start, or giving up, resets retryCount, so each call has this budget.
        	if(retryCount++ < 20)
        	{
        		try {
        			Thread.sleep(200);
        		} catch (InterruptedException e1) {
        		}
        		// The URI returned by the retry is discarded. The same URL is built below
        		// regardless.
        		StartChan();
        	}
        	else
        	{
        		retryCount = 0;
            	new AlertDialog.Builder(video)
            	.setTitle("警告")
            	.setMessage(e.getMessage())
            	.setPositiveButton("确定",new DialogInterface.OnClickListener() {
            		@Override
            		public void onClick(DialogInterface dialog, int which)
            		{
            			video.Exit();
            		}
            	})
            	.show();
        	}
        }
        
		String p2pUrl = "http://127.0.0.1:9906/" + guid + "." + format;
		return Uri.parse(p2pUrl);
	}
	
	/**
	 * 停止直播
	 */
	public void StopChan() throws VideoException
	{
        String theActionUrl = "http://127.0.0.1:9906/api?func=stop_chan&id=" + guid;
        exe(theActionUrl);
	}
	
	/**
	 * Has no effect. The channel is ended only through StopChan.
	 */
	public void Exit()
	{
	}
}
