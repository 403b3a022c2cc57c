/*
 * Holder for a code, success flag and load callback with no setters; the no-arg constructor leaves
 * them at 0, false and null.
 */
package com.bradevia.yichenghui.sever.model;

public class ApiResult {
	private int code;
	private boolean success;
	private LoadCallback callback;
	
	public ApiResult(){}
	
	public ApiResult(int code,boolean success,LoadCallback callback){
		this.code=code;
		this.success=success;
		this.callback=callback;
	}
	
	public int getCode(){
		return code;
	}

	public boolean getSuccess(){
		return success;
	}
	
	public LoadCallback getCallback(){
		return callback;
	}

}
