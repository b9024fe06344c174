/*
 * Callback type with one method that receives a pager position as an int.
 */
package z.com.help3utils3;

public interface InfiniteLoopViewPagerClickListener {
	void doClickViewPager(int postion);
}
