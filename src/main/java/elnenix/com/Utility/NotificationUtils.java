package elnenix.com.Utility;

/**
 * Held as a field by MyFirebaseMessagingService, which never calls it.
 */
public class NotificationUtils {
}
