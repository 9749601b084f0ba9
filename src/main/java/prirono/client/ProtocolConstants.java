package prirono.client;

/**
 * An interface containing all the magical strings for the implementation of the
 * Prirono protocol.
 */
public interface ProtocolConstants {
	/**
	 * Magical command name to connect the plugin to PM.
	 */
	public static final String EXCLUSIVE_NAME = "exclusivename";

	/**
	 * Magical command name to say the PM is being used by an untrusted user
	 */
	public static final String UNTRUSTED = "untrusted";

	/**
	 * Magical command name to connect the plugin to PM.
	 */
	public static final String PRELOADER = "preloader";

	/**
	 * The magical CONNECT_NODE name.
	 */
	public static final String CONNECT_NODE_NAME = "prirono-connect";

	/**
	 * The magical ACCEPT_NODE name.
	 */
	public static final String ACCEPT_NODE_NAME = "prirono-accept";

	/**
	 * The magical DENY_NODE_NAME name.
	 */
	public static final String DENY_NODE_NAME = "prirono-deny";

	/**
	 * The magical SUPPORTED_VERSIONS name.
	 */
	public static final String SUPPORTED_VERSIONS_ATTR_NAME = "versionssupported";

	/**
	 * The magical SELECTED_VERSION name.
	 */
	public static final String SELECTED_VERSION_ATTR_NAME = "versionselected";

	/**
	 * The magical VARIANT_ATTR name.
	 */
	public static final String VARIANT_ATTR = "variant";

	/**
	 * The magical SUAVERSION_ATTR name.
	 */
	public static final String SUAVERSION_ATTR = "suaversion";

	/**
	 * The magical AUTHID_ATTR name.
	 */
	public static final String AUTHID_ATTR = "authid";


	/**
	 * The magical SUPPORTS_COMMA_HOSTS name.
	 */
	public static final String SUPPORTS_COMMA_HOSTS = "commahost";


	/**
	 * The magical TYPE attribute name.
	 */
	public static final String TYPE = "type";

	/**
	 * The magical EULA_NODE_NAME name.
	 */
	public static final String EULA_NODE_NAME = "prirono-eula";

	/**
	 * The magical EULA_SUPPORTED_ATTR name.
	 */
	public static final String EULA_SUPPORTED_ATTR = "eula";

	/**
	 * The magical EULA_CMD_STATUS name.
	 */
	public static final String EULA_CMD_STATUS = "status";

	/**
	 * The magical EULA_ATTR_STATUS name.
	 */
	public static final String EULA_ATTR_STATUS = "status";

	/**
	 * The magical EULA_STATUS_SHOWING name.
	 */
	public static final String EULA_STATUS_SHOWING = "showing";

	/**
	 * The magical EULA_STATUS_ACCEPTED name.
	 */
	public static final String EULA_STATUS_ACCEPTED = "accepted";

	/**
	 * The magical EULA_STATUS_REJECTED name.
	 */
	public static final String EULA_STATUS_REJECTED = "rejected";

	/**
	 * The magical EULA_STATUS_CONTINUE name.
	 */
	public static final String EULA_STATUS_CONTINUE = "continue";

	/**
	 * The magical EULA_CMD_GIVEULA name.
	 */
	public static final String EULA_CMD_GIVEULA = "giveeula";

	/**
	 * The magical EULA_DIALOG_NODE name.
	 */
	public static final String EULA_DIALOG_NODE = "euladialog";

	/**
	 * The magical EULA_OPH_ATTR name.
	 */
	public static final String EULA_OPH_ATTR = "oph";

	/**
	 * The magical EULA_CMD_CHECKACCEPT name.
	 */
	public static final String EULA_CMD_CHECKACCEPT = "checkaccept";

	/**
	 * The magical EULA_CMD_SHOWBUILDIN name.
	 */
	public static final String EULA_CMD_SHOWBUILDIN = "showbuildin";

	/**
	 * The magical CMD_KEY name.
	 */
	public static final String CMD_KEY = "cmd";

	/**
	 * The magical ID_KEY name.
	 */
	public static final String ID_KEY = "id";

	/**
	 * The magical TYPE_KEY name.
	 */
	public static final String TYPE_KEY = "type";


	/**
	 * This is the control commands prefix
	 */
	public static final String CMD_CONTROL = "ctrl.";

	/**
	 * The message ID to use for control messages
	 */
	public static final String CMD_CONTROL_MSGID = "msgid";

	/**
	 * If the other side does not understand a command it sends this message
	 */
	public static final String CMD_CONTROL_UNKNOWNCMD = CMD_CONTROL + "unknowncmd";

	/**
	 * This is the original command, part of the CMD_CONTROL_UNKNOWNCMD message.
	 */
	public static final String CMD_CONTROL_UNKNOWNCMD_ORGCMD = "orgcmd";

	/**
	 * The magical CMD_OPEN name.
	 */
	public static final String CMD_OPEN = "open";

	/**
	 * The magical CMD_CLOSE name.
	 */
	public static final String CMD_CLOSE = "close";

	/**
	 * The magical CMD_ISOPEN name.
	 */
	public static final String CMD_ISOPEN = "isopen";

	/**
	 * The magical CMD_BEFORE_ISOPEN_PREFIX name.
	 */
	public static final String CMD_BEFORE_ISOPEN_PREFIX = "status";

	/**
	 * The magical CMD_OPEN_OSA name.
	 */
	public static final String CMD_OPEN_OSA = "osa";

	/**
	 * The magical CMD_LOGSUA name.
	 */
	public static final String CMD_LOGSUA = "logsua";

	/**
	 * The magical CMD_LOGPM name.
	 */
	public static final String CMD_LOGPM = "logpm";

	/**
	 * The magical EMBED_NAME.
	 */
	public static final String EMBED_NAME = "pm.embed";

	/**
	 * The magical CONTAINER_NAME.
	 */
	public static final String CONTAINER_NAMES = "pm.container";

	/**
	 * The magical DOWNLOAD_NAME.
	 */
	public static final String DOWNLOAD = "pm.download";

	/**
	 * The magical PM_INIT_NODE.
	 */
	public static final String PM_INIT_NODE = "init";

	/**
	 * The magical PM_INIT_TEMPID.
	 */
	public static final String PM_INIT_TEMPID = "tempid";

	/**
	 * The magical PM_INIT_DEBUG.
	 */
	public static final String PM_INIT_DEBUG = "debug";

	/**
	 * The magical PM_INIT_PIDMUTEX.
	 */
	public static final String PM_INIT_PIDMUTEX = "pidmutex";

	/**
	 * The magical PM_INIT_VARIANT.
	 */
	public static final String PM_INIT_VARIANT = "variant";

	/**
	 * The magical PM_INIT_CONNECT.
	 */
	public static final String PM_INIT_CONNECT = "ipcconnect";

	/**
	 * The magical PM_INIT_CONNECT2.
	 */
	public static final String PM_INIT_CONNECT2 = "ipcconnect2";

	/**
	 * The magical PM_INIT_INIT_NODE.
	 */
	public static final String PM_INIT_INIT_NODE = "pminit";

	/**
	 * The magical PM_INIT_IPC_ATTR.
	 */
	public static final String PM_INIT_IPC_ATTR = "ipc";

	/**
	 * The magical PM_INIT_IPC_STDINOUT.
	 */
	public static final String PM_INIT_IPC_STDINOUT = "stdinout";

	/**
	 * The magical PM_INIT_IPC_HTTP.
	 */
	public static final String PM_INIT_IPC_HTTP = "http";

	/**
	 * The magical PM_INIT_DOPING.
	 */
	public static final String PM_INIT_DOPING = "doping";

