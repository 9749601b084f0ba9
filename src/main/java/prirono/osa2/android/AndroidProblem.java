/*
 * Wraps each ProblemFactory result in a new Problem for the Android SDK. Three factories take no
 * arguments and one takes the native architecture name. mediaPlayerError turns Android MediaPlayer
 * error codes into a specific factory call, first by the what code and then, for unknown and
 * server-died errors, by the extra code.
 */
package prirono.osa2.android;

import android.media.MediaPlayer;
import prirono.client.problem.ProblemFactory;
import prirono.session.Problem;

/**
 * holds the prirono problems for android platform
 *
 */
public final class AndroidProblem
{
    /**
     * problem raised when the SDK cannot bind on the local machine
     */
    public static Problem bindError(){
    	return new Problem(ProblemFactory.bindError());
    }
  
    public static Problem connectionLost()
    {
        return new Problem(ProblemFactory.connectionLost());
    }

    public static Problem octoClientShutdown()
    {
        return new Problem(ProblemFactory.octoClientShutdown());
    }

    public static Problem unsupportedArchitecture(String nativeArch)
    {
        return new Problem(ProblemFactory.unsupportedArchitecture(nativeArch));
    }

    /**
     * Both codes are passed on unchanged to the chosen factory. For example, what
     * MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_MALFORMED gives mediaPlayerMalformed, while any
     * other extra under that what gives mediaPlayerUnknown.
     */
    public static Problem mediaPlayerError(int what, int extra)
    {
    	if (MediaPlayer.MEDIA_ERROR_UNKNOWN == what )
    	{
    		switch (extra) {
			case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
				return new Problem(ProblemFactory.mediaPlayerUnsupported( what , extra));
				
			case MediaPlayer.MEDIA_ERROR_MALFORMED:
				return new Problem(ProblemFactory.mediaPlayerMalformed(what, extra));
			
			default:
				return new Problem(ProblemFactory.mediaPlayerUnknown(what, extra));
			}
    	}
    	else if (MediaPlayer.MEDIA_ERROR_SERVER_DIED == what )
    	{
    		switch (extra) {
			case MediaPlayer.MEDIA_ERROR_IO:
				return new Problem(ProblemFactory.mediaPlayerIoError( what , extra));
			
			case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
				return new Problem(ProblemFactory.mediaPlayerTimedOut( what , extra  ));
			
			default:
				return new Problem(ProblemFactory.mediaPlayerServerDied( what , extra  ));
			}
    	}else if (MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK == what )
    	{
    		return new Problem(ProblemFactory.mediaPlayerNotValidForProgressive( what , extra  ));
    	}else
    	{
    		// Any what code not matched above falls back to the generic mediaPlayerError factory.
    		return new Problem(ProblemFactory.mediaPlayerError( what, extra ));
    	}
    }
}
