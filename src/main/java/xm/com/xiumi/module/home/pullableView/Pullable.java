/*
 * Lets a scrolling view ask its content whether a pull-up load or pull-down refresh may start.
 */
package xm.com.xiumi.module.home.pullableView;

public interface Pullable {
	/**
	 * 判断是否可以上拉加载更多，如果可以加载更多，则返回true，否则，返回false
	 */
	boolean canPullUp();
	/**
	 * 判断是否可以下拉刷新，如果可以下拉刷新，则返回true，否则，返回false
	 */
	boolean canPullDown();
}