	/**
	 * The magical PM_INIT_SUACONFIG.
	 */
	public static final String PM_INIT_SUACONFIG = "suaconfig";

	/**
	 * The magical PM_INIT_PROXY_HINT.
	 */
	public static final String PM_INIT_PROXY_HINT = "proxyhint";

	/**
	 * The magical PM_INIT_LOCALIPP.
	 */
	public static final String PM_INIT_LOCALIPP = "localipp";

	/**
	 * The magical PM_INIT_SUAVERSION.
	 */
	public static final String PM_INIT_SUAVERSION = "suaversion";

	/**
	 * The magical PM_INIT_TMPDIR.
	 */
	public static final String PM_INIT_TMPDIR = "tmpdir";

	/**
	 * The magical PM_INIT_LOGDIR.
	 */
	public static final String PM_INIT_LOGDIR = "logdir";

	/**
	 * Sent by SUA to PM to tell the PM what session identifier to use.
	 */
	public static final String PM_SUA_INSTANTCE_ID = "suainstanceid";

	/**
	 * The magical PM_PM_INSTANCE name.
	 */
	public static final String PM_PM_INSTANCE = "pmloads";

	/**
	 * The magical PM_PM_CRASHES name.
	 */
	public static final String PM_PM_CRASHES = "pmcrashes";

	/**
	 * The magical PM_PM_CRASHES_LAST name.
	 */
	public static final String PM_PM_CRASHES_LAST = "pmcrasheslast";

	/**
	 * Naming the PLAYER_MANAGER part of the client
	 */
	public static final String PM_TYPE = "pm";

	/**
	 * This attribute should be present in 'open' commands to PM, if an explicit bindTo IP address should be used. This should be the public base URL (if such exists).
	 */
	public static final String PM_OPEN_BASEURL_PUB = "baseurlpub";

	/**
	 * This attribute should be present in 'open' commands to PM, if an explicit bindTo IP address should be used. This should be the private base URL (if such exists).
	 */
	public static final String PM_OPEN_BASEURL_PRV = "baseurl";

	/**
	 * Informs PM about what baseName the leaf module must use.
	 */
	public static final String PM_OPEN_LEAF = "leaf";

	/**
	 * Informs PM that we would like to collect light-weight statistics.
	 */
	public static final String PM_OPEN_LOGCOUNTERS = "logcounters";

	/**
	 * If we know who is being authenticated, and PM should use that, this attribute should be set.
	 */
	public static final String PM_OPEN_AUTHID = "authid";

	/**
	 * The magical PM_OPEN_KURT name.
	 */
	public static final String PM_OPEN_KURT = "kurt";

	/**
	 * The magical PM_OPEN_SECRET name.
	 */
	public static final String PM_OPEN_SECRET = "secret";

	/**
	 * The magical PM_OPEN_BINDTO name.
	 */
	public static final String PM_OPEN_BINDTO = "bindto";

	/**
	 * The magical PM_OPEN_SUABOUND name.
	 */
	public static final String PM_OPEN_SUABOUND = "suabound";

	/**
	 * The magical PM_OPEN_MODULEDIR name.
	 */
	public static final String PM_OPEN_MODULEDIR = "moduledir";

	/**
	 * The magical PM_OPEN_BASEFILE name.
	 */
	public static final String PM_OPEN_BASEFILE = "basefile";

	/**
	 * The magical PM_OPEN_RETRIED name.
	 */
	public static final String PM_OPEN_RETRIED = "retried";

	/**
	 * The magical PM VARIANT_ATTR name.
	 */
	public static final String PM_OPEN_VARIANT = "variant";

	/**
	 * The value used by applications to validate themselves when talking to PM.
	 */
	public static final String PM_OPEN_APP_VALIDATE_VALUE = "vvalue";

	/**
	 * The key used as the METHOD key when sending a validation request.
	 */
	public static final String PM_OPEN_APP_VALIDATE_METHOD = "method";

	/**
	 * The secret used for the app validation.
	 */
	public static final byte[] PM_OPEN_APP_VALIDATE_SECRET = new byte[]{
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00
	};

	/**
	 * The validation method name for Android apps.
	 */
	public static final String PM_OPEN_APP_VALIDATE_METHOD_ANDROID_APP_HASH = "android";

	/**
	 * The magical PM_OPEN_ANDROID_BRAND name.
	 */
	public static final String PM_OPEN_ANDROID_BRAND = "devicetype";

	/**
	 * The magical PM_OPEN_ANDROID_DEVICE name.
	 */
	public static final String PM_OPEN_ANDROID_DEVICE = "androiddevice";

	/**
	 * The magical PM_OPEN_ANDROID_DISPLAY name.
	 */
	public static final String PM_OPEN_ANDROID_DISPLAY = "androiddisplay";

	/**
	 * The magical PM_OPEN_ANDROID_FINGERPRINT name.
	 */
	public static final String PM_OPEN_ANDROID_FINGERPRINT = "androidfingerprint";

	/**
	 * The magical PM_OPEN_ANDROID_HARDWARE name.
	 */
	public static final String PM_OPEN_ANDROID_HARDWARE = "androidhardware";

	/**
	 * The magical PM_OPEN_ANDROID_ID name.
	 */
	public static final String PM_OPEN_ANDROID_ID = "androidid";

	/**
	 * The magical PM_OPEN_ANDROID_MANUFACTURER name.
	 */
	public static final String PM_OPEN_ANDROID_MANUFACTURER = "androidmanufacturer";

	/**
	 * The magical PM_OPEN_ANDROID_MODEL name.
	 */
	public static final String PM_OPEN_ANDROID_MODEL = "androidmodel";

	/**
	 * The magical PM_OPEN_ANDROID_PRODUCT name.
	 */
	public static final String PM_OPEN_ANDROID_PRODUCT = "androidproduct";

	/**
	 * The magical PM_OPEN_ANDROID_TAGS name.
	 */
	public static final String PM_OPEN_ANDROID_TAGS = "androidtags";

	/**
	 * The magical PM_OPEN_ANDROID_RELEASE name.
	 */
	public static final String PM_OPEN_ANDROID_RELEASE = "androidrelease";

	/**
	 * The system.ro.board.platform for Android
	 */
	public static final String PM_OPEN_ANDROID_SOC = "androidsystem.ro.board.platform";

	/**
	 * Smooth stream switching option for Android.
	 */
	public static final String PM_OPEN_ANDROID_SMOOTH_SWITCH = "androidsmoothabr";

	/**
	 * PM should return a KURT_URL attribute (if the kurt-url can be constructed).
	 */
	public static final String PM_ISOPEN_KURT = "kurturl";

	/**
	 * The magical PM_ISOPEN_PMC name.
	 */
	public static final String PM_ISOPEN_PMC = "pmc";

	/**
	 * A Player should at regular intervals ping PM to say that the player is running
	 */
	public static final String PM_PING_CMD = "ping";

	/**
	 * PM should reply with PONG in reply to a PING.
	 */
	public static final String PM_PONG_CMD = "pong";

	/**
	 * The magical PM_PINGPONG_ID name.
	 */
	public static final String PM_PINGPONG_ID = "ppid";

	/**
	 * PM should prevent being unloaded until ALLOW_UNLOAD is used
	 */
	public static final String PM_PREVENTUNLOAD = "preventunload";

	/**
	 * PM should ALLOW_UNLOAD, reversing the command PM_PREVENTUNLOAD
	 */
	public static final String PM_ALLOWUNLOAD = "allowunload";

	/**
	 * Adds a tray menu item.
	 */
	public static final String PM_TRAY_MENU_ADD_CMD = "traymenu.add";

