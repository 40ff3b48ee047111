package br.com.mc2.filmow.things.to.delete.after.refactoring.event;

/**
 * What an Event receives: a payload posted on the event bus, told apart by its subclass.
 */
public class Message<T> {

    private T message;

    public Message(T message) {
        this.message = message;
    }

    public T getMessage() {
        return message;
    }
}
