package flipboard.activities;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * RxFragment gives lifecycle() for binding subscriptions to the fragment.
 */
public class BaseFragment extends RxFragment {
}