	/**
	 * This attribute contains the text.
	 */
	public static final String PM_TRAY_MENU_ADD_TEXT = "text";

	/**
	 * This attribute contains the url to visit if the text is clicked.
	 */
	public static final String PM_TRAY_MENU_ADD_URL = "url";

	/**
	 * The tray menu item identifier.
	 */
	public static final String PM_TRAY_MENU_ID = "mid";

	/**
	 * Removes a tray menu item.
	 */
	public static final String PM_TRAY_MENU_REMOVE_CMD = "traymenu.remove";

	/**
	 * Putting something into the cache
	 */
	public static final String CACHE_PUT = "cacheput";

	/**
	 * Flush all entries in the cache.
	 */
	public static final String CACHE_FLUSH = "cacheflush";

	/**
	 * Putting something that expires by time into the cache.
	 */
	public static final String CACHE_PUT_EXPIRESIN = "expiresin";

	/**
	 * Holding yes or no indicating that the entry should go into the index-file.
	 */
	public static final String CACHE_IN_INDEXFILE = "inindexfile";

	/**
	 * If the CacheItem was put into the cache
	 */
	public static final String CACHE_ISPUT = "isput";

	/**
	 * Holding the name of the item.
	 */
	public static final String CACHE_NAME = "name";

	/**
	 * Getting something from the cache.
	 */
	public static final String CACHE_GET = "cacheget";

	/**
	 * Check if value came back from cache.
	 */
	public static final String CACHE_ISGOT = "isgot";

	/**
	 * Please specify PID with CACHE_PUT and CACHE_GET.
	 */
	public static final String CACHE_PID = "pid";

	/**
	 * Putting a setting.
	 */
	public static final String SETTINGS_PUT = "settingsput";

	/**
	 * Root of the setting.
	 */
	public static final String SETTINGS_PUT_ROOT = "root";

	/**
	 * Getting a setting.
	 */
	public static final String SETTINGS_GET = "settingsget";

	/**
	 * Required so the reply would be on the same pid.
	 */
	public static final String SETTINGS_PID = "pid";

	/**
	 * Indicates that the signature was checked.
	 */
	public static final String CHECKED_SIGNATURE = "checkedsig";

	/**
	 * The identifier of the unexpanded Octolink.
	 */
	public static final String GENERIC_LINK_KEY = "unexpandedoctolink";

	/**
	 * The source is the OCTOLINK_SRC
	 */
	public static final String OCTOLINK_SRC = "octolinksrc";


	/**
	 * The domain of the link
	 */
	public static final String GENERIC_LINK_DOMAIN = "linkdomain";


	/**
	 * Refresh everything when new link starts up.
	 */
	public static final String TOTAL_REFRESH = "totalrefresh";

	/**
	 * The magical GENERIC_LINK_NODE name.
	 */
	public static final String GENERIC_LINK_NODE = "octolink";

	/**
	 * Extra options for the link.
	 */
	public static final String CHILD_EXTRA_LINK_OPTIONS = "extralinkoptions";

	/**
	 * The static type name for PULL_TYPE.
	 */
	public static final String PULL_TYPE = "pull";

	/**
	 * This attribute should be present in 'open' commands. If this is the case, PM is only allowed to connect to exclusive name.
	 */
	public static final String PULL_OPEN_USEEXCLUSIVENAME = "useexclusivename";

	/**
	 * Network time at start.
	 */
	public static final String PULL_OPEN_NETSTARTAT = "nettime";

	/**
	 * Statistics id of the player.
	 */
	public static final String PULL_OPEN_STATID = "statid";

	/**
	 * Bitrate to listen at.
	 */
	public static final String PULL_OPEN_LISTEN_BITRATE = "listenbitrate";

	/**
	 * Attribute containing name of counter
	 */
	public static final String PULL_ISOPEN_COUNTERNAME = "countername";

	/**
	 * Binding a player to an authenticationid
	 */
	public static final String PULL_ISOPEN_AUTHID = "authid";

	/**
	 * This command sets up the url being played.
	 */
	public static final String PULL_SETUPURL_CMD = "setupurl";

	/**
	 * BaseURL attribute of SETUPURL_CMD
	 */
	public static final String PULL_SETUPURL_BASEURL = "baseurl";

	/**
	 * Timeshifting start time
	 */
	public static final String PULL_SETUPURL_STARTTIME = "starttime";

	/**
	 * Extra latency options
	 */
	public static final String PULL_SETUPURL_EXTRALATENCY = "extralatency";

	/**
	 * External attribute of the setupurl command.
	 */
	public static final String PULL_SETUPURL_EXTERNAL = "external";

	/**
	 * The rtmpDefault key.
	 */
	public static final String PULL_SETUPURL_RTMPDEFAULT = "rtmpdefault";

	/**
	 * Set options for the player.
	 */
	public static final String PULL_SETOPTIONS_CMD = "setoptions";

	/**
	 * This is the authInfo-part of setOptions.
	 */
	public static final String PULL_SETOPTIONS_AUTHINFO = "authinfo";

	/**
	 * This is the authentication hash.
	 */
	public static final String PULL_SETOPTIONS_AUTHHASH = "authhash";

	/**
	 * The magical PULL_URLISSETUP_CMD name.
	 */
	public static final String PULL_URLISSETUP_CMD = "urlissetup";

	/**
	 * The magical PULL_URLISSETUP_PLAYERURL name.
	 */
	public static final String PULL_URLISSETUP_PLAYERURL = "playerurl";

	/**
	 * Prepare commands to buffer before play everything
	 */
	public static final String PULL_PREPARE_CMD = "prepare";

	/**
	 * Prepare command request preparing only for timeout duration.
	 */
	public static final String PULL_PREPARE_AUTO_TIMEOUT = "playertimeout";

	/**
	 * Start a stream.
	 */
	public static final String PULL_STARTSTREAM_CMD = "stream";

	/**
	 * This stops a stream at any point it might be
	 */
	public static final String PULL_STOPSTREAM_CMD = "stop";

	/**
	 * Seek command.
	 */
	public static final String PULL_SEEK_CMD = "seek";

	/**
	 * This command is used to ask for an update on the preparation state.
	 */
	public static final String PULL_PREPARES_CMD = "ispreparing";

	/**
	 * This command is used to ask for an update on stopped state.
	 */
	public static final String PULL_ISSTOPPED_CMD = "isstopped";

	/**
	 * Providing the player with an identifier so we can tell them apart.
	 */
	public static final String PULL_PLAYER_ID = "pid";

	/**
	 * NodeName: A Player or module like PM can ask the player for its status through the status command.
	 * The player will respond with a statusupdate command, with the level of filling of the buffer in the player in the permille attribute.
	 */
	public static final String PULL_STATUS_UPDATE = "statusupdate";

	/**
	 * This attribute holds the levelfilling of the player (in range 0..1000).
	 */
	public static final String PULL_STATUS_UPDATE_PERMILLE = "permille";

	/**
	 * In a live player a problem was detected, a message msg will be displayed to the end-user.
	 */
	public static final String PULL_STATUS_WARNING = "statuswarning";

	/**
	 * Attribute of PULL_STATUS_WARNING
	 */
	public static final String PULL_STATUS_WARNING_MSG = "msg";

	/**
	 * Attribute of PULL_STATUS_WARNING, this is the problem domain.
	 */
	public static final String PULL_STATUS_WARNING_DOMAIN = "domain";

	/**
	 * Given to PULL_STATUS_WARNING_DOMAIN if CDN fails.
	 */
	public static final String PULL_STATUS_WARNING_DOMAIN_CDN = "cdn";

