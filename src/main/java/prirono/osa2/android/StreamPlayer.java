package prirono.osa2.android;

import prirono.session.StreamController;
import prirono.osa2.android.listeners.StreamPlayerListener;
import prirono.osa2.listeners.MultiStreamInfoListener;
import prirono.osa2.listeners.ProblemListener;
import prirono.osa2.listeners.StatusChangedListener;
import prirono.osa2.listeners.StreamConfigurationListener;
import prirono.osa2.listeners.StreamInfoListener;
import prirono.osa2.listeners.StreamSignalListener;
import prirono.osa2.listeners.TimeInfoListener;
import prirono.osa2.listeners.UMetaDataListener;

/**
 * This class is a part of the Android API of the OSA. To get an instance of the class 
 * call {@link prirono.osa2.android.PrironoSystem#createStreamPlayer(String)} first.
 */
public final class StreamPlayer
{
    /**
     * stream player status flags
     */
    public final static byte STATUS_UNINITIALIZED = 0;
    /**
     * These values must match the bytes the controller reports from getStatus. Changing one
     * means changing the other.
     */
    public final static byte STATUS_INITIALIZING = 1;
    public final static byte STATUS_READY = 2;
    public final static byte STATUS_PLAY_INITIALIZING = 3;
    public final static byte STATUS_PLAYING = 4;
    public final static byte STATUS_CLOSED = 5;
    
    /**
     * Holds no state of its own. Every method delegates to this controller.
     */
    private StreamController controller;

    /** do not create stream player instances by hand  */
    protected StreamPlayer(StreamController controller)
    {
        // Protected, so instances come from PrironoSystem.createStreamPlayer, which supplies a
        // controller already carrying the open attributes and app validation.
        super();
        this.controller = controller;
    }
        
    public void initialize(boolean isAutoPlayPermitted)
    {
    	controller.initialize(isAutoPlayPermitted);
    }

    /**
     * returns the octolink of this stream
     */
    public String getOctolink()
    {
        return controller.getOctolink();
    }

    /**
     * returns the status of the player
     * 
     * @see #getStatusString(byte)
     */
    public byte getStatus() 
    {
        return controller.getStatus();
    }
    
    /**
     * set the stream signal listener
     */
    public void setStreamSignalListener(StreamSignalListener streamSignalListener)
    {
        controller.setStreamSignalListener(streamSignalListener);
    }
    
    
    /**
     * passes a raw id3 tag to the SDK
     */
    public void gotRawID3Tag(byte [] tagData)
    {
    	controller.gotRawID3Tag(tagData);
    }
    /**
     * passes an id3 text frame to the SDK
     */
    public void gotID3TextFrame(String ownerIdentifier, byte [] frameData, byte encoding , boolean first)
    {
    	controller.gotID3TextFrame(ownerIdentifier, frameData, encoding, first);
    }
    
    /**
     * Instead multiple listeners we here only have one that wraps all incoming calls into one!
     * Seek resolutions, received urls and on demand durations are forwarded to it.
     */
    public void setListener(StreamPlayerListener listener)
    {
    	// Each call wraps the listener in a new adapter that keeps a reference to this player. The
    	// listener itself is not checked for null.
    	controller.setListener(new StreamPlayerListenerAdapter(this, listener));
    }
    
    public void setProblemListener(ProblemListener problemListener)
    {
    	controller.setProblemListener(problemListener);
    }
    
    public void setMultiStreamInfoListener(MultiStreamInfoListener multiStreamInfoListener)
    {
    	controller.setMultiStreamInfoListener(multiStreamInfoListener);
    }
    
    public void setStreamInfoListener(StreamInfoListener streamInfoListener)
    {
    	controller.setStreamInfoListener(streamInfoListener);
    }
    
    public void setStreamConfigurationListener(StreamConfigurationListener streamConfigurationListener)
    {
    	controller.setStreamConfigurationListener(streamConfigurationListener);
    }
    
    public void setUMetaDataListener(UMetaDataListener uMetaDataListener)
    {
    	controller.setUMetaDataListener(uMetaDataListener);
    }
    
