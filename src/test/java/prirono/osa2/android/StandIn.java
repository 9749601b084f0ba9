package prirono.osa2.android;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import prirono.j.util.HashMap;
import prirono.osa2.listeners.Connector;
import prirono.osa2.listeners.PrironoLauncher;
import prirono.osa2.listeners.PrironoSystemListener;
import prirono.osa2.listeners.ProblemListener;

/**
 * Test helper: runs the stand-in client (stubs/StreamingClient.java) as a process, keeps the
 * lines it prints, and opens systems against it as an app does.
 */
final class StandIn implements PrironoLauncher {
  final int port;
  private final Process process;
  private final ArrayList lines = new ArrayList();

  StandIn() throws Exception {
    process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "stubs/StreamingClient.java", "0").redirectErrorStream(true).start();
    final BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
    String first = in.readLine();
    port = Integer.parseInt(first.substring(first.indexOf(' ') + 1).trim());
    Thread t = new Thread() {
      public void run() {
        try {
          for (String l; (l = in.readLine()) != null; ) {
            synchronized (lines) { lines.add(l); lines.notifyAll(); }
          }
        } catch (Exception e) {
          // the process ended
        }
      }
    };
    t.setDaemon(true);
    t.start();
  }

  public void launch(Connector connector) {
    connector.connect("127.0.0.1", port);
  }

  /** Waits up to ms for a printed line holding all parts; returns it, or null. */
  String waitFor(long ms, String[] parts) throws InterruptedException {
    long end = System.currentTimeMillis() + ms;
    synchronized (lines) {
      while (true) {
        for (int i = 0; i < lines.size(); i++) {
          String l = (String) lines.get(i);
          boolean all = true;
          for (int j = 0; j < parts.length; j++) all &= l.indexOf(parts[j]) >= 0;
          if (all) return l;
        }
        long left = end - System.currentTimeMillis();
        if (left <= 0) return null;
        lines.wait(left);
      }
    }
  }

  String waitFor(String part) throws InterruptedException {
    return waitFor(10000, new String[] {part});
  }

  /** Creates a system with this stand-in's launcher, opens it and waits for onConnect. */
  PrironoSystem open(HashMap parameters, ProblemListener problems) throws InterruptedException {
    final String[] type = new String[1];
    PrironoSystem system = AndroidPrironoCreator.create(this, null, parameters, problems, false, "app");
    system.setPrironoSystemListener(new PrironoSystemListener() {
      public void onConnect(String sessionType) {
        synchronized (type) { type[0] = sessionType; type.notifyAll(); }
      }
    });
    system.open();
    synchronized (type) {
      long end = System.currentTimeMillis() + 10000;
      while (type[0] == null && System.currentTimeMillis() < end) type.wait(200);
    }
    if (type[0] == null) throw new AssertionError("no onConnect");
    return system;
  }

  void stop() {
    process.destroy();
  }

  /** What an app heard, one line an event; await takes the first event starting with a prefix. */
  static class Events {
    final ArrayList events = new ArrayList();

    synchronized void add(String e) {
      events.add(e);
      notifyAll();
    }

    synchronized String await(String prefix) throws InterruptedException {
      long end = System.currentTimeMillis() + 10000;
      while (System.currentTimeMillis() < end) {
        for (int i = 0; i < events.size(); i++) {
          if (((String) events.get(i)).startsWith(prefix)) return (String) events.remove(i);
        }
        wait(200);
      }
      throw new AssertionError("no " + prefix + " in " + events);
    }
  }
}