	/**
	 * A PLAYER could give this attribute to specify that the player supports knowing what type of stream we are downloading
	 */
	public static final String PULL_STREAM_TYPE_NEEDED = "typeneeded";

	/**
	 * The stream type.
	 */
	public static final String PULL_STREAM_TYPE = "type";

	/**
	 * Value for PULL_STREAM_TYPE
	 */
	public static final String PULL_STREAM_TYPE_LIVE = "live";

	/**
	 * Value for PULL_STREAM_TYPE
	 */
	public static final String PULL_STREAM_TYPE_OND = "ond";

	/**
	 * One can set the player to use a different URL in the player.
	 */
	public static final String PULL_URL_CMD = "url";

	/**
	 * Playback hints for the URL.
	 */
	public static final String PULL_URL_PLAYBACKHINTS = "playbackhints";

	/**
	 * Tells if the player should start playing when possible.
	 */
	public static final String PULL_URL_PLAYWHENIDLE = "playwhenidle";

	/**
	 * Tells that new URLs are supported.
	 */
	public static final String PULL_SUPPORTNEWURLS = "supportnewurls";

	/**
	 * Indicates that there is no initial URL.
	 */
	public static final String PULL_NOINITIALURL = "noinitialurl";

	/**
	 * NodeName: Status commands result in a status node.
	 */
	public static final String PULL_STATUS_STREAM = "statusstream";

	/**
	 * stream
	 */
	public static final String PULL_STATUS_STREAM_STREAM = "stream";


	/**
	 * The rate set of the stream.
	 */
	public static final String PULL_STATUS_STREAM_RATESET = "rateset";

	/**
	 * StartingSlowly attribute tells if this stream is started in 'slow mode'
	 */
	public static final String PULL_STATUS_STREAM_STARTINGSLOWLY = "startingslowly";

	/**
	 * A stream status will give the source by PULL_STATUS_STREAM_SOURCE
	 */
	public static final String PULL_STATUS_STREAM_SOURCE = "source";

	/**
	 * A stream status will give the source by PULL_STATUS_STREAM_SOURCE_GRID
	 */
	public static final String PULL_STATUS_STREAM_SOURCE_GRID = "grid";

	/**
	 * A stream status will give the source by PULL_STATUS_STREAM_SOURCE_UNICAST
	 */
	public static final String PULL_STATUS_STREAM_SOURCE_UNICAST = "unicast";

	/**
	 * A stream status will give the source by PULL_STATUS_STREAM_SOURCE_ENTERPRISE
	 */
	public static final String PULL_STATUS_STREAM_SOURCE_ENTERPRISE = "enterprise";

	/**
	 * A stream status will give the source by PULL_STATUS_STREAM_SOURCE_INFDVR
	 */
	public static final String PULL_STATUS_STREAM_SOURCE_INFDVR = "infdvr";

	/**
	 * A stream status will give info about multicast-use
	 */
	public static final String PULL_STATUS_STREAM_MULTICAST_STATUS = "mcaststatus";

	/**
	 * NodeName: Status commands result in a statusbitrate command.
	 */
	public static final String PULL_STATUS_BITRATE = "statusbitrate";

	/**
	 * Measure server distance to a particular URL.
	 */
	public static final String PULL_MEASURE_CMD = "measure";

	/**
	 * The measure ID
	 */
	public static final String PULL_MESAURE_MID = "mid";

	/**
	 * Target to measure to
	 */
	public static final String PULL_MEASURE_TARGET = "target";

	/**
	 * Once done with measurement, PlayerManager should respond to player with this command
	 */
	public static final String PULL_ISMESAURED_CMD = "ismeasured";

	/**
	 * If the measure was made, then this contains the result.
	 */
	public static final String PULL_ISMESAURED_MEASURE = "measure";

	/**
	 * Play a stream by OSA.
	 */
	public static final String PULL_PLAYBYOSA_CMD = "playbyosa";

	/**
	 * Used for playbyosa command
	 */
	public static final String PULL_PLAYBYOSA_STREAM = "stream";


	/**
	 * Used for playbyosa command
	 */
	public static final String PULL_PLAYBYOSA_PAR = "par";

	/**
	 * Do not refresh the link at init.
	 */
	public static final String PULL_NOINITREFRESH = "noinitrefresh";

	/**
	 * Ask for the playerAuthparam for a specific web-domain.
	 */
	public static final String PULL_REQPLAYERAUTH_CMD = "reqplayerauth";

	/**
	 * URL to get PlayerAuthparam from
	 */
	public static final String PULL_REQPLAYERAUTH_URL = "url";

	/**
	 * TransactionId for authenticating the reply
	 */
	public static final String PULL_REQPLAYERAUTH_TID = "tid";

	/**
	 * Domains to add to response before it is returned to SUA
	 */
	public static final String PULL_REQPLAYERAUTH_DOMAINS = "domains";

	/**
	 * When SUA have retrieved a playerAuthparam from a url, it will send it back to PM with this command
	 */
	public static final String PULL_DOPLAYERAUTH_CMD = "doplayerauth";

	/**
	 * The OSA id.
	 */
	public static final String PULL_OSAID = "osaid";

	/**
	 * The protocol2 attribute.
	 */
	public static final String PULL2_OPEN_PROTOCOL2 = "protocol2";

	/**
	 * Use tunneling.
	 */
	public static final String PULL2_OPEN_TUNNEL = "tunnel";

	/**
	 * Second version of the useexclusivename attribute.
	 */
	public static final String PULL2_OPEN_USEEXCLUSIVENAME2 = "useexclusivename2";

	/**
	 * Used to open OSA instead of core players.
	 */
	public static final String PULL2_OPEN_OSA = "osa";

	/**
	 * Tells if we are currently on prirono.
	 */
	public static final String PULL2_OPEN_ONOCTOSHAPESWITCH = "onoctoshapeswitch";

	/**
	 * Delayed open command.
	 */
	public static final String PULL2_DELAYEDOPEN = "delayedopen";

	/**
	 * Reply to a delayed open.
	 */
	public static final String PULL2_ISDELAYEDOPEN = "isdelayedopen";

	/**
	 * This is used to determine what OSA libs you want to use.
	 */
	public static final String PULL2_OPEN_OSA_VERSION = "osaversion";

	/**
	 * This is used to determine what protocol you want to use.
	 */
	public static final String PULL2_OPEN_PROTOCOL_VERSION = "protocolversion";

	/**
	 * We always start onoctoshape, also when seeking.
	 */
	public static final String PULL2_ISOPEN_ALWAYSONOCTOSHAPESEEK = "alwaysonoctoshapeseek";

	/**
	 * Request the player type.
	 */
	public static final String PULL2_REQPLAYERTYPE_CMD = "reqplayertype";

	/**
	 * Type you expect you will play.
	 */
	public static final String PULL2_PLAYERTYPE_CMD = "playertype";

	/**
	 * Id of the player type.
	 */
	public static final String PULL2_PLAYERTYPE_ID = "id";

	/**
	 * The stream signals supported by the player.
	 */
	public static final String PULL2_PLAYERTYPE_STREAMSIGNALS = "streamsignals";

	/**
	 * URL stream signal.
	 */
	public static final String PULL2_PLAYERTYPE_STREAMSIGNAL_URL = "url";

	/**
	 * ID3 stream signal.
	 */
	public static final String PULL2_PLAYERTYPE_STREAMSIGNAL_ID3 = "id3";

	/**
	 * Cue stream signal.
	 */
	public static final String PULL2_PLAYERTYPE_STREAMSIGNAL_CUE = "cue";


	/**
	 * The stream signal type.
	 */
	public static final String PULL2_STREAMSIGNAL_TYPE = "type";

