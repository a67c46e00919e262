// Stand-in for Forge 47: an event bus dispatching by event type and priority; a canceled event reaches no later listener.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EventBus implements IEventBus {
    private final List<Method> listeners = new ArrayList<>();

    /** Registers the static @SubscribeEvent methods of a class. */
    @Override
    public void register(Object target) {
        // Only a Class is taken and only its static methods; Forge also registers an object's
        // instance methods.
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                listeners.add(method);
            }
        }
        listeners.sort(Comparator.comparing(m -> m.getAnnotation(SubscribeEvent.class).priority()));
    }

    @Override
    public boolean post(Event event) {
        for (Method listener : List.copyOf(listeners)) {
            // Stops at once, unlike Forge, which still calls listeners marked receiveCanceled.
            if (event.isCanceled()) break;
            if (!listener.getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.invoke(null, event);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException r ? r : new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
