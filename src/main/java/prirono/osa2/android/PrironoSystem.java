package prirono.osa2.android;

import prirono.Environment;
import prirono.HttpTunnel;
import prirono.LocalProxy;
import prirono.Log;
import prirono.LogEntry;
import prirono.ProxyMapping;
import prirono.Session;
import prirono.SocketFactories;
import prirono.Url;
import prirono.j.util.HashMap;
import prirono.j.util.MMapIterator;
import prirono.session.StreamController;
import prirono.session.StreamPusher;
import prirono.session.SystemManager;
import prirono.osa2.listeners.PrironoLauncher;
import prirono.osa2.listeners.PrironoSystemListener;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.ProgressListener;
import prirono.platform.ComponentFactory;
import prirono.util.FormatException;
import prirono.util.Formatter;
import prirono.util.xml.XmlNode;

/**
 * The main access point for the OSA SDK on the Android platform
 */
public final class PrironoSystem
{
    /**
     * name of the flash media player
     */
    public static final String MEDIA_PLAYER_FLASH = "androidflashplayer";
    /**
     * name of the Vitamio player
     */
    public static final String MEDIA_PLAYER_VITAMIO = "androidvitamioplayer";
    /**
     * name of the native media player
     */
    public static final String MEDIA_PLAYER_NATIVE = "androidmediaplayer";
    /**
     * name of the NexStreamingPlayer
     */
    public static final String ANDROID_NEXSTREAMING_PLAYER = "androidnexstreamingplayer";

    
    public static final String ANDROID_AKAMAI_PLAYER = "androidakamaiplayer";
    

    
    
    /**
     * Kept by reference and read again on every createStreamPlayer call, so later changes to the
     * map reach later players.
     */
    private HashMap parameters;
    private SystemManager manager;
    private PrironoLauncher launcher;
    private Runnable shutdownHook;
    private ProblemListener problemListener;
    private final String appValidation;
    /**
     * A single proxy for this system. Every openHTTPTunnel call maps its urls through this same
     * instance.
     */
    private final LocalProxy localProxy = new LocalProxy( "127.0.0.1" , 9000, 9100 );
    
    private String tunnelHost;
    private int tunnelPort;
    
    
    /**
     * Builds the environment, logging, session and manager, but does not open anything. open() has
     * to follow.
     */
    protected PrironoSystem(PrironoLauncher launcher , Runnable shutdownHook, HashMap parameters, ProblemListener problemListener, boolean fullDebug, String appValidation)
    {
        super();
        this.launcher = launcher;
        this.parameters = parameters;
        this.shutdownHook = shutdownHook;
        this.appValidation = appValidation;
        
        //wrap inn the environment
        XmlNode properties = new XmlNode("e");
        Environment env = new Environment("", null, "Android-SDK", properties, null, false, null, ComponentFactory.create(), SocketFactories.createTcpFactory(properties), SocketFactories.createUdpFactory(properties, 1), ComponentFactory.create(), ComponentFactory.create(), null, new HashMap());
        LogEntry log = new LogEntry();
        log.setFullDebug(fullDebug);
        // Logging goes to neither a file nor the console. Only fullDebug comes from the caller.
        log.setFileOutput(false);
        log.setConsoleOutput(false);
        Log.logEntry(log);
        Log.setEnvironment(env);
        Session s = Session.create(env, "cpctrl", 256);
        manager = new SystemManager(s);
        // The listener is given to the manager before the session attaches it.
        manager.setProblemListener(problemListener);
        this.problemListener = problemListener;
        s.attach(manager);
    }
    
    public ProblemListener getProblemListener()
    {
    	return problemListener;
    }
    /**
     * creates a new platform specific stream player for the given stream, applying the
     * parameters as open attributes and the app validation
     * 
     */
    public StreamPlayer createStreamPlayer(String streamUrl)
    {
        // Each call creates a new controller. Every parameter becomes an open attribute, so keys
        // and values must be Strings or the casts throw ClassCastException. A null parameters map
        // fails here with NullPointerException.
        StreamController playerController = manager.createStreamController(streamUrl);
        
        MMapIterator it = parameters.iterator();
        while (it.hasNext()) {
          playerController.setOpenAttribute((String) it.next(), (String) it.value());
        }
        // The app validation value is written to the log at DEBUG level.
        Log.logCode("Setting app validation when creating stream player in OSA " + this.appValidation, 20, "DEBUG");
        playerController.setAppValidation(this.appValidation);
        
        return new StreamPlayer(playerController);
    }
    
    /**
     * opens the stream system, basically telling it the launcher to be used!
     */
    public void open()
    {    
        manager.open(launcher);
    } 
    
