/*
 * Sends a QoS update with the time and forced flag of the player info, which must already be set
 * on the listen info session.
 */
package prirono.session;

public class ResolveStreamTask implements Runnable{
	final PlaySession owner;

	ResolveStreamTask(PlaySession owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		PlayerInfo playerInfo = PlaySession.getPullSession(owner).listenInfo.getPlayerInfo();
		QosStatistic.sendQosUpdateOf(PlaySession.getQos(owner), playerInfo.timeMillis, playerInfo.forced);
	}
}
