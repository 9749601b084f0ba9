/*
 * Runnable that logs and then calls validateApp with the stored app id on the controller's
 * StreamPlayer, which sets the app validation session parameters.
 */
package prirono.session;

/** Task to set app validation.
 */

public class AppValidationTask implements Runnable {
    final StreamController owner;
    private final String appId;
    AppValidationTask(StreamController o, String id) {
      super();
      owner = o;
      appId = id;
    }
    public void run() {
      StreamController.getPlayer(owner).logEvent("Setting app validation. ",15,StreamController.getLogTag(owner));
      StreamController.getPlayer(owner).validateApp(appId);
    }

}
