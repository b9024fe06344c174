package z.com.systemutils.Thread;

/**
 * Has no members, so it carries no behaviour.
 */
public class ThreadgetByte {
}
