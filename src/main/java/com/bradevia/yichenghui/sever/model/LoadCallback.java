/*
 * Contract used by DataLoader: load runs off the main thread, then exactly one outcome method
 * reports back.
 */
package com.bradevia.yichenghui.sever.model;

/**
 * Requests are keyed by an int action. onLoadFailed also takes the int error code.
 */
public interface LoadCallback {
	
	Object load(int action)throws Exception;
	
	void onLoadFailed(int action,int errorCode,Object obj);
	
	void onLoaded(int action,Object obj);
	
}
