/*
 * A singleton created on first use that posts messages to the default EventBus. emit returns the
 * instance so calls can be chained.
 */
package br.com.mc2.filmow.things.to.delete.after.refactoring.event;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EventEmitter {

    private static EventEmitter eventEmitter;
    private List<Event> registeredEvents = new ArrayList<>();

    private EventEmitter(){}

    public static EventEmitter getInstance(){
        if(eventEmitter == null){
            eventEmitter = new EventEmitter();
        }
        return eventEmitter;
    }

    public EventEmitter emit(Message message){

        // The message goes to the same default bus that EventRegister subscribes its handlers to,
        // so those handlers receive it.
        EventBus.getDefault().post(message);

        return eventEmitter;
    }


}
