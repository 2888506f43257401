package com.rentedex.mp3lib.exceptions;

/**
 * Exception which is thrown when passed search 
 * Engine type does not match with any of the supported Engines
 * 
 */
public class UnKnownSearchEngine extends Exception {

    /**
     * Serialization version. Change it whenever the serialized form of this exception changes
     * incompatibly.
     */
    private static final long serialVersionUID = 5533128703924787430L;
    
    private String message = null;
    
    public UnKnownSearchEngine() {
        super();
    }
    
    public UnKnownSearchEngine(String message) {
        super(message);
        this.message = message;
    }
    
    public UnKnownSearchEngine(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }
    
    public UnKnownSearchEngine(Throwable cause) {
        super(cause);
        this.message = super.getMessage();
    }
    
    @Override
    public String getMessage() {
        return message;
    }
    
    @Override
    public String toString() {
        return message;
    }
    
}
