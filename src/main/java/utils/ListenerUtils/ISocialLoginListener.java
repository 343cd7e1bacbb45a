package utils.ListenerUtils;

/**
 * Told by SocialLoginListenerUtils when a sign-in started from a social page ends.
 */
public interface ISocialLoginListener {

    void onLogin();

    void onLoginCancel();
}