    @Override
    public String toString()
    {
    	return controller.toString();
    }
    
    /**
     * set the authorization parameters for this stream
     */
    public void setAuthorization(String user, String pass)
    {
    	controller.setAuthorization(user, pass);    	 
    }

    
    public void requestPlayOndemandTimePosition(long longStreamTimeStart)
    {
    	controller.requestPlayOndemandTimePosition(longStreamTimeStart);
    }
    
    /**
     * seek using relative value
     * The permil portion, relative to the complete duration of the video
     */
    public void requestPlayOndemandPermilPosition(int permille)
    {
    	// The value is a share of the full duration in thousandths, so 250 seeks a quarter of the
    	// way in and 500 to the middle.
    	controller.requestPlayOndemandPermilPosition(permille);
    }
    
    /**
     * seek using a media time position
     * 
     */
    public void requestPlayOndemandMediaTimePosition(long mediaTime)
    {
    	controller.requestPlayOndemandMediaTimePosition(mediaTime);
    }

    /**
     * to seek to a time position in live
     */
    public void requestPlayLiveTimePosition(long timePosition)
    {
    	controller.requestPlayLiveTimePosition(timePosition);
    }    

    public void requestPlayAbort()
    {
    	controller.requestPlayAbort();
    }
    
    public void requestPlay()
    {
    	controller.requestPlay();
    }
    
    
    /**
     * requests live playback with the given latency
     */
	public void requestPlayLiveWithLatency(long latencySeconds)
	{
		controller.requestPlayLiveWithLatency(latencySeconds);
	}
    
    /**
     * returns the status string for a given status
     */
    static public String getStatusString(byte status)
    {
        // Names the STATUS_ constants. Any other byte gives "UNKNOWN", so a
        // new status needs an entry here too.
        return status == STATUS_UNINITIALIZED ? "STATUS_UNINITIALIZED" :
            status == STATUS_INITIALIZING ? "STATUS_INITIALIZING" :
            status == STATUS_READY ? "STATUS_READY" :
            status == STATUS_PLAY_INITIALIZING ? "STATUS_PLAY_INITIALIZING" :
            status == STATUS_PLAYING ? "STATUS_PLAYING" :
            status == STATUS_CLOSED ? "STATUS_CLOSED" :
            "UNKNOWN"; 
    }

	public void requestTimeInfo( TimeInfoListener listener )
	{
		controller.requestTimeInfo(listener);
	}


	public void requestTimeInfoOnNewFrame( TimeInfoListener listener )
	{
		controller.requestTimeInfoOnNewFrame(listener);
	}
	
	
	public void setPlayAttribute( String key, String value )
	{
		controller.setPlayAttribute( key , value );
	}
	
	public void setOctolinkOption( String key, String value )
	{
		controller.setOctolinkOption( key , value );
	}
	
	/**
	 * sets a key value attribute used when opening the stream
	 */
	public void setOpenAttribute( String key, String value )
	{
		controller.setOpenAttribute( key , value );
	}
	
	/**
	 * will close this particular stream player , using the controller
	 */
	public void close(Runnable runAfterClose)
    {
    	// runAfterClose is handed to the controller, which decides when it runs.
    	controller.close(runAfterClose);
    }
	
	
	/**
	 * returns the thumbnail url for the given time position
	 */
	public String getThumbnailUrlForTimePosition( long timeMillis )
	{
		// Takes a time position in milliseconds, unlike getThumbnailUrlForLatency, which takes
		// whole seconds.
		return controller.getThumbnailUrlForTimePosition(timeMillis);
	}
	
	/**
	 * returns the thumbnail url for the given latency
	 */
	public String getThumbnailUrlForLatency( int latencySeconds )
	{
		return controller.getThumbnailUrlForLatency(latencySeconds);
	}
	
	
	/**
	 * sets the player validation for the particular stream
	 */
	public void setPlayerValidation(String playerValidationType , String playerValidationToken)
	{
		controller.setPlayerValidation(playerValidationType,playerValidationToken);
	}
	
	
	public void setStatusChangedListener( StatusChangedListener listener )
	{
		controller.setStatusChangedListener(listener);
	}

}
