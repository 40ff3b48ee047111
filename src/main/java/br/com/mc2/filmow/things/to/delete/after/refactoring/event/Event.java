/*
 * Base class for event handlers. It keeps the Context passed to its constructor, and each subclass
 * handles one message type in onEvent.
 */
package br.com.mc2.filmow.things.to.delete.after.refactoring.event;

import android.content.Context;

public abstract class Event<T extends Message> {

    private Context context;

    public Event(Context context){
        this.context = context;
    }

    public abstract void onEvent(T message);

    public Context getContext(){
        return context;
    }

}