	/**
	 * The XML callback for stream signals.
	 */
	public static final String PULL2_STREAMSIGNAL_XML_CALLBACK = "xmlcallback";

	/**
	 * Stream signal command.
	 */
	public static final String PULL2_STREAMSIGNAL_CMD = "streamsignal";

	/**
	 * Gives the player buffer time.
	 */
	public static final String PULL2_STREAMSIGNAL_PLAYERBUFFER = "playerbuffer";

	/**
	 * Setup the streamsignal url for compatibilitymode
	 */
	public static final String PULL2_SETUPURL_COMPATIBILITY_CMD = "setupurlcompatibility";

	/**
	 * The duration.
	 */
	public static final String PULL2_LISTENINFO_DURATION = "duration";

	/**
	 * Configure what type of player we expect.
	 */
	public static final String PULL2_SELPLAYERTYPE_CMD = "selplayertype";

	/**
	 * Set to 0 if the player will not be used
	 */
	public static final String PULL2_SELPLAYERTYPE_PLAYER = "player";

	/**
	 * Tells if the media player natively supports seeking on the intended stream.
	 */
	public static final String PULL2_SELPLAYERTYPE_NATIVESEEK = "nativeseek";

	/**
	 * OSA seek.
	 */
	public static final String PULL2_SELPLAYERTYPE_OSA_SEEK = "osaseek";

	/**
	 * Cue points support.
	 */
	public static final String PULL2_SELPLAYERTYPE_CUEPOINTS = "cuepoints";

	/**
	 * The play command.
	 */
	public static final String PULL2_PLAY_CMD = "play";

	/**
	 * Live seek option of the play command.
	 */
	public static final String PULL2_PLAY_LIVESEEK = "liveseek";

	/**
	 * On-demand seek option of the play command.
	 */
	public static final String PULL2_PLAY_ONDSEEK = "ondseek";

	/**
	 * If PULL2_PLAY_NEWURLS is told true, PULL_URL_CMD can be used later.
	 */
	public static final String PULL2_PLAY_NEWURLS = "newurls";

	/**
	 * Manual start option of the play command.
	 */
	public static final String PULL2_PLAY_MANUALSTART = "manualstart";

	/**
	 * The initial URL.
	 */
	public static final String PULL2_PLAY_INITIALURL = "initialurl";

	/**
	 * SWF local connection.
	 */
	public static final String PULL2_PLAY_SWF_LC = "lc";

	/**
	 * SWF local connection id.
	 */
	public static final String PULL2_PLAY_SWF_LCID = "lcid";

	/**
	 * Second player timeout attribute.
	 */
	public static final String PULL2_PLAY_NO_MP_TIMEOUT = "playertimeout2";

	/**
	 * Pause option of the play command.
	 */
	public static final String PULL2_PLAY_PAUSE = "pause";

	/**
	 * Tells if an external interface can be bound.
	 */
	public static final String PULL2_PLAY_CAN_BIND_EXTERNAL_INTERFACE = "canbindexternalinterface";

	/**
	 * Resume command.
	 */
	public static final String PULL2_PLAY_RESUME_CMD = "resume";

	/**
	 * Milliseconds in the player.
	 */
	public static final String PULL2_PLAY_RESUME_MSINPLAYER = "msinplayer";

	/**
	 * Sequence id of the play command.
	 */
	public static final String PULL2_PLAY_SEQ = "pid";

	/**
	 * Start attribute of the play command.
	 */
	public static final String PULL2_PLAY_START = "start";

	/**
	 * Request for a static URL.
	 */
	public static final String PULL2_REQSTATICURL_CMD = "reqstaticurl";

	/**
	 * Reply with the static URL.
	 */
	public static final String PULL2_STATICURL_CMD = "staticurl";

	/**
	 * Player request command.
	 */
	public static final String PULL2_PLAYERREQ_CMD = "playerreq";

	/**
	 * Player release command.
	 */
	public static final String PULL2_PLAYERREL_CMD = "playerrel";

	/**
	 * Discard attribute of the player release command.
	 */
	public static final String PULL2_PLAYERREL_DISCARD = "discard";

	/**
	 * New isstopped command.
	 */
	public static final String PULL2_ISSTOPPED_CMD = "isstopped2";

	/**
	 * New stop command.
	 */
	public static final String PULL2_STOPSTREAM_CMD = "stop2";

	/**
	 *  Marker in PULL2_STOPSTREAM_CMD to not remove the statID
	 */
	public static final String PULL2_STOPSTREAM_KEEPSTAT = "keepstat";

	/**
	 * The imim command.
	 */
	public static final String PULL2_IMIM_CMD = "imim";

	/**
	 * The value returned.
	 */
	public static final String PULL2_IMIM_NFVALUE = "nfvalue";

	/**
	 * The signature value of the value.
	 */
	public static final String PULL2_IMIM_NFSECVALUE = "nfsecvalue";

	/**
	 * The method used to create that value.
	 */
	public static final String PULL2_IMIM_NFSECMETHOD = "nfsecmethod";

	/**
	 * When SUA needs to ask PM about stuff for validating the player.
	 */
	public static final String PULL2_REQVALIDATION_PLAYER_CMD = "reqvalidateplayer";

	/**
	 * Nonce of the player validation request.
	 */
	public static final String PULL2_REQVALIDATION_PLAYER_NONCE = "nonce";

	/**
	 * The "transaction ID" of the request to SUA.
	 */
	public static final String PULL2_REQVALIDATION_PLAYER_TID = "tid";

	/**
	 * Generate validation reference.
	 */
	public static final String PULL2_DOVALIDATION_PLAYER_CMD = "dovalidateplayer";

	/**
	 * The validation value.
	 */
	public static final String PULL2_DOVALIDATION_PLAYER_VALUE = "value";

	/**
	 * The method used to create the validation value.
	 */
	public static final String PULL2_DOVALIDATION_PLAYER_METHOD = "method";

	/**
	 * Switch the streaming.
	 */
	public static final String PULL2_SWITCHTO_CMD = "switchto";

	/**
	 * This is the stream where we should be moving to, if possible.
	 */
	public static final String PULL2_SWITCHTO_STREAM = "stream";

	/**
	 * Force the switch.
	 */
	public static final String PULL2_SWITCHTO_FORCE = "force";

	/**
	 * Start playback after buffering.
	 */
	public static final String PULL2_URL_PLAY_AFTER_BUFFER = "playafterbuffer";

	/**
	 * The seek offset.
	 */
	public static final String PULL2_URL_SEEK_OFFSET = "seekoffset";

	/**
	 * The duration of the stream.
	 */
	public static final String PULL2_URL_DURATION = "duration";

	/**
	 * Tells if the URL is live.
	 */
	public static final String PULL2_URL_ISLIVE = "islive";

	/**
	 * Stream signal attribute of the URL.
	 */
	public static final String PULL2_URL_STREAMSIGNAL = "streamsignal";


	/**
	 * Can contain data sections to be added to the player.
	 */
	public static final String PULL2_URL_STREAMSIGNAL_DATA_NODE = "data";

	/**
	 * The variant.
	 */
	public static final String PULL2_VARIANT = "variant";

	/**
	 * QOS play node.
	 */
	public static final String PULL2_QOS_NODE = "qosplay";

	/**
	 * Timestamp of now.
	 */
	public static final String PULL2_QOS_TS_NOW = "tsnow";

	/**
	 * Timestamp of the open command.
	 */
	public static final String PULL2_QOS_TS_OPEN = "tsopen";

	/**
	 * Timestamp of the isopen from the player.
	 */
	public static final String PULL2_QOS_TS_ISOPEN = "tsisopen";

