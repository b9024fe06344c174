/*
 * Extends ListView with a pull-to-refresh gesture and a "load more" footer, and reports both
 * through OnRefreshLoadingMoreListener. Touch events pass through onTouchEvent to doActionDown,
 * doActionMove and doActionUp. These measure the vertical drag from the first row and drive a
 * small header state machine via switchViewState; a release that starts a refresh is ended by the
 * caller with onRefreshComplete. The footer keeps its own state, which taps, idle scrolls and
 * onLoadMoreComplete move. Refresh, scroll and first-page flags are kept in the shared
 * InitMainApplication.STATICMAP, where other code reading those keys sees them.
 */
package z.ui.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import z.com.dravevel.sample.zskuangjia.R;
import z.com.systemutils.DateUtils;
import z.com.systemutils.InitMainApplication;

/**
 * Registers itself as its own scroll and item-click listener, so calling setOnScrollListener or
 * setOnItemClickListener from outside replaces this class's handling.
 */
public class BListViewNohead extends ListView implements AbsListView.OnScrollListener,
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	private final static int RATIO = 2;// 实际高度和视图高度之间的比例
	private ImageView mArrowImageView;
	private ProgressBar mHeadProgressBar;
	private Animation animation;
	private Animation reverseAnimation; // 向下的动画
	private TextView mLastUpdateTextView;
	private TextView mRefreshTextview;

	private int mHeadViewWidth;
	private int mHeadViewHeight;

	private int mStartY;
	private int mMoveY;
	private View mHeadView;
	private View mFootView;
	/**
	 * True once a drag has captured mStartY while row 0 was the first visible row; doActionUp
	 * clears it.
	 */
	private boolean mIsRecord = false;

	private OnRefreshLoadingMoreListener onRefreshLoadingMoreListener;

	private TextView mLoadMoreTextView;
	private View mLoadMoreView;
	private View mLoadingView;
	/**
	 * Stays -1 until the first onScroll call, so no pull can be recorded before the list has
	 * reported its position.
	 */
	private int mFirstItemIndex = -1;
	private enum DListViewState {
		LV_NORMAL, LV_PULL_REFRESH, LV_RELEASE_REFRESH, LV_LOADING
	}
	private enum DListViewLoadingMore {
		LV_NORMAL, LV_LOADING,LV_OVER
	}
	private DListViewState mlistViewState = DListViewState.LV_NORMAL;
	/**
	 * Footer state: only LV_NORMAL lets a tap or an idle scroll request more data, and LV_LOADING
	 * and LV_OVER block both until onLoadMoreComplete(false) or onRefreshComplete resets it.
	 */
	private DListViewLoadingMore loadingMoreState = DListViewLoadingMore.LV_NORMAL;
	private boolean mBack = false;
	/**
	 * When false, onTouchEvent stops passing events to ListView's own handling; it is set false
	 * when a pull reverses upward and reset on ACTION_UP.
	 */
	private boolean isScroller = true;
	private boolean isHeadView = false;
	public interface OnRefreshLoadingMoreListener {
		void onRefresh();
		void onLoadMore();
		void onLoadMoreAuto(AbsListView view);
		/**
		 * Both arguments receive the same clamped row index; see onScrollStateChanged.
		 */
		void onsetPics(int h, int w);
		void setRefresh(TextView lastUpdateView);
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	public BListViewNohead(Context context) {
		super(context, null);
		initDragListView(context);
	}

	public BListViewNohead(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDragListView(context);
	}

	public void setOnRefreshListener(
			OnRefreshLoadingMoreListener onRefreshLoadingMoreListener) {
		this.onRefreshLoadingMoreListener = onRefreshLoadingMoreListener;
	}

	/**
	 * Called from both constructors. Because the footer is added here, it is in place before any
	 * adapter can be set, which older ListView versions require for footers.
	 */
	public void initDragListView(Context context) {
		time = DateUtils.shortFormatDate2(System.currentTimeMillis());
		initHeadView(context);
		initLoadMoreView(context);
		setOnScrollListener(this);
		this.setOnItemClickListener(this);
	}

	public void initHeadView(Context context) {
		mHeadView = LayoutInflater.from(context).inflate(R.layout.z_head, null);
		mArrowImageView = (ImageView) mHeadView
				.findViewById(R.id.z_head_arrowImageView);
		mArrowImageView.setMinimumWidth(60);
		mHeadProgressBar = (ProgressBar) mHeadView.findViewById(R.id.z_head_progressBar);
		mRefreshTextview = (TextView) mHeadView.findViewById(R.id.z_head_tipsTextView);
		mLastUpdateTextView = (TextView) mHeadView.findViewById(R.id.z_head_lastUpdatedTextView);
		initAnimation();
	}

	private void initLoadMoreView(Context context) {
		mFootView  = LayoutInflater.from(context).inflate(R.layout.z_footer,
				null);
		mLoadMoreView = mFootView.findViewById(R.id.z_load_more_view);
		mLoadMoreTextView = (TextView) mFootView
				.findViewById(R.id.z_load_more_tv);
		mLoadingView = (LinearLayout) mFootView.findViewById(R.id.z_loading_layout);
		mLoadMoreView.setOnClickListener(this);
		addFooterView(mFootView);
	}

	/**
	 * Builds two 250 ms linear rotations of the arrow about its centre, from 0 to -180 degrees and
	 * back; fillAfter keeps the arrow at the end angle.
	 */
	private void initAnimation() {
		animation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(250); // 动画执行的时间
		animation.setFillAfter(true); // 保持动画状态
		reverseAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseAnimation.setInterpolator(new LinearInterpolator());
		reverseAnimation.setDuration(250); // 动画执行的时间
		reverseAnimation.setFillAfter(true); // 保持动画状态
	}

	/**
	 * Measures a view without a parent constraint: width comes from its layout params, and height
	 * is exact if a positive height is set, otherwise unspecified so the view takes its natural
	 * height.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Runs the pull logic for every event first, then lets ListView scroll unless isScroller is
	 * false. An exception from ListView's handler is printed and the event is still reported as
	 * handled (true).
	 */
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			doActionDown(event);
			break;

		case MotionEvent.ACTION_UP:
			doActionUp(event);
			break;

		case MotionEvent.ACTION_MOVE:
			doActionMove(event);
			break;
		default:
			break;
		}
		if (isScroller) {
			try {
				flag = super.onTouchEvent(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * Captures the drag origin only when the first visible row is index 0 and no drag is recorded
	 * yet.
	 */
	void doActionDown(MotionEvent event) {
		if (!mIsRecord && mFirstItemIndex == 0) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		}
	}

	void doActionMove(MotionEvent event) {
		mMoveY = (int) event.getY();
		// The origin is also captured here, because a drag that started mid-list may reach the top
		// during the move.
		if (!mIsRecord && mFirstItemIndex == 0) {
			mStartY = (int) event.getY();
			mIsRecord = true;
		}
		if (mIsRecord && (mlistViewState!=DListViewState.LV_LOADING)) {
			// Halves the drag distance: start 100 and current 180 give i = 40.
			int i = (this.mMoveY - this.mStartY) / RATIO;
			switch (mlistViewState) {
			case LV_NORMAL:
				if (i > 0) {
					switchViewState(DListViewState.LV_PULL_REFRESH);
				}
				break;
			case LV_PULL_REFRESH:
				// Keeps the list pinned to the top while the header is being pulled.
				setSelection(0);
				if (i < 0) {
					// An upward drag cancels the pull and stops ListView from scrolling until the
					// finger lifts.
					isScroller = false;
					switchViewState(DListViewState.LV_NORMAL);
					Log.e("jj", "isScroller=" + isScroller);
				} else if (i > this.mHeadViewHeight) {
					switchViewState(DListViewState.LV_RELEASE_REFRESH);
				}
				break;
			case LV_RELEASE_REFRESH:
				setSelection(0);
				if (i >= 0 && i <= this.mHeadViewHeight) {
					mBack = true;
					switchViewState(DListViewState.LV_PULL_REFRESH);
				} else if (i < 0) {
					switchViewState(DListViewState.LV_NORMAL);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Clears the drag record and restores scrolling on every release. A release from
	 * LV_PULL_REFRESH just resets. A release from LV_RELEASE_REFRESH marks a refresh in progress
	 * in STATICMAP, shows the spinner, hands the last-update text view to the listener and then
	 * calls onRefresh.
	 */
	public void doActionUp(MotionEvent event) {
		mIsRecord = false;
		isScroller = true;
		mBack = false;
		if (mlistViewState != DListViewState.LV_LOADING) {
			switch (mlistViewState) {
			case LV_PULL_REFRESH:
				switchViewState(DListViewState.LV_NORMAL);
				break;
			case LV_RELEASE_REFRESH:
				InitMainApplication.STATICMAP.put("IS_LISTVIEW_DOING_OF_REFRESH_ING", "yes");
				InitMainApplication.STATICMAP.put("IS_LOADFIRST_OFPAGE_DATAS", true);
				switchViewState(DListViewState.LV_LOADING);
				setRefresh();
				onRefresh();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Only LV_NORMAL and LV_LOADING change the header widgets and are stored in mlistViewState.
	 */
	private void switchViewState(DListViewState state) {
		switch (state) {
		case LV_NORMAL:
			// Stops any arrow rotation and restores the arrow image.
			mArrowImageView.clearAnimation();
			mArrowImageView.setImageResource(R.drawable.arrow);
			break;
		case LV_PULL_REFRESH:
			// the state is left unchanged for pull/release
			return;
		case LV_RELEASE_REFRESH:
			return;
		case LV_LOADING:
			Log.e("!!!!!!!!!!!", "convert to IListViewState.LVS_LOADING");
			mHeadProgressBar.setVisibility(View.VISIBLE);
			mArrowImageView.clearAnimation();
			mArrowImageView.setVisibility(View.GONE);
			mRefreshTextview.setText("载入中...");
			break;
		}
		mlistViewState = state;
	}

	private void setRefresh() {
		if (onRefreshLoadingMoreListener != null) {
			onRefreshLoadingMoreListener.setRefresh(mLastUpdateTextView);
		}
	}

	private void onRefresh() {
		if (onRefreshLoadingMoreListener != null) {
			onRefreshLoadingMoreListener.onRefresh();
		}
	}

	/**
	 * Ends a refresh. The header returns to normal and the refresh flag becomes "no", so idle
	 * scrolls run the image callbacks again. The footer is also reset, so load-more works again
	 * after an earlier LV_OVER.
	 */
	public void onRefreshComplete() {
		switchViewState(DListViewState.LV_NORMAL);
		InitMainApplication.STATICMAP.put("IS_LISTVIEW_DOING_OF_REFRESH_ING", "no");
		InitMainApplication.STATICMAP.put("IS_LOADFIRST_OFPAGE_DATAS", true);
		updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
	}

	/**
	 * A true flag means no more data: the footer shows loadOverText, and further load-more
	 * requests are ignored until a reset.
	 */
	public void onLoadMoreComplete(boolean flag) {
		if (flag) {
			this.updateLoadMoreViewState(DListViewLoadingMore.LV_OVER);
		} else {
			updateLoadMoreViewState(DListViewLoadingMore.LV_NORMAL);
		}
	}

	/**
	 * Puts the footer into LV_LOADING, which onLoadMoreAuto does not do by itself; until this is
	 * called, repeated idle scrolls keep calling onLoadMoreAuto.
	 */
	public void setonautoLoadMoreLoading() {
		updateLoadMoreViewState(DListViewLoadingMore.LV_LOADING);
	}
	/**
	 * Swaps the footer between spinner and text; entering LV_LOADING or LV_OVER also removes the
	 * first-page flag from STATICMAP.
	 */
	private void updateLoadMoreViewState(DListViewLoadingMore state) {
		switch (state) {
		case LV_NORMAL:
			mLoadingView.setVisibility(GONE);
			mLoadMoreTextView.setVisibility(VISIBLE);
			mLoadMoreTextView.setText("查看更多");
			break;
		case LV_LOADING:
			mLoadingView.setVisibility(VISIBLE);
			mLoadMoreTextView.setVisibility(GONE);
			if (InitMainApplication.STATICMAP.get("IS_LOADFIRST_OFPAGE_DATAS") != null) {
				InitMainApplication.STATICMAP.remove("IS_LOADFIRST_OFPAGE_DATAS");
			}
			break;
		case LV_OVER:
			mLoadingView.setVisibility(GONE);
			mLoadMoreTextView.setVisibility(VISIBLE);
			mLoadMoreTextView.setText(loadOverText);
			if (InitMainApplication.STATICMAP.get("IS_LOADFIRST_OFPAGE_DATAS") != null) {
				InitMainApplication.STATICMAP.remove("IS_LOADFIRST_OFPAGE_DATAS");
			}
			break;
		default:
			break;
		}
		loadingMoreState = state;
	}
	String loadOverText = "加载完毕";
	public void setLoadOverText(String str) {
		loadOverText = str;
	}
	
	/**
	 * start_index and end_index hold the visible row range from onScroll, with end exclusive;
	 * onScrollStateChanged consumes that range.
	 */
	String time = "";
	int start_index = 0;
	int end_index = 0;
	/**
	 * Sets IS_SCROLLING_DOINGS on every scroll state change, including idle.
	 */
	public void onScrollStateChanged(AbsListView view,
			int scrollState) {
		InitMainApplication.STATICMAP.put("IS_SCROLLING_DOINGS", true);
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Gives the offset subtracted from each row index, which can be overridden by an
			// Integer stored under SCROLL_HOWCOUNT_OFFSET.
			int BEGINOFOFFSET = 1000;
			if (InitMainApplication.STATICMAP
					.get("SCROLL_HOWCOUNT_OFFSET") != null) {
				BEGINOFOFFSET = (Integer) InitMainApplication.STATICMAP
						.get("SCROLL_HOWCOUNT_OFFSET");
			}
			// Skipped while a refresh is marked "yes".
			if (start_index >= 0
					&& (InitMainApplication.STATICMAP
							.get("IS_LISTVIEW_DOING_OF_REFRESH_ING") == null || !InitMainApplication.STATICMAP
									.get("IS_LISTVIEW_DOING_OF_REFRESH_ING")
									.equals("yes"))) {
				// Makes one onsetPics call per visible row, passing the index minus the offset,
				// clamped at 0. Offset 2 and rows 3 to 5 give (1,1), (2,2) and (3,3); with the
				// default 1000, every call gets (0,0). The loop leaves start_index at end_index,
				// so a later idle with no new onScroll makes no calls.
				while (start_index < end_index) {
					int tagposition = start_index - BEGINOFOFFSET;
					int itmeposition = start_index - BEGINOFOFFSET;
					if (tagposition < 0 || itmeposition < 0) {
						tagposition = 0;
						itmeposition = 0;
					}
					if (onRefreshLoadingMoreListener != null) {
						onRefreshLoadingMoreListener.onsetPics(tagposition,
								itmeposition);
					}
					start_index++;
				}
				InitMainApplication.STATICMAP.remove("IS_SCROLLING_DO_DATAING");
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

			break;
		case OnScrollListener.SCROLL_STATE_FLING:

			break;

		}
		// Each idle scroll while the footer is LV_NORMAL clears the first-page flag and asks the
		// listener for more data.
		if (this.onRefreshLoadingMoreListener != null) {
			if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
				if (loadingMoreState == DListViewLoadingMore.LV_NORMAL) {
					if (InitMainApplication.STATICMAP
							.get("IS_LOADFIRST_OFPAGE_DATAS") != null) {
						InitMainApplication.STATICMAP
								.remove("IS_LOADFIRST_OFPAGE_DATAS");
					}
					onRefreshLoadingMoreListener.onLoadMoreAuto(view);
				}
			}
		}
	}

	/**
	 * Records the first visible row for pull detection and the visible range for the next idle
	 * state.
	 */
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.mFirstItemIndex = firstVisibleItem;
		start_index = firstVisibleItem;
		end_index = visibleItemCount + firstVisibleItem;
	}

	/**
	 * Footer tap: acts only while the footer is LV_NORMAL and switches it to LV_LOADING before
	 * asking the listener, so repeated taps produce one request until onLoadMoreComplete.
	 */
	public void onClick(View v) {
		if (onRefreshLoadingMoreListener != null) {
			if (loadingMoreState == DListViewLoadingMore.LV_NORMAL) {
				updateLoadMoreViewState(DListViewLoadingMore.LV_LOADING);
				if (InitMainApplication.STATICMAP.get("IS_LOADFIRST_OFPAGE_DATAS") != null) {
					InitMainApplication.STATICMAP.remove("IS_LOADFIRST_OFPAGE_DATAS");
				}
				onRefreshLoadingMoreListener.onLoadMore();
			}
		}

	}

	public boolean onItemLongClick(AdapterView<?> parent,
			View view, int position, long id) {
		return false;
	}

	/**
	 * Forwards item clicks to the listener; without a listener, nothing happens.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (onRefreshLoadingMoreListener != null) {
			onRefreshLoadingMoreListener.onItemClick(parent, view, position, id);
		}
	}

	/**
	 * isHeadView is only stored and returned here.
	 */
	public boolean isHeadView() {
		return isHeadView;
	}

	public void setHeadView(boolean isHeadView) {
		this.isHeadView = isHeadView;
	}
}