    /**
     * used internally, therefor protected access
     * 
     * runs the shutdown hook, then closes the system
     */
    protected void closeSystem(Runnable afterTask)
    {
        // A null hook is skipped. Otherwise it runs on the calling thread, and the manager is
        // closed only after it returns.
        if ( shutdownHook != null )
        {
            shutdownHook.run();
        }
        
        manager.close( afterTask );        
    }
    
    /**
     * listener responsible for getting updates on the initialization progress
     * 
     */
    public void setStartupListener(ProgressListener progressListener)
    {
    	manager.setStartupListener(progressListener);
    }

    
    /**
     * Sets system listener to observe the status of the SDK
     */
    public void setPrironoSystemListener(PrironoSystemListener listener)
    {
        manager.setPrironoSystemListener(listener);
    }
    
  

    /**
     * version of the prirono sdk
     */
    public String version()
    {
    	return "1603210@v332";
    	    	    	
    }
    
    
    /**
     * an prirono specific string identifying this particular platform, in base64
     */
    public String platformIdentificationInBase64()
    {
        return SystemManager.platformIdentificationInBase64();
    }
    
    
    /**
     * reports the name and version of the media player in use
     */
    public void addPlayerNameAndVersion( String name , String playMethod , String version)
    {
    	manager.addPlayerNameAndVersion(name, playMethod, version, "url", false, false);  
    }

    /**
     * create a stream pusher
     */
    public StreamPusher createStreamPusher(String setupFileUrl , String destination , String userData)
    {
    	return manager.createStreamPusher(setupFileUrl , destination , userData);
    }
    
    
    /**
     * open the http tunnel for the http proxy urls. It will translate the urls to point to the local
     * loopback device where the local tunnel is being advertised
     * 
     *  @return the url list re written to be pointing to the local loopback device as own server
     */
    public String openHTTPTunnel( String urls )
    {
    	// Takes a comma separated list in which every entry must parse as a Url. The result keeps
    	// the input order, so "a,b" gives two local urls joined as "l1,l2".
    	String[] target = Formatter.split(urls, ',', false);
    	String[] httpLocalPaths = new String[target.length];
    	try
        {
			ProxyMapping [] mappings = new ProxyMapping [target.length];
			for (int i = 0; i < target.length; i++) {
				// A FormatException on any entry is rethrown unchecked, and no tunnel is started.
				// Entries before it have already been mapped on localProxy.
				Url fileUrl = new Url(target[i]);
				mappings[i] = localProxy.map(fileUrl);
				httpLocalPaths[i] = mappings[i].getLocalUrl().toString();
			}
			
			// The tunnel is started and then stored on the manager, and the byte counter methods
			// below read it from there.
			HttpTunnel t = new HttpTunnel(manager.getContext(), mappings);
			t.start();
			// so that we keep track of the http tunnel
			manager.setHttpTunnel(t);
        }
        catch (FormatException e)
        {
            throw new RuntimeException(e);
        }
    	
    	return Formatter.join(httpLocalPaths, ',');
    }
    
    /**
     * collects data about the http streams and how much data that have been downloaded
     * 
     * @return the size of total transferred data in bytes, 0 without a tunnel
     */
    public int getHTTPTunnelTotalBytes()
    {
    	return manager.getHttpTunnel() != null ? manager.getHttpTunnel().getTotalBytes() : 0;
    }
    
    
    /**
     * the segment byte counter of the http tunnel
     * 
     * @return the segment byte count, 0 without a tunnel
     */
    public int getHTTPTunnelSegmentBytes()
    {
    	return manager.getHttpTunnel() != null ? manager.getHttpTunnel().getSegmentBytes() : 0;
    }
    
    public void resetHTTPTunnelCounters()
    {
    	// Without a tunnel this does nothing and does not throw.
    	if ( manager.getHttpTunnel() != null   )
    	{
    		manager.getHttpTunnel().resetCounters();
    	}
    }


    /**
     * Reached through AndroidPrironoCreator.setPort. Until it is called, tunnelHost is null.
     */
    protected void setTunnelEndpoint(String ip , int port)
    {
    	this.tunnelHost = ip;
    	this.tunnelPort = port;
    }

	 /* 
	  * Passes a list of potential servers with its time to live in seconds.
	  * Only done once a tunnel endpoint has been set.
     */
	public void prepare( long ttlInSeconds , String potentialServers )
	{
		// If no endpoint was set, the call is silently dropped.
		if ( tunnelHost != null )
        {
			manager.prepare(tunnelHost, tunnelPort, ttlInSeconds, potentialServers);
        }
	}

}