	/**
	 * Timestamp of the user's play request.
	 */
	public static final String PULL2_QOS_TS_USERREQUEST = "tsuserrequest";

	/**
	 * This is the time when the client connections started.
	 */
	public static final String PULL2_QOS_TS_CLIENT_CONNECT_BEGIN = "tsclientconnectbegin";

	/**
	 * This is the time when the client connections ended.
	 */
	public static final String PULL2_QOS_TS_CLIENT_CONNECT_END = "tsclientconnectend";

	/**
	 * The time scale of the timestamps.
	 */
	public static final String PULL2_QOS_TIME_SCALE = "timescale";

	/**
	 * Monotonic time scale.
	 */
	public static final String PULL2_QOS_TIME_SCALE_MONOTONIC = "monotonic";

	/**
	 * System time scale.
	 */
	public static final String PULL2_QOS_TIME_SCALE_SYSTEM = "system";

	/**
	 * Set the QOS image-URL.
	 */
	public static final String PULL2_QOS_URL_CMD = "qosurl";

	/**
	 * Tells if QOS images are being sent.
	 */
	public static final String PULL2_QOS_IMAGE_SENDING_QOS_IMAGE = "sendingqosimage";

	/**
	 * QOS image command.
	 */
	public static final String PULL2_QOS_IMAGE_CMD = "qosimage";

	/**
	 * Player making an update on the status.
	 */
	public static final String PULL2_QOS_UPDATE_CMD = "qosupdate2";

	/**
	 * Player making an update on the status. The number of millis available for playback in the player.
	 */
	public static final String PULL2_QOS_UPDATE_BUF_MILLIS0 = "bufmillis";

	/**
	 * Number of buffering events.
	 */
	public static final String PULL2_QOS_UPDATE_BUF_COUNT = "bufcount";

	/**
	 * Number of dropped frames.
	 */
	public static final String PULL2_QOS_UPDATE_DROPPED_FRAMES = "droppedframes";

	/**
	 * The time (in ms) for when current bufferevent started. Check 'bufcount' to make sure its the same one.
	 */
	public static final String PULL2_QOS_UPDATE_BUF_EVENT_MILLIS = "bufeventmillis";

	/**
	 * Clip command.
	 */
	public static final String PULL2_CLIP_CMD = "clip";

	/**
	 * Attribute name.
	 */
	public static final String PULL2_CLIP_NAME = "name";


	/**
	 * This is a meta command to utilize PM in an easy fashion.
	 */
	public static final String PULL_LISTEN_CMD = "listen";

	/**
	 * Adding the requirement that the listen is long living
	 */
	public static final String PULL_LISTEN_PERSISTENT = "persistent";

	/**
	 * This will unhook a player, meaning remove it from the list of available ones in PM.
	 */
	public static final String PULL_UNLISTEN_CMD = "unlisten";

	/**
	 * Listen info command.
	 */
	public static final String PULL_LISTENINFO_CMD = "listeninfo";

	/**
	 * Min latency
	 */
	public static final String PULL_LISTENINFO_MINLATENCY = "minlatency";

	/**
	 * Max latency
	 */
	public static final String PULL_LISTENINFO_MAXLATENCY = "maxlatency";

	/**
	 * Wall clock time.
	 */
	public static final String PULL_LISTENINFO_WALLCLOCK = "wallclock";

	/**
	 * Tells if smooth stream switching is used.
	 */
	public static final String PULL_LISTENINFO_SMOOTHSTREAMSWITCH = "smoothstreamswitch";

	/**
	 * Indicates if PM supports getting XML.
	 */
	public static final String PULL_OPEN_CANGETXML = "cangetxml";

	/**
	 * A module can get PM to fetch an XML for it.
	 */
	public static final String PM_GETXML = "getxml";

	/**
	 * This is the URL being either given or asked for.
	 */
	public static final String PM_GETXML_URL = "url";

	/**
	 * Identifier of the request.
	 */
	public static final String PM_GETXML_PID = "pid";

	/**
	 * If true, the octolink element in the returned XML will be signaturechecked by PM.
	 */
	public static final String PM_GETXML_LINKSIGN = "linksign";

	/**
	 * Refresh attribute of getxml.
	 */
	public static final String PM_GETXML_REFRESH = "refresh";

	/**
	 * Network time.
	 */
	public static final String PM_GETXML_NETTIME = "nettime";


	/**
	 * Reply to PM_GETXML carrying the XML.
	 */
	public static final String PM_GIVEXML = "givexml";

	/**
	 * Equal to the ID in the GETXML_CMD
	 */
	public static final String PM_GIVEXML_PID = "pid";

	/**
	 * The xml.
	 */
	public static final String PM_GIVEXML_XML = "xml";


	/**
	 * This command causes a link-refresh.
	 */
	public static final String PM_REFRESH_LINK = "refreshlink";

	/**
	 * Pid of request.
	 */
	public static final String PM_REFRESH_LINK_PID = "pid";

	/**
	 * Refresh attribute.
	 */
	public static final String PM_REFRESH_REFRESH = "refresh";

	/**
	 * PM is told the network-time at refresh time
	 */
	public static final String PM_REFRESH_NETTIME = "nettime";

	/**
	 * Indicate that the link was refreshed.
	 */
	public static final String PM_REFRESH_LINK_REFRESHED = "linkrefreshed";

	/**
	 * Indicate if a new PM was needed.
	 */
	public static final String PM_REFRESH_NEWPM = "newpm";

	/**
	 * Probe for the time.
	 */
	public static final String TIME_PROBE_CMD = "probetime";

	/**
	 * Time info, matched with the TIME_PROBE_CMD.
	 */
	public static final String TIME_INFO_CMD = "timeinfo";

	/**
	 * Transaction id.
	 */
	public static final String TIME_TID_ATTR = "tid";

	/**
	 * Wall clock time.
	 */
	public static final String TIME_WALLCLOCK = "wallclock";

	/**
	 * The last frame.
	 */
	public static final String TIME_FRAME = "lastframe";

	/**
	 * The current time.
	 */
	public static final String TIME_CURRENT = "current";

	/**
	 * Maximum live duration.
	 */
	public static final String TIME_MAXLIVE = "maxlive";

	/**
	 * Current downloaded position.
	 */
	public static final String TIME_CURRENTDOWNLOADED = "currentdownloaded";

	/**
	 * To tell what time the auto update command was sent.
	 */
	public static final String TIME_AUTOUPDATE_ATTR = "sendtime";

	/**
	 * This is used when PM gives us some UMETA
	 */
	public static final String CMD_UMETA = "umeta";

	/**
	 * UMETA payload encoded as base64.
	 */
	public static final String UMETA_PAYLOAD64 = "payload64";

	/**
	 * Client info node.
	 */
	public static final String UMETA_CLIENTINFO = "clientinfo";

	/**
	 * Client version.
	 */
	public static final String UMETA_CLIENTINFO_VERSION = "version";

	/**
	 * Temporary id of the client.
	 */
	public static final String UMETA_CLIENTINFO_TMPID = "tmpid";

	/**
	 * Client branch.
	 */
	public static final String UMETA_CLIENTINFO_BRANCH = "branch";

	/**
	 * Client variant.
	 */
	public static final String UMETA_CLIENTINFO_VARIANT = "variant";

	/**
	 * Client platform.
	 */
	public static final String UMETA_CLIENTINFO_PLATFORM = "platform";

	/**
	 * Authentication uniqueness value.
	 */
	public static final String UMETA_CLIENTINFO_AUTHUNIQ = "authuniq";

	/**
	 * The UMETA type.
	 */
	public static final String PULL2_UMETATYPE = "umetatype";

