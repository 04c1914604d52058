/*
 * Checked exception that wraps another exception or carries a message.
 */
package com.galnovex.uap.um.exception;

@SuppressWarnings("serial")
public class PLException extends Exception {
	   
    public PLException(Exception ex) {
        super(ex);
    }

    public PLException(String msg){
    	super(msg);
    }
}
