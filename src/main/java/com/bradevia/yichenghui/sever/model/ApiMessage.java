/*
 * Carries a numeric code, a success flag and a load callback set at construction, plus a status
 * and payload that are filled in afterwards through setters.
 */
package com.bradevia.yichenghui.sever.model;

public class ApiMessage {

	private int status;
	private Object payload;
    private int code;
	private boolean success;
	private LoadCallback callback;
	
	public ApiMessage(){}
	
	public ApiMessage(int code,boolean success,LoadCallback callback){
		this.code=code;
		this.success=success;
		this.callback=callback;
	}
	
	public int getCode(){
		return code;
	}
	
	public void setStatus(int status){
		this.status=status;
	}
	
	public void setPayload(Object payload){
		this.payload=payload;
	}
	
	public int getStatus(){
		return this.status;
	}
	
	public Object getPayload(){
		return this.payload;
	}
	
	public LoadCallback getCallback(){
		return callback;
	}

}
