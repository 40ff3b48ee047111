/*
 * A singleton that creates event handlers by reflection, subscribes each one to the default
 * EventBus and keeps it in a list. The Context passed to the first getInstance call is stored and
 * given to every handler. Contexts passed in later calls are ignored.
 */
package br.com.mc2.filmow.things.to.delete.after.refactoring.event;

import android.content.Context;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class EventRegister {

    private static EventRegister eventRegister;
    private List<Event> registeredEvents = new ArrayList<>();
    private Context context;

    private EventRegister(Context context){
        this.context = context;
    }

    public static EventRegister getInstance(Context context){
        if(eventRegister == null){
            eventRegister = new EventRegister(context);
        }
        return eventRegister;
    }

    public EventRegister register(Class<? extends Event> eventClass) throws Exception{
        // The handler class must declare a constructor that takes exactly one Context. If it does
        // not, getDeclaredConstructor throws, and register passes the exception on to its caller.
        Constructor<? extends Event> constructor = eventClass.getDeclaredConstructor(Context.class);
        Event eventInstance = constructor.newInstance(context);
        EventBus.getDefault().register(eventInstance);

        // The list keeps a strong reference to each handler. Registering the same class twice
        // creates and subscribes a second instance.
        addEvent(eventInstance);

        return eventRegister;
    }

    private <T extends Event> void addEvent(T event) {
        registeredEvents.add(event);
    }
}
