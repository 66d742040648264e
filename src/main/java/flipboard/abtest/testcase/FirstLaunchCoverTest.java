package flipboard.abtest.testcase;

import flipboard.service.FlipboardManager;

/**
 * The experiment service (outside this code) stores the group this install was assigned, and may
 * store an override group under another key.
 */
public class FirstLaunchCoverTest {

    public enum TestGroup {
        TOPICS_COVER(false, false),
        NEW_COVER(true, false),
        NEW_COVER_SMALL_SIGN_IN_LINK(true, true);

        public final boolean useNewCover;
        public final boolean useSmallSignInLink;

        TestGroup(boolean useNewCover, boolean useSmallSignInLink) {
            this.useNewCover = useNewCover;
            this.useSmallSignInLink = useSmallSignInLink;
        }
    }

    public static TestGroup getGroup() {
        return getStoredGroup("first_launch_cover_group");
    }

    public static TestGroup getOverrideGroup() {
        return getStoredGroup("first_launch_cover_override_group");
    }

    private static TestGroup getStoredGroup(String key) {
        String name = FlipboardManager.instance.sharedPreferences.getString(key, null);
        return name != null ? TestGroup.valueOf(name) : null;
    }
}
