package prirono.osa2.listeners;

import prirono.session.ClientInfo;

/**
 * Hears the user meta data the streaming client passes on.
 */
public interface UMetaDataListener
{
	void gotUMetaData(String type, String data, ClientInfo clientInfo);
}
