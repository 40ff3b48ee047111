/*
 * A Message holding a String; it is the message type that RequestErrorEvent handles.
 */
package br.com.mc2.filmow.things.to.delete.after.refactoring.event;

public class RequestErrorMessage extends Message<String> {
    public RequestErrorMessage(String content) {
        super(content);
    }
}
