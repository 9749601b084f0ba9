package prirono.platform;

/**
 * Provider of a platform's components, as the environment is given them.
 */
public class ComponentFactory {
  public static ComponentFactory create() {
    return new ComponentFactory();
  }
}
