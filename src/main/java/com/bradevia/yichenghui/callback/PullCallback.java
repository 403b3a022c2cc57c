/*
 * Two callbacks with no arguments; the owner does the loading itself.
 */
package com.bradevia.yichenghui.callback;

/**
 * What a PullRecyclerView asks of its owner: reload the list on a pull, or load the next page.
 */
public interface PullCallback {

  void onRefresh();

  void onLoadMore();
}
