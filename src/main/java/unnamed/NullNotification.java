/*
 * Stateless serializable marker whose text form is Notification=>NULL.
 */
package unnamed;

import java.io.Serializable;

final class NullNotification implements Serializable {

	@Override
	public String toString() {
		return "Notification=>NULL";
	}

}
