/*
 * Callback with a single success notification that takes no arguments.
 */
package z.ui.extend;

public interface Vfunc {
	 public void success();
}
