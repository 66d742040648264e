package flipboard.toolbox.rx;

/**
 * Does nothing on each callback until a subclass overrides it.
 */
public class ObserverAdapter extends rx.Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
    }
}
