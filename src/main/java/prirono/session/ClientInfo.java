package prirono.session;

import prirono.client.ProtocolConstants;
import prirono.util.xml.XmlNodeView;

/**
 * What the streaming client tells about itself with user meta data. A value it did not send is null.
 */
public final class ClientInfo {
	private final XmlNodeView info;

	/**
	 * @param clientinfo the umeta message's clientinfo child
	 */
	ClientInfo(XmlNodeView clientinfo) {
		info = clientinfo;
	}

	public String getVersion() {
		return info.getAttribute(ProtocolConstants.UMETA_CLIENTINFO_VERSION, null);
	}

	/**
	 * @return the client's temporary id
	 */
	public String getTmpId() {
		return info.getAttribute(ProtocolConstants.UMETA_CLIENTINFO_TMPID, null);
	}

	public String getBranch() {
		return info.getAttribute(ProtocolConstants.UMETA_CLIENTINFO_BRANCH, null);
	}

	public String getVariant() {
		return info.getAttribute(ProtocolConstants.UMETA_CLIENTINFO_VARIANT, null);
	}

	public String getPlatform() {
		return info.getAttribute(ProtocolConstants.UMETA_CLIENTINFO_PLATFORM, null);
	}

	/**
	 * @return the authentication uniqueness value
	 */
	public String getAuthUniq() {
		return info.getAttribute(ProtocolConstants.UMETA_CLIENTINFO_AUTHUNIQ, null);
	}
}
