package z.com.systemutils.Thread;

/**
 * Adds nothing to Thread, so run() does no work.
 */
public class ZUploadImageThread extends Thread{
}
