/*
 * Checked exception that keeps its message in its own field and returns it from getMessage and
 * toString, so toString shows no class name and can be null.
 */
package com.rentedex.mp3lib.exceptions;

/**
 * Exception which is thrown when parsing fails during
 * track search.
 * 
 */
public class Mp3LibParsingException extends Exception {

    private static final long serialVersionUID = 5533128703924787430L;
    
    private String message = null;
    
    public Mp3LibParsingException() {
        super();
    }
    
    public Mp3LibParsingException(String message) {
        super(message);
        this.message = message;
    }
    
    public Mp3LibParsingException(String message, Throwable cause) {
        super(message, cause);
        this.message = message;
    }
    
    public Mp3LibParsingException(Throwable cause) {
        super(cause);
        // Throwable(cause) sets the message to cause.toString(), or null when cause is null.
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
