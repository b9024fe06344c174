/*
 * Callback that receives an int position through returnclick.
 */
package z.com.systemutils;

public interface ViewpageLookfunClickinterface {
	public void returnclick(int position);
}
