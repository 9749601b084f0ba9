package prirono.session;

import prirono.Selectable;

/**
 * SessionContext
 *
 */

public interface SessionContext extends Selectable {
}
