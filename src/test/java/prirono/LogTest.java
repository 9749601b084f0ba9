/*
 * Checks what each Log call prints to the console when console output is on and full debug and
 * file output are off, and that nothing is printed when console output is off.
 */
package prirono;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class LogTest {
  private static void logAll() {
    Log.log(new IllegalStateException("boom"), "log message", 10, "cat1");
    Log.logCode("code text", 15, "cat2");
    Log.logError("err obj", "error message", "cat3");
    Log.logRaw("packed line", "raw message", 15, "cat4");
    // Level 20 is not printed with full debug off, so this text must stay out of the output.
    Log.logCode("debug text", 20, "cat5");
  }

  private static LogEntry console(boolean on) {
    LogEntry e = new LogEntry();
    e.setFullDebug(false);
    e.setFileOutput(false);
    e.setConsoleOutput(on);
    return e;
  }

  @Test
  public void consoleOutputWritesWhatEachCallSendsAndNothingWhenOff() {
    PrintStream old = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      Log.logEntry(console(true));
      logAll();
      String out = buf.toString();
      assertTrue(out, out.contains("cat1 10: log message: java.lang.IllegalStateException: boom"));
      assertTrue(out, out.contains("cat2 15: code text"));
      // logError prints at level 5, after its category, with the error object after the message.
      assertTrue(out, out.contains("cat3 5: error message: err obj"));
      assertTrue(out, out.contains("packed line raw message"));
      assertFalse(out, out.contains("debug text"));

      buf.reset();
      Log.logEntry(console(false));
      logAll();
      assertEquals("", buf.toString());
    } finally {
      System.setOut(old);
      // Restores a fresh LogEntry so later tests do not inherit these console settings.
      Log.logEntry(new LogEntry());
    }
  }
}
