package com.bradevia.yichenghui.sever.model;

/**
 * Values are keyed by an int action. writeValueAt also takes an int success flag.
 */
public interface Store {
	
	Object readValue(int action)throws Exception;
	
	void writeValueAt(int action,int success,Object obj);
	
	void writeValue(int action,Object obj);
	
}
