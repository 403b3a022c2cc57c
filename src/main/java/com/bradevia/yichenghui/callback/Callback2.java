package com.bradevia.yichenghui.callback;

/**
 * Callback with two separate hooks; implementers must provide both.
 */
public interface Callback2 {

  void onFirst();

  void onSecond();
}