	/**
	 * This tells if an URL was autostarted or that it was started by the user.
	 */
	public static final String STREAMUI_ATTR_AUTOSTARTED = "autostarted";

	/**
	 * Probe for a status.
	 */
	public static final String STREAMUI_STATUS_PROBECMD = "probestatus";

	/**
	 * Generic name for the module to tell a status to be displayed to the end-user.
	 */
	public static final String STREAMUI_STATUS_CMD = "status";

	/**
	 * User status.
	 */
	public static final String STREAMUI_STATUS_USER = "user";

	/**
	 * User state.
	 */
	public static final String STREAMUI_STATUS_STATE = "userstate";

	/**
	 * User description.
	 */
	public static final String STREAMUI_STATUS_DESCRIPTION = "userdescription";

	/**
	 * Tells if it is shut down.
	 */
	public static final String STREAMUI_STATUS_IS_SHUTDOWN = "isshutdown";

	/**
	 * Node holding the statuses.
	 */
	public static final String STREAMUI_STATUS_NODE = "statuses";

	/**
	 * Status key.
	 */
	public static final String STREAMUI_STATUS_KEY = "key";

	/**
	 * Data node of a status.
	 */
	public static final String STREAMUI_STATUS_DATA_MAP_NODE = "data";

	/**
	 * Value of a data node.
	 */
	public static final String STREAMUI_STATUS_DATA_MAP_VALUE = "value";

	/**
	 * Status node.
	 */
	public static final String STREAMUI_STATUS_MAP_NODE = "status";

	/**
	 * Status text.
	 */
	public static final String STREAMUI_STATUS_MAP_TEXT = "text";

	/**
	 * STATUSes can come with a "level", meaning how heavy it is.
	 */
	public static final String STREAMUI_STATUS_MAP_LEVEL = "level";

	/**
	 * The static type name for PUSH_TYPE.
	 */
	public static final String PUSH_TYPE = "push";

	/**
	 * Password for the push URL.
	 */
	public static final String PUSH_ATTR_PASSWD = "ppsw";

	/**
	 * This attribute is used to tell PM where to push the video to.
	 */
	public static final String PUSH_ATTR_URL = "url";

	/**
	 * Write the data to disk as well.
	 */
	public static final String PUSH_ATTR_FILEWRITE = "filewrite";

	/**
	 * Ingest options.
	 */
	public static final String PUSH_PRIRONO_INGEST_OPTIONS = "ingest";

	/**
	 * Local put attribute.
	 */
	public static final String PUSH_ATTR_LOCALPUT = "localput";

	/**
	 * Cross sync negotiation.
	 */
	public static final String PUSH_SYNCHRONIZER2 = "cross-sync-negotiate";

	/**
	 * New type name for WP-PM part of the client
	 */
	public static final String WP_TYPE = "osa";

	/**
	 * Old type name for WP-PM part of the client
	 */
	public static final String WP_TYPE_DEPRECATED = "wp";

	/**
	 * This parameter is used with the isOpen command to ask the SUA if it supports a particular version.
	 */
	public static final String WP_IS_OPEN_SUAVERSION = "suaversion";

	/**
	 * The magical name to getting a XML.
	 */
	public static final String WP_GIVEXML_CMD = "givexml";


	/**
	 * This is the URL to the XML document.
	 */
	public static final String WP_GIVEXML_URL = "url";

	/**
	 * This is the XML document that got returned.
	 */
	public static final String WP_GIVEXML_XML = "xml";


	/**
	 * Commands the WP that its supposed to do logging or not.
	 */
	public static final String WP_SETLOG = "setlog";

	/**
	 * Boolean attribute of WP_SETLOG
	 */
	public static final String WP_SETLOG_ENABLE = "enable";

	/**
	 * Statistics type.
	 */
	public static final String STAT_TYPE = "stat";

	/**
	 * Setting a KEY-VALUE pair of data.
	 */
	public static final String STAT_SET = "set";

	/**
	 * The key.
	 */
	public static final String STAT_KEY = "key";

	/**
	 * The value.
	 */
	public static final String STAT_VALUE = "value";

	/**
	 * Data that will be uploaded as postdata in the request to the reporting-server.
	 */
	public static final String STAT_OSADATA = "osadata";

	/**
	 * The main type of the UIHandler.
	 */
	public static final String UICTL_TYPE = "uictl";

	/**
	 * Hugin type.
	 */
	public static final String HUGIN_TYPE = "hugin";

	/**
	 * IAS module (ingest-server).
	 */
	public static final String IAS_TYPE = "ias";

	/**
	 * MediaPull type.
	 */
	public static final String MEDIAPULL_TYPE = "mediapull";

	/**
	 * Local put attribute.
	 */
	public static final String STRING_ATTR_LOCALPUT = "localput";

	/**
	 * Local get attribute.
	 */
	public static final String STRING_ATTR_LOCALGET = "localget";

	/**
	 * Age of the media.
	 */
	public static final String ATTR_AGE_MEDIA = "agemedia";

	/**
	 * An attribute used by a lot of components.
	 */
	public static final String ATTR_STATUS = "status";

	/**
	 * A FLVMETA is created by setting this as the typename.
	 */
	public static final String FLVMETA_TYPE = "flvmeta";

	/**
	 * This is the CMD for any FLVMETA message.
	 */
	public static final String FLVMETA_CMD = "flvmeta";

	/**
	 * Data node of a FLVMETA message.
	 */
	public static final String FLVMETA_DATANODE = "data";


	/**
	 * This is the String-attribute of the flvmeta, for the name of the extra-data.
	 */
	public static final String FLVMETA_ATTR_NAME = "name";

	/**
	 * Event handler attribute of the flvmeta.
	 */
	public static final String FLVMETA_ATTR_EVENT_HANDLER = "eventhandler";


	/**
	 * Status node of a FLVMETA message.
	 */
	public static final String FLVMETA_STATUSNODE = "status";

	/**
	 * Forwarding module type.
	 */
	public static final String FORWARD_TYPE = "forward";

	/**
	 * Phase03 module type.
	 */
	public static final String PHASE03_TYPE = "phase03";

	/**
	 * MSL IAS module type.
	 */
	public static final String MSL_IAS_TYPE = "msl1ias";

	/**
	 * List of streams to handle.
	 */
	public static final String MSL_IAS_LISTEN_ATTR = "listen";

	/**
	 * The Stream ID name.
	 */
	public static final String MSL_IAS_STREAMID = "streamid";

	/**
	 * The username to use.
	 */
	public static final String MSL_IAS_USERNAME = "username";

	/**
	 * The password to use.
	 */
	public static final String MSL_IAS_PASSWORD = "password";

	/**
	 * The passwords command.
	 */
	public static final String MSL_IAS_CMD_PASSWORDS = "passwords";

	/**
	 * This command cause the client to reply with MSL_IAS_CMD_STATUS command.
	 */
	public static final String MSL_IAS_CMD_STATUS_QUERY = "probestatus";

	/**
	 * The reply to a MSL_IAS_CMD_STATUS_QUERY command.
	 */
	public static final String MSL_IAS_CMD_STATUS = "status";

	/**
	 * For a given port, cannot bind it.
	 */
	public static final String MSL_IAS_ATTR_BINDTROUBLE = "bind-trouble";

	/**
	 * Bitrate of a stream.
	 */
	public static final String MSL_IAS_ATTR_BITRATE = "bitrate";

	/**
	 * Stream Status Node.
	 */
	public static final String MSL_IAS_STATUS_STREAM_NODE = "stream";

	/**
	 * Active Stream Status Node.
	 */
	public static final String MSL_IAS_STATUS_ACTIVE_NODE = "active";

	/**
	 * Text Attribute of an active status node.
	 */
	public static final String MSL_IAS_STATUS_TEXT = "text";

