package prirono.session;

/** Task to send a starting qos update.
 */

public class PlaySessionStarter implements Runnable {
  final QosStatistic stats;
  PlaySessionStarter(QosStatistic s) {
    stats = s;
  }
  /**
   * Sends the first QoS update for the statistic handed in.
   */
  public void run() {
    QosStatistic.sendQosUpdateOf(stats, 0, false);
  }

}
