package flipboard.toolbox.usage;

/**
 * Analytics upload is an outside service: submit() writes the event to Android's log under the tag
 * "usage", one line holding the action, the category and every key=value set.
 */
public class UsageEvent {

    public enum EventAction { enter, exit }

    public enum EventCategory { firstlaunch, general }

    public enum CommonEventData { type, method, success, view_count, nav_from, target_id, gift_picker }

    public enum MethodEventData { new_user }

    private final StringBuilder line = new StringBuilder();

    public static UsageEvent create(EventAction action, EventCategory category) {
        UsageEvent event = new UsageEvent();
        event.line.append(action).append(' ').append(category);
        return event;
    }

    public UsageEvent set(CommonEventData key, Object value) {
        line.append(' ').append(key).append('=').append(value);
        return this;
    }

    public void submit() {
        android.util.Log.i("usage", line.toString());
    }
}