	/**
	 * Details Attribute of an active status node.
	 */
	public static final String MSL_IAS_STATUS_DETAILS = "details";

	/**
	 * Code Attribute of an active status node.
	 */
	public static final String MSL_IAS_STATUS_CODE = "code";

	/**
	 * Uptime of the stream.
	 */
	public static final String MSL_IAS_STATUS_UPTIME = "uptime";

	/**
	 * Format of the stream.
	 */
	public static final String MSL_IAS_STATUS_FORMAT = "format";

	/**
	 * Hostname of the entry point.
	 */
	public static final String MSL_IAS_STATUS_ENTRYPOINT_HOSTNAME = "entrypointhostname";

	/**
	 * IP address of the entry point.
	 */
	public static final String MSL_IAS_STATUS_ENTRYPOINT_IP = "entrypointip";

	/**
	 * Protocol of the entry point.
	 */
	public static final String MSL_IAS_STATUS_ENTRYPOINT_IP_PROT = "entrypointipprot";

	/**
	 * The IP of the encoder (if known).
	 */
	public static final String MSL_IAS_STATUS_ENCODER_IP = "encoderip";

	/**
	 * Time the stream was last seen.
	 */
	public static final String MSL_IAS_STATUS_LAST_SEEN = "lastseen";

	/**
	 * Bitrate of the stream.
	 */
	public static final String MSL_IAS_STATUS_BITRATE = "bitrate";

	/**
	 * Passive Status Node.
	 */
	public static final String MSL_IAS_STATUS_PASSIVE_NODE = "passive";

	/**
	 * Severity Attribute of an passive status node.
	 */
	public static final String MSL_IAS_STATUS_PASSIVE_SEVERITY = "severity";

	/**
	 * Text Attribute of an passive status node.
	 */
	public static final String MSL_IAS_STATUS_PASSIVE_TEXT = "text";

	/**
	 * Details Attribute of an passive status node.
	 */
	public static final String MSL_IAS_STATUS_PASSIVE_DETAILS = "details";

	/**
	 * Substream node.
	 */
	public static final String MSL_IAS_STATUS_SUBSTREAM_NODE = "substream";

	/**
	 * The bitrate for this substream.
	 */
	public static final String MSL_IAS_STATUS_SUBSTREAM_BITRATE = "bitrate";

	/**
	 * The nominal bitrate for this substream.
	 */
	public static final String MSL_IAS_STATUS_SUBSTREAM_NOMINAL_BITRATE = "nominalbitrate";

	/**
	 * Name of the substream.
	 */
	public static final String MSL_IAS_STATUS_SUBSTREAM_NAME = "name";

	/**
	 * Which encoder entrypoint this stream in trying to push to.
	 */
	public static final String MSL_IAS_STATUS_SUBSTREAM_ENDPOINT = "endpoint";

	/**
	 * Waiting for data status text.
	 */
	public static final String MSL_IAS_STATUS_TEXT_WAITING = "Waiting for data";

	/**
	 * Streaming OK status text.
	 */
	public static final String MSL_IAS_STATUS_TEXT_STREAMING_OK = "Streaming OK";

	/**
	 * Encoder stalled status text.
	 */
	public static final String MSL_IAS_STATUS_TEXT_STALLED = "Encoder stalled";

	/**
	 * Connecting status text.
	 */
	public static final String MSL_IAS_STATUS_TEXT_CONNECTING = "Connecting to entry point";

	/**
	 * Entry point processing status text.
	 */
	public static final String MSL_IAS_STATUS_TEXT_AWAITING_IAT_ACK = "Entry point is processing";

	/**
	 * The magical MSL_IAS_STATUS_TEXT_FAILED_AUTH name.
	 */
	public static final String MSL_IAS_STATUS_TEXT_FAILED_AUTH = "Failed authentication";

	/**
	 * The magical MSL_IAS_STATUS_TEXT_IAT_REJECTION name.
	 */
	public static final String MSL_IAS_STATUS_TEXT_IAT_REJECTION = "Rejected by entry point";

	/**
	 * The magical MSL_IAS_STATUS_TEXT_DNS_FAILED name.
	 */
	public static final String MSL_IAS_STATUS_TEXT_DNS_FAILED = "DNS failed";

	/**
	 * The magical MSL_IAS_STATUS_TEXT_TLS_FAILED name.
	 */
	public static final String MSL_IAS_STATUS_TEXT_TLS_FAILED = "TLS failed";

	/**
	 * The magical MSL_IAS_STATUS_TEXT_SERVER_UNREACHABLE name.
	 */
	public static final String MSL_IAS_STATUS_TEXT_SERVER_UNREACHABLE = "Entry point unreachable";

	/**
	 * The magical MSL_IAS_STATUS_TEXT_UNKNOWN_PROBLEM name.
	 */
	public static final String MSL_IAS_STATUS_TEXT_UNKNOWN_PROBLEM = "Unknown problem";

	/**
	 * Sending a command for testing.
	 */
	public static final String TEST_TYPE = "test";


	/**
	 * Used for tunneling network communication.
	 */
	public static final String TUNNEL_TYPE = "tunnel";

	/**
	 * Used for indicating what firewall settings a preloader has.
	 */
	public static final String FW_TYPE = "fw";


	/**
	 * Give socket command.
	 */
	public static final String GIVE_SOCKET_CMD = "givesocket";

	/**
	 * Socket data.
	 */
	public static final String GIVE_SOCKET_DATA = "data";

	/**
	 * The ID of the socket
	 */
	public static final String GIVE_SOCKET_ID = "socketid";

	/**
	 * The ID of the process.
	 */
	public static final String GIVE_SOCKET_PROCESS_ID = "socketprocessid";

	/**
	 * Got socket command.
	 */
	public static final String GOT_SOCKET_CMD = "gotsocket";

	/**
	 * Has command.
	 */
	public static final String SYSTRAY_HAS_CMD = "has";

	/**
	 * This is the kind attribute
	 */
	public static final String SYSTRAY_HAS_KIND = "kind";

	/**
	 * Reports that they can push
	 */
	public static final String SYSTRAY_HAS_KIND_PUSHER = "pusher";

	/**
	 * Reports that they can pull
	 */
	public static final String SYSTRAY_HAS_KIND_PULLER = "puller";

	/**
	 * Enabled kind.
	 */
	public static final String SYSTRAY_HAS_KIND_ENABLED = "enabled";


	/**
	 * Icon command.
	 */
	public static final String SYSTRAY_ICON_CMD = "icon";

	/**
	 * Name attribute for the standard image.
	 */
	public static final String SYSTRAY_ICON_NAME_STD = "namestd";

	/**
	 * Name attribute for the error image.
	 */
	public static final String SYSTRAY_ICON_NAME_ERR = "nameerr";


	/**
	 * The PM id.
	 */
	public static final String PMCOM_ATTR_PMID = "pmid";

	/**
	 * A PM was added.
	 */
	public static final String PMCOM_CMD_PM_ADD = "pmc.add";

	/**
	 * A PM was deleted.
	 */
	public static final String PMCOM_CMD_PM_DEL = "pmc.del";

	/**
	 * Message between PMs.
	 */
	public static final String PMCOM_CMD_PM_MSG = "pmc.msg";

	/**
	 * Message type.
	 */
	public static final String PMCOM_ATTR_MSG_TYPE = "msg.type";

	/**
	 * Message id.
	 */
	public static final String PMCOM_ATTR_MSG_ID = "msg.id";

	/**
	 * Source PM id of the message.
	 */
	public static final String PMCOM_ATTR_MSG_SRC_PMID = "msg.src";

}
