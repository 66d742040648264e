package flipboard.util;

import flipboard.toolbox.rx.ObserverAdapter;

/**
 * Subscribes for a load's side effects alone.
 */
final class EmptySubscriber extends ObserverAdapter {
}
