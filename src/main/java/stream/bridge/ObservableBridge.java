package stream.bridge;

import core.ContinuationMarker;

/**
 * Combines BridgeSource and ContinuationMarker and adds no members of its own.
 */
public interface ObservableBridge<R> extends BridgeSource<R>, ContinuationMarker<R> {

}
