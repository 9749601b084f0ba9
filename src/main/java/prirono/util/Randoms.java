/*
 * Holds one SecureRandom shared by the whole process; the class cannot be instantiated.
 */
package prirono.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * The process-wide random generator.
 */
public final class Randoms {

  private Randoms() {}

  public static final Random generator = new SecureRandom();
}
